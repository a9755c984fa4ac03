/*
 * Shows a dialog that confirms and then carries out the cancellation of an invoice. If the invoice
 * has paid tenders, it first runs a full refund through the refund service, and the terminal
 * callbacks below feed that refund. It then marks the transaction cancelled, cancels the invoice
 * and resends it. The order is: refund event SHUT_DOWN_AND_FIRE_RESPONSE, then cancelInvoice, then
 * updateInvoiceStatusToCancelled, then resendInvoice(false). Three view groups (question, loading,
 * error) are switched by the show...Mode methods. State is shared through the activity-scoped
 * InvoiceDetailsViewModel, whose isRefundNeededToCancel flag decides what Retry does.
 */
package com.selbetia.posmobile.ui.flow.invoice.details

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.BulletSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.ui.binding.CancelInvoiceDialogBinding
import com.selbetia.pos.library.constants.enums.PaymentTerminalAction
import com.selbetia.pos.library.domainobjects.PaymentTerminalError
import com.selbetia.pos.library.domainobjects.PaymentTerminalInteraction
import com.selbetia.pos.library.domainobjects.PaymentTerminalResponse
import com.selbetia.posmobile.ui.navigateUp
import com.selbetia.posmobile.ui.toast
import com.selbetia.posmobile.ui.dialog.MobileDialogFragment
import com.selbetia.posmobile.ui.flow.invoice.RefundService.FullRefundEvent
import com.selbetia.posmobile.ui.views.setMobileClickListener
import com.selbetia.posmobile.utils.AlertDialogs
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.utils.DefaultTerminalCallbacks
import com.selbetia.posmobile.utils.SessionId
import com.selbetia.posmobile.viewmodel.BaseViewModel
import com.selbetia.posmobile.viewmodel.Resource.ResourceStatus
import com.vitalpos.posmobile.R
import kotlinx.coroutines.launch

/**
 * The factory is only consulted when the activity has no InvoiceDetailsViewModel yet; otherwise
 * the existing instance is returned and this factory goes unused.
 */
class CancelInvoiceDialogFragment(
        private val modelFactory: ViewModelProvider.Factory = run {
                with(getApp()) {
                        InvoiceDetailsViewModel.Factory(
                                this, cartRepo, hardwareRepo, locationRepo, configRepo, invoiceRepo, registerRepo,
                                userRepo, historyRepo, batchRepo, giftCardProviderRepo
                        )
                }
        }
) : MobileDialogFragment<BaseViewModel>() {

    companion object {
        val TAG: String = CancelInvoiceDialogFragment::class.java.name
    }

    // Set in onCreateView and cleared in onDestroyView. Every UI-mode method goes through
    // binding?.let, so a callback that arrives after the view is destroyed changes nothing.
    private var binding: CancelInvoiceDialogBinding? = null

    // Activity scope means the refund service, its LiveData and isRefundNeededToCancel outlive
    // this dialog and are shared with other fragments of the same activity.
    private val invoiceDetailsViewModel: InvoiceDetailsViewModel by activityViewModels { modelFactory }

    // hasPaidTenders picks both the bullet text and whether Confirm refunds first or cancels
    // directly.
    private val args: CancelInvoiceDialogFragmentArgs by navArgs()

    // First step of the cancel chain. Only SUCCESS moves on to updateInvoiceStatusToCancelled.
    // GENERAL_ERROR offers a retry of this step, and any other status, such as a connection error,
    // just closes the dialog.
    private fun cancelInvoice() {
        showLoadingUiMode()
        invoiceDetailsViewModel.updateTransactionToCancelled().observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> updateInvoiceStatusToCancelled()
                ResourceStatus.GENERAL_ERROR -> showErrorMode(resource.message, retryCancel = true)
                ResourceStatus.LOADING -> showLoadingUiMode()
                else -> navigateUp()
            }
        }
    }

    // Builds the intro text, one bulleted paragraph per array entry, then the closing text. For
    // example, an intro of 10 chars gives length 12 after the two newlines; a first line "Abc"
    // then spans offsets 12 to 16 including its newline.
    private fun getCancelDialogBulletList(): SpannableStringBuilder {
        val bulletPoints = resources.getStringArray(if (args.hasPaidTenders) {
            R.array.dialog_cancel_invoice_partial_paid_lines
        } else {
            R.array.dialog_cancel_invoice_not_paid_lines
        })
        var builder = SpannableStringBuilder(getString(R.string.dialog_cancel_invoice_with_payment_top)).append("\n\n")
        for (line in bulletPoints) {
            // The copy is only used for its length, which is the start offset of the line about to
            // be appended.
            val sb = SpannableStringBuilder(builder)
            builder = builder.append(line).append("\n")
            builder.setSpan(BulletSpan(32), sb.length, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        builder.append("\n").append(getString(R.string.dialog_cancel_invoice_with_payment_bottom))
        return builder
    }

    // Reacts to the cart being prepared for refund, but only while a refund is still needed; null
    // resources are ignored. The refund moves to the next tender only if loading succeeded and
    // either a terminal is present or the cart has no tender references. A successful cart with
    // tender references but no terminal therefore lands in error mode.
    private fun observeRefundCart() {
        invoiceDetailsViewModel.refundService.cartToProcess.observe(viewLifecycleOwner) { resource ->
            if (invoiceDetailsViewModel.isRefundNeededToCancel && resource != null) {
                if (resource.status == ResourceStatus.SUCCESS && (invoiceDetailsViewModel.refundService.terminal != null || !resource.data.hasTenderReferences())) {
                    invoiceDetailsViewModel.refundService.processNextTenderOrFinishReversal()
                } else {
                    showErrorMode(resource.message, true)
                }
            }
        }
    }

    // SHUT_DOWN_AND_FIRE_RESPONSE means the refund has finished. Clearing the flag first makes
    // Retry and the cart observer stop routing to the refund service. Removing the observers keeps
    // the cancel from starting again on a later emission.
    private fun observeRefundEvents() {
        invoiceDetailsViewModel.refundService.fullRefundEvent.observe(viewLifecycleOwner) { event ->
            when (event) {
                FullRefundEvent.SHUT_DOWN_AND_FIRE_RESPONSE -> {
                    invoiceDetailsViewModel.isRefundNeededToCancel = false
                    cancelInvoice()
                    invoiceDetailsViewModel.refundService.fullRefundEvent.removeObservers(viewLifecycleOwner)
                }
                FullRefundEvent.SHOW_CASH_REFUND_RETRY, FullRefundEvent.SHOW_ERROR ->
                    showErrorMode(invoiceDetailsViewModel.refundService.errorMessage.toString(), true)
                else -> Unit
            }
        }
    }

    // initFullRefund runs before the observers are attached, with this fragment's callbacks
    // handling terminal events.
    private fun refundInvoice() {
        showLoadingUiMode()
        invoiceDetailsViewModel.initFullRefund(CancelInvoiceDialogCallBacks())
        observeRefundEvents()
        observeRefundCart()
    }

    // Final step. On success it posts the fragment result to the request key, then closes. The
    // toast appears only when resending from Retry, because the cancel chain already toasted.
    // GENERAL_ERROR passes retryCancel = false, so Retry resends again once no refund is pending.
    private fun resendInvoice(displayToast: Boolean) {
        lifecycleScope.launch {
            val resource = invoiceDetailsViewModel.resendInvoice()
            when(resource.status) {
                ResourceStatus.SUCCESS -> {
                    setFragmentResult("CHOOSE_ACTION_DIALOG_FRAGMENT_REQUEST_KEY",
                        bundleOf("INVOICE_CANCEL_IS_SUCCESSFUL" to true))
                    navigateUp()
                    if (displayToast) toast(getString(R.string.dialog_invoice_re_sent))
                }
                ResourceStatus.CONNECTION_ERROR -> AlertDialogs.showDefaultConnectionError(requireActivity())
                ResourceStatus.GENERAL_ERROR -> showErrorMode(resource.message, false)
                else -> navigateUp()
            }
        }
    }

    // Wires the buttons and shows the question group. This is the only place that starts either
    // path.
    private fun showCancelQuestionUiMode() {
        binding?.let {
            it.btnNo.setMobileClickListener { navigateUp() }
            it.btnConfirm.setMobileClickListener {
                if (args.hasPaidTenders) {
                    refundInvoice()
                } else {
                    cancelInvoice()
                }
            }
            it.groupQuestion.visibility = View.VISIBLE
            it.dialogDescription.text = getCancelDialogBulletList()
            it.groupLoading.visibility = View.GONE
            it.groupError.visibility = View.GONE
        }
    }

    // Hides the question and error groups so only the spinner is visible while work runs.
    private fun showLoadingUiMode() {
        binding?.let {
            it.groupLoading.visibility = View.VISIBLE
            it.groupQuestion.visibility = View.GONE
            it.groupError.visibility = View.GONE
            it.groupError.visibility = View.GONE
        }
    }

    // Second step, after the transaction is marked cancelled. On SUCCESS it toasts and then
    // resends silently; GENERAL_ERROR retries from cancelInvoice.
    private fun updateInvoiceStatusToCancelled() {
        lifecycleScope.launch {
            val resource = invoiceDetailsViewModel.cancelInvoice()
            when(resource.status) {
                ResourceStatus.SUCCESS -> {
                    toast(getString(R.string.toast_invoice_cancelled))
                    resendInvoice(false)
                }
                ResourceStatus.GENERAL_ERROR -> {
                    showErrorMode(resource.message, retryCancel = true)
                }
                ResourceStatus.LOADING -> {
                    showLoadingUiMode()
                }
                else -> {
                    navigateUp()
                }
            }
        }
    }

    // A low battery shows an error instead of starting the terminal action. Retry then goes
    // through refundService.retry while the refund flag is still set.
    fun onBatteryStatusQueried(response: PaymentTerminalResponse) {
        invoiceDetailsViewModel.refundService.run {
            if (getBatteryStatus(response.batteryPercentage).showWarning) {
                AppLogger.logInfo(TAG,"Battery too low. Displaying battery wanting.")

                val errorMessage = getString(R.string.battery_warning_dialog_message_poor)
                showErrorMode(errorMessage, retryCancel = true)
            } else {
                invoiceDetailsViewModel.refundService.initiateAction()
            }
        }
    }

    // Non-cancelable means back presses and outside touches do nothing, so the dialog closes only
    // through its buttons or the flows calling navigateUp.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)

        return CancelInvoiceDialogBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        configureWindowWidth()
    }

    // The refund flag is reset from the arguments each time the view is created. Selecting the
    // invoice's transaction in historyRepo throws if appTransactionNumber is null.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showCancelQuestionUiMode()
        kotlin.with(invoiceDetailsViewModel) {
            isRefundNeededToCancel = args.hasPaidTenders
            selectedInvoice.observe(viewLifecycleOwner) { resource ->
                resource.data?.let {
                    getApp().historyRepo.setSelectedTransaction(it.appTransactionNumber!!)
                }
            }
        }
    }

    // Public so the terminal callbacks and battery check can call it. The Retry listener is
    // rebound on each call, so the latest retryCancel value wins.
    fun showErrorMode(errorMessage: String, retryCancel: Boolean) {
        binding?.let {
            it.groupError.visibility = View.VISIBLE
            it.errorLayout.errorMessage.text = errorMessage
            it.btnRetry.setMobileClickListener {
                // While a refund is required, Retry goes back to the refund service. Otherwise
                // retryCancel chooses between rerunning the cancel and resending the invoice.
                if (invoiceDetailsViewModel.isRefundNeededToCancel) {
                    invoiceDetailsViewModel.refundService.retry()
                } else {
                    if (retryCancel) {
                        cancelInvoice()
                    } else {
                        resendInvoice(true)
                    }
                }
            }
            it.btnCancel.setOnClickListener { navigateUp() }
            it.groupQuestion.visibility = View.GONE
            it.groupLoading.visibility = View.GONE
        }
    }

    // Inner class so terminal events can reach the fragment's view model and UI. Failures become
    // error mode with retryCancel = true; responses are passed to the refund service.
    inner class CancelInvoiceDialogCallBacks: DefaultTerminalCallbacks() {

        /**
         * The session id is reset before the error is shown, so the terminal's next attempt runs
         * under a new session.
         */
        override fun iM3TerminalOnCancel(actionCancelled: PaymentTerminalAction?) {
            AppLogger.logInfo(TAG, "iM3terminalOnCancel() called with: action = $actionCancelled")
            SessionId.resetSessionId()
            val errorMsg = getString(R.string.invoice_refund_cancelled)
            showErrorMode(errorMsg, true)
        }

        override fun iM3TerminalOnConnectionIdle() {
            AppLogger.logInfo(TAG, "iM3TerminalOnConnectionIdle() called")
            val errorMsg = getString(R.string.payment_method_dialog_terminal_idle)
            showErrorMode(errorMsg, true)
        }

        /**
         * Clearing action-in-progress before the error is shown lets Retry start the terminal
         * action again.
         */
        override fun iM3TerminalOnError(terminalError: PaymentTerminalError) {
            super.iM3TerminalOnError(terminalError)
            AppLogger.logInfo(TAG, "iM3TerminalOnError() called with: friendlyMessage: ${terminalError.friendlyMessage}, detailedMessage: ${terminalError.detailedMessage}")
            invoiceDetailsViewModel.refundService.updateActionInProgress(false)
            showErrorMode(terminalError.friendlyMessage, true)
        }

        override fun iM3TerminalOnInteractionRequired(paymentTerminalInteraction: PaymentTerminalInteraction?) {
            AppLogger.logInfo(TAG, "iM3TerminalOnInteractionRequired() called with interaction: $paymentTerminalInteraction")
        }

        /**
         * Battery-level replies go to the battery check, tender replies go to the refund service,
         * and SendMessage replies are only logged. Anything else is logged as an error without
         * changing the UI.
         */
        override fun iM3TerminalOnResponse(paymentTerminalResponse: PaymentTerminalResponse) {
            super.iM3TerminalOnResponse(paymentTerminalResponse)
            AppLogger.logInfo(TAG, "iM3TerminalOnResponse() called with: resposne = $paymentTerminalResponse")
            if (paymentTerminalResponse.action == PaymentTerminalAction.GetBatteryLevel) {
                onBatteryStatusQueried(paymentTerminalResponse)
            } else {
                AppLogger.logInfo(TAG, "iM3TerminalOnResponse called with response = $paymentTerminalResponse")
                if (PaymentTerminalAction.isTenderAction(paymentTerminalResponse.action)) {
                    invoiceDetailsViewModel.refundService.onTenderActionResponse(paymentTerminalResponse)
                } else if (paymentTerminalResponse.action == PaymentTerminalAction.SendMessage) {
                    AppLogger.logInfo(TAG, "Terminal Response Message: ${paymentTerminalResponse.event.message}")
                } else {
                    AppLogger.logError(TAG, "Unhandled action: ${paymentTerminalResponse.action}")
                }
            }
        }

        /**
         * Like the error case: action-in-progress is cleared so the refund can be retried from
         * error mode.
         */
        override fun iM3TerminalOnTimeout() {
            super.iM3TerminalOnTimeout()
            AppLogger.logInfo(TAG, "iM3TerminalOnTimeout() called")
            invoiceDetailsViewModel.refundService.updateActionInProgress(false)
            val errorMsg = getString(R.string.payment_method_dialog_terminal_timeout)
            showErrorMode(errorMsg, true)
        }

    }

}
