/*
 * Logs an error for each observed batch-order-number update result that reports an error. Success
 * and loading results are ignored, and the observer changes no state.
 */
package com.selbetia.posmobile.ui.flow.receipt

import androidx.lifecycle.Observer
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.viewmodel.Resource

internal object BumpBatchOrderNumberObserver : Observer<Resource<Boolean>> {
    override fun onChanged(batchOrderResponse: Resource<Boolean>) {
        if (batchOrderResponse.isError) {
            AppLogger.logError(
                ReceiptSelectionViewModel.TAG,
                "Unable to update batch order number on current Cart selected " +
                        "cart: $batchOrderResponse because of error: ${batchOrderResponse.message}"
            )
        }
    }
}
