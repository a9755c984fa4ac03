/*
 * Shows one configured discount as a list row. bind chooses a colour from the discount level,
 * using the cart colour for Order and the item colour for Item and Bundle. It shows or hides the
 * manager-override mark and labels the row with the name and type. The value is shown as a whole
 * percentage or as a currency amount. A tap passes the discount from the latest bind to the
 * listener.
 */
package com.selbetia.posmobile.ui.flow.discount;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.pos.library.webservices.enums.DiscountLevelType;
import com.selbetia.pos.library.webservices.enums.DiscountType;
import com.selbetia.posmobile.data.entities.Discount;
import com.selbetia.posmobile.utils.LocaleManager;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;

final class PreConfiguredDiscountViewHolder extends DiscountViewHolder {

    // Default-argument constructor: bit 2 of the mask means the listener was omitted.
    public PreConfiguredDiscountViewHolder(View itemView, OnDiscountClickListener onDiscountClickListener, int defaultsMask, DefaultConstructorMarker marker) {
        // With bit 2 set the listener is null, and the tap handler set in bind then does nothing.
        this(itemView, (defaultsMask & 2) != 0 ? null : onDiscountClickListener);
    }

    public PreConfiguredDiscountViewHolder(final android.view.View itemView, com.selbetia.posmobile.ui.flow.discount.OnDiscountClickListener onDiscountClickListener) {
        super(itemView, onDiscountClickListener, null);
    }

    public final void bind(final Discount discount) {
        View view = this.itemView;
        Resources resources = view.getResources();
        DiscountLevelType discountLevelType = discount.getDiscountLevelType();
        // Item colour is the default; only Order replaces it, and Item and Bundle keep it.
        int levelColorId = R.color.discount_level_item;
        switch (discountLevelType) {
            case Order:
                levelColorId = R.color.discount_level_cart;
                break;
            case Item:
            case Bundle:
                break;
            default:
                // Any level other than these three throws, so a new level needs its own case here.
                throw new NoWhenBranchMatchedException();
        }
        final int color = ResourcesCompat.getColor(resources, levelColorId, null);
        // 0 and 8 are View.VISIBLE and View.GONE, so the mark takes up no space when no override
        // is needed.
        getManagerOverrideRequiredIndicator().setVisibility(discount.isManagerOverrideRequired() ? 0 : 8);
        getDiscountColorView().setBackgroundColor(color);
        // The type is joined through its string form, so a discount named "Staff" of type
        // Percentage reads "Staff - Percentage".
        final String nameAndType = discount.getName() + " - " + discount.getDiscountType();
        TextView discountNameTypeLabel = getDiscountNameTypeLabel();
        discountNameTypeLabel.setText(nameAndType);
        discountNameTypeLabel.setTextColor(color);
        TextView discountValueLabel = getDiscountValueLabel();
        DiscountType discountType = discount.getDiscountType();
        String value = null;
        switch (discountType) {
            case Percentage: {
                // Percentage is stored as a fraction; shown as a whole number, "0" when missing.
                String percentage = "0";
                BigDecimal setPercentage = discount.getSetPercentage();
                if (setPercentage != null) {
                    // For example, 0.15 becomes 15 and is shown as "15%". A rate with more
                    // decimals rounds half up: 0.125 becomes 12.5 and is shown as "13%".
                    BigDecimal movePointRight = setPercentage.movePointRight(2);
                    // BigDecimal's methods never return null, so these checks pass whenever a rate
                    // is set; only a missing rate leaves "0".
                    if (movePointRight != null) {
                        BigDecimal scale = movePointRight.setScale(0, RoundingMode.HALF_UP);
                        if (scale != null) {
                            String percentageText = scale.toString();
                            if (percentageText != null) {
                                percentage = percentageText;
                            }
                        }
                    }
                }
                value = percentage + '%';
                break;
            }
            // Every type other than Percentage shows getSetAmount as currency in the current
            // locale.
            default:
                CurrencyFormatter formatter = CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale());
                value = formatter.format(true, discount.getSetAmount());
                break;
        }
        discountValueLabel.setText(value);
        discountValueLabel.setTextColor(color);
        // A new listener replaces the old one on each bind, so a tap always reports the discount
        // from the latest bind.
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                OnDiscountClickListener onDiscountClickListener = PreConfiguredDiscountViewHolder.this.getOnDiscountClickListener();
                if (onDiscountClickListener != null) {
                    onDiscountClickListener.onDiscountClicked(discount);
                }
            }
        });
    }
}
