/*
 * Base fragment for funding pages that edit account information; it turns a view model's loading
 * flag, load errors and save results into progress dialogs, alerts, toasts and up navigation.
 * Subclasses pass their view model to observeLoadingStatus and observeErrors, which observe with
 * viewLifecycleOwner and so need the fragment's view to exist. They then start the load with
 * loadAccountInformation. Retries of a failed load reload with showProgress false. Save outcomes
 * go through processResult, which resets the session id on success and sends each ViewError kind
 * to a dialog or toast.
 */
package com.selbetia.posmobile.ui.flow.funding

import android.text.Spannable
import androidx.annotation.StringRes
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.selbetia.posmobile.ui.MobileFragment
import com.selbetia.posmobile.ui.ViewError
import com.selbetia.posmobile.ui.showNetworkConnectionErrorDialog
import com.selbetia.posmobile.ui.toast
import com.selbetia.posmobile.ui.views.performUpNavigation
import com.selbetia.posmobile.utils.AlertDialogs
import com.selbetia.posmobile.utils.SessionId
import com.vitalpos.posmobile.R
import kotlinx.coroutines.launch

abstract class FundingEditAccountInfoPage<T : FundingBaseEditAccountInfoPageViewModel> : MobileFragment<T>() {

    /**
     * Both buttons dismiss the dialog before running their callback. onCancel defaults to doing
     * nothing, so the cancel button only closes the dialog.
     */
    internal fun showConnectionErrorDialog(
        onRetry: () -> Unit,
        onCancel: () -> Unit = {}
    ) {
        showNetworkConnectionErrorDialog(
            requireActivity(),
            onPositiveButtonClick = { it.dismiss(); onRetry() },
            showNegativeButton = true,
            onNegativeButtonClick = { it.dismiss(); onCancel() }
        )
    }

    internal fun showErrorDialog(
        dialog: ViewError.Dialog,
        onAcknowledgement: () -> Unit = {}
    ) {
        AlertDialogs.showOkErrorAlert(
            requireActivity(),
            dialog.title,
            dialog.message,
            { di, _ -> di.dismiss(); onAcknowledgement() }
        )
    }

    /**
     * Cancel navigates up, so a failed load that isn't retried leaves the page. Nothing happens
     * after dismissal if mobileNavBar is null.
     */
    internal fun showPageLoadErrorDialog(
        dialog: ViewError.Dialog,
        onRetry: () -> Unit
    ) {
        AlertDialogs.showRetryCancelAlert(
            requireActivity(),
            dialog.title,
            dialog.message,
            { di, _ -> di.dismiss(); onRetry() },
            { di, _ -> di.dismiss(); mobileNavBar?.performUpNavigation() }
        )
    }

    /**
     * Unlike the page-load dialog, cancel here only dismisses, so the page stays open after a
     * failed save.
     */
    private fun showUpdateAccountInfoErrorDialog(
        dialog: ViewError.Dialog,
        onRetry: () -> Unit
    ) {
        AlertDialogs.showRetryCancelAlert(
            requireActivity(),
            dialog.title,
            dialog.message,
            { di, _ -> di.dismiss(); onRetry() },
            { di, _ -> di.dismiss() }
        )
    }

    protected fun dismissSavingDialog() {
        AlertDialogs.dismissDialog(requireActivity(), "general_alert")
    }

    protected fun loadAccountInformation(viewModel: FundingBaseEditAccountInfoPageViewModel,
                                         showProgress: Boolean = true) {
        // The suspend load runs in the fragment's lifecycleScope, so it is cancelled when the
        // fragment is destroyed, not when only its view is.
        lifecycleScope.launch {
            viewModel.loadAccountInformation(showProgress)
        }
    }

    protected fun observeErrors(viewModel: FundingBaseEditAccountInfoPageViewModel) {
        viewModel.loadingError.observe(viewLifecycleOwner, Observer {
            // When get() yields null, nothing is shown for that emission.
            it.get()?.let { error ->
                when (error) {
                    is ViewError.NoConnection -> {
                        // Retry reloads without the progress dialog, and cancel leaves the page.
                        showConnectionErrorDialog(
                            { loadAccountInformation(viewModel, showProgress = false) },
                            { mobileNavBar?.performUpNavigation() }
                        )
                    }
                    is ViewError.Dialog -> {
                        // canRetry chooses between a retry/cancel dialog and an OK-only alert
                        // whose acknowledgement leaves the page.
                        if (error.canRetry) {
                            showPageLoadErrorDialog(error) {
                                loadAccountInformation(viewModel, showProgress = false)
                            }
                        } else {
                            showErrorDialog(error) {
                                mobileNavBar?.performUpNavigation()
                            }
                        }
                    }
                    is ViewError.Toast -> {
                        toast(error.message)
                    }
                }
            }
        })
    }

    protected fun observeLoadingStatus(viewModel: FundingBaseEditAccountInfoPageViewModel) {
        viewModel.loading.observe(viewLifecycleOwner, Observer {
            // Each emission toggles the shared progress dialog: true shows it and false dismisses
            // it.
            if (it) {
                showProgressDialog()
            } else {
                dismissProgressDialog()
            }
        })
    }

    protected fun processResult(result: UpdateAccountInfoResult,
                                onSuccess: () -> Unit = {},
                                onRetry: () -> Unit) {
        when (result) {
            is UpdateAccountInfoResult.Success -> {
                // The session id is reset before the caller's success callback runs.
                SessionId.resetSessionId()
                onSuccess()
            }
            is UpdateAccountInfoResult.Fail -> {
                when (result.error) {
                    is ViewError.NoConnection -> {
                        // No onCancel is passed, so cancelling only closes the dialog and leaves
                        // the page as it was.
                        showConnectionErrorDialog(onRetry)
                    }
                    is ViewError.Dialog -> {
                        if (result.error.canRetry) {
                            showUpdateAccountInfoErrorDialog(result.error, onRetry)
                        } else {
                            // OK-only alert with no callback, so the page stays open after
                            // acknowledgement.
                            showErrorDialog(result.error)
                        }
                    }
                    is ViewError.Toast -> {
                        toast(result.error.message)
                    }
                }
            }
        }
    }

    protected fun showInfoDialog(spannable: Spannable) {
        AlertDialogs.showSpannableAlert(
            requireActivity(),
            getString(R.string.funding_edit_account_info_learn_more_dialog_title),
            spannable
        )
    }

    protected fun showSavingDialog(@StringRes optionString: Int) {
        // The option label is resolved once and filled into both the title and message format
        // strings.
        val optionNameString = getString(optionString)
        AlertDialogs.showSavingProgress(
            requireActivity(),
            getString(R.string.funding_edit_account_info_saving_dialog_title_format, optionNameString),
            getString(R.string.funding_edit_account_info_saving_dialog_message_format, optionNameString)
        )
    }
}
