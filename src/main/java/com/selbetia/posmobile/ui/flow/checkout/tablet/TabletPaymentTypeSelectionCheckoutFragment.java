/*
 * Payment type picker for tablet checkout that shows the options as a vertical list with spacing
 * under each row. The adapter built in createPaymentAdapter is kept in a field so that click
 * handling and selectPreviousPaymentType act on the same instance. A click passes the tapped item
 * to the base class's onPaymentTypeClicked.
 */
package com.selbetia.posmobile.ui.flow.checkout.tablet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.SaleType;
import com.selbetia.posmobile.ui.adapter.MobileMenuAdapter;
import com.selbetia.posmobile.ui.adapter.MobilePaymentTypeMenuItemWrapper;
import com.selbetia.posmobile.ui.flow.checkout.PaymentTypeSelectionCheckoutFragment;
import com.selbetia.posmobile.ui.flow.training.MobileItemSpaceDecoration;
import com.vitalpos.posmobile.R;

import java.util.List;

public class TabletPaymentTypeSelectionCheckoutFragment
        extends PaymentTypeSelectionCheckoutFragment<MobileMenuAdapter<MobilePaymentTypeMenuItemWrapper>> {

    /**
     * Same adapter that is returned to the base class; it is null until createPaymentAdapter runs,
     * so selectPreviousPaymentType needs that call first.
     */
    private MobileMenuAdapter<MobilePaymentTypeMenuItemWrapper> mAdapter;

    //region ---------- Factory Methods ----------

    /**
     * Creates a new {@link TabletPaymentTypeSelectionCheckoutFragment} instance.
     *
     * @return The fragment instance.
     */
    public static PaymentTypeSelectionCheckoutFragment newInstance(SaleType saleMode) {
        TabletPaymentTypeSelectionCheckoutFragment fragment = new TabletPaymentTypeSelectionCheckoutFragment();
        fragment.mSaleMode = saleMode;
        return fragment;
    }

    //endregion

    //region ---------- Lifecycle ----------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) throws IllegalStateException {
        // The base view creation supplies mPaymentTypeRecyclerView, so it must run before the
        // layout manager and decoration are attached.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        mPaymentTypeRecyclerView.setLayoutManager(new LinearLayoutManager(
            requireContext(),
            RecyclerView.VERTICAL,
            false));
        mPaymentTypeRecyclerView.addItemDecoration(new MobileItemSpaceDecoration(
            requireContext(),
            R.dimen.recycler_view_linear_item_decoration_space,
            MobileItemSpaceDecoration.SpacingStyle.BOTTOM_ONLY));
        return root;
    }

    //endregion

    //region ---------- Overridden Methods ----------

    @Override
    protected void selectPreviousPaymentType() {
        mAdapter.selectPreviousPosition();
    }

    @Override
    protected MobileMenuAdapter<MobilePaymentTypeMenuItemWrapper> createPaymentAdapter(List<MobilePaymentTypeMenuItemWrapper> paymentTypeMenuItems) {
        MobileMenuAdapter<MobilePaymentTypeMenuItemWrapper> tmp =
            new MobileMenuAdapter<>(requireContext(), paymentTypeMenuItems);
        mAdapter = tmp;
        // The first item is preselected, so the list must hold at least one payment type.
        mAdapter.setSelectedItemResId(mAdapter.getItem(0).getId());
        // The clicked position is mapped back to its wrapper through the stored adapter before it
        // reaches onPaymentTypeClicked.
        mAdapter.setListener(position -> onPaymentTypeClicked(mAdapter.getItem(position)));
        return mAdapter;
    }

    //endregion
}
