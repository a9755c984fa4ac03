/*
 * Lets the user edit a funding account's business details and address, then validates the form and
 * saves it through a view model that is shared with the hosting activity. Each time the page
 * resumes it loads the account again, and an observer on the view model's fundingAccount writes it
 * into the fields. Each time the page pauses it clears the fields. The state and time zone pickers
 * fetch their lists from the view model on each click. The chosen TimeZoneType is kept in the
 * field's tag, and only its display name is shown. The save button sends the form only when the
 * fields differ from the loaded account and every validator passes.
 */
package com.selbetia.posmobile.ui.flow.funding

import android.app.AlertDialog
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.selbetia.pos.library.webservices.enums.TimeZoneType
import com.selbetia.posmobile.data.model.FundingAccount
import com.selbetia.posmobile.ui.MobileFragment
import com.selbetia.posmobile.ui.form.MobileLengthValidator
import com.selbetia.posmobile.ui.form.MobileNotEmptyValidator
import com.selbetia.posmobile.ui.getInteger
import com.selbetia.posmobile.ui.toast
import com.selbetia.posmobile.ui.views.SensitiveInputTransformationMethod
import com.selbetia.posmobile.ui.views.setMobileClickListener
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.utils.SessionId
import com.selbetia.posmobile.utils.TextFormatter.stripNonDigits
import com.vitalpos.posmobile.R
import app.ui.binding.FundingEditBusinessInfoBinding
import kotlinx.coroutines.launch
import app.mapping.TimeZoneTypeKt.getDisplayName
import validation.FormValidator
import validation.Validator

/**
 * The default argument builds the view model factory from the app's funding, demographics and
 * location repositories. Because the factory is a constructor parameter, a caller can pass a
 * different one.
 */
class FundingEditAccountBusinessInfoPage(
    viewModelFactory: ViewModelProvider.AndroidViewModelFactory = MobileFragment.getApp().let {
        FundingEditAccountBusinessInfoViewModel.Factory(it, it.fundingRepo, it.demographicsRepo, it.locationRepo)
    }
) : FundingEditAccountInfoPage<FundingEditAccountBusinessInfoViewModel>() {
    companion object {
        const val TAG = "FundingEditAccountBusinessInfoPage"
    }

    // Set in onViewCreated and nulled in onDestroyView. Every use goes through binding?, so calls
    // made outside the view's lifetime do nothing.
    private var binding: FundingEditBusinessInfoBinding? = null

    // Holds the field and validator pairs registered in setupForm, and is checked when the save
    // button is clicked.
    private val updateBusinessInfoForm = FormValidator()

    // Scoped to the activity, so the view model and its loaded account outlive this fragment's
    // view.
    val editBusinessInfoViewModel: FundingEditAccountBusinessInfoViewModel by activityViewModels { viewModelFactory }

    // Only inflates and returns the root; the binding used by the rest of the page is attached to
    // that root in onViewCreated.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FundingEditBusinessInfoBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must come first, because every setup call below reads binding and would do nothing while
        // it is null.
        binding = FundingEditBusinessInfoBinding.bind(view)

        setupForm()
        populateStateOptions()
        populateTimeZoneOptions()
        setupSaveButtonClickListener()

        observeLoadingStatus(editBusinessInfoViewModel)
        observeErrors(editBusinessInfoViewModel)

        // Registered with viewLifecycleOwner, so the observer is removed with the view and never
        // writes into destroyed fields.
        observeCurrentBusinessInformation()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()

        // Paired with clearForm in onPause: edits are dropped when the page leaves the foreground,
        // and the account is loaded again here on every return.
        loadAccountInformation(editBusinessInfoViewModel)
    }

    override fun onPause() {
        super.onPause()

        clearForm()
    }

    // Writes the tax ID into both the tax ID field and its confirmation, so an untouched form
    // passes the match check. A missing state falls back to the view model's default state code. A
    // missing time zone falls back to defaultTimeZone for both the text and the tag. As a result,
    // an account with a null time zone shows a tag that differs from the stored value, and
    // hasUnsavedChanges reports true.
    private fun bindUi(account: FundingAccount) {
        binding?.let {
            it.businessInfo.apply {
                dbaField.setText(account.merchantBusiness.dba)
                legalNameField.setText(account.merchantBusiness.legalName)
                // A null number leaves the field empty, because setText receives null.
                taxIdNumberField.setText(account.merchantBusiness.employerIdentificationNumber?.toString())
                confirmTaxIdNumberField.setText(account.merchantBusiness.employerIdentificationNumber?.toString())
            }

            it.businessAddress.apply {
                address1Input.setText(account.merchantBusiness.address.streetAddress1)
                address2Input.setText(account.merchantBusiness.address.streetAddress2)
                cityInput.setText(account.merchantBusiness.address.city)
                stateInput.setText(account.merchantBusiness.address.stateAbbreviation ?: editBusinessInfoViewModel.getDefaultStateCode())
                postalCodeInput.setText(account.merchantBusiness.address.postalCode)
                timeZoneInput.setText(account.merchantBusiness.timeZone?.let { getDisplayName(it) } ?: getDisplayName(editBusinessInfoViewModel.defaultTimeZone))
                // The tag holds the TimeZoneType value itself; saveBusinessInfo casts it back, and
                // hasUnsavedChanges compares against it rather than the displayed name.
                timeZoneInput.tag = account.merchantBusiness.timeZone ?: editBusinessInfoViewModel.defaultTimeZone
                phoneNumberInput.setText(account.merchantBusiness.formattedPhoneNumber)
            }
        }
    }

    // Clears the time zone tag together with its text, so the two never disagree after a pause.
    private fun clearForm() {
        binding?.let {
            it.businessInfo.apply {
                dbaField.setText(null)
                legalNameField.setText(null)
                taxIdNumberField.setText(null)
                confirmTaxIdNumberField.setText(null)
            }

            it.businessAddress.apply {
                address1Input.setText(null)
                address2Input.setText(null)
                cityInput.setText(null)
                stateInput.setText(null)
                postalCodeInput.setText(null)
                phoneNumberInput.setText(null)
                timeZoneInput.setText(null)
                timeZoneInput.tag = null
            }
        }
    }

    // Returns false when there is no view or no loaded account, which makes the save button only
    // log. Each stored value is compared with its field, and any single difference counts. The tax
    // ID fields go through toLongOrNull, so "123456789" compares as 123456789L, while "12-3456789"
    // becomes null. Both tax fields are compared separately, so editing only the confirmation also
    // counts as a change. The phone field holds formatted text, so it is compared after
    // stripNonDigits.
    private fun hasUnsavedChanges(): Boolean {
        return binding?.let {
            editBusinessInfoViewModel.fundingAccount.value?.merchantBusiness?.let { merchantBusiness ->
                merchantBusiness.dba != it.businessInfo.dbaField.valueOrNull ||
                    merchantBusiness.legalName != it.businessInfo.legalNameField.valueOrNull ||
                    merchantBusiness.employerIdentificationNumber != it.businessInfo.taxIdNumberField.valueOrNull?.toLongOrNull() ||
                    merchantBusiness.employerIdentificationNumber != it.businessInfo.confirmTaxIdNumberField.valueOrNull?.toLongOrNull() ||
                    merchantBusiness.address.streetAddress1 != it.businessAddress.address1Input.valueOrNull ||
                    merchantBusiness.address.streetAddress2 != it.businessAddress.address2Input.valueOrNull ||
                    merchantBusiness.address.city != it.businessAddress.cityInput.valueOrNull ||
                    merchantBusiness.address.stateAbbreviation != it.businessAddress.stateInput.valueOrNull ||
                    merchantBusiness.address.postalCode != it.businessAddress.postalCodeInput.valueOrNull ||
                    merchantBusiness.phoneNumber != stripNonDigits(it.businessAddress.phoneNumberInput.value) ||
                    merchantBusiness.timeZone != it.businessAddress.timeZoneInput.tag
            } ?: false
        } ?: false
    }

    // Every emission rebinds all fields, overwriting anything typed since the last load.
    private fun observeCurrentBusinessInformation() {
        editBusinessInfoViewModel.fundingAccount.observe(viewLifecycleOwner) {
            bindUi(it)
        }
    }

    // Each click launches a coroutine that fetches the state list again and shows the
    // abbreviations. The picked index is mapped back into the same list to get the abbreviation to
    // write.
    private fun populateStateOptions() {
        binding?.apply {
            businessAddress.stateInput.let { fldState ->
                fldState.setMobileClickListener {
                    lifecycleScope.launch {
                        editBusinessInfoViewModel.getStates().also { items ->
                            AlertDialog.Builder(requireContext())
                                .setTitle(getString(R.string.select_state))
                                .setItems(items.map { it.abbreviation }.toTypedArray()) { _, which ->
                                    fldState.setText(items[which].abbreviation)
                                }
                                .setCancelable(true)
                                .create()
                                .show()
                        }
                    }
                }
            }
        }
    }

    // Shows display names, but keeps the list of TimeZoneType values so the picked index can be
    // mapped back to the value itself.
    private fun populateTimeZoneOptions() {
        binding?.apply {
            businessAddress.timeZoneInput.let { fldTimeZone ->
                fldTimeZone.setMobileClickListener {
                    lifecycleScope.launch {
                        editBusinessInfoViewModel.getTimeZones().also { items ->
                            AlertDialog.Builder(requireContext())
                                .setTitle(getString(R.string.select_time_zone))
                                .setItems(items.map { getDisplayName(it) }.toTypedArray()) { _, which ->
                                    fldTimeZone.tag = items[which]
                                    // The tag is set before the text, so both reflect the same
                                    // choice when the dialog closes.
                                    fldTimeZone.setText(getDisplayName(items[which]))
                                }
                                .setCancelable(true)
                                .create()
                                .show()
                        }
                    }
                }
            }
        }
    }

    internal fun saveBusinessInfo(processId: String) {
        showSavingDialog(R.string.funding_edit_account_info_option_business_info)

        lifecycleScope.launch {
            // The qualified receiver is needed because the lambda parameter is also named binding.
            this@FundingEditAccountBusinessInfoPage.binding?.also { binding ->
                editBusinessInfoViewModel.updateBusinessInfo(
                    accountId = processId,
                    dba = binding.businessInfo.dbaField.value,
                    name = binding.businessInfo.legalNameField.value,
                    taxIdNumber = binding.businessInfo.taxIdNumberField.valueOrNull?.ifEmpty { null },
                    addressLine1 = binding.businessAddress.address1Input.value,
                    addressLine2 = binding.businessAddress.address2Input.valueOrNull,
                    city = binding.businessAddress.cityInput.value,
                    state = binding.businessAddress.stateInput.value,
                    postalCode = binding.businessAddress.postalCodeInput.value,
                    phoneNumber = binding.businessAddress.phoneNumberInput.value,
                    timeZone = binding.businessAddress.timeZoneInput.tag as TimeZoneType
                ).also { result ->
                    dismissSavingDialog()

                    // On success the account is reloaded with showProgress = false,
                    // and the fields are rebound from what the server now holds.
                    processResult(
                        result = result,
                        onSuccess = {
                            loadAccountInformation(viewModel = editBusinessInfoViewModel, showProgress = false)
                            toast(R.string.funding_save_business_info_success)
                        },
                        onRetry = { saveBusinessInfo(processId) }
                    )
                }
            }
        }
    }

    // Registers one validator per field, with length bounds taken from integer resources. It then
    // sets up masking of the tax ID fields and live formatting of the phone number.
    private fun setupForm() {
        binding?.businessInfo?.also { businessInfo ->
            updateBusinessInfoForm.addItem(
                businessInfo.dbaField,
                MobileLengthValidator(
                    getInteger(R.integer.funding_business_dba_min_length),
                    getInteger(R.integer.funding_business_dba_max_length),
                    true,
                    getString(R.string.error_funding_business_dba_name_required)
                )
            )
            updateBusinessInfoForm.addItem(
                businessInfo.legalNameField,
                MobileLengthValidator(
                    getInteger(R.integer.funding_business_legal_name_min_length),
                    getInteger(R.integer.funding_business_legal_name_max_length),
                    true,
                    getString(R.string.error_funding_business_legal_name_required)
                )
            )
            updateBusinessInfoForm.addItem(
                businessInfo.taxIdNumberField,
                MobileLengthValidator(
                    getInteger(R.integer.funding_business_tax_id_number_min_length),
                    getInteger(R.integer.funding_business_tax_id_number_max_length),
                    false,
                    getString(R.string.error_funding_business_tax_id_number_invalid_length)
                )
            )
            // The confirmation must match the tax ID entered in the field above it
            updateBusinessInfoForm.addItem(
                businessInfo.confirmTaxIdNumberField,
                object : Validator {
                    override fun getMessage(): String =
                            getString(R.string.error_funding_business_confirm_tax_id_number_must_match)

                    // Compares the tax ID field's raw text with the untrimmed confirmation
                    // exactly: "123" against "123 " fails, and two empty fields pass.
                    override fun isValid(untrimmed: String?): Boolean =
                        businessInfo.taxIdNumberField.text?.toString() == untrimmed
                }
            )

            // A transformation method changes only how the text is displayed; the text read by
            // validation, the change check and save stays as typed.
            businessInfo.taxIdNumberField.transformationMethod = SensitiveInputTransformationMethod()
            businessInfo.confirmTaxIdNumberField.transformationMethod = SensitiveInputTransformationMethod()
        }

        binding?.businessAddress?.also { address ->
            updateBusinessInfoForm.addItem(
                address.address1Input,
                MobileLengthValidator(
                    getInteger(R.integer.funding_business_address_1_min_length),
                    getInteger(R.integer.funding_business_address_1_max_length),
                    true,
                    getString(R.string.error_funding_business_address_1_required)
                )
            )
            updateBusinessInfoForm.addItem(
                address.address2Input,
                MobileLengthValidator(
                    getInteger(R.integer.funding_business_address_2_min_length),
                    getInteger(R.integer.funding_business_address_2_max_length),
                    false
                )
            )
            updateBusinessInfoForm.addItem(
                address.cityInput,
                MobileLengthValidator(
                    getInteger(R.integer.funding_business_city_min_length),
                    getInteger(R.integer.funding_business_city_max_length),
                    true,
                    getString(R.string.error_funding_business_city_required)
                )
            )
            updateBusinessInfoForm.addItem(
                address.stateInput,
                MobileNotEmptyValidator(getString(R.string.error_funding_business_state_required))
            )
            updateBusinessInfoForm.addItem(
                address.postalCodeInput,
                MobileLengthValidator(
                    getInteger(R.integer.funding_business_postal_code_min_length),
                    getInteger(R.integer.funding_business_postal_code_max_length),
                    true,
                    getString(R.string.error_funding_business_postal_code_required)
                )
            )
            updateBusinessInfoForm.addItem(
                address.phoneNumberInput,
                MobileNotEmptyValidator(getString(R.string.error_funding_business_phone_required))
            )
            // Checks the displayed text, not the tag that saveBusinessInfo reads.
            updateBusinessInfoForm.addItem(
                address.timeZoneInput,
                MobileNotEmptyValidator()
            )

            // Inserts formatting characters while typing, which is why hasUnsavedChanges strips
            // non-digits before comparing.
            address.phoneNumberInput.addTextChangedListener(PhoneNumberFormattingTextWatcher())
        }
    }

    // Checks run in order: with no difference from the loaded account, the click only logs. With a
    // difference, the form must validate before saving, otherwise a toast is shown. The session ID
    // is what is passed on as the account ID to update.
    private fun setupSaveButtonClickListener() {
        binding?.saveButton?.setMobileClickListener {
            if (hasUnsavedChanges()) {
                if (updateBusinessInfoForm.validateWithMode(true)) {
                    saveBusinessInfo(SessionId.getSessionId())
                } else {
                    toast(R.string.error_funding_edit_account_info_form_invalid)
                }
            } else {
                AppLogger.logInfo(TAG, "No unsaved changes detected.")
            }
        }
    }
}
