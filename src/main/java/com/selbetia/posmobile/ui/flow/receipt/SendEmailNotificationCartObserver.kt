/*
 * Sends an email receipt once the current transaction is available. A successful cart result
 * starts a lookup of the last active register. A successful register result then sends the receipt
 * using the customer email, the cart's sequenceId, the register id and the current app locale.
 * Every failure along the chain logs a warning and sets a general error on the shared mediator,
 * and loading results are ignored. On success, the email receipt is audited with the cart data.
 */
package com.selbetia.posmobile.ui.flow.receipt

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.payment2.CheckoutTransaction
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.utils.ReceiptAuditLogger
import com.selbetia.posmobile.viewmodel.Resource

internal class SendEmailNotificationCartObserver(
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
            // The register is fetched only after the cart succeeds, because the send needs both
            // the register's id and the cart's sequenceId.
            val registerLiveData = viewModel.registerRepo.getLastActiveRegister()
            resultLiveData.addSource(registerLiveData) { registerResult ->
                if (registerResult.isError) {
                    AppLogger.logWarning(
                        ReceiptSelectionViewModel.TAG,
                        "Unable to fetch current register: $registerResult"
                    )
                    resultLiveData.value = Resource.generalError(registerResult.message, false)
                } else if (registerResult.status == Resource.ResourceStatus.SUCCESS) {
                    // The send source is added inside the register callback, so it starts only
                    // after a successful register result.
                    resultLiveData.addSource(
                        viewModel.receiptRepo.sendEmailReceipt(
                            viewModel.customerEmail,
                            cartResult.data.sequenceId,
                            registerResult.data.id,
                            viewModel.localeManager.currentAppLocale
                        )
                    ) { result ->
                        if (result.isError) {
                            AppLogger.logWarning(ReceiptSelectionViewModel.TAG, "Unable to send email notification: $result")
                            resultLiveData.setValue(Resource.generalError(result.message, false))
                        } else if (result.status == Resource.ResourceStatus.SUCCESS
                        ) {
                            ReceiptAuditLogger.getInstance()
                                .logEmailReceipt(ReceiptSelectionViewModel.TAG, cartResult.data)
                            // postValue hands the success value to the main thread later, unlike
                            // the setValue used on the error paths.
                            resultLiveData.postValue(Resource.success(true))
                        }
                    }
                }
            }
        }
    }

}
