/*
 * Shows the invoice being created (customer details, due amount, due date and message) and lets
 * the user choose text, email and print delivery before sending it. The view model is shared with
 * the activity, so it holds the choices made on earlier screens and the flags toggled here.
 * Tapping send checks the choices, then either creates the invoice through the view model or, if
 * one was already created, goes straight to printing it. After a successful send without printing,
 * or once printing succeeds or fails with a general error, the cart is recreated, this activity
 * finishes and the sale or quick sale activity opens.
 */
package com.selbetia.posmobile.ui.flow.createinvoice

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import app.ui.binding.InvoiceSummaryBinding
import com.selbetia.pos.library.utils.CurrencyFormatter
import com.selbetia.posmobile.data.entities.Invoice
import com.selbetia.posmobile.data.repos.MobileApplicationLocaleManager
import com.selbetia.posmobile.ui.MobileFragment
import com.selbetia.posmobile.ui.toast
import com.selbetia.posmobile.ui.views.setupAndShowUpNavigationButton
import com.selbetia.posmobile.utils.ActivityRouter
import com.selbetia.posmobile.utils.AlertDialogs
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.viewmodel.BaseViewModel
import com.selbetia.posmobile.viewmodel.Resource
import com.vitalpos.posmobile.R
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat

/**
 * The default factory builds the view model from the application's repositories; a caller can pass
 * another factory through the constructor.
 */
class InvoiceSummaryFragment(
        private val modelFactory: ViewModelProvider.Factory =
                MobileFragment.getApp().run {
                    CreateInvoiceViewModel.Factory(
                        this,
                        configRepo,
                        userRepo,
                        batchRepo,
                        registerRepo,
                        cartRepo,
                        invoiceRepo,
                        customerRepo,
                        accountRepo,
                        locationRepo,
                        hardwareRepo,
                        demographicsRepo
                    )
                }
) : MobileFragment<BaseViewModel>() {

    // Set only at the end of onCreateView and cleared in onDestroyView, so code that runs after
    // the view is gone sees null.
    private var binding: InvoiceSummaryBinding? = null
    // Scoped to the activity, so the selected customer, due date, message and notification flags
    // persist across the fragments of this flow.
    private val createInvoiceViewModel: CreateInvoiceViewModel by activityViewModels { modelFactory }
    // True while a send started from the button is still running.
    private var isSendingInvoice = false

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val binding = InvoiceSummaryBinding.inflate(inflater, container, false)
        // Captured from the selected customer so the notification rows further down can show them;
        // with no selected customer they stay null and those rows are not made visible here.
        var customerPhoneNumber: String? = null
        var customerEmail: String? = null
        createInvoiceViewModel.selectedCustomer?.let {
            customerPhoneNumber = it.formattedPhoneNumber
            customerEmail = it.primaryEmailAddress
            binding.customerAddress.text = it.formattedAddress
            binding.customerContactNumber.text = customerPhoneNumber
            binding.customerName.text = it.customerFullName

            // Without a valid business name the whole row is removed instead of showing an empty
            // line.
            if (it.isValidBusinessName) {
                binding.businessName.text = it.businessName
            } else {
                binding.businessName.visibility = View.GONE
            }
        }



        val currencyFormat = CurrencyFormatter.getInstance(MobileApplicationLocaleManager().appCurrencyLocale)
        binding.dueAmountValue.text = currencyFormat.format(true, createInvoiceViewModel.getDueAmount())

        // The date pattern comes from a string resource and is applied in the app's current
        // locale.
        val dateFormat = SimpleDateFormat(getString(R.string.date_format_mm_dd_yyyy), MobileApplicationLocaleManager().getCurrentAppLocale().locale)
        binding.dueDateValue.text = dateFormat.format(createInvoiceViewModel.dueDate)

        binding.customerMessageText.text = createInvoiceViewModel.optionalMessage

        binding.sendInvoiceButton.setOnClickListener {
            // The flag blocks repeat taps while a send is running, and the finally block clears it
            // even if the coroutine fails or is cancelled.
            if(!isSendingInvoice && isValid()) {
                isSendingInvoice = true
                lifecycleScope.launch {
                    try {
                        // Once an invoice exists, another tap only retries printing, so the same
                        // invoice is not created twice. The !! relies on sendInvoice setting
                        // currentInvoice at the same point as hasInvoiceBeenCreated.
                        if(!createInvoiceViewModel.hasInvoiceBeenCreated) {
                            sendInvoice()
                        } else {
                            handlePrintReceiptEvents(createInvoiceViewModel.currentInvoice!!)
                        }
                    } finally {
                        isSendingInvoice = false
                    }
                }
            }
        }

        binding.editCustomerInfoButton.setOnClickListener {
            // The flag is set on the shared view model before navigating, because the customer
            // info screen reads that same instance.
            createInvoiceViewModel.editCustomer = true
            Navigation.findNavController(requireView()).navigate(InvoiceSummaryFragmentDirections.actionInvoiceSummaryFragmentToCustomerInfoFragment())
        }

        val invoiceNotificationView = binding.invoiceNotificationContainer

        if(!customerPhoneNumber.isNullOrEmpty()){
            invoiceNotificationView.textViewContactNumber.visibility = View.VISIBLE
            invoiceNotificationView.textViewContactNumber.text = customerPhoneNumber
        }

        if(!customerEmail.isNullOrEmpty()){
            invoiceNotificationView.textViewEmailAddress.visibility = View.VISIBLE
            invoiceNotificationView.textViewEmailAddress.text = customerEmail
        }

        // The text row starts selected, but sendTextNotification is not written here, so the view
        // model's own initial value must match this state.
        invoiceNotificationView.clViewContainerText.isSelected = true
        invoiceNotificationView.imageTextNotificationSelection.isSelected = true
        // Each tap flips the row's selected state and copies it into the view model flag that
        // isValid checks.
        invoiceNotificationView.clViewContainerText.setOnClickListener {
            val enabled = !invoiceNotificationView.clViewContainerText.isSelected
            invoiceNotificationView.clViewContainerText.isSelected = enabled
            createInvoiceViewModel.sendTextNotification = enabled
        }

        invoiceNotificationView.clViewContainerEmail.setOnClickListener {
            val enabled = !invoiceNotificationView.clViewContainerEmail.isSelected
            invoiceNotificationView.clViewContainerEmail.isSelected = enabled
            createInvoiceViewModel.sendEmailNotification = enabled
        }

        // When printing is unavailable the row is hidden and gets no listener, so its selected
        // state (which sendInvoice reads) is never changed by a tap.
        if(createInvoiceViewModel.isPrintVisible()) {
            invoiceNotificationView.clViewContainerPrint.setOnClickListener {
                val enabled = !invoiceNotificationView.clViewContainerPrint.isSelected
                invoiceNotificationView.clViewContainerPrint.isSelected = enabled
                createInvoiceViewModel.printInvoice = enabled
            }
        } else {
            invoiceNotificationView.clViewContainerPrint.visibility = View.GONE
        }

        this.binding = binding

        // Return view for this fragment
        return binding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupNavigationBar()
    }

    /**
     * Send the invoice and then show a success message or connection/other errors.
     */
    private suspend fun sendInvoice() {
        // If the view is already destroyed, nothing is sent.
        val safeBinding = binding ?: return

        val result = createInvoiceViewModel.sendInvoice()
        AppLogger.logInfo(TAG, "sendInvoice completed with result = $result")

        // On a connection error, retry dismisses the dialog and clicks send again, so the guard
        // and isValid run once more. By the time the user taps retry, the finally block has
        // already cleared isSendingInvoice.
        if (result.status == Resource.ResourceStatus.CONNECTION_ERROR) {
            AlertDialogs.showConnectionErrorWithRetryOption(
                    requireActivity(),
                    DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                        safeBinding.sendInvoiceButton.performClick()
                    },
                    true
            )
        } else if (result.status == Resource.ResourceStatus.SUCCESS) {
            this.showToast(getString(R.string.invoice_create_confirm), Toast.LENGTH_SHORT)
            // The invoice is marked created and stored before printing starts, so a later tap can
            // print it again without sending a second one.
            createInvoiceViewModel.hasInvoiceBeenCreated = true
            createInvoiceViewModel.currentInvoice = result.data as Invoice
            // The print choice comes from the row's selected state, not from the view model's
            // printInvoice flag.
            if(safeBinding.invoiceNotificationContainer.clViewContainerPrint.isSelected) {
                handlePrintReceiptEvents(result.data as Invoice)
            } else {
                navigateToQuickOrSaleActivity()
            }
        } else {
            // Every other status shows the result's message and leaves the user on this screen.
            AlertDialogs.showErrorMessage(requireActivity(), result.message)
        }
    }

    private fun handlePrintReceiptEvents(invoice: Invoice) {
        // The LiveData is observed with the view's lifecycle owner. Success and general error both
        // end the flow; any other status is only logged, so the screen stays open and the user can
        // tap send to print again.
        createInvoiceViewModel.printReceipt(invoice).observe(viewLifecycleOwner) {
            when (it.status) {
                Resource.ResourceStatus.SUCCESS -> {
                    val message = getString(R.string.receipt_invoice_printing_receipt_complete_message)
                    this.toast(message)
                    navigateToQuickOrSaleActivity()
                }

                Resource.ResourceStatus.GENERAL_ERROR -> {
                    this.toast(it.message)
                    navigateToQuickOrSaleActivity()
                }
                else -> {
                    AppLogger.logInfo(TAG, "Unhandled printer receipt status ${it.status}")
                }
            }
        }
    }

    /**
     * Setup the nav bar title and show the up nav button.
     */
    private fun setupNavigationBar() {
        getMobileNavBar()?.let {
            it.setupAndShowTitle(getString(R.string.create_invoice_summary_title))
            it.setupAndShowUpNavigationButton {
                Navigation.findNavController(requireView()).navigateUp()
            }
        }
    }

    // At least one of text or email must be chosen. Email also needs an address: from the selected
    // customer normally, or from newCustomerInfo in the new-customer flow. For example, email
    // chosen, newCustomerFlow false and a selected customer with no email gives a toast and false.
    // Choosing text alone passes without checking the phone number.
    private fun isValid(): Boolean {
        if(!createInvoiceViewModel.sendTextNotification && !createInvoiceViewModel.sendEmailNotification) {
            showToast(getString(R.string.invoice_notification_not_setup), Toast.LENGTH_SHORT)
            return false
        } else if(createInvoiceViewModel.sendEmailNotification) {
            val email = createInvoiceViewModel.selectedCustomer?.primaryEmailAddress
            if(email.isNullOrEmpty() && !createInvoiceViewModel.newCustomerFlow) {
                showToast(getString(R.string.invoice_email_notification_setup_error), Toast.LENGTH_SHORT)
                return false
            } else if(createInvoiceViewModel.newCustomerFlow) {
                if(createInvoiceViewModel.newCustomerInfo?.primaryEmailAddress.isNullOrEmpty()) {
                    showToast(getString(R.string.invoice_email_notification_setup_error), Toast.LENGTH_SHORT)
                    return false
                }
            }
        }
        return true
    }

    private fun navigateToQuickOrSaleActivity() {
        // The cart is reset before leaving so the next sale starts empty.
        createInvoiceViewModel.deleteAndRecreateCart()
        // finish() only asks the activity to close, so the activity and its intent are still
        // available on the following lines.
        requireActivity().finish()
        // Open the quick sale activity if the launching intent was flagged as quick sale, otherwise the sale activity
        val intent = if (activity?.intent?.getBooleanExtra("IS_QUICK_SALE", false) == true) {
            Intent(requireActivity(), ActivityRouter.getQuickSaleActivity())
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        } else {
            Intent(requireActivity(), ActivityRouter.getSaleActivity())
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        startActivity(intent)
    }

    companion object {
        @JvmStatic
        val TAG: String = InvoiceSummaryFragment::class.java.name
    }
}
