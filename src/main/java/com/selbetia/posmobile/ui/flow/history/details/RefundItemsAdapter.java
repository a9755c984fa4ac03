/*
 * Backs a refund item picker list in which header rows (view type 0) and cart item rows (any other
 * type) share one list of RefundItemsWrapper. Callers fill it with addRefundableList, which
 * inserts at the front, and addNonRefundableList, which appends, so refundable rows land ahead of
 * rows already present. Binding reads each wrapper to fill name, quantity and formatted total,
 * colours the row by whether it is refundable, and wires a click handler that flips the wrapper's
 * selection, rebinds that row and passes the wrapper to the listener given at construction. Tablet
 * mode adds a remaining column to both header and item rows.
 */
package com.selbetia.posmobile.ui.flow.history.details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.pos.library.utils.PosLogger;
import com.selbetia.posmobile.data.repos.MobileApplicationLocaleManager;
import com.selbetia.posmobile.utils.ButtonColorStates;
import com.vitalpos.posmobile.R;

import app.payment2.CartItem2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RefundItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Tag for the debug logs written when a position has no wrapper.
     */
    private static final String TAG = RefundItemsAdapter.class.getCanonicalName();

    /**
     * Captured from the parent in onCreateViewHolder and read while binding to load string
     * resources; RecyclerView creates a holder before it binds one, so the field is set before any
     * read.
     */
    private Context mContext;
    /**
     * Rows in display order, created here and never reassigned in this class, so the null branch
     * in getItem is purely defensive.
     */
    private List<RefundItemsWrapper> mItemWrapperList = new ArrayList<>();

    /**
     * When true, item rows fill the mRemaining column and header rows keep it visible.
     */
    private boolean mIsTablet;
    /**
     * May be null, in which case row clicks neither toggle selection nor report anything (see
     * bind).
     */
    private OnItemTransactionClickListener mItemClickListener;

    public interface OnItemTransactionClickListener {
        void onItemClick(RefundItemsWrapper itemWrapper);
    }

    public RefundItemsAdapter(boolean isTablet, OnItemTransactionClickListener itemClickListener) {

        mIsTablet = isTablet;
        mItemClickListener = itemClickListener;
    }

    /**
     * Builds a new locale manager and CurrencyFormatter on every call and formats the amount for
     * the app currency locale.
     */
    private static String getFormattedPrice(BigDecimal totalAmount) {
        final MobileApplicationLocaleManager applicationLocaleManager = new MobileApplicationLocaleManager();
        CurrencyFormatter currencyFormatter = CurrencyFormatter.getInstance(applicationLocaleManager.getAppCurrencyLocale());
        return currencyFormatter.format(true, totalAmount);
    }

    /**
     * Returns the wrapper at position, or null after a debug log when position is outside
     * 0..size-1, for example position 5 in a five-row list.
     */
    private RefundItemsWrapper getItem(int position) {

        if (mItemWrapperList == null) {

            PosLogger.logDebugWithTag(TAG, "getItem() " + "mWrappers is null");
            return null;
        }

        RefundItemsWrapper wrapper = null;

        if ((position >= 0) && (position < mItemWrapperList.size())) {

            wrapper = mItemWrapperList.get(position);
        } else {

            PosLogger.logDebugWithTag(TAG, "getItem() " + "invalid position");
        }

        return wrapper;
    }

    @Override
    public int getItemViewType(int position) {

        RefundItemsWrapper wrapper = getItem(position);

        if (wrapper != null) {

            return wrapper.getViewType();
        } else {

            // Unknown positions fall back to type 1, so onCreateViewHolder builds an item holder
            // rather than a header for them.
            return 1;
        }
    }

    /**
     * Fills name, quantity and total; the tablet remaining text set here is rewritten later by
     * onBindViewHolder according to selection.
     */
    private void setItemData(ItemsViewHolder holder, CartItem2 cartItem) {

        // Quantity text is getOriginalPrice with trailing zeros stripped, so 2.50 is shown as 2.5.
        String qty = cartItem.getOriginalPrice().stripTrailingZeros().toString();

        // Total is unit price times original price plus subtotal plus total; with 3, 2, 1 and 0.5
        // that is 3 × 2 + 1 + 0.5 = 7.5 before formatting.
        BigDecimal total = cartItem.getUnitPrice().multiply(cartItem.getOriginalPrice()).add(cartItem.getSubtotal()).add(cartItem.getTotal());
        String totalString = getFormattedPrice(total);

        holder.mItemName.setText(cartItem.getName());
        holder.mQty.setText(qty);
        holder.mTotal.setText(totalString);

        if (mIsTablet) {

            String remaining = mContext.getResources().getString(R.string.refund_items_non_selected);
            holder.mRemaining.setText(remaining);
        }
    }

    /**
     * Paints quantity, total, remaining and refund text red while leaving the item name colour and
     * row background untouched.
     */
    private void setNonRefundableTextColor(ItemsViewHolder itemView) {

        int color = itemView.mItemName.getContext().getResources().getColor(R.color.color_item_red);
        itemView.mQty.setTextColor(color);
        itemView.mTotal.setTextColor(color);
        // findViewById returns null when the row layout lacks the id, hence the check before
        // colouring mRemaining.
        if (itemView.mRemaining != null) itemView.mRemaining.setTextColor(color);
        itemView.mRefunds.setTextColor(color);
    }

    /**
     * Restores the normal colour state list on all five text views and sets a background drawable
     * built from the mint colour resource, undoing any red left by a recycled non-refundable row.
     */
    private void setRefundableTextColor(ItemsViewHolder itemView) {

        itemView.mItemName.setTextColor(ButtonColorStates.createColorsFromResource(itemView.itemView.getContext(), R.color.text_normal));
        itemView.mQty.setTextColor(ButtonColorStates.createColorsFromResource(itemView.itemView.getContext(), R.color.text_normal));
        itemView.mTotal.setTextColor(ButtonColorStates.createColorsFromResource(itemView.itemView.getContext(), R.color.text_normal));
        if (itemView.mRemaining != null) itemView.mRemaining.setTextColor(ButtonColorStates.createColorsFromResource(itemView.itemView.getContext(), R.color.text_normal));
        itemView.mRefunds.setTextColor(ButtonColorStates.createColorsFromResource(itemView.itemView.getContext(), R.color.text_normal));

        itemView.itemView.setBackground(ButtonColorStates.createSelectedDrawableFromResource(itemView.itemView.getContext(), R.color.mint));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        RecyclerView.ViewHolder holder;

        final Context context = parent.getContext();
        mContext = context;

        // Type 0 inflates the header layout; every other type, including the fallback 1 from
        // getItemViewType, inflates the item row.
        if (viewType == 0) {

            view = LayoutInflater.from(context).inflate(R.layout.refund_items_header_item, parent, false);
            holder = new TitleViewHolder(view, mIsTablet);

        } else {

            view = LayoutInflater.from(context).inflate(R.layout.refund_items_list_item, parent, false);
            holder = new ItemsViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final RefundItemsWrapper wrapper = getItem(position);

        if (wrapper != null) {

            // The holder casts rely on getViewType here matching the type getItemViewType returned
            // for this same position.
            if (wrapper.getViewType() == 0) {

                TitleViewHolder titleHolder = ((TitleViewHolder) holder);
                titleHolder.mHeaderName.setText(wrapper.getName());
            } else {

                CartItem2 cartItem = wrapper.getMobileCartItem();

                ItemsViewHolder itemsViewHolder = (ItemsViewHolder) holder;

                setItemData(itemsViewHolder, cartItem);

                // Refundable rows get normal colours, mirror the wrapper's selection on the view,
                // and receive bind's toggling click handler.
                if(wrapper.isRefundable()){

                    setRefundableTextColor(itemsViewHolder);
                    holder.itemView.setSelected(wrapper.isSelected());

                    ((ItemsViewHolder) holder).bind(wrapper);

                } else {

                    // Non-refundable rows are shown unselected in red; a non-voided one has its
                    // click handler removed, while a voided one gets bind's handler, which skips
                    // the toggle for voided items and only notifies the listener.
                    holder.itemView.setSelected(false);
                    setNonRefundableTextColor(itemsViewHolder);

                    if (!wrapper.getMobileCartItem().isVoided()) {

                        holder.itemView.setOnClickListener(null);
                    } else {

                        itemsViewHolder.bind(wrapper);
                    }

                    itemsViewHolder.mRefunds.setText(mContext.getResources().getString(R.string.refund_items_no_quantity));
                }

                // The refund column gets the selected string when the wrapper is selected and the
                // non-selected string otherwise, and on tablets the remaining column receives the
                // other of the two strings.
                if (wrapper.isSelected()) {

                    if (mIsTablet) {

                        String remaining = mContext.getResources().getString(R.string.refund_items_non_selected);
                        itemsViewHolder.mRemaining.setText(remaining);
                    }

                    String remaining = mContext.getResources().getString(R.string.refund_items_selected);
                    itemsViewHolder.mRefunds.setText(remaining);

                } else {

                    if (mIsTablet) {

                        String remaining = mContext.getResources().getString(R.string.refund_items_selected);
                        itemsViewHolder.mRemaining.setText(remaining);
                    }

                    String remaining = mContext.getResources().getString(R.string.refund_items_non_selected);
                    itemsViewHolder.mRefunds.setText(remaining);
                }
            }

        } else {

            PosLogger.logDebugWithTag(TAG, "onBindViewHolder() wrapper for the position is null");
        }
    }

    @Override
    public int getItemCount() {

        return mItemWrapperList.size();
    }


    /**
     * Inner rather than static so its click handler can reach the adapter's listener and
     * notifyItemChanged.
     */
    class ItemsViewHolder extends RecyclerView.ViewHolder {

        public TextView mItemName, mQty, mRemaining, mTotal, mRefunds;
        public OnItemTransactionClickListener listener;

        public ItemsViewHolder(View view) {

            super(view);
            mItemName = (TextView) view.findViewById(R.id.item_name);
            mQty = (TextView) view.findViewById(R.id.item_qty);
            mTotal = (TextView) view.findViewById(R.id.item_total);
            mRemaining = (TextView) view.findViewById(R.id.item_remaining);
            mRefunds = (TextView) view.findViewById(R.id.item_refund);
        }

        /**
         * Installs this row's click handler and then, for non-voided items only, presets the
         * selection of both view and wrapper from the cart item's final price.
         */
        void bind(RefundItemsWrapper wrapper) {

            // Clicking a non-voided item toggles its selection before notifying the listener
            itemView.setOnClickListener(v -> {

                // With no listener set a click changes nothing at all.
                if (mItemClickListener != null) {

                    if(!wrapper.getMobileCartItem().isVoided()){

                        if (wrapper.isSelected()) {

                            itemView.setSelected(false);
                            wrapper.setSelected(false);
                        } else {

                            itemView.setSelected(true);
                            wrapper.setSelected(true);
                        }

                        // Rebinds just this row so colours and selection text follow the new
                        // state; getAbsoluteAdapterPosition gives the row's current adapter
                        // position.
                        notifyItemChanged(getAbsoluteAdapterPosition());
                    }

                    mItemClickListener.onItemClick(wrapper);
                }
            });

            if(!wrapper.getMobileCartItem().isVoided()){

                // BigDecimal equals also compares scale, so a final price of 1 selects the row
                // while 1.00 does not; any other value clears the selection.
                if (wrapper.getMobileCartItem().getFinalPrice().equals(BigDecimal.ONE)) {

                    itemView.setSelected(true);
                    wrapper.setSelected(true);
                } else {

                    itemView.setSelected(false);
                    wrapper.setSelected(false);
                }
            }
        }
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {

        public TextView mHeaderName, mHeaderQty, mTotal, mRemaining, mRefund;

        public TitleViewHolder(View view, boolean isTablet) {

            super(view);
            mHeaderName = (TextView) view.findViewById(R.id.header_name);
            mHeaderQty = (TextView) view.findViewById(R.id.header_qty);
            mTotal = (TextView) view.findViewById(R.id.header_total);
            mRemaining = (TextView) view.findViewById(R.id.header_remaining);
            mRefund = (TextView) view.findViewById(R.id.header_refund);

            // The remaining header column is shown only in tablet mode, matching item rows that
            // fill it only then.
            mRemaining.setVisibility(isTablet ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Appends after every current row and reports only the new range; with 4 rows and 3 new ones,
     * positions 4 to 6 are inserted.
     */
    public void addNonRefundableList(List<RefundItemsWrapper> itemWrappers) {

        int initialPos = mItemWrapperList.size();

        mItemWrapperList.addAll(initialPos, itemWrappers);

        notifyItemRangeInserted(initialPos, itemWrappers.size());
    }

    /**
     * Inserts at the front and shifts current rows down; [A, B] plus [X, Y] becomes [X, Y, A, B],
     * with positions 0 and 1 reported as inserted.
     */
    public void addRefundableList(List<RefundItemsWrapper> itemWrappers) {

        int initialPos = 0;

        mItemWrapperList.addAll(initialPos, itemWrappers);

        notifyItemRangeInserted(initialPos, itemWrappers.size());
    }
}
