/*
 * Refunds a transaction held in the local transaction database for demo mode and reports progress
 * through the LiveData it is given. refundTender loads the stored cart, then picks a path by
 * comparing the local transaction's original id with the lookup number. When they differ, the
 * stored transaction is marked Refunded and a refund copy is built and saved. When they match, the
 * loaded transaction is updated in place. Both paths run the tender-state update and then the
 * totals recalculation before saving, and both post loading first and success last.
 */
package com.selbetia.posmobile.data.datasources.demomode;

import androidx.lifecycle.MutableLiveData;

import com.selbetia.pos.library.domainobjects.CartObject;
import com.selbetia.pos.library.domainobjects.CartValues;
import com.selbetia.pos.library.domainobjects.TxDbTender;
import com.selbetia.pos.library.domainobjects.TxDbTransaction;
import com.selbetia.pos.library.webservices.enums.TenderStatusType;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.datasources.MobileDataSource;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.RefundUtils;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;
import java.util.Date;

import app.payment2.CheckoutTransaction;
import app.payment2.TenderRecord;

import transactiondb.TransactionDatabase;

/**
 * Class that takes care of refunding a tender within a given transaction.
 */
class DemoRefundTenderTransactionHelper {

    private static final String TAG = DemoRefundTenderTransactionHelper.class.getName();

    /**
     * In-memory checkout transaction. Its original id decides between the full and partial paths,
     * it is re-pointed to the new refund transaction after a full refund, and it is the value
     * posted on success.
     */
    private CheckoutTransaction mLocalTransaction;
    /**
     * Number used to load the stored transaction. In the full path it identifies the original sale
     * that gets marked Refunded.
     */
    private long mLookupTransactionNumber;
    /**
     * Null means the whole transaction is refunded, so every tender is set Pending. Otherwise only
     * tenders whose parent tender number equals this record's id receive a final status.
     */
    private TenderRecord mTenderToRefund;
    /**
     * When true, the matched tenders are marked Failed instead of Completed.
     */
    private boolean mIsFailed;

    private final MutableLiveData<Resource<CheckoutTransaction>> mLiveData;
    private final TransactionDatabase mTransactionsDao;

    /**
     * Whole-transaction form: no single tender and not failed.
     */
    DemoRefundTenderTransactionHelper(CheckoutTransaction localCart, long transactionId, MutableLiveData<Resource<CheckoutTransaction>> liveData) {
        this(localCart, transactionId, null, false, liveData);
    }

    DemoRefundTenderTransactionHelper(CheckoutTransaction localCart, long transactionId, TenderRecord tenderToRefund, boolean isFailed, MutableLiveData<Resource<CheckoutTransaction>> liveData) {
        mLocalTransaction = localCart;
        mLookupTransactionNumber = transactionId;
        mTenderToRefund = tenderToRefund;
        mIsFailed = isFailed;
        mLiveData = liveData;
        // Each helper opens its own database access object on the application instance.
        mTransactionsDao = new TransactionDatabase(PosMobileApp.getInstance());
    }

    /**
     * Tenders whose parent tender number equals id get the given status. Any other tender that has
     * not already ended Completed or Failed is reset to Pending. For example, with tenders
     * A(parent 5, Pending) and B(parent 9, Completed) and id 5 with Completed, A becomes Completed
     * and B keeps Completed.
     */
    private void updateStatesOnTender(final CartValues cartValues, final long id, final TenderStatusType tenderStatusType) {
        if (cartValues.getTenders() == null || cartValues.getTenders().isEmpty()) {
            return;
        }
        for (TxDbTender tender : cartValues.getTenders()) {
            if (tender.getParentTenderNumber() == id) {
                tender.setTenderStatusType(tenderStatusType);
            } else if (!TenderStatusType.Completed.equals(tender.getTenderStatusType()) && !TenderStatusType.Failed.equals(tender.getTenderStatusType())) {
                tender.setTenderStatusType(TenderStatusType.Pending);
            }
        }
    }

    /**
     * Picks the status rule from the fields set at construction. It must run before the totals
     * recalculation, which reads the Pending flags set here.
     */
    private void updateTenderStateInTransaction(final CartValues cartValues) {
        if (mTenderToRefund == null) {
            // All tenders in the transaction are marked as pending due to the fact that we are refunding the whole transaction
            updateTendersAsPending(cartValues);
        } else if (mIsFailed) {
            updateStatesOnTender(cartValues, mTenderToRefund.getRecordId(), TenderStatusType.Failed);
        } else {
            updateStatesOnTender(cartValues, mTenderToRefund.getRecordId(), TenderStatusType.Completed);
        }
    }

    private void updateTendersAsPending(final CartValues cartValues) {
        if (cartValues.getTenders() == null || cartValues.getTenders().isEmpty()) {
            return;
        }
        for (TxDbTender tender : cartValues.getTenders()) {
            tender.setTenderStatusType(TenderStatusType.Pending);
        }
    }

    /**
     * Only negative tip and change amounts are counted. They are summed as positive values, and
     * the Pending share is taken out. Example: tips of -2 on a Completed tender and -3 on a
     * Pending one give totalTips 5 and pendingTips 3, so totalTips becomes 2 and is stored as -2.
     * Null or non-negative amounts are ignored. The tender list must be non-null.
     */
    private void updateTotalsWithoutPendingTenders(final CartValues cartValues) {
        BigDecimal totalTips = BigDecimal.ZERO;
        BigDecimal totalChange = BigDecimal.ZERO;
        BigDecimal pendingTips = BigDecimal.ZERO;
        BigDecimal pendingChange = BigDecimal.ZERO;

        if (!cartValues.getTenders().isEmpty()) {
            for (TxDbTender tender : cartValues.getTenders()) {
                if (tender.getTipAmount() != null && tender.getTipAmount().signum() < 0) {
                    totalTips = totalTips.add(tender.getTipAmount().negate());
                    if (TenderStatusType.Pending.equals(tender.getTenderStatusType())) {
                        pendingTips = pendingTips.add(tender.getTipAmount().negate());
                    }
                }
                if (tender.getChangeAmount() != null && tender.getChangeAmount().signum() < 0) {
                    totalChange = totalChange.add(tender.getChangeAmount().negate());
                    if (TenderStatusType.Pending.equals(tender.getTenderStatusType())) {
                        pendingChange = pendingChange.add(tender.getChangeAmount().negate());
                    }
                }
            }
        }

        totalTips = totalTips.subtract(pendingTips);
        totalChange = totalChange.subtract(pendingChange);

        // The grand total is stored as totalDue minus the non-pending tips. With a totalDue of -50
        // and totalTips 2, newGrandTotal is 52 and the stored grand total is -52.
        BigDecimal newGrandTotal = cartValues.getTransaction().getTotalDue().negate().add(totalTips);

        cartValues.getTransaction().setTotalTips(totalTips.negate());
        cartValues.getTransaction().setTotalChange(totalChange.negate());
        cartValues.getTransaction().setGrandTotal(newGrandTotal.negate());
    }

    void refundTender() {
        // Loading is posted before the synchronous database read, so observers see it before
        // success or the error.
        mLiveData.setValue(Resource.loading());
        CartValues cartValues = mTransactionsDao.loadCartValues(mLookupTransactionNumber);

        TxDbTransaction transaction = cartValues.getTransaction();
        // A missing transaction is reported through the shared unexpected-response handler, which
        // receives the local transaction and the LiveData. Nothing is written.
        if (transaction == null) {
            AppLogger.logError(TAG, "Failed to fetch transaction details.");
            MobileDataSource.handleUnexpectedResponse(TAG, null, null, PosMobileApp.getInstance().getString(R.string.transaction_not_found), mLocalTransaction, mLiveData);
            return;
        }

        // Handle full refunds
        if (mLocalTransaction.getOriginalId() != mLookupTransactionNumber) {
            // Full refund path, taken when the local original id differs from the lookup number.
            // The stored sale is marked Refunded and stamped with the current time and the
            // authenticated user.
            transaction.setTransactionStatusType(TransactionStatusType.Refunded);
            transaction.setRevisionDateTime(new Date());
            transaction.setRevisionUserId(PosMobileApp.getInstance().getUserRepo().getAuthenticatedUserId());

            // Each item line gets its whole quantity recorded as refunded. Non-item cart objects
            // are left alone.
            for (CartObject cartObject : cartValues.getCartObjects()) {
                if (cartObject.isItem()) {
                    cartObject.getCartItem().setRefundedQuantity(cartObject.getCartItem().getQuantity());
                }
            }

            // Each tender is fully refunded for its received amount, and its tip is flagged
            // refunded when one exists.
            for (TxDbTender tender : cartValues.getTenders()) {
                tender.setRefundedAmount(tender.getAmountReceived());
                tender.setTenderStatusType(TenderStatusType.Refunded);
                if (tender.getTipAmount() != null) {
                    tender.setTipRefunded(true);
                }
            }

            // The refund transaction is built from the already-marked cart. The local transaction
            // takes its number, so a later refund on the same local transaction finds original id
            // equal to the lookup number and takes the partial path.
            CartValues refundCartValues = RefundUtils.createRefundFromCart(cartValues);
            mLocalTransaction.setOriginalId(refundCartValues.getTransaction().getTransactionNumber());

            // State and totals changes go to the refund copy only. The original sale is saved
            // through a status-only update.
            updateTenderStateInTransaction(refundCartValues);
            updateTotalsWithoutPendingTenders(refundCartValues);

            // The original's status, revision time and user are written before the refund
            // transaction is saved.
            mTransactionsDao.updateTransactionStatus(transaction.getTransactionNumber(), transaction.getTransactionStatusType(), transaction.getRevisionDateTime(), transaction.getRevisionUserId());
            mTransactionsDao.saveTransaction(refundCartValues.getTransaction(), refundCartValues.getCartObjects(), refundCartValues.getCartTaxes(), refundCartValues.getTenders(), refundCartValues.getCartFees());
        } else {
            // Handle partial refunds
            updateTenderStateInTransaction(cartValues);
            // The updated tender states and totals of the loaded CartValues are written back.
            updateTotalsWithoutPendingTenders(cartValues);
            // Partial path: the tenders and totals changed above are saved over the same stored
            // transaction.
            mTransactionsDao.saveTransaction(cartValues.getTransaction(), cartValues.getCartObjects(), cartValues.getCartTaxes(), cartValues.getTenders(), cartValues.getCartFees());
        }

        // The posted value is the local transaction, which carries the refund number after a full
        // refund.
        mLiveData.setValue(Resource.success(mLocalTransaction));
    }
}
