/*
 * RecyclerView adapter for discounts that can add one footer row after the last discount. The
 * discount list is diffed by AsyncListDiffer. The footer row gets view type 2 and a
 * ManualDiscountViewHolder, which binds with no data. Every other row gets a
 * PreConfiguredDiscountViewHolder, bound from the differ's current list. The click listener is
 * handed to each holder when it is created, so set it before rows are built.
 */
package com.selbetia.posmobile.ui.flow.discount;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.posmobile.data.entities.Discount;
import com.vitalpos.posmobile.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class DiscountAdapter extends RecyclerView.Adapter<DiscountViewHolder> {

    /**
     * The differ computes diffs off the main thread and dispatches the resulting updates to this
     * adapter. getCurrentList changes only after a submitted diff finishes.
     */
    private final AsyncListDiffer<Discount> listDiffer = new AsyncListDiffer<>(this, new DiscountItemCallback());

    private static final int VIEW_TYPE_DISCOUNT = 1;

    private static final int VIEW_TYPE_FOOTER = 2;

    private boolean showFooterItem;

    private OnDiscountClickListener onDiscountClickListener;

    @Override
    public int getItemCount() {
        // Example: 3 discounts with the footer on gives 4 items; positions 0–2 are discounts and
        // position 3 is the footer.
        return showFooterItem
                ? listDiffer.getCurrentList().size() + 1
                : listDiffer.getCurrentList().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position equal to the list size is the footer. With the footer off, every
        // position is a discount row.
        return showFooterItem && (position >= 0 && position == listDiffer.getCurrentList().size())
                ? VIEW_TYPE_FOOTER
                : VIEW_TYPE_DISCOUNT;
    }

    public final OnDiscountClickListener getOnDiscountClickListener() {
        return this.onDiscountClickListener;
    }

    public final boolean getShowFooterItem() {
        return this.showFooterItem;
    }

    public final void setOnDiscountClickListener(OnDiscountClickListener onDiscountClickListener) {
        // Holders store the listener when they are created, so changing it later does not reach
        // holders that already exist.
        this.onDiscountClickListener = onDiscountClickListener;
    }

    public final void setShowFooterItem(boolean showFooterItem) {
        this.showFooterItem = showFooterItem;
        // A full refresh is used because toggling the footer changes both the item count and the
        // type of the last position.
        notifyDataSetChanged();
    }

    public final void submitData(List<Discount> list) {
        Intrinsics.checkNotNullParameter(list, "discounts");
        // AsyncListDiffer ignores a submission of the same list instance it already holds, so pass
        // a new list to trigger an update.
        this.listDiffer.submitList(list);
    }

    @Override
    public void onBindViewHolder(DiscountViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // Rows are dispatched by holder class rather than by position. The footer holder needs no
        // discount, which avoids indexing past the end of the list.
        if (viewHolder instanceof ManualDiscountViewHolder) {
            ((ManualDiscountViewHolder) viewHolder).bind();
        } else if (viewHolder instanceof PreConfiguredDiscountViewHolder) {
            Discount discount = listDiffer.getCurrentList().get(position);
            Intrinsics.checkNotNullExpressionValue(discount, "listDiffer.currentList[position]");
            ((PreConfiguredDiscountViewHolder) viewHolder).bind(discount);
        }
    }

    @Override
    public DiscountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Both row kinds inflate the same layout; only the holder class differs.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.discount_list_item, parent, false);
        if (viewType == VIEW_TYPE_DISCOUNT) {
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            return new PreConfiguredDiscountViewHolder(itemView, onDiscountClickListener);
        } else {
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            return new ManualDiscountViewHolder(itemView, onDiscountClickListener);
        }
    }

}
