/*
 * Sends a text receipt once the current transaction is available, following the same chain as the
 * email variant. The cart result gates the register lookup, and the register result gates the
 * send, which uses the customer phone, the cart's sequenceId, the register id and the app locale.
 * Each failure logs a warning and sets a general error on the shared mediator, while loading
 * results change nothing.
 */
package com.selbetia.posmobile.ui.flow.receipt

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.payment2.CheckoutTransaction
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.utils.ReceiptAuditLogger
import com.selbetia.posmobile.viewmodel.Resource

internal class SendTxtNotificationCartObserver(
    private val viewModel: ReceiptSelectionViewModel,
    private val resultLiveData: MediatorLiveData<Resource<Boolean>>,
) : Observer<Resource<CheckoutTransaction>> {
    override fun onChanged(cartResult: Resource<CheckoutTransaction>) {
        if (cartResult.isError) {
            AppLogger.logWarning(
                ReceiptSelectionViewModel.TAG,
                "Unable to fetch current transaction: $cartResult"
            )
            resultLiveData.value = Resource.generalError(cartResult.message, false)
        } else if (cartResult.status == Resource.ResourceStatus.SUCCESS) {
            // The register lookup starts only after a successful cart result, because the send
            // needs values from both.
            val registerLiveData = viewModel.registerRepo.getLastActiveRegister()
            resultLiveData.addSource(registerLiveData) { registerResult ->
                if (registerResult.isError) {
                    AppLogger.logWarning(
                        ReceiptSelectionViewModel.TAG,
                        "Unable to fetch current register: $registerResult"
                    )
                    resultLiveData.value = Resource.generalError(registerResult.message, false)
                } else if (registerResult.status == Resource.ResourceStatus.SUCCESS) {
                    // Nesting this source in the register callback keeps the send from running
                    // before a register id exists.
                    resultLiveData.addSource(
                        viewModel.receiptRepo.sendPhoneReceipt(
                            viewModel.customerPhone,
                            cartResult.data.sequenceId,
                            registerResult.data.id,
                            viewModel.localeManager.currentAppLocale
                        )
                    ) { result ->
                        if (result.isError) {
                            AppLogger.logWarning(ReceiptSelectionViewModel.TAG, "Unable to send txt notification: $result")
                            resultLiveData.value = Resource.generalError(result.message, false)
                        } else if (result.status == Resource.ResourceStatus.SUCCESS
                        ) {
                            ReceiptAuditLogger.getInstance().logTextReceipt(ReceiptSelectionViewModel.TAG, cartResult.data)
                            // Success is set directly, as on the error paths, so it reaches
                            // observers within this callback, after the text receipt audit entry
                            // is written.
                            resultLiveData.value = Resource.success(true)
                        }
                    }
                }
            }
        }
    }

}
