/*
 * Phone payment-type picker that lays the payment options out as a horizontal carousel.
 * newInstance sets the sale mode. onCreateView gives the parent's recycler view a
 * MobileSwipelessLinearLayoutManager. createPaymentAdapter builds the carousel adapter and keeps
 * it, so selectPreviousPaymentType can move the selection back. Taps go to the parent's
 * onPaymentTypeClicked.
 */
package com.selbetia.posmobile.ui.flow.checkout.phone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.posmobile.ui.adapter.MobileMenuCarouselAdapter;
import com.selbetia.posmobile.ui.adapter.MobilePaymentTypeMenuItemWrapper;
import com.selbetia.posmobile.ui.adapter.MobileSwipelessLinearLayoutManager;
import com.selbetia.posmobile.ui.flow.checkout.PaymentTypeSelectionCheckoutFragment;

import app.common.SaleType;

import java.util.List;

public class PhonePaymentTypeSelectionCheckoutFragment extends PaymentTypeSelectionCheckoutFragment<MobileMenuCarouselAdapter<MobilePaymentTypeMenuItemWrapper>> {
    /**
     * Set in createPaymentAdapter and null before that, so selectPreviousPaymentType needs the
     * adapter to have been created first.
     */
    private MobileMenuCarouselAdapter<MobilePaymentTypeMenuItemWrapper> mAdapter;

    public static PaymentTypeSelectionCheckoutFragment newInstance(SaleType saleType) {
        PhonePaymentTypeSelectionCheckoutFragment fragment = new PhonePaymentTypeSelectionCheckoutFragment();
        // The sale mode is written straight to the field, not into the fragment's arguments
        // Bundle.
        fragment.mSaleMode = saleType;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) throws IllegalStateException {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Replaces the layout manager the parent set with a horizontal one that is not reversed.
        mPaymentTypeRecyclerView.setLayoutManager(new MobileSwipelessLinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        return (v);
    }

    @Override
    protected void selectPreviousPaymentType() {
        mAdapter.selectPreviousPosition();
    }

    @Override
    protected MobileMenuCarouselAdapter<MobilePaymentTypeMenuItemWrapper> createPaymentAdapter(List<MobilePaymentTypeMenuItemWrapper> items) {
        mAdapter = new MobileMenuCarouselAdapter<>(requireContext(), mPaymentTypeRecyclerView, items);
        // The tapped position is turned back into an item through the adapter at click time, so
        // the item comes from the adapter's current list.
        mAdapter.setListener(position -> onPaymentTypeClicked(mAdapter.getItem(position)));
        return (mAdapter);
    }
}
