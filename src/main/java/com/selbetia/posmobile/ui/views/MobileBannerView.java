package com.selbetia.posmobile.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.utils.FontLoader;
import com.selbetia.posmobile.utils.ViewStyles;

/**
 * Banner that shows a message with the upper-cased title styled inside it.
 */
public class MobileBannerView extends AppCompatTextView {

    public MobileBannerView(Context context) {
        super(context);
    }

    public MobileBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MobileBannerView(Context context, AttributeSet attrs, int styleRes) {
        super(context, attrs, styleRes);
    }

    /**
     * Does nothing while the run mode is not enabled.
     */
    public void setMessage(String msg) {
        // In a run mode that is not enabled, the message is dropped rather than kept for later,
        // and the old text stays.
        if (!AppRunMode.getRunTimeMode().isEnabled()) {
            return;
        }

        setText(msg);
        // Bold styling applies only where the message contains the title in this upper-cased form.
        // toUpperCase uses the default locale.
        String productName = getContext().getResources().getString(AppRunMode.getRunTimeMode().getTitleResId()).toUpperCase();
        int boldFontStyle = FontLoader.loadBoldTypeface(getContext()).getStyle();
        ViewStyles.applyStyleToMatch(this, boldFontStyle, productName);
    }
}
