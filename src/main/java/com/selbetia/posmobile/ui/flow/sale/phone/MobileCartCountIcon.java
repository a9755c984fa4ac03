/*
 * Shows a cart badge made of two cart views, chosen by whether the count is above zero, plus a
 * count label, all inflated from one layout into this frame. Every constructor calls init, which
 * looks up the three child views. setItemCount then switches their visibility and the label text
 * on each cart change.
 */
package com.selbetia.posmobile.ui.flow.sale.phone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vitalpos.posmobile.R;

public class MobileCartCountIcon extends FrameLayout {

    /**
     * Counts above this show as 99 followed by a plus sign, so 150 appears as "99+".
     */
    private static final int MAX_SHOWN_COUNT = 99;

    private View mButtonCartEmpty;
    private View mButtonCartNotEmpty;
    private TextView mCartCount;

    public MobileCartCountIcon(Context context) {
        super(context);
        init();
    }

    private void init() {
        if (isInEditMode()) {
            return; // skip view initialization if we are in the IDE preview
        }

        inflate(getContext(), R.layout.cart_count_icon, this);

        mButtonCartEmpty = findViewById(R.id.button_cart_empty);
        mButtonCartNotEmpty = findViewById(R.id.button_cart_not_empty);
        mCartCount = findViewById(R.id.text_cart_item_count);
    }

    @SuppressLint("SetTextI18n")
    public void setItemCount(int count) {
        // A count of 0 shows the empty-cart view and hides the label, while 5 shows the
        // filled-cart view with the label "5".
        mButtonCartEmpty.setVisibility(count > 0 ? GONE : VISIBLE);
        mButtonCartNotEmpty.setVisibility(count > 0 ? VISIBLE : GONE);
        mCartCount.setVisibility(count == 0 ? GONE : VISIBLE);
        if (count > MAX_SHOWN_COUNT) {
            mCartCount.setText(MAX_SHOWN_COUNT + "+");
        } else {
            mCartCount.setText(count > 0 ? String.valueOf(count) : "");
        }
    }

    public MobileCartCountIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MobileCartCountIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MobileCartCountIcon(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }
}
