/*
 * Shows three percentage tip choices and a no-tip choice for an order, each with its computed
 * amount, and reports the chosen tip to a listener. init inflates the layout, writes the
 * percentage labels, binds the views and gives all four containers one shared click listener.
 * setOrderAmount stores the amount and fills in the three tip totals. A click goes through
 * setTipOption, which maps the container id to a percentage, computes the tip from the stored
 * amount and passes both to the AdjustTipOptionsListener. Nothing is reported while no listener is
 * set.
 */
package com.selbetia.posmobile.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.ImageViewCompat;

import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.utils.LocaleManager;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;

public class MobileAdjustTipOptionsView extends LinearLayout {
    private static final BigDecimal TIP_OPTION_1 = new BigDecimal(15);
    private static final BigDecimal TIP_OPTION_2 = new BigDecimal(18);
    private static final BigDecimal TIP_OPTION_3 = new BigDecimal(20);
    /**
     * Used for any clicked container that is not one of the three percentage containers, in
     * practice the no-tip container.
     */
    private static final BigDecimal TIP_OPTION_4 = BigDecimal.ZERO;

    /**
     * Set only by setOrderAmount and read again on every click, so setOrderAmount must run before
     * a tip is chosen.
     */
    private BigDecimal mOrderAmount;
    private TextView mTip1Total;
    private TextView mTip2Total;
    private TextView mTip3Total;
    private ImageView mImgNoTip;
    private CardView mTip1Container;
    private CardView mTip2Container;
    private CardView mTip3Container;
    private CardView mTipNoneContainer;

    private AdjustTipOptionsListener mListener;

    public interface AdjustTipOptionsListener {
        void onAdjustTipOptionClick(BigDecimal transactionAmount, BigDecimal adjustAmount);
    }

    /**
     * This constructor does not call init, so the child views stay unbound and setOrderAmount
     * cannot fill them.
     */
    public MobileAdjustTipOptionsView(Context context) {
        super(context);
    }

    /**
     * Computes the percentage of the order amount and then formats it as currency, with true as
     * the format flag. For example, an amount of 40 and the first option become the formatted
     * value of percentOf(40, 15).
     */
    private String getTipPercentageAmount(BigDecimal orderAmount, BigDecimal percentage) {
        BigDecimal value = CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).percentOf(orderAmount, percentage);
        return CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, value);
    }

    private void init(Context context) {
        inflate(context, R.layout.adjust_tip_container, this);
        // The layout preview stops here, so the label text, view binding and listeners are only
        // set up at run time.
        if (isInEditMode()) {
            return;
        }
        // The same format string is filled with each BigDecimal percentage, so the label text
        // depends on that resource's format specifier.
        String tipFormat = getContext().getString(R.string.select_tip_percentage_format);
        ((iM3TextView) findViewById(R.id.tip_1_percent)).setText(String.format(tipFormat, TIP_OPTION_1));
        ((iM3TextView) findViewById(R.id.tip_2_percent)).setText(String.format(tipFormat, TIP_OPTION_2));
        ((iM3TextView) findViewById(R.id.tip_3_percent)).setText(String.format(tipFormat, TIP_OPTION_3));

        mTip1Total = findViewById(R.id.tip_1_value);
        mTip2Total = findViewById(R.id.tip_2_value);
        mTip3Total = findViewById(R.id.tip_3_value);
        mImgNoTip = findViewById(R.id.image_no_tip);
        mTip1Container = findViewById(R.id.tip_1_container);
        mTip2Container = findViewById(R.id.tip_2_container);
        mTip3Container = findViewById(R.id.tip_3_container);
        mTipNoneContainer = findViewById(R.id.no_tip_container);

        // A single listener serves all four containers, and setTipOption tells them apart by the
        // clicked view's id.
        MobileOnClickListener tipsListener = new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View btn) {
                MobileAdjustTipOptionsView.this.setTipOption(btn);
            }

        };
        mTip1Container.setOnClickListener(tipsListener);
        mTip2Container.setOnClickListener(tipsListener);
        mTip3Container.setOnClickListener(tipsListener);
        mTipNoneContainer.setOnClickListener(tipsListener);

        int tintColor = getContext().getResources().getColor(R.color.gray);
        // Only the no-tip image gets the gray tint; the percentage cards show amounts instead.
        ImageViewCompat.setImageTintList(mImgNoTip, ColorStateList.valueOf(tintColor));
    }

    /**
     * The chosen tip is computed again here from mOrderAmount rather than parsed back from the
     * displayed text, so the listener gets an unformatted BigDecimal.
     */
    private void setTipOption(View btn) {
        if (mListener != null) {
            BigDecimal tipPercentage;
            int id = btn.getId();
            if (id == R.id.tip_1_container) {
                tipPercentage = TIP_OPTION_1;
            } else if (id == R.id.tip_2_container) {
                tipPercentage = TIP_OPTION_2;
            } else if (id == R.id.tip_3_container) {
                tipPercentage = TIP_OPTION_3;
            } else {
                tipPercentage = TIP_OPTION_4;
            }
            BigDecimal tipAmount =
                    CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).percentOf(mOrderAmount, tipPercentage);
            mListener.onAdjustTipOptionClick(mOrderAmount, tipAmount);
        }

    }

    public void setAdjustTipOptionsListener(AdjustTipOptionsListener listener) {
        mListener = listener;
    }

    /**
     * Needs the views bound by init, which runs only from the constructors that take an
     * AttributeSet.
     */
    public void setOrderAmount(BigDecimal orderAmount) {
        mOrderAmount = orderAmount;
        mTip1Total.setText(getTipPercentageAmount(orderAmount, TIP_OPTION_1));
        mTip2Total.setText(getTipPercentageAmount(orderAmount, TIP_OPTION_2));
        mTip3Total.setText(getTipPercentageAmount(orderAmount, TIP_OPTION_3));
    }

    public MobileAdjustTipOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MobileAdjustTipOptionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MobileAdjustTipOptionsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }
}
