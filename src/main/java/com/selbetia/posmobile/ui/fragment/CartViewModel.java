/*
 * Base view model for screens that show a cart. Subclasses supply the cart as observable LiveData
 * of a Resource wrapping a CheckoutTransaction, which MobileCartObjectsFragment observes.
 */
package com.selbetia.posmobile.ui.fragment;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.Resource;

import app.payment2.CheckoutTransaction;

public abstract class CartViewModel extends BaseViewModel {

    protected LiveData<Resource<CheckoutTransaction>> mCart;

    public CartViewModel(@NonNull Application application) {
        super(application);
    }

    public abstract LiveData<Resource<CheckoutTransaction>> getCart();
}
