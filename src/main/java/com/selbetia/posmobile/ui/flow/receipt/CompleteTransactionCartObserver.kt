/*
 * Runs the cart completion chain once the current cart arrives. It first stores the customer's
 * email and phone selection on the active cart, then completes the cart, with each step starting
 * only after the previous one succeeds. Each step writes its outcome to the shared result
 * mediator. Loading results fall through every branch and do nothing.
 */
package com.selbetia.posmobile.ui.flow.receipt

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.payment2.CheckoutTransaction
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.utils.AuditEventLogger
import com.selbetia.posmobile.viewmodel.Resource

internal class CompleteTransactionCartObserver(
    private val viewModel: ReceiptSelectionViewModel,
    private val resultLiveData: MediatorLiveData<Resource<Boolean>>,
) : Observer<Resource<CheckoutTransaction>> {
    override fun onChanged(currentCart: Resource<CheckoutTransaction>) {
        if (currentCart.isError) {
            AppLogger.logWarning(
                ReceiptSelectionViewModel.TAG,
                "Unable to retrieve transaction for receiptNavigation: ${viewModel.receiptNavigation} " +
                        "because of error: ${currentCart.message}"
            )
            // A failed cart lookup ends the chain: the mediator gets a general error with the
            // cart's message, and no update or completion is attempted.
            resultLiveData.value = Resource.generalError(currentCart.message, false)
        } else if (currentCart.status == Resource.ResourceStatus.SUCCESS) {
            // Detaches the LiveData returned by cartRepo.getCart() before chaining, so later
            // emissions from that source stop reaching this observer.
            resultLiveData.removeSource(viewModel.cartRepo.getCart())
            // Only these receipt navigation options (or offline demo mode) may complete a non-completed cart
            if (viewModel.receiptNavigation == 1
                || viewModel.receiptNavigation == 3
                || viewModel.receiptNavigation == 2
                || viewModel.receiptNavigation == 5
                || viewModel.configRepo.isOfflineDemoMode()
            ) {
                // The contact selection is saved before completion, so the completed cart already
                // carries the chosen email and phone.
                resultLiveData.addSource(
                    viewModel.cartRepo.updateReceiptSelectionOnActiveCart(
                        viewModel.customerEmail,
                        viewModel.customerPhone
                    )
                ) { updatedCartResult ->
                    if (updatedCartResult.isError) {
                        AppLogger.logWarning(
                            ReceiptSelectionViewModel.TAG,
                            "Unable to store Phone/Email selection in selected cart: " +
                                    "$updatedCartResult because of error: ${updatedCartResult.message}"
                        )
                        // An update failure stops the chain here, and completeCart() is never
                        // called.
                        resultLiveData.value = Resource.generalError(updatedCartResult.message, false)
                    } else if (updatedCartResult.status == Resource.ResourceStatus.SUCCESS) {
                        resultLiveData.addSource(viewModel.completeCart()) { finalizedCart ->
                            if (finalizedCart.isError) {
                                AppLogger.logWarning(ReceiptSelectionViewModel.TAG, "Unable to complete transaction: $finalizedCart")
                                // Connection errors are reported as connectionError and are not
                                // audited. Any other completion failure is audited with the cart
                                // data and reported as a general error.
                                if (finalizedCart.status != Resource.ResourceStatus.CONNECTION_ERROR) {
                                    AuditEventLogger.logTransactionCompletionFailed(
                                        ReceiptSelectionViewModel.TAG,
                                        finalizedCart.data
                                    )
                                    resultLiveData.value =
                                        Resource.generalError(finalizedCart.message, false)
                                } else {
                                    resultLiveData.value = Resource.connectionError(false)
                                }
                            } else if (finalizedCart.status == Resource.ResourceStatus.SUCCESS) {
                                // Cleanup order: mark the receipt selection complete, replace the
                                // cart, then send the invoice audit, but only when invoiceId
                                // differs from -1L.
                                viewModel.completeScreenReceiptSelection()
                                viewModel.deleteAndRecreateCart()
                                if (viewModel.invoiceId != -1L) {
                                    viewModel.sendInvoiceAudit(false)
                                }
                                AuditEventLogger.logTransactionCompleted(ReceiptSelectionViewModel.TAG, finalizedCart.data)
                                // Success is set only after the completion side effects and the
                                // audit entry have been started.
                                resultLiveData.value = Resource.success(true)
                            }
                        }
                    }
                }
            } else {
                // An unsupported navigation only logs a warning; the mediator receives no value
                // for this cart.
                AppLogger.logWarning(
                    ReceiptSelectionViewModel.TAG,
                    "Unsupported Receipt Navigation Option: ${viewModel.receiptNavigation} " +
                            "for non-completed cart scenarios."
                )
            }
        }
    }

}
