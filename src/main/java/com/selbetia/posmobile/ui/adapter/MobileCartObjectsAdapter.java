/*
 * Lists a sale's contents in a RecyclerView: cart items and, when built from a checkout
 * transaction, its surcharges. Each entry is wrapped in MobileCartObjectWrapper and sorted by
 * creation time. updateCart rebuilds the list and refreshes every row. onBindViewHolder shows or
 * hides the delete button by the editable flag, then binds the row either as an item or as a
 * cart-level discount. Row taps and delete taps go to the callbacks given at construction, with
 * the wrapper. Because holders are recycled, both bind paths set the note, tender count, discount
 * container and percent views' visibility explicitly.
 */
package com.selbetia.posmobile.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.pos.library.webservices.enums.DiscountType;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.utils.ButtonColorStates;
import com.selbetia.posmobile.utils.LocaleManager;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.payment2.CartDiscount2;
import app.payment2.CartItem2;
import app.payment2.CheckoutTransaction;

public class MobileCartObjectsAdapter extends RecyclerView.Adapter<MobileCartObjectsAdapter.ViewHolder> {
    private static final String TAG = MobileCartObjectsAdapter.class.getCanonicalName();
    private Context mContext;
    /**
     * Replaced, not edited, by each updateCart call; adapter positions index directly into this
     * list.
     */
    private List<MobileCartObjectWrapper> mCartObjects;
    /**
     * When false, binding hides the delete button and clears its listener.
     */
    private boolean mAllowRemoveObjects;
    public interface CartObjectsAdapterCallbacks {
        void onDeleteCartObjectClicked(MobileCartObjectWrapper object);
        void onCartObjectClicked(MobileCartObjectWrapper object);
    }

    private CartObjectsAdapterCallbacks mCallbacks;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View root;
        TextView name;
        TextView amount;
        TextView note;
        TextView tenderCount;
        ImageView btnDelete;
        LinearLayout itemDiscountsContainer;
        TextView discountPercent;

        ViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.cart_object_list_item);
            name = (TextView) itemView.findViewById(R.id.name);
            amount = (TextView) itemView.findViewById(R.id.amount);
            btnDelete = (ImageView) itemView.findViewById(R.id.btn_delete);
            note = (TextView) itemView.findViewById(R.id.note);
            tenderCount = (TextView) itemView.findViewById(R.id.tender_count);
            itemDiscountsContainer = (LinearLayout) itemView.findViewById(R.id.item_level_discounts_container);
            discountPercent = (TextView) itemView.findViewById(R.id.discount_percent);
        }

        /**
         * Both bind paths call this, so a recycled row does not keep the other path's amber or
         * normal colors.
         */
        private void setItemDetailsTextColor(@ColorInt int textColor, ColorStateList colorStateList) {
            name.setTextColor(textColor);
            amount.setTextColor(textColor);
            ImageViewCompat.setImageTintList(btnDelete, colorStateList);
        }
    }

    public MobileCartObjectsAdapter(Context context, CheckoutTransaction cart, boolean isEditable, CartObjectsAdapterCallbacks callbacks) {
        mContext = context;
        // Builds the list before anything can ask for getItemCount; it runs before the callbacks
        // and the editable flag are assigned, and uses neither.
        updateCart(cart);
        mCallbacks = callbacks;
        mAllowRemoveObjects = isEditable;
    }

    /**
     * Variant for a bare item list; no surcharges are added.
     */
    public MobileCartObjectsAdapter(Context context, List<CartItem2> cart, boolean isEditable, CartObjectsAdapterCallbacks callbacks) {
        mContext = context;
        updateCart(cart);
        mCallbacks = callbacks;
        mAllowRemoveObjects = isEditable;
    }

    @Override
    public int getItemCount() {
        return mCartObjects.size();
    }

    public void setAllowRemoveObjects(boolean isAllowed) {
        mAllowRemoveObjects = isAllowed;
        // Rebinds every row so each delete button's visibility follows the new flag.
        notifyDataSetChanged();
    }

    /**
     * Method takes in a checkout transaction and pulls its items and discounts
     * and populates them into the {@link MobileCartObjectWrapper} dataset
     *
     * @param cart - checkout transaction which contains items and discounts
     */
    public void updateCart(CheckoutTransaction cart) {
        // The capacity reserves one extra slot when surcharges exist; the list still grows if
        // there are more than one.
        mCartObjects = new ArrayList<>(cart.getItems().size() + (cart.hasSurcharges() ? 1 : 0));
        for (CartItem2 item : cart.getItems()) {
            mCartObjects.add(new MobileCartObjectWrapper(item));
        }
        if (cart.hasSurcharges()) {
            for (CartDiscount2 surcharge : cart.getSurcharges()) {
                mCartObjects.add(new MobileCartObjectWrapper(surcharge));
            }
        }
        // Items and surcharges are interleaved by creation time, e.g. an item at 100, a surcharge
        // at 150 and an item at 200 show in that order. Collections.sort is stable, so on equal
        // times items stay ahead of surcharges.
        Collections.sort(mCartObjects, MobileCartObjectWrapper.CREATION_DATE_COMPARATOR);
        notifyDataSetChanged();
    }

    public void updateCart(List<CartItem2> cart) {
        mCartObjects = new ArrayList<>(cart.size());
        for (CartItem2 item : cart) {
            mCartObjects.add(new MobileCartObjectWrapper(item));
        }
        Collections.sort(mCartObjects, MobileCartObjectWrapper.CREATION_DATE_COMPARATOR);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MobileCartObjectWrapper cartObject = mCartObjects.get(position);
        if (mAllowRemoveObjects) {
            holder.btnDelete.setVisibility(View.VISIBLE);
            // The lambda captures this row's wrapper, so every bind gives a recycled holder a
            // fresh listener for its new object.
            holder.btnDelete.setOnClickListener(v -> {
                if (mCallbacks != null) {
                    mCallbacks.onDeleteCartObjectClicked(cartObject);
                }
            });
        } else {
            holder.btnDelete.setVisibility(View.GONE);
            // Clearing the listener keeps a recycled row from acting on the object it showed
            // before.
            holder.btnDelete.setOnClickListener(null);
        }
        // Item rows take precedence; a wrapper with no item is bound from its discount.
        if (cartObject.isItem()) {
            bindItemView(cartObject, holder);
        } else if (cartObject.isDiscount()) {
            bindCartDiscountView(cartObject.getCartDiscount(), holder);
        }
    }

    /**
     * bindCartDiscountView
     *
     * Bind a cart level discount view, showing its name and amount in the amber color and,
     * for percentage discounts, the percentage.
     *
     * @param discount CartDiscount2 used to bind the view
     * @param holder ViewHolder we use to bind the data to the view
     */
    private void bindCartDiscountView(final CartDiscount2 discount, ViewHolder holder) {
        holder.itemDiscountsContainer.setVisibility(View.GONE);
        holder.tenderCount.setVisibility(View.GONE);
        holder.root.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                if (mCallbacks != null && discount != null) {
                    // A fresh wrapper is built around the discount, so the callback receives a
                    // wrapper whose isDiscount is true.
                    mCallbacks.onCartObjectClicked(new MobileCartObjectWrapper(discount));
                }
            }
        });
        // Cart-level discount rows use amber text to set them apart from items, which use
        // text_normal.
        @ColorInt int textColor = ContextCompat.getColor(mContext, R.color.amber);
        holder.setItemDetailsTextColor(textColor, ButtonColorStates.createDrawableStateColors(mContext));
        holder.name.setText(discount.getName());
        holder.amount.setText(CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(false, discount.getAmount()));
        holder.note.setVisibility(View.GONE);
        // The text is cleared as well as hidden, so an item code from a recycled row cannot come
        // back later.
        holder.note.setText("");
        final boolean isPercentage = discount.getDiscountType().equals(DiscountType.Percentage);
        if (isPercentage) {
            holder.discountPercent.setVisibility(View.VISIBLE);
            // A missing value is shown as 0%.
            BigDecimal discountPercentage = discount.getValue() != null ? discount.getValue() : BigDecimal.ZERO;
            NumberFormat percentFormat = NumberFormat.getPercentInstance();
            // getPercentInstance multiplies by 100, so a stored 0.15 displays as 15% and a stored
            // 15 would display as 1,500%.
            holder.discountPercent.setText(percentFormat.format(discountPercentage));
        } else {
            holder.discountPercent.setVisibility(View.GONE);
        }
    }

    /**
     * bindItemDiscountViews
     *
     * Bind any discounts applied to an item: a line showing the item's discount amount and,
     * for percentage discounts, the percentage.
     *
     * @param discount The discount applied to this item, could be null if no discount applied
     * @param item The item we are displaying in the view
     * @param holder ViewHolder we use to bind the data to the view
     */
    private void bindItemDiscountViews(CartDiscount2 discount, CartItem2 item, ViewHolder holder) {
        String discountString;
        // Removes views added on an earlier bind, since the container is reused across recycled
        // rows.
        holder.itemDiscountsContainer.removeAllViews();
        // This means the item has discounts applied to it
        if (item.getTotal().signum() != 0) {
            // Inflating with a null parent ignores the layout's own layout_ attributes; addView
            // then applies the container's default params.
            TextView discountTextView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_discount, null);
            // abs drops the sign, so a total of -2.50 or 2.50 shows the same formatted amount in
            // the current locale's currency.
            discountString = String.format(mContext.getString(R.string.sale_overview_item_discount_text), CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, item.getTotal().abs()));
            discountTextView.setText(discountString);
            holder.itemDiscountsContainer.addView(discountTextView);
            holder.itemDiscountsContainer.setVisibility(View.VISIBLE);
        } else {
            holder.itemDiscountsContainer.setVisibility(View.GONE);
        }
        // Only percentage discounts show the percent label; fixed-amount discounts and a null
        // discount hide it.
        if (discount != null && discount.getDiscountType().equals(DiscountType.Percentage)) {
            holder.discountPercent.setVisibility(View.VISIBLE);
            BigDecimal discountPercentage = discount.getValue();
            NumberFormat percentFormat = NumberFormat.getPercentInstance();
            holder.discountPercent.setText(percentFormat.format(discountPercentage));
        } else {
            holder.discountPercent.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cart_object_list_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * bindItemView
     *
     * Binds the item's name, price, note and refund marker to the view, then binds
     * its discount views.
     *
     * @param object - the item we are displaying in the view
     * @param holder - ViewHolder we use to bind the data to the view
     */
    private void bindItemView(final MobileCartObjectWrapper object, ViewHolder holder)
    {
        // getCartDiscount is null for wrappers made by the item constructor, so for them the
        // percent label ends up hidden.
        final CartItem2 item = object.getCartItem();
        holder.setItemDetailsTextColor(ContextCompat.getColor(mContext, R.color.text_normal), ButtonColorStates.createDrawableStateColors(mContext));
        holder.root.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                if (mCallbacks != null) {
                    mCallbacks.onCartObjectClicked(object);
                }
            }
        });
        holder.name.setText(item.getName());
        // Shows the unit price; the item total is used only for the discount line.
        holder.amount.setText(CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(false, item.getUnitPrice()));
        final String description = item.getCode();
        // The item code fills the note line; a null or empty code hides it.
        if (description != null && description.length() > 0) {
            holder.note.setText(description);
            holder.note.setVisibility(View.VISIBLE);
        } else {
            holder.note.setVisibility(View.GONE);
            holder.note.setText("");
        }
        // The match is on the displayed name against the refund-credit string resource, so it
        // follows whatever locale supplies that string.
        if (item.getName().equals(mContext.getResources().getString(R.string.refund_credit_item))){
            holder.tenderCount.setText(R.string.refund_tender_count);
            holder.tenderCount.setVisibility(View.VISIBLE);
        }
        else{
            holder.tenderCount.setVisibility(View.GONE);
        }

        // Bind the views that display discount information
        bindItemDiscountViews(object.getCartDiscount(), item, holder);
    }
}
