/*
 * Turns the server's reply to a refund's transaction-group upload into a result on a
 * CheckoutTransaction LiveData. A failure goes to the base task's handleUnexpectedServerResponse.
 * A success writes an audit entry, sets the transaction's original id from the reply, and posts a
 * general error or a success carrying the same transaction.
 */
package com.selbetia.posmobile.async;

import androidx.lifecycle.MutableLiveData;

import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.webservices.enums.TipMethod;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionGroupDto;
import com.selbetia.posmobile.data.entities.Batch;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.AuditEventLogger;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import app.payment2.CheckoutTransaction;
import app.payment2.TenderRecord;

@Deprecated
class RefundTenderUploadTask extends CreateTransactionGroupTask {

    private static final String TAG = RefundTenderUploadTask.class.getName();

    private final CheckoutTransaction transaction;
    private final MutableLiveData<Resource<CheckoutTransaction>> resultLiveData;
    private final TransactionGroupDto transactionGroup;
    private final TenderRecord tenderDetails;

    RefundTenderUploadTask(
            final int tx,
            final int orderNumber,
            final CheckoutTransaction transaction,
            final TenderRecord tenderDetails,
            final TipMethod tipMethod,
            final Batch batch,
            final TransactionGroupDto transactionGroup,
            final MutableLiveData<Resource<CheckoutTransaction>> resultLiveData
    ) {
        // The base constructor takes orderNumber before tx, which is the reverse of this
        // constructor's parameter order.
        super(transactionGroup, orderNumber, tx, tipMethod, batch);

        this.transaction = transaction;
        this.resultLiveData = resultLiveData;
        this.tenderDetails = tenderDetails;
        this.transactionGroup = transactionGroup;
    }

    /**
     * A group of exactly two transactions is logged as a full refund; any other size, such as one
     * or three, is logged as a tender update on the refund.
     */
    private void processTransactions() {
        if (transactionGroup.getTransactions().size() == 2) {
            logTransactionPair();
        } else {
            AuditEventLogger.logTenderUpdatedOnRefund(TAG, tenderDetails, transaction);
        }
    }

    /**
     * Index 0 is the original record and index 1 is the refund record; a group with fewer than two
     * entries logs nothing.
     */
    private void logTransactionPair() {
        if (transactionGroup.getTransactions().isEmpty()) {
            return;
        } else if (transactionGroup.getTransactions().size() >= 2) {
            TransactionDto originalRecord = transactionGroup.getTransactions().get(0);
            TransactionDto refundRecord = transactionGroup.getTransactions().get(1);

            AuditEventLogger.logTransactionFullyRefunded(TAG, transaction, originalRecord, refundRecord);
        }
    }

    /**
     * Uses the first success whose transaction number differs from the transaction's terminal id;
     * terminal id 7 with successes numbered 7 and 12 sets 12. If the original id still reads -1,
     * it falls back to the number of the group's second transaction, when there is one.
     */
    private void updateTransactionNumber(TransactionGroupDto uploadedGroup) {
        for (TransactionDto success : uploadedGroup.getSuccesses()) {
            if (transaction.getTerminalId() != success.getTransactionNumber()) {
                transaction.setOriginalId(success.getTransactionNumber());
                break;
            }
        }

        if(transaction.getOriginalId() == -1 && transactionGroup.getTransactions().size() > 1){
            TransactionDto originalTx = transactionGroup.getTransactions().get(1);

            transaction.setOriginalId(originalTx.getTransactionNumber());
        }
    }

    @Override
    protected void onPostExecute(Response<TransactionGroupDto> response) {
        // Handle failed wsCallResult.
        if (!response.isSuccessful()) {
            AppLogger.logError(TAG, "Failed to upload tender tender transaction.");
            handleUnexpectedServerResponse(response, resultLiveData, transaction, getApp().getString(R.string.refund_tender_transaction_upload_failed));
            return;
        }

        // Audit logging runs before updateTransactionNumber, so the logged transaction still
        // carries its earlier original id.
        processTransactions();

        AppLogger.logDebug(TAG, "Refund Tender upload successful.");
        updateTransactionNumber(response.getDto());


        // Handle warning errors from server.
        if (!response.getDto().getErrors().isEmpty()) {
            resultLiveData.setValue(
                    Resource.generalError(
                            getApp().getString(R.string.refund_tender_transaction_successfully_uploaded_with_server_errors),
                            transaction
                    )
            );
        }
        // Handle success.
        else {
            resultLiveData.setValue(Resource.success(transaction));
        }
    }
}
