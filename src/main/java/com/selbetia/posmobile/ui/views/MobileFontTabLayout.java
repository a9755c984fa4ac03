/*
 * Tab layout that sets each added tab's text in the font asset named by the font_bold string, and
 * that can draw a divider between tabs.
 */
package com.selbetia.posmobile.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.tabs.TabLayout;
import com.selbetia.posmobile.PosMobileApp;
import com.vitalpos.posmobile.R;

public class MobileFontTabLayout extends TabLayout {
    public MobileFontTabLayout(Context context) {
        super(context);
    }

    public MobileFontTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MobileFontTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addTab(TabLayout.Tab tab, boolean setSelected) {
        // Super runs first so the tab view exists and tab.getPosition() is set.
        super.addTab(tab, setSelected);
        // A new Typeface is read from assets for every added tab. The tab view is found at the
        // tab's position inside the first child, which holds the tab views, and only its
        // AppCompatTextView children get the font.
        Typeface light = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + getResources().getString(R.string.font_bold));
        // Apply the font to the text view inside the newly added tab
        ViewGroup tabViewGroup = (ViewGroup) ((ViewGroup) getChildAt(0)).getChildAt(tab.getPosition());
        int tabChildCount = tabViewGroup.getChildCount();
        for (int i = 0; i < tabChildCount; i++) {
            View tabViewChild = tabViewGroup.getChildAt(i);
            if (tabViewChild instanceof AppCompatTextView) {
                ((AppCompatTextView) tabViewChild).setTypeface(light, Typeface.NORMAL);
            }
        }
    }

    /**
     * Shows the tab_divider drawable between tabs in the first child, not before the first tab or
     * after the last.
     */
    public void addTabDivider(){
        LinearLayout linearLayout = (LinearLayout) getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(PosMobileApp.getInstance().getResources().getDrawable(R.drawable.tab_divider));
    }

}
