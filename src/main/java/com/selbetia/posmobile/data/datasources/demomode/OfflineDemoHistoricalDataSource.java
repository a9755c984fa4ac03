/*
 * Serves transaction history, single-transaction views and refunds in demo mode from the local
 * transaction database. A single lazily created instance holds one database access object.
 * Selected transactions are rebuilt into carts and posted through the selected-transaction
 * LiveData inherited from the base class. Refund requests are handed to the demo refund helper
 * together with that same LiveData, so refund results appear there too. The history list is
 * produced by a paged source that loads every stored transaction in one initial page.
 */
package com.selbetia.posmobile.data.datasources.demomode;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.ItemKeyedDataSource;

import com.selbetia.pos.library.domainobjects.Cart;
import com.selbetia.pos.library.domainobjects.CartBehavior;
import com.selbetia.pos.library.domainobjects.PaymentTerminalResponse;
import com.selbetia.pos.library.domainobjects.TxDbTransaction;
import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.pos.library.webservices.enums.TipMethod;
import com.selbetia.pos.library.webservices.transferobjects.TransactionListDto;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.datasources.mtm.BaseHistoricalCartDataSource;
import com.selbetia.posmobile.data.entities.Batch;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.LocaleManager;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import java.util.ArrayList;
import java.util.List;

import app.constants.DateFormats;
import app.mobile.mapper.CartMapper;
import app.payment2.CheckoutTransaction;
import app.payment2.MobileTransactionSummary;
import app.payment2.TenderRecord;

import transactiondb.TransactionDatabase;

/**
 * Historical cart data source for Demo Mode, backed by the local transaction database.
 */
@Deprecated
public class OfflineDemoHistoricalDataSource extends BaseHistoricalCartDataSource {

    private static final String TAG = OfflineDemoHistoricalDataSource.class.getName();

    private final TransactionDatabase mTransactionsDao;

    private static OfflineDemoHistoricalDataSource sInstance;

    /**
     * Built on first call with a database on the application instance, then reused for all later
     * calls.
     */
    public static OfflineDemoHistoricalDataSource getInstance() {
        if (sInstance == null) {
            sInstance = new OfflineDemoHistoricalDataSource(new TransactionDatabase(PosMobileApp.getInstance()));
        }
        return sInstance;
    }

    private OfflineDemoHistoricalDataSource(TransactionDatabase transactionsDao) {
        super();
        mTransactionsDao = transactionsDao;
    }

    /**
     * Builds a Cart from the stored rows for the number and posts its demo mobile-cart form. A
     * number with no stored transaction posts the not-available error instead.
     */
    private void rebuildCart(long transactionNumber) {
        try {
            if (mTransactionsDao.transactionExists(transactionNumber)) {
                Cart cart = new Cart(PosMobileApp.getInstance(), new CartBehavior(), transactionNumber);
                cart.setAsyncDb(true);
                mSelectedTransaction.setValue(Resource.success(CartMapper.toDemoHistoricalMobileCart(cart)));
            } else {
                mSelectedTransaction.setValue(Resource.generalError(getString(R.string.error_transaction_not_available), null));
            }
        } catch (IllegalStateException e) {
            AppLogger.logThrowable(TAG, e, "Failed to rebuild cart with transaction number %s", transactionNumber);
            mSelectedTransaction.setValue(Resource.generalError(e.getMessage(), null));
        }
    }

    @Override
    protected ItemKeyedDataSource<Long, MobileTransactionSummary> buildPagedTransactionDataSource() {
        return new PagedTransactionDataSource();
    }

    @Override
    public void createRefundTransaction(CheckoutTransaction localCart, TipMethod tipMethod) {
        // The terminal id is used as the lookup number. So when the local original id differs from
        // it, the helper takes its full-refund path.
        DemoRefundTenderTransactionHelper demoRefundTransactionHelper = new DemoRefundTenderTransactionHelper(localCart, localCart.getTerminalId(), mSelectedTransaction);
        demoRefundTransactionHelper.refundTender();
    }

    @Override
    public void loadTransaction(long transactionNumber) {
        // Any number of -1 or below clears the selection by posting null, with no loading state.
        if (transactionNumber > -1) {
            mSelectedTransaction.setValue(Resource.loading());
            rebuildCart(transactionNumber);
        } else {
            mSelectedTransaction.setValue(null);
        }
    }

    @Override
    public void refundTender(int locationId, int registerId, Batch batch, CheckoutTransaction localCart, TenderRecord tenderToRefund, TipMethod tipMethod, PaymentTerminalResponse paymentTerminalResponse) {
        DemoRefundTenderTransactionHelper demoRefundTransactionHelper;
        // The original id is preferred when positive, otherwise the terminal id. After a full
        // refund has set the original id, later tender refunds load the refund transaction and
        // take the partial path.
        long transactionId = localCart.getOriginalId() > 0 ? localCart.getOriginalId() : localCart.getTerminalId();

        // The tender is marked Failed only when a terminal response exists and reports a decline.
        // A null response counts as success.
        demoRefundTransactionHelper = new DemoRefundTenderTransactionHelper(localCart, transactionId, tenderToRefund, (paymentTerminalResponse != null && paymentTerminalResponse.isTenderDeclined()), mSelectedTransaction);

        demoRefundTransactionHelper.refundTender();
    }

    @Override
    public void sendEmailReceipt(String emailAddress, MutableLiveData<Resource<CheckoutTransaction>> data, long transactionNumber) {
        // This feature is not supported in demo mode.
        data.setValue(Resource.success(null));
    }

    /**
     * Data source that loads all transactions from the local database in a single initial page.
     */
    private class PagedTransactionDataSource extends ItemKeyedDataSource<Long, MobileTransactionSummary> {

        @Override
        public void loadInitial(@NonNull LoadInitialParams<Long> params, @NonNull LoadInitialCallback<MobileTransactionSummary> callback) {
            // Reads every row of the TRANSACTIONS table with no filter, grouping, ordering or
            // limit, in the database's default order.
            Cursor cursor = mTransactionsDao.query(
                    "TRANSACTIONS",
                    mTransactionsDao.transactionColumns(),
                    null,
                    null,
                    null,
                    null,
                    null,
                    null
            );

            List<TxDbTransaction> transactionList = new ArrayList<>();
            if (cursor.getCount() > 0) {
                try {
                    if (cursor.moveToFirst()) {
                        // For each row, a transaction is built and its notes are attached through
                        // a separate query by transaction number.
                        do {
                            TxDbTransaction transaction = mTransactionsDao.cursorToTransaction(cursor);
                            transaction.setNotes(mTransactionsDao.loadNotes(transaction.getTransactionNumber()));
                            transactionList.add(transaction);
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    AppLogger.logThrowable(TAG, e, "Unable to read transaction record from database.");
                }
            }
            cursor.close();

            // The whole list is the only page.
            callback.onResult(toTransactionSummaries(transactionList));
        }

        /**
         * Nothing loads after the initial page, so paging ends there.
         */
        @Override
        public void loadAfter(@NonNull LoadParams<Long> params, @NonNull LoadCallback<MobileTransactionSummary> callback) {
            // No-op
        }

        @Override
        public void loadBefore(@NonNull LoadParams<Long> params, @NonNull LoadCallback<MobileTransactionSummary> callback) {
            // No-op
        }

        /**
         * Items are keyed by transaction number.
         */
        @Override
        public Long getKey(@NonNull MobileTransactionSummary item) {
            return item.getTransactionNumber();
        }

        private List<MobileTransactionSummary> toTransactionSummaries(List<TxDbTransaction> history) {
            List<MobileTransactionSummary> transactionSummaries = new ArrayList<>();

            for (TxDbTransaction transactionListDto : history) {
                // Missing revision or completion times become empty strings instead of formatted
                // dates.
                String transactionDate = (transactionListDto.getRevisionDateTime() != null) ? DateFormats.DATE_TIME_FORMAT.format(transactionListDto.getRevisionDateTime()) : "";
                String completionDate = (transactionListDto.getCompletionDateTime() != null) ? DateFormats.DATE_TIME_FORMAT.format(transactionListDto.getCompletionDateTime()) : "";
                String grandTotal = CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, transactionListDto.getGrandTotal());

                // A null formatted grand total stops the whole conversion with an
                // IllegalStateException naming the transaction number.
                if (grandTotal == null) {
                    throw new IllegalStateException("Transforming " + TransactionListDto.class.getName() + "s to " + MobileTransactionSummary.class.getName() + "s but transactionNumber " + transactionListDto.getTransactionNumber() + " has a NULL grandTotal!");
                }

                // Invoiced means a non-null invoice id above zero.
                boolean invoiced = transactionListDto.getInvoiceId() != null && transactionListDto.getInvoiceId() > 0;

                // The second argument is fixed at 0 and three fields are left null, since the
                // database row supplies only the username, dates, status and total used here.
                transactionSummaries.add(new MobileTransactionSummary(transactionListDto.getTransactionNumber(), 0, transactionListDto.getUsername(), null, transactionDate, transactionListDto.getTransactionStatusType(), grandTotal, null, completionDate, invoiced));
            }

            return transactionSummaries;
        }
    }
}
