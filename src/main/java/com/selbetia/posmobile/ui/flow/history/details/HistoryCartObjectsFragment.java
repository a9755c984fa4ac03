/*
 * Shows a read-only list of cart lines for a past transaction, built either from a whole
 * transaction or from a chosen list of items. Each static factory stores its input in a field.
 * onCreateView then uses the transaction if one is set and otherwise the item list. It fills the
 * RecyclerView through one shared adapter and shows an empty label when there are no rows. If
 * neither input is set, the list gets no adapter and both views keep their layout visibility.
 */
package com.selbetia.posmobile.ui.flow.history.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.adapter.MobileCartObjectsAdapter;
import com.vitalpos.posmobile.R;

import java.util.List;

import app.payment2.CartItem2;
import app.payment2.CheckoutTransaction;

public class HistoryCartObjectsFragment extends MobileFragment {
    private View mEmptyView;
    private RecyclerView mCartObjectsRecyclerView;
    private MobileCartObjectsAdapter mCartObjectsAdapter;
    private CheckoutTransaction mCart;
    private List<CartItem2> mSelectedItems;

    public static HistoryCartObjectsFragment newInstance(CheckoutTransaction cart) {
        final HistoryCartObjectsFragment fragment = new HistoryCartObjectsFragment();
        fragment.mCart = cart;
        return fragment;
    }

    /**
     * The adapter is created once and reused. Later calls set it on the new list and push the new
     * cart. Object removal is disabled again on every update.
     */
    private void updateViews(CheckoutTransaction cart) {
        if (mCartObjectsAdapter == null) {
            mCartObjectsAdapter = new MobileCartObjectsAdapter(getActivity(), cart, false, null);
        }
        mCartObjectsRecyclerView.setAdapter(mCartObjectsAdapter);

        mCartObjectsAdapter.setAllowRemoveObjects(false);
        mCartObjectsAdapter.updateCart(cart);
        mCartObjectsRecyclerView.scrollToPosition(0);
        // The item count is read after updateCart, so the empty check reflects the new cart and
        // not the one the adapter was built with.
        if (mCartObjectsAdapter.getItemCount() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mCartObjectsRecyclerView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mCartObjectsRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View contentView = inflater.inflate(R.layout.cart_objects_fragment, container, false);

        // The list and the empty label must be found before updateViews runs, because updateViews
        // uses both.
        mCartObjectsRecyclerView = contentView.findViewById(R.id.item_list);
        mCartObjectsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        mEmptyView = contentView.findViewById(R.id.empty_label);

        // Each factory sets only one input; the cart is checked first, so it would win if both
        // were set.
        if (mCart != null) {
            updateViews(mCart);
        } else if(mSelectedItems != null) {
            updateViews(mSelectedItems);
        }

        return contentView;
    }

    public static HistoryCartObjectsFragment newInstance(List<CartItem2> selectedList) {
        final HistoryCartObjectsFragment fragment = new HistoryCartObjectsFragment();
        fragment.mSelectedItems = selectedList;
        return fragment;
    }

    /**
     * Follows the same steps as the cart version but takes a plain list of items. The adapter is
     * created from the first list it sees, and later lists only replace its contents through
     * updateCart.
     */
    private void updateViews(List<CartItem2> selectedItems) {
        if (mCartObjectsAdapter == null) {
            mCartObjectsAdapter = new MobileCartObjectsAdapter(getActivity(), selectedItems, false, null);
        }
        mCartObjectsRecyclerView.setAdapter(mCartObjectsAdapter);

        mCartObjectsAdapter.setAllowRemoveObjects(false);
        mCartObjectsAdapter.updateCart(selectedItems);
        mCartObjectsRecyclerView.scrollToPosition(0);
        if (mCartObjectsAdapter.getItemCount() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mCartObjectsRecyclerView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mCartObjectsRecyclerView.setVisibility(View.VISIBLE);
        }
    }
}
