/*
 * Observes the transaction chosen for printing and drives the receipt print for it, reporting the
 * outcome through the shared result LiveData. An error status becomes a general error. SUCCESS
 * detaches the source and creates a printer whose listener later maps printer errors and print
 * completion to result values. The transaction is then sent to the open-amount refund path or to
 * the per-transaction-type receipt setup on the view model. The final success or device error
 * therefore arrives asynchronously from those printer callbacks rather than from this method.
 */
package com.selbetia.posmobile.ui.flow.receipt

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import com.selbetia.pos.audits.constants.enums.AuditEvent
import com.selbetia.pos.library.webservices.enums.TransactionType
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.utils.EmptyPrinterListener
import com.selbetia.posmobile.utils.PrinterUtils
import com.selbetia.posmobile.viewmodel.Resource
import com.vitalpos.posmobile.R

import app.payment2.CheckoutTransaction

import audit.upload.AuditLog

import printer.api.PrinterJobListener

class ReceiptPrintObserver (
    private val viewModel: ReceiptSelectionViewModel,
    private val resultLiveData: MediatorLiveData<Resource<Boolean>>,
    private val cartToPrint: LiveData<Resource<CheckoutTransaction>>,
): Observer<Resource<CheckoutTransaction>> {
    /**
     * Only SUCCESS removes cartToPrint as a source, so an error leaves it attached.
     * Statuses that are neither error nor SUCCESS are ignored.
     */
    override fun onChanged(result: Resource<CheckoutTransaction>) {
        when {
            // The error message from the transaction is passed through unchanged, with null data.
            result.isError -> {
                AppLogger.logWarning(
                    ReceiptSelectionViewModel.TAG,
                    "Unable to fetch current transaction: $result"
                )
                resultLiveData.setValue(Resource.generalError(result.message, null))
            }
            result.status == Resource.ResourceStatus.SUCCESS -> {
                resultLiveData.removeSource(cartToPrint)
                // createPrinter can return null; that case is handled after this call.
                val printer : PrinterJobListener? = PrinterUtils.createPrinter(
                    viewModel.mApplication, object : EmptyPrinterListener() {
                        override fun iM3PrinterOnError(msg: String?) {
                            val resourceMessage: String
                            // A non-empty msg is inserted into the settings_device_error format
                            // string. A null or empty msg uses that string unformatted.
                            if (msg != null && msg.length > 0) {
                                val errorMessage: String = viewModel.getString(
                                    R.string.settings_device_error
                                )
                                resourceMessage = String.format(
                                    errorMessage,
                                    msg
                                )
                            } else {
                                resourceMessage = viewModel.getString(
                                    R.string.settings_device_error
                                )
                            }
                            // Error results from the printer carry false as their data.
                            resultLiveData.setValue(
                                Resource.generalError(
                                    resourceMessage,
                                    false
                                )
                            )
                            // The audit entry is written for any non-null msg, including an empty
                            // one, and it does not include the msg text.
                            if (msg != null) {
                                AuditLog.error(ReceiptSelectionViewModel.TAG, AuditEvent.Generic, "iM3PrinterOnError: ");
                            }


                        }

                        override fun iM3PrinterOnPrintComplete() {
                            AuditLog.debug(ReceiptSelectionViewModel.TAG, AuditEvent.Generic, "iM3PrinterOnPrintComplete")
                            // Finished printing here so clear selection, once the screen is left after
                            // printing. A screen that stays keeps them, so the email and text screens
                            // it opens next find the active cart still there.
                            if (viewModel.allowReceiptSelectionAndDismiss) {
                                viewModel.receiptRepo.clearReceiptSelectionPreferences()
                            }
                            // Success is posted whether or not the selection was cleared.
                            resultLiveData.setValue(Resource.success(true))
                        }
                    }
                )

                // A null printer posts an error but does not return, so the routing below still
                // runs with a null printer.
                if (printer == null) {
                    resultLiveData.setValue(Resource.generalError(viewModel.getString(R.string.select_receipt_no_printer), false))
                    AuditLog.error(ReceiptSelectionViewModel.TAG, AuditEvent.Generic, "iM3PrinterOnError:" + viewModel.getString(R.string.select_receipt_no_printer))
                }

                // Handle Open Amount Refund Receipt Printing
                if ((result.data!!.ticketId > 0L) && (result.data!!.type == TransactionType.OpenAmountRefund)) {
                    // Both conditions are required. For example, an OpenAmountRefund with ticketId
                    // 0 goes to the general path below.
                    viewModel.printOpenAmountRefundReceipt(
                        printer,
                        resultLiveData,
                        result.data!!
                    )
                    // Returning here keeps the general type-based setup from also running for this
                    // transaction.
                    return
                }

                // Every other transaction, including an open-amount refund with no positive ticket
                // id, is configured by its type.
                viewModel.configurePrintReceiptByTransactionType(
                    printer,
                    result.data!!,
                    resultLiveData
                )
            }
        }
    }
}
