/*
 * Drives the text-receipt chain in the same way as the email chain. After the phone/email
 * selection is stored, it updates the active cart and routes the result to
 * FetchTxtDetailsObserver, which then fetches details for a text notification. If the selection
 * could not be stored, it posts a general error to the shared mediator instead.
 */
package com.selbetia.posmobile.ui.flow.receipt

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.payment2.CheckoutTransaction
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.viewmodel.Resource

internal class UpdateNonCompleteCartObserver(
    internal val viewModel: ReceiptSelectionViewModel,
    internal val resultLiveData: MediatorLiveData<Resource<Boolean>>
) : Observer<Resource<Boolean>> {
    override fun onChanged(updatedCartResult: Resource<Boolean>) {
        if (updatedCartResult.isError()) {
            AppLogger.logWarning(
                ReceiptSelectionViewModel.TAG,
                "Unable to store Phone/Email selection in selected cart: $updatedCartResult" +
                        " because of error: ${updatedCartResult.message}"
            )
            // The chain stops here, and resultLiveData carries the repository's message to its
            // observer.
            resultLiveData.value = Resource.generalError(updatedCartResult.message, false)
        } else if (updatedCartResult.status == Resource.ResourceStatus.SUCCESS) {
            // This is a fresh holder, so this cart update's result cannot be mixed up with an
            // earlier one.
            val updateCartResult = MutableLiveData<Resource<CheckoutTransaction>>()
            viewModel.cartRepo.updateActiveCart(
                viewModel.locationRepo.getActiveLocationId(),
                viewModel.registerRepo.registerId,
                viewModel.configRepo.tipMethod,
                viewModel.batchRepo.activeBatch,
                true,
                updateCartResult
            )
            // The new source is attached to the same mediator the caller observes, so the
            // text-detail step's result or error surfaces there.
            resultLiveData.addSource(
                updateCartResult,
                FetchTxtDetailsObserver(
                    this
                )
            )
        }
    }
}
