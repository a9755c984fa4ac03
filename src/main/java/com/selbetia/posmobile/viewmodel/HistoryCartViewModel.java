/*
 * Cart view model for a past transaction: the cart shown is the history repository's selected
 * transaction rather than the live cart.
 */
package com.selbetia.posmobile.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.payment2.CheckoutTransaction;
import com.selbetia.posmobile.data.repos.HistoryRepo;
import com.selbetia.posmobile.ui.fragment.CartViewModel;

public class HistoryCartViewModel extends CartViewModel {

    private final HistoryRepo mHistoryRepo;

    public HistoryCartViewModel(Application application, HistoryRepo historyRepo) {
        super(application);
        mHistoryRepo = historyRepo;
    }

    private LiveData<Resource<CheckoutTransaction>> mCart;
    @Override
    public LiveData<Resource<CheckoutTransaction>> getCart() {
        // Fetched on the first call and cached, so every later call returns the same LiveData.
        if (mCart == null) {
            mCart = mHistoryRepo.getSelectedTransaction();
        }
        return mCart;
    }
}
