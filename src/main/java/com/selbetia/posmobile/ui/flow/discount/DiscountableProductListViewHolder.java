/*
 * Binds one cart item as a row in a selectable list, showing its name, its unit price formatted
 * for the current locale and a selection mark. A tap reports the item's modified date-time as a
 * Long. getItemDetails hands the same value to the selection library as the key, so taps and
 * selection tracking identify an item the same way.
 */
package com.selbetia.posmobile.ui.flow.discount;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.selection.ItemDetailsLookup;
import androidx.recyclerview.widget.RecyclerView;

import app.payment2.CartItem2;
import app.ui.binding.DiscountableProductItemBinding;

import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.posmobile.utils.LocaleManager;
import com.vitalpos.posmobile.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DiscountableProductListViewHolder extends RecyclerView.ViewHolder {

    private final DiscountableProductItemBinding viewBinding;
    /**
     * Set by bindTo and read at call time by both the click listener and getSelectionKey, so after
     * a rebind both report the new item's key.
     */
    private CartItem2 cartItem;

    public DiscountableProductListViewHolder(DiscountableProductItemBinding viewBinding) {
        super(viewBinding.getRoot());

        this.viewBinding = viewBinding;
    }

    public final void bindTo(final CartItem2 item, boolean itemSelected, final Function1<? super Long, Unit> onItemClick) {
        this.cartItem = item;
        DiscountableProductItemBinding viewBinding = this.viewBinding;

        viewBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Reads the field rather than the item parameter, so the value always matches
                // getSelectionKey for the row's current item.
                onItemClick.invoke(cartItem.getModifiedDateTime());
            }
        });

        TextView productName = viewBinding.productName;
        productName.setText(item.getName());

        TextView productPrice = viewBinding.productPrice;
        CurrencyFormatter formatter = CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale());
        productPrice.setText(formatter.format(true, item.getUnitPrice()));
        // The selection library decides itemSelected; the image is cleared when unselected so a
        // reused row does not keep the mark of the item it showed before.
        if (itemSelected) {
            viewBinding.selectionIndicator.setImageResource(R.drawable.ic_selected_item);
        } else {
            viewBinding.selectionIndicator.setImageDrawable(null);
        }
    }

    public final ItemDetailsLookup.ItemDetails<Long> getItemDetails() {
        return new ItemDetailsLookup.ItemDetails<Long>() {
            @Override
            public int getPosition() {
                // Returns RecyclerView.NO_POSITION when the holder is not bound to an adapter
                // position.
                return DiscountableProductListViewHolder.this.getBindingAdapterPosition();
            }

            @Override
            public Long getSelectionKey() {
                return cartItem.getModifiedDateTime();
            }
        };
    }
}
