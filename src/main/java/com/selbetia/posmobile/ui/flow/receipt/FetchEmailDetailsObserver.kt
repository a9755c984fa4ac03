/*
 * Ends the email-receipt chain started by UpdateCartObserver. It reacts to the result of updating
 * the active cart by posting an error to that observer's result LiveData, or by asking the view
 * model to fetch details for the email notification.
 */
package com.selbetia.posmobile.ui.flow.receipt

import androidx.lifecycle.Observer
import app.payment2.CheckoutTransaction
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.viewmodel.Resource

internal class FetchEmailDetailsObserver(private val outer: UpdateCartObserver) : Observer<Resource<CheckoutTransaction>> {
    override fun onChanged(resultCart: Resource<CheckoutTransaction>) {
        if (resultCart.isError()) {
            AppLogger.logWarning(ReceiptSelectionViewModel.TAG,
                "Unable to update cart in order to send notification: $resultCart")
            // The failure goes into the caller's mediator, so whoever observes the whole chain
            // sees it as its single final result.
            outer.resultLiveData.value = Resource.generalError(resultCart.message, false)
        } else if (resultCart.status == Resource.ResourceStatus.SUCCESS) {
            // Any status other than error or success is ignored, so nothing is posted while the
            // update is still pending.
            outer.viewModel.fetchTransactionDetailsToSendEmailNotification(outer.resultLiveData)
        }
    }

}
