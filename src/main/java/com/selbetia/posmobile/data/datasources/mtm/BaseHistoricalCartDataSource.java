/*
 * Supplies a paged LiveData list of transaction summaries and a LiveData for the selected
 * transaction. Loading, refunds and email receipts are left to subclasses. getTransactions builds
 * the paged list lazily, or anew when forced, by pairing an inner factory with a config of 50-item
 * pages and no placeholders. Each time paging asks the factory for a source, it calls the
 * subclass's buildPagedTransactionDataSource and keeps the newest one. refreshTransactions
 * invalidates that kept source and then rebuilds the list, so getTransactions must have run once
 * first, because the factory field is only assigned there.
 */
package com.selbetia.posmobile.data.datasources.mtm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.paging.ItemKeyedDataSource;

import com.selbetia.pos.library.domainobjects.PaymentTerminalResponse;
import com.selbetia.pos.library.webservices.enums.TipMethod;
import com.selbetia.posmobile.data.datasources.MobileDataSource;
import com.selbetia.posmobile.data.entities.Batch;
import com.selbetia.posmobile.viewmodel.Resource;

import app.payment2.CheckoutTransaction;
import app.payment2.MobileTransactionSummary;
import app.payment2.TenderRecord;

@Deprecated
public abstract class BaseHistoricalCartDataSource extends MobileDataSource {
    private static final String TAG = BaseHistoricalCartDataSource.class.getName();

    private static final int PAGE_SIZE = 50;

    /**
     * Protected so subclasses can post loading, success or error results into it;
     * getSelectedTransaction hands it out typed as read-only LiveData.
     */
    protected MutableLiveData<Resource<CheckoutTransaction>> mSelectedTransaction = new MutableLiveData<>();

    private LiveData<PagedList<MobileTransactionSummary>> mTransactions;
    private TransactionDataSourceFactory mDataSourceFactory;

    public BaseHistoricalCartDataSource() {

    }

    public LiveData<Resource<CheckoutTransaction>> getSelectedTransaction() {
        return mSelectedTransaction;
    }

    public LiveData<PagedList<MobileTransactionSummary>> getTransactions(boolean forceNew) {

        // A forced rebuild replaces both the factory and the LiveData, so observers of a
        // previously returned LiveData are not moved over; callers must observe the value returned
        // here.
        if (mTransactions == null || forceNew) {
            initTransactionList();
        }
        return mTransactions;
    }

    public LiveData<PagedList<MobileTransactionSummary>> refreshTransactions() {

        // The old source is invalidated before the list is rebuilt, so its paging stops loading
        // into the list that is being discarded.
        mDataSourceFactory.invalidateDataSource();
        return getTransactions(true);
    }

    protected abstract ItemKeyedDataSource<Long, MobileTransactionSummary> buildPagedTransactionDataSource();

    public abstract void loadTransaction(long transactionNumber);

    private void initTransactionList() {

        mDataSourceFactory = new TransactionDataSourceFactory();
        // Both the first load and later pages ask for 50 items, and with placeholders off the list
        // only ever holds items that have actually been loaded.
        PagedList.Config config = new PagedList.Config.Builder().setPageSize(PAGE_SIZE).setInitialLoadSizeHint(PAGE_SIZE).setEnablePlaceholders(false).build();
        mTransactions = new LivePagedListBuilder<>(mDataSourceFactory, config).build();
    }

    public abstract void createRefundTransaction(CheckoutTransaction transaction, TipMethod tipMethod);

    public abstract void refundTender(int accountId, int companyId, Batch batch, CheckoutTransaction transaction, TenderRecord tenderRecord, TipMethod selectedTipMethod, PaymentTerminalResponse paymentTerminalResponse);

    public abstract void sendEmailReceipt(String emailAddress, MutableLiveData<Resource<CheckoutTransaction>> transactionLiveData, long transactionId);

    private class TransactionDataSourceFactory extends DataSource.Factory<Long, MobileTransactionSummary> {

        /**
         * Holds the latest source created, so that invalidateDataSource reaches the one paging is
         * currently using.
         */
        private ItemKeyedDataSource<Long, MobileTransactionSummary> mDataSource;
        private MutableLiveData<ItemKeyedDataSource<Long, MobileTransactionSummary>> mLiveData = new MutableLiveData<>();

        @Override
        public DataSource<Long, MobileTransactionSummary> create() {

            mDataSource = buildPagedTransactionDataSource();
            // postValue is used rather than setValue because paging may call create off the main
            // thread.
            mLiveData.postValue(mDataSource);
            return mDataSource;
        }

        void invalidateDataSource() {

            // Stays null until paging has called create, so a refresh before the first load does
            // nothing here.
            if (mDataSource != null) {
                mDataSource.invalidate();
            }
        }
    }
}
