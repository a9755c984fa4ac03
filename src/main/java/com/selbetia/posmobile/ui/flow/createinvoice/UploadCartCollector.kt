/*
 * Converts the cart resource produced by the upload into a single result for a producer channel.
 * An error is logged as a failed transaction completion and passed on as an error with the cart
 * data. Any other status stores the transaction on the view model, logs it as completed and passes
 * it on as a success. After sending one value, the collector closes the channel.
 */
package com.selbetia.posmobile.ui.flow.createinvoice

import app.payment2.CheckoutTransaction
import com.selbetia.posmobile.ui.flow.createinvoice.CreateInvoiceViewModel.Companion.TAG
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.utils.AuditEventLogger
import com.selbetia.posmobile.viewmodel.Resource
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

internal class UploadCartCollector(
    private val viewModel: CreateInvoiceViewModel,
    private val producerScope: ProducerScope<Resource<CheckoutTransaction>>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // This cast is unchecked, so a value of the wrong type fails only when its members are
        // used.
        val cart = value as Resource<CheckoutTransaction>
        AppLogger.logInfo(TAG, "uploadInvoiceActiveCart collected with $cart")
        val resource = when {
            cart.isError() -> {
                AppLogger.logWarning(TAG, "Unable to upload transaction")
                // The !! throws when the error resource carries no transaction.
                AuditEventLogger.logTransactionCompletionFailed(TAG, cart.data!!)
                Resource.generalError(cart.message, cart.data)
            }
            else -> {
                AppLogger.logInfo(TAG, "Transaction upload successful")
                // The uploaded transaction is kept on the view model so that later steps can read
                // it.
                viewModel.invoiceTransaction = cart.data
                AuditEventLogger.logTransactionCompleted(TAG, cart.data!!)
                // Any status that is not an error, including one without a transaction, is treated
                // as success here.
                Resource.success(cart.data)
            }
        }
        AppLogger.logInfo(TAG, "offering $resource")
        // trySend does not suspend; it returns a failed result instead of delivering when the channel cannot
        // take the value.
        producerScope.trySend(resource)
        AppLogger.logInfo(TAG, "closing cartCallbackFlow channel")
        // Closing the channel lets a surrounding awaitClose return, which ends the producer.
        producerScope.channel.close()
    }
}
