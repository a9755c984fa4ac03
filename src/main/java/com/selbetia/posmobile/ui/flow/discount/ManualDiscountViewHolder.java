/*
 * Shows the fixed manual-discount row in a discount list. It paints the colour swatch and the
 * label in the manual-discount colour and shows the manual-discount text with no value. A tap goes
 * to the listener's onManualDiscountClicked, and only when a listener is present.
 */
package com.selbetia.posmobile.ui.flow.discount;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.vitalpos.posmobile.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

final class ManualDiscountViewHolder extends DiscountViewHolder {

    // Default-argument constructor: bit 2 of the mask means the listener was omitted.
    public ManualDiscountViewHolder(View itemView, OnDiscountClickListener onDiscountClickListener, int defaultsMask, DefaultConstructorMarker marker) {
        // With bit 2 set the listener is null, and the tap handler set in bind then does nothing.
        this(itemView, (defaultsMask & 2) != 0 ? null : onDiscountClickListener);
    }

    public ManualDiscountViewHolder(final android.view.View itemView, com.selbetia.posmobile.ui.flow.discount.OnDiscountClickListener onDiscountClickListener) {
        super(itemView, onDiscountClickListener, null);
    }

    public final void bind() {
        View view = this.itemView;
        final int color = ResourcesCompat.getColor(view.getResources(), R.color.discount_level_manual, null);
        getDiscountColorView().setBackgroundColor(color);
        TextView discountNameTypeLabel = getDiscountNameTypeLabel();
        discountNameTypeLabel.setText(R.string.manual_discount);
        discountNameTypeLabel.setTextColor(color);
        // The manual row has no value to show, so any earlier text is cleared.
        getDiscountValueLabel().setText(null);
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                // The listener is looked up at tap time, not when bind runs.
                OnDiscountClickListener onDiscountClickListener = ManualDiscountViewHolder.this.getOnDiscountClickListener();
                if (onDiscountClickListener != null) {
                    onDiscountClickListener.onManualDiscountClicked();
                }
            }
        });
    }
}
