/*
 * Collects a customer's phone number and optional email while an invoice is being created, checks
 * them, and saves the customer through a view model shared with the host activity. Pressing
 * continue validates the fields. If the digits match the number the screen was opened with, the
 * customer is saved straight away; otherwise the view model is first asked whether the number is a
 * duplicate, and saving happens only on a false answer. Saving copies the fields into the view
 * model, awaits the create-or-update call, and then navigates onward. The view binding lives only
 * between onCreateView and onDestroyView, so later code reaches it through null-safe calls.
 */
package com.selbetia.posmobile.ui.flow.createinvoice

import android.content.res.ColorStateList
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.selbetia.posmobile.ui.MobileFragment
import com.selbetia.posmobile.ui.navigateTo
import com.selbetia.posmobile.ui.navigateUp
import com.selbetia.posmobile.ui.toast
import com.selbetia.posmobile.ui.views.setMobileClickListener
import com.selbetia.posmobile.ui.views.setupAndShowUpNavigationButton
import com.selbetia.posmobile.utils.AlertDialogs
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.utils.SimpleTextWatcher
import com.selbetia.posmobile.viewmodel.BaseViewModel
import com.selbetia.posmobile.viewmodel.Resource
import com.vitalpos.posmobile.R
import app.ui.binding.CreateInvoiceContactInfoBinding
import kotlinx.coroutines.launch
import androidx.core.content.ContextCompat

/**
 * The default factory builds the view model from the application's repositories. Because it is
 * obtained with activityViewModels, the same instance is shared with other fragments of the
 * activity, so contact details set here stay visible to later screens.
 */
class ContactInfoFragment (private val modelFactory: ViewModelProvider.AndroidViewModelFactory = MobileFragment.getApp().let { app -> CreateInvoiceViewModel.
                                                                                                        Factory(app,
                                                                                                        app.configRepo,
                                                                                                        app.userRepo,
                                                                                                        app.batchRepo,
                                                                                                        app.registerRepo,
                                                                                                        app.cartRepo,
                                                                                                        app.invoiceRepo,
                                                                                                        app.customerRepo,
                                                                                                        app.accountRepo,
                                                                                                        app.locationRepo,
                                                                                                        app.hardwareRepo,
                                                                                                        app.demographicsRepo) }
) : MobileFragment<BaseViewModel>() {

    // Assigned at the end of onCreateView and cleared in onDestroyView, so every use must tolerate
    // null.
    private var binding: CreateInvoiceContactInfoBinding? = null
    internal val createInvoiceViewModel by activityViewModels<CreateInvoiceViewModel> { modelFactory }
    // Digits-only form of the preselected customer's number, compared with getPhoneNumber to
    // decide whether the duplicate check can be skipped; it stays empty when no customer was
    // preselected.
    var oldPhoneNumber = ""
    private val numberRegex = Regex("[^0-9]")


    // Logic
    internal fun getPhoneNumber(): String {
        // Removes every non-digit added by the formatting watcher, so "(555) 123-4567" becomes
        // "5551234567". With no binding the chain yields the text "null", which the regex strips
        // to an empty string.
        return binding?.fieldPhoneNumber?.text?.trim().toString().replace(numberRegex, "")
    }

    internal fun isValidInfo(): Boolean {
        // Exactly ten digits are required: nine or eleven both fail and show a toast.
        if (getPhoneNumber().length != 10) {
            showToast(getString(R.string.contact_info_error_input_fields), Toast.LENGTH_SHORT)
            return false
        }

        val email = binding?.enterEmail?.email
        // Email is optional; it is validated only when something was entered, and failing
        // validation returns false without a toast from this method.
        if (!email.isNullOrEmpty() && binding?.enterEmail?.validate() == false) {
            return false
        }

        return true
    }

    // Handles the answer to the duplicate-number query. Only SUCCESS with data false leads to
    // saving. SUCCESS with true shows the number as typed, with its formatting, and statuses
    // matched by else are ignored.
    internal fun processDuplicatePhoneNumberResult(result: Resource<Boolean>) {
        when (result.status) {
            Resource.ResourceStatus.SUCCESS -> {
                if (result.data == true) {
                    val formattedPhoneNumber = getString(R.string.error_customer_phone_number_exists, binding?.fieldPhoneNumber?.text)
                    toast(formattedPhoneNumber)
                } else {
                    saveCustomerInfo()
                }
            }
            Resource.ResourceStatus.API_ERROR -> {
                AlertDialogs.showOkMessage(requireActivity(), result.title, result.message)
            }

            Resource.ResourceStatus.CONNECTION_ERROR -> {
                AlertDialogs.showDefaultConnectionError(requireActivity())
            }

            Resource.ResourceStatus.GENERAL_ERROR -> {
                AlertDialogs.showAlertMessage(requireActivity(), result.message)
            }

            else -> {}
        }
    }

    // Contact info must be pushed into the view model before createOrUpdateCustomer runs, because
    // that call works from the view model's state.
    internal fun saveCustomerInfo() {
        updateContactInfo()
        createOrUpdateCustomer()
    }

    private fun createOrUpdateCustomer() {
        // The view model call suspends inside the fragment's lifecycle scope, and dialogs or
        // navigation follow once it returns.
        lifecycleScope.launch {
            val result = createInvoiceViewModel.createOrUpdateCustomer()
            when (result.status) {
                Resource.ResourceStatus.API_ERROR -> {
                    AlertDialogs.showOkMessage(requireActivity(), result.title, result.message)
                }
                Resource.ResourceStatus.CONNECTION_ERROR -> {
                    AlertDialogs.showDefaultConnectionError(requireActivity())
                }
                Resource.ResourceStatus.GENERAL_ERROR -> {
                    AlertDialogs.showAlertMessage(requireActivity(), result.message)
                }
                Resource.ResourceStatus.SUCCESS -> {
                    // editCustomer picks the destination: date selection for a new customer, the
                    // invoice summary when editing.
                    if (!createInvoiceViewModel.editCustomer) {
                        navigateTo(ContactInfoFragmentDirections.actionContactInfoFragmentToDateSelectionFragment())
                    } else {
                        navigateTo(ContactInfoFragmentDirections.actionContactInfoFragmentToInvoiceSummaryFragment())
                    }
                }
                else -> {
                    // Any status not listed above is logged with the full result and reported to
                    // the user as a failed customer creation.
                    AppLogger.logError(TAG, "Unexpected result received while creating or editing customer: $result")
                    AlertDialogs.showAlertMessage(requireActivity(), getString(R.string.error_customer_creation_failed))
                }
            }
        }
    }


    companion object {
        /**
         * Tag used for this fragment's log entries.
         */
        @JvmStatic
        val TAG = ContactInfoFragment::class.java.name
    }

    private fun setupNavigationBar() {
        getMobileNavBar()?.apply {
            setupAndShowTitle(getString(R.string.create_invoice_contact_info_title))
            setupAndShowUpNavigationButton {
                navigateUp()
            }
            // Tablets show the extended action button and phones show the icon button.
            if (createInvoiceViewModel.isTablet()) {
                setActionExtendedButtonVisibility(true)
            } else {
                setActionIconButtonVisibility(true)
            }
        }
    }

    private fun setupTextChangeListeners() {

        // Tints the phone field's start icon with the edit colour while text is present and
        // returns it to the default colour when the field is cleared.
        val phoneNumberChangeListener = object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty()) {
                    binding?.phoneNumberInput?.setStartIconTintList(
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                requireActivity(),
                                R.color.invoice_new_customer_info_edit_field_icon
                            )
                        )
                    )
                } else {
                    binding?.phoneNumberInput?.setStartIconTintList(
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                requireActivity(),
                                R.color.drawable_default
                            )
                        )
                    )
                }
            }
        }

        // This watcher runs alongside the formatting watcher added in onCreateView, and is
        // attached only when the binding has already been stored.
        binding?.fieldPhoneNumber?.addTextChangedListener(phoneNumberChangeListener)
    }

    private fun updateContactInfo() {
        binding?.let { binding ->
            val customerEmail = binding.enterEmail.email.toString()
            // The formatted text, punctuation included, is stored rather than the digits-only form
            // used for validation.
            val formattedPhoneNumber = binding.fieldPhoneNumber.text?.toString()
            if (formattedPhoneNumber == null) {
                showToast(getString(R.string.enter_phone_number_text_receipt_error), Toast.LENGTH_LONG)
            } else {
                createInvoiceViewModel.setCustomerContactInfo(customerEmail, formattedPhoneNumber)
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = CreateInvoiceContactInfoBinding.inflate(inflater, container, false)

        binding.enterEmail.setEmailHint(getString(R.string.enter_email_address))
        binding.btnContinue.setMobileClickListener {
            lifecycleScope.launch {
                if (isValidInfo()) {
                    // An unchanged number for the preselected customer is saved directly. Any
                    // other number, including every number for a new customer since oldPhoneNumber
                    // is then empty, is checked for duplicates first.
                    if (getPhoneNumber().isNotBlank() && oldPhoneNumber == getPhoneNumber()) {
                        saveCustomerInfo()
                    } else {
                        val phoneNumber = getPhoneNumber()
                        // Suspending query; it runs inside the coroutine launched by the click,
                        // not on the click callback itself.
                        val result = createInvoiceViewModel.isDuplicatePhoneNumber(phoneNumber)
                        processDuplicatePhoneNumberResult(result)
                    }
                }
            }
        }

        // The update-existing-customer toggle is shown only in edit mode.
        if (createInvoiceViewModel.editCustomer) {
            binding.clUpdateCustomer.visibility = View.VISIBLE
        } else {
            binding.clUpdateCustomer.visibility = View.GONE
        }
        val existingCustomer = createInvoiceViewModel.selectedCustomer

        // Prefills the fields from the preselected customer and records its digits-only number.
        // When there is no preselected customer, a warning is logged and the fields stay empty.
        existingCustomer?.let {
            binding.fieldPhoneNumber.setText(it.formattedPhoneNumber)
            oldPhoneNumber = it.formattedPhoneNumber?.replace(numberRegex, "").toString()
            binding.enterEmail.setEmail(it.primaryEmailAddress)
        } ?: AppLogger.logWarning(TAG, "Existing customer info not available but intent indicates existing customer was selected")
        binding.clUpdateCustomer.setMobileClickListener {
            // Each click flips the selected state and mirrors it into the view model's
            // updateExistingCustomerInfo flag.
            binding.clUpdateCustomer.isSelected = !binding.clUpdateCustomer.isSelected
            createInvoiceViewModel.updateExistingCustomerInfo = binding.clUpdateCustomer.isSelected
        }

        // Inserts separators as the user types, which is why getPhoneNumber strips non-digits
        // before counting.
        binding.fieldPhoneNumber.addTextChangedListener(PhoneNumberFormattingTextWatcher())
        // Must be stored before setupTextChangeListeners, which reads the field; otherwise the
        // tint listener would never be attached.
        this.binding = binding
        setupTextChangeListeners()
        return binding.root
    }

    override fun onDestroyView() {
        // Releases the view references; after this, binding-based calls do nothing until the view
        // is created again.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The navigation bar is configured once the view exists, on each view creation.
        setupNavigationBar()
    }

}
