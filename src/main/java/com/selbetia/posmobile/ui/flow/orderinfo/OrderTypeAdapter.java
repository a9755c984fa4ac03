/*
 * Shows order type wrappers as one-line rows in a RecyclerView and tracks a single selected row.
 * Lists arrive through updateList and are diffed by AsyncListDiffer, which sends the resulting
 * change notifications to this adapter. Selection lives in the wrappers' own flags, and
 * mSelectedOrderType points at the last selected one. Clicks and binding both update that pointer,
 * and setSelectedItem redraws every row so the selected state shows.
 */
package com.selbetia.posmobile.ui.flow.orderinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.posmobile.data.entities.OrderType;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.utils.ButtonColorStates;
import com.vitalpos.posmobile.R;

import java.util.Collections;
import java.util.List;

import androidx.core.content.ContextCompat;

public class OrderTypeAdapter extends RecyclerView.Adapter<OrderTypeAdapter.ItemViewHolder> {

    /**
     * Rows are the same item when their order type ids match. Contents count as unchanged when
     * names match ignoring case, so "Dine In" against "dine in" is no change. The selected flag
     * plays no part in either check.
     */
    private static final DiffUtil.ItemCallback<OrderTypeWrapper> DIFF_CALLBACK = new DiffUtil.ItemCallback<OrderTypeWrapper>() {

        @Override
        public boolean areItemsTheSame(OrderTypeWrapper oldItem, OrderTypeWrapper newItem) {
            return oldItem.getOrderType().getOrderTypeId() == newItem.getOrderType().getOrderTypeId();
        }

        @Override
        public boolean areContentsTheSame(OrderTypeWrapper oldItem, OrderTypeWrapper newItem) {
            return oldItem.compareTo(newItem) == 0;
        }
    };

    private AsyncListDiffer<OrderTypeWrapper> mListDiffer = new AsyncListDiffer<>(this, DIFF_CALLBACK);

    private OrderTypeWrapper mSelectedOrderType;

    private OnItemClickListener mListener;

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private OnItemClickListener listener;

        private TextView label;

        private View container;

        /**
         * Keeps the listener passed at creation, so setOnItemClickListener must run before rows
         * are created. Holders made earlier keep whatever listener was set then.
         */
        ItemViewHolder(View view, OnItemClickListener listeners) {
            super(view);
            listener = listeners;
            container = view.findViewById(R.id.container);
            container.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.white));

            label = view.findViewById(R.id.label);
            label.setTextColor(ContextCompat.getColor(view.getContext(), android.R.color.black));

            container.setOnClickListener(new MobileOnClickListener() {
                @Override
                public void allowButtonClick(View v) {
                    // NO_POSITION comes up when the row was removed or a layout is pending, and
                    // the click is dropped then.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }

                    // The listener hears the click first, always with isDirectPayment false,
                    // before the selection moves. Then the old wrapper is cleared, the clicked one
                    // is marked, and every row rebinds.
                    if (listener != null) {
                        listener.onItemClick(getItem(position), false);
                    }

                    if (mSelectedOrderType != null) {
                        mSelectedOrderType.setIsSelected(false);
                    }

                    mSelectedOrderType = setSelectedItem(getItem(position));
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(OrderTypeWrapper wrapper, boolean isDirectPayment);
    }

    public void clear() {
        mListDiffer.submitList(Collections.emptyList());
    }

    public OrderTypeWrapper getItem(int position) {
        return mListDiffer.getCurrentList().get(position);
    }

    @Override
    public int getItemCount() {
        return mListDiffer.getCurrentList().size();
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public OrderTypeWrapper setSelectedItem(OrderTypeWrapper orderTypeWrapper) {
        orderTypeWrapper.setIsSelected(true);
        notifyDataSetChanged();
        return orderTypeWrapper;
    }

    /**
     * Marks only the first wrapper with the given id, then stops; with no match, all flags stay as
     * they are. getCurrentList returns the last list the differ applied, so an id in a list still
     * being diffed is not found.
     */
    public void setSelectedItemId(int itemId) {
        for (OrderTypeWrapper orderType : mListDiffer.getCurrentList()) {
            if (orderType.getOrderType().getOrderTypeId() == itemId) {
                setSelectedItem(orderType);
                break;
            }
        }
    }

    public void updateList(List<OrderTypeWrapper> orderTypeWrappers) {
        mListDiffer.submitList(orderTypeWrappers);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        OrderTypeWrapper orderTypeWrapper = getItem(position);
        OrderType orderType = orderTypeWrapper.getOrderType();
        holder.label.setText(orderType.getName());
        holder.label.setTextColor(ButtonColorStates.createPressedTextColors(holder.label.getContext()));
        holder.container.setBackground(ButtonColorStates.createSelectedDrawableFromResource(holder.itemView.getContext(), R.color.aqua));

        // Binding also refreshes mSelectedOrderType, so a wrapper that arrives already selected,
        // as the view model builds them, becomes the current selection once shown. setSelected
        // switches the state-list drawable and text colors set above.
        if (orderTypeWrapper.isSelected()) {
            mSelectedOrderType = orderTypeWrapper;
            holder.container.setSelected(true);
        }else{
            holder.container.setSelected(false);
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_type_list_item, parent, false);
        return new ItemViewHolder(view, mListener);
    }

}
