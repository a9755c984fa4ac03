/*
 * Backs the transaction history list screen by passing each call straight through to a history
 * repository and a config repository, and it keeps no other state. The list comes back as a paged
 * live stream filtered by terminal id and an include-all flag. The selected transaction is set by
 * number and read back as a live resource, so the screen sets a number and then observes the
 * repository stream for the loaded details. The nested factory holds the two repositories so the
 * lifecycle provider can build the model.
 */
package com.selbetia.posmobile.ui.flow.history;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.PagedList;

import com.selbetia.posmobile.data.repos.ConfigRepo;
import com.selbetia.posmobile.data.repos.HistoryRepo;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;
import com.selbetia.posmobile.viewmodel.Resource;

import app.payment2.CheckoutTransaction;
import app.payment2.MobileTransactionSummary;

public class HistoryTransactionListViewModel extends BaseViewModel {
    private final HistoryRepo mHistoryRepo;
    private final ConfigRepo mConfigRepo;

    public HistoryTransactionListViewModel(Application application, HistoryRepo historyRepo, ConfigRepo configRepo) {
        super(application);
        mHistoryRepo = historyRepo;
        mConfigRepo = configRepo;
    }

    LiveData<Resource<CheckoutTransaction>> getSelectedTransaction() {
        return mHistoryRepo.getSelectedTransaction();
    }

    /**
     * terminalLookupId is a boxed Long and is passed on unchanged, so a null value reaches the
     * repository as it is.
     */
    LiveData<PagedList<MobileTransactionSummary>> getTransactionsList(Long terminalLookupId, boolean includeAll) {
        return mHistoryRepo.getTransactions(terminalLookupId, includeAll);
    }

    void setSelectedTransaction(long transactionNumber) {
        mHistoryRepo.setSelectedTransaction(transactionNumber);
    }

    /**
     * Inverts the config flag: returns true unless the repository reports cardholder names as
     * hidden.
     */
    public boolean showCardholderName() {
        return !mConfigRepo.isCardHolderNameHidden();
    }

    public static class Factory extends BaseViewModelFactory {
        private final HistoryRepo mHistoryRepo;
        private final ConfigRepo mConfigRepo;

        public Factory(Application application, HistoryRepo historyRepo, ConfigRepo configRepo) {
            super(application);
            mHistoryRepo = historyRepo;
            mConfigRepo = configRepo;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Accepts only classes this view model can be assigned to. Any other request fails
            // with an IllegalStateException whose message comes from the base factory.
            if (!modelClass.isAssignableFrom(HistoryTransactionListViewModel.class)) {
                throw new IllegalStateException(getExceptionMessage(modelClass));
            }
            //noinspection unchecked
            return (T) new HistoryTransactionListViewModel(getApplication(),
                    mHistoryRepo,
                    mConfigRepo);
        }
    }
}
