/*
 * Declares the repository for transaction history: a paged list of transaction summaries, a
 * selected transaction and a refund transaction that callers observe, refund operations for a
 * single tender or an open amount, receipt delivery settings and cart cancellation. The selected
 * and refund transactions each have a setter, a LiveData getter and a clear method. Operations
 * whose outcome arrives later return LiveData of Resource, so callers observe the result rather
 * than receive it directly.
 */
package com.selbetia.posmobile.data.repos;

import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import com.selbetia.pos.library.domainobjects.PaymentTerminalResponse;
import com.selbetia.pos.library.webservices.enums.ReceiptType;
import com.selbetia.pos.library.webservices.transferobjects.StatusResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDto;
import com.selbetia.posmobile.data.entities.Batch;
import com.selbetia.posmobile.data.model.GiftCardResponse;
import com.selbetia.posmobile.ui.flow.history.details.RefundItemsTenderWrapper;
import com.selbetia.posmobile.viewmodel.Resource;

import app.common.SaleType;

import app.payment2.CartItem2;
import app.payment2.CheckoutTransaction;
import app.payment2.MobileTransactionSummary;
import app.payment2.TenderRecord;

import java.util.List;

public interface HistoryRepo {

    LiveData<PagedList<MobileTransactionSummary>> getTransactions(Long transactionNumber, boolean isStored);

    LiveData<TransactionDto> getRefundTransaction();

    void setRefundTransaction(TransactionDto refundTransactionDto);
    LiveData<Resource<CheckoutTransaction>> getSelectedTransaction();

    /**
     * Takes only the transaction number; the full transaction is observed through
     * getSelectedTransaction, wrapped in a Resource.
     */
    void setSelectedTransaction(long transactionNumber);
    SaleType getSaleMode();

    boolean isTrainingMode();

    /**
     * Besides the tender and the items to refund, takes the terminal and gift card responses,
     * three refund-method flags, a mark-as-refunded flag and the active location, register and
     * batch, and returns the updated transaction as an observable Resource.
     */
    LiveData<Resource<CheckoutTransaction>> refundTender(
        CheckoutTransaction selectedTransaction,
        TenderRecord selectedTender,
        List<RefundItemsTenderWrapper> refundItems,
        PaymentTerminalResponse paymentTerminalResponse,
        GiftCardResponse giftCardResponse,
        boolean cashRefund,
        boolean isManualRefund,
        boolean isReturnToCard,
        int activeLocationId,
        int activeRegisterId,
        Batch activeBatch,
        boolean markAsRefunded);

    LiveData<Resource<CheckoutTransaction>> refundOpenAmountTender(
        CheckoutTransaction transaction,
        CheckoutTransaction refundTransaction,
        PaymentTerminalResponse paymentTerminalResponse,
        GiftCardResponse giftCardResponse,
        boolean isCashRefund,
        boolean isManualRefund,
        int activeLocationId,
        int activeRegisterId,
        Batch activeBatch
    );

    LiveData<Resource<StatusResponseDto>> setReceiptType(ReceiptType receiptType, boolean shouldSendNow, long transactionNumber, String value);

    void clearTransactions();

    void clearSelectedTransaction();

    void clearRefundTransaction();
    /**
     * Takes the transaction being cancelled as a LiveData rather than as a value, together with
     * the id for the new transaction, the register and the batch.
     */
    LiveData<Resource<Void>> cancelCart(LiveData<Resource<CheckoutTransaction>> checkoutTransactionResultCancelling, int newTransactionId, int registerId, Batch batch);

    void createItemizedRefundTransaction(List<CartItem2> cartItems);
}
