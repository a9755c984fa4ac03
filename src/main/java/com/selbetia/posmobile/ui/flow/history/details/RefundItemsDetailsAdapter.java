/*
 * Read-only list adapter that shows each cart item's name beside its unit price formatted for the
 * app currency locale. Its contents are replaced wholesale through addItemList, which triggers a
 * full refresh, and every row uses the same single layout and holder.
 */
package com.selbetia.posmobile.ui.flow.history.details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.pos.library.utils.PosLogger;
import com.selbetia.posmobile.data.repos.MobileApplicationLocaleManager;
import com.vitalpos.posmobile.R;

import app.payment2.CartItem2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

class RefundItemsDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = RefundItemsDetailsAdapter.class.getCanonicalName();

    /**
     * Created here and only refilled by addItemList, never reassigned, so the null branch in
     * getItem is defensive only.
     */
    private List<CartItem2> mItems = new ArrayList<>();

    public RefundItemsDetailsAdapter() {
    }

    /**
     * Creates a fresh locale manager and CurrencyFormatter on each call, so a change of app
     * currency locale shows on the next bind.
     */
    private static String getFormattedPrice(BigDecimal totalAmount) {
        final MobileApplicationLocaleManager applicationLocaleManager = new MobileApplicationLocaleManager();
        CurrencyFormatter currencyFormatter = CurrencyFormatter.getInstance(applicationLocaleManager.getAppCurrencyLocale());
        return currencyFormatter.format(true, totalAmount);
    }

    /**
     * Returns null after a debug log when position is outside 0..size-1; onBindViewHolder then
     * leaves that row's views as they were.
     */
    private CartItem2 getItem(int position) {

        if (mItems == null) {

            PosLogger.logDebugWithTag(TAG, "getItem() " + "mWrappers is null");
            return null;
        }

        CartItem2 wrapper = null;

        if ((position >= 0) && (position < mItems.size())) {

            wrapper = mItems.get(position);
        } else {

            PosLogger.logDebugWithTag(TAG, "getItem() " + "invalid position");
        }

        return wrapper;
    }

    @Override
    public int getItemViewType(int position) {

        // Always type 1, so onCreateViewHolder ignores viewType and every row uses the details
        // item layout.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.refund_items_details_list_item, parent, false);
        holder = new ItemsViewHolder(view);

        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final CartItem2 cartItem = getItem(position);

        if (cartItem != null) {

            // The price column shows getUnitPrice alone, with no quantity or discount applied.
            String totalString = getFormattedPrice(cartItem.getUnitPrice());

            ItemsViewHolder itemsViewHolder = (ItemsViewHolder) holder;

            itemsViewHolder.mItemName.setText(cartItem.getName());
            itemsViewHolder.mPrice.setText(totalString);

        } else {

            PosLogger.logDebugWithTag(TAG, "onBindViewHolder() wrapper for the position is null");
        }
    }

    @Override
    public int getItemCount() {

        return mItems.size();
    }

    static class ItemsViewHolder extends RecyclerView.ViewHolder {

        public TextView mItemName, mPrice;

        public ItemsViewHolder(View view) {

            super(view);
            mItemName = (TextView) view.findViewById(R.id.item_name);
            mPrice = (TextView) view.findViewById(R.id.item_price);
        }
    }

    /**
     * Clears and refills its own list from items, so later changes to the caller's list are not
     * seen; notifyDataSetChanged redraws every row because old and new contents are not compared.
     */
    public void addItemList(List<CartItem2> items) {

        mItems.clear();
        mItems.addAll(items);

        notifyDataSetChanged();
    }
}
