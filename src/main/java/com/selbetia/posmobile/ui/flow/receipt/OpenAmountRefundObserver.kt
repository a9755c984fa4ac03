/*
 * Observes a refund transaction LiveData that is attached as a source to the shared result
 * LiveData. It turns the refund outcome into either an error result or a printed refund receipt.
 * Each error or SUCCESS status first detaches that source, so the observer handles at most one
 * final outcome. On SUCCESS it builds the refund receipt from the current cart and the refund
 * data, marks the batch as last, writes an audit entry and sends the batch to the printer
 * listener. It posts no success value itself; that is left to the printer's callbacks.
 */
package com.selbetia.posmobile.ui.flow.receipt

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.utils.AuditEventLogger
import com.selbetia.posmobile.utils.ReceiptBuilder
import com.selbetia.posmobile.viewmodel.Resource

import app.payment2.CheckoutTransaction

import printer.api.ElementBatch
import printer.api.PrinterJobListener

class OpenAmountRefundObserver(
    private val resultLiveData: MediatorLiveData<Resource<Boolean>>,
    private val parentTransaction: LiveData<Resource<CheckoutTransaction>>,
    private val receipt: ElementBatch,
    private val receiptHelper: ReceiptBuilder,
    private val currentCart: CheckoutTransaction,
    private val printer: PrinterJobListener?
) : Observer<Resource<CheckoutTransaction>> {
    override fun onChanged(refundTxn: Resource<CheckoutTransaction>) {
        when (refundTxn.status) {
            // General and API errors both come out as an API error carrying the refund's error type
            // and message.
            Resource.ResourceStatus.GENERAL_ERROR, Resource.ResourceStatus.API_ERROR -> {
                // The source is removed before the value is set, so a further emission from the
                // refund LiveData cannot overwrite this error.
                resultLiveData.removeSource(parentTransaction)
                resultLiveData.setValue(
                    Resource.apiError(
                        refundTxn.errorType,
                        refundTxn.message,
                        null))
            }

            // Connection errors carry no message, only the connection-error status.
            Resource.ResourceStatus.CONNECTION_ERROR -> {
                resultLiveData.removeSource(parentTransaction)
                resultLiveData.setValue(Resource.connectionError(null))
            }

            Resource.ResourceStatus.SUCCESS -> {
                // Detaching the source here means a later refund emission cannot trigger a second
                // print.
                resultLiveData.removeSource(parentTransaction)

                //Print the receipt
                receipt.setLast(true)
                receipt.setElements(
                    receiptHelper.buildRefundReceipt(
                        currentCart,
                        refundTxn.data
                    )
                )
                AuditEventLogger.logReceiptPrinted(
                    ReceiptSelectionViewModel.TAG,
                    currentCart
                )
                // When the printer is null, the receipt is built and the audit entry logged, but
                // nothing is sent and resultLiveData is not updated.
                printer?.onBatchSent(receipt)
            }

            else -> {
                // Statuses not listed above are only logged and leave the source attached, so a
                // later emission is still handled.
                AppLogger.logError(
                    ReceiptSelectionViewModel.TAG,
                    "Unhandled transaction details status:" + refundTxn.status
                )
            }
        }
    }
}
