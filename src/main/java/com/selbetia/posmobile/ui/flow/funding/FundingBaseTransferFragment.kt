/*
 * Base for funding transfer screens. It connects the activity-shared
 * FundingTransferFundsViewModel's loading flag and loading errors to progress and error dialogs,
 * and runs a transfer from confirmation to a result dialog. Subclasses call setupNavBar,
 * observeLoadingStatus, observeLoadingErrors and loadAccountDetails. The observers bind to
 * viewLifecycleOwner, so they may only be registered once the fragment's view exists. Confirming
 * the transfer dialog calls transferFunds, which shows a processing dialog, awaits the view model,
 * dismisses the dialog and then shows either a success dialog that reloads account details or a
 * failure dialog whose retry repeats the same transfer.
 */
package com.selbetia.posmobile.ui.flow.funding

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.selbetia.pos.library.utils.CurrencyFormatter
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingTransferFeeType
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingTransferFundsType
import com.selbetia.posmobile.data.repos.MobileApplicationLocaleManager
import com.selbetia.posmobile.ui.MobileFragment
import com.selbetia.posmobile.ui.ViewError
import com.selbetia.posmobile.ui.navigateUp
import com.selbetia.posmobile.ui.showNetworkConnectionErrorDialog
import com.selbetia.posmobile.ui.toast
import com.selbetia.posmobile.ui.views.setupAndShowUpNavigationButton
import com.selbetia.posmobile.utils.AlertDialogs
import com.selbetia.posmobile.utils.SessionId
import com.vitalpos.posmobile.R
import java.math.BigDecimal
import kotlinx.coroutines.launch

abstract class FundingBaseTransferFragment(
    protected val viewModelFactory: ViewModelProvider.Factory
) : MobileFragment<FundingTransferFundsViewModel>() {

    /**
     * Scoped to the activity, so every fragment of the flow in that activity gets the same
     * instance and sees account data loaded by an earlier screen.
     */
    protected val fundsTransferViewModel: FundingTransferFundsViewModel by activityViewModels { viewModelFactory }

    /**
     * Built on first access from the app currency locale and then kept, so a later locale change
     * does not rebuild it.
     */
    protected val currencyManager: CurrencyFormatter by lazy {
        val locale = MobileApplicationLocaleManager().appCurrencyLocale
        CurrencyFormatter.getInstance(locale)
    }


    private fun dismissTransferProcessingDialog() {
        AlertDialogs.dismissDialog(requireActivity(), "general_alert")
    }

    private fun showErrorDialog(dialog: ViewError.Dialog) {
        AlertDialogs.showOkErrorAlert(requireActivity(), dialog.title, dialog.message) { dialog, _ ->
            dialog.dismiss()
        }
    }

    private fun showErrorDialogWithRetry(dialog: ViewError.Dialog, onRetry: () -> Unit) {
        AlertDialogs.showCustomErrorDialog(
            requireActivity(),
            dialog.title,
            dialog.message,
            getString(R.string.try_again),
            { dialog, _ ->
                dialog.dismiss()
                // The dialog is dismissed before onRetry runs. From transferFunds, onRetry calls
                // transferFunds again with the original arguments.
                onRetry()
            },
            getString(R.string.cancel),
            { dialog, _ -> dialog.dismiss() }
        )
    }

    /**
     * Used for errors whose canRetry is false. Its positive button still calls loadAccountDetails,
     * and its negative button leaves the screen through navigateUp.
     */
    private fun showLoadingErrorDialog(dialog: ViewError.Dialog) {
        AlertDialogs.showDialogFragment(
            requireActivity(),
            dialog.title,
            dialog.message,
            getString(R.string.retry),
            { dialog, _ ->
                dialog.dismiss()
                loadAccountDetails()
            },
            getString(R.string.cancel),
            { dialog, _ ->
                dialog.dismiss()
                navigateUp()
            }
        )
    }

    /**
     * Used for errors whose canRetry is true. It has the same reload-or-leave actions, shown
     * through showRetryCancelAlert.
     */
    private fun showLoadingErrorWithRetryDialog(dialog: ViewError.Dialog) {
        AlertDialogs.showRetryCancelAlert(
            requireActivity(),
            dialog.title,
            dialog.message,
            { dialog, _ ->
                dialog.dismiss()
                loadAccountDetails()
            },
            { dialog, _ ->
                dialog.dismiss()
                navigateUp()
            }
        )
    }

    /**
     * Maps each error kind to a display. A retryable Dialog gets Try again and Cancel, and a
     * non-retryable one gets OK only. NoConnection shows the network dialog with no retry hook,
     * and Toast shows its message.
     */
    private fun showTransferFailedDialog(e: ViewError, onRetry: () -> Unit) {
        when (e) {
            is ViewError.Dialog -> if (e.canRetry) {
                showErrorDialogWithRetry(e, onRetry)
            } else {
                showErrorDialog(e)
            }

            is ViewError.NoConnection -> showNetworkConnectionErrorDialog(activity = requireActivity())
            is ViewError.Toast -> toast(e.message)
        }
    }

    /**
     * The local functions capture the three arguments, so a retry re-sends exactly the same
     * amount, type and account digits in a new coroutine.
     */
    private fun transferFunds(
        transferAmount: BigDecimal,
        transferType: FundingTransferFundsType,
        accountLastFour: String
    ) {
        fun transferFundsSuccess() {
            showTransferSuccessDialog(transferAmount, transferType, accountLastFour)
        }

        fun transferFundsFail(error: ViewError) {
            showTransferFailedDialog(error) {
                transferFunds(transferAmount, transferType, accountLastFour)
            }
        }

        // The coroutine is tied to the fragment lifecycle, so it is cancelled along with the
        // fragment.
        lifecycleScope.launch {
            showTransferProcessingDialog()

            val result = fundsTransferViewModel.transferFunds(
                SessionId.getSessionId(),
                transferType,
                transferAmount
            )
            // The processing dialog is closed before either branch, so the success or failure
            // dialog does not appear underneath it.
            dismissTransferProcessingDialog()
            when (result) {
                is FundingTransferFundsViewModel.TransferFundsResult.Success -> transferFundsSuccess()
                is FundingTransferFundsViewModel.TransferFundsResult.Fail -> transferFundsFail(result.error)
            }
        }
    }

    /**
     * The call's return value is discarded. Subclasses see the outcome only through what the view
     * model publishes, such as loading and loadingError.
     */
    protected fun loadAccountDetails() {
        lifecycleScope.launch {
            fundsTransferViewModel.loadAccountInformation()
        }
    }

    protected fun observeLoadingErrors() {
        fundsTransferViewModel.loadingError.observe(viewLifecycleOwner) {
            // A null from get() ends this emission without showing any dialog.
            when (val e = it.get() ?: return@observe) {
                is ViewError.NoConnection -> showNetworkConnectionErrorDialog(
                    activity = requireActivity(),
                    onPositiveButtonClick = { dialog ->
                        dialog.dismiss()
                        loadAccountDetails()
                    },
                    showNegativeButton = true,
                    onNegativeButtonClick = { dialog ->
                        dialog.dismiss()
                        navigateUp()
                    }
                )

                is ViewError.Dialog -> if (e.canRetry) {
                    // canRetry picks which of the two dialog helpers to use. Both helpers reload
                    // on their positive button and navigate up on their negative button.
                    showLoadingErrorWithRetryDialog(e)
                } else {
                    showLoadingErrorDialog(e)
                }

                is ViewError.Toast -> toast(e.message)
            }
        }
    }

    protected fun observeLoadingStatus() {
        fundsTransferViewModel.loading.observe(viewLifecycleOwner) { loading ->
            if (loading) {
                // Each emission toggles the shared progress dialog: true shows it and false
                // dismisses it.
                showProgressDialog()
            } else {
                dismissProgressDialog()
            }
        }
    }

    protected fun setupNavBar(title: Int) {
        // If mobileNavBar is null, neither the up button nor the title is set.
        mobileNavBar?.apply {
            setupAndShowUpNavigationButton {
                navigateUp()
            }
            updateTitle(getString(title))
        }
    }

    protected fun showTransferConfirmationDialog(
        referenceNumber: String? = null,
        transferAmount: BigDecimal,
        lastFour: String,
        transferType: FundingTransferFundsType,
        feeType: FundingTransferFeeType,
        feeAmount: BigDecimal
    ) {
        FundingConfirmTransferDialogFragment.Companion(null).newInstance(
            referenceNumber, lastFour, transferAmount, transferType, feeType, feeAmount
        ) {
            // Only amount, type and last four reach transferFunds. The reference number and fee
            // details are used by the dialog alone.
            transferFunds(transferAmount, transferType, lastFour)
        }.show(parentFragmentManager, FundingConfirmTransferDialogFragment.Companion(null).getTAG())
    }

    private fun showTransferProcessingDialog() {
        AlertDialogs.showSavingProgress(
            requireActivity(),
            getString(R.string.funding_transfer_processing_dialog_title),
            getString(R.string.funding_transfer_processing_dialog_message)
        )
    }

    private fun showTransferSuccessDialog(
        transferAmount: BigDecimal, transferType: FundingTransferFundsType, accountLastFour: String
    ) {
        // When the completion dialog's callback fires, account information is reloaded through
        // loadAccountDetails.
        FundingTransferCompleteDialogFragment.newInstance(transferAmount, transferType, accountLastFour) {
            loadAccountDetails()
        }.show(parentFragmentManager, FundingTransferCompleteDialogFragment.TAG)
    }
}
