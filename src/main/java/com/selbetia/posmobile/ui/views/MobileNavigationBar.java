/*
 * Builds a top navigation bar by inflating the navigation_bar layout into this FrameLayout and
 * caching its up button, title, subtitle, chip subtitle, logo and several action buttons. Callers
 * configure it through setupAndShow* methods, which fill in a child and make it visible, and
 * update* methods, which only change content and leave visibility and style as they are. The
 * set*Visibility methods switch a child between VISIBLE and GONE, so a hidden child takes no space
 * in the bar. Title, subtitle and currency methods share the same TextViews, so whichever call ran
 * last decides their text and appearance.
 */
package com.selbetia.posmobile.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.google.android.material.chip.Chip;
import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.utils.LocaleManager;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;

import androidx.core.content.ContextCompat;

public class MobileNavigationBar extends FrameLayout {

    protected ImageButton mBtnUpNavigation;
    protected TextView mTitle;
    protected TextView mSubtitle;
    /**
     * Material chip shown as an alternative, colored subtitle; it is only configured through
     * setupAndShowChipSubtitle and setChipSubtitleVisibility.
     */
    private Chip mChipSubtitle;
    private ImageView mImgLogo;

    //actions
    protected ImageButton mBtnIconAction;
    protected Button mBtnActionExtended;
    protected Button mBtnSecondActionExtended;
    protected Button mBtnThirdActionExtended;
    protected Button mBtnActionSave;

    /**
     * In the layout editor preview the constructor returns before setup, so every cached child
     * stays null there and no setter may be called in that mode.
     */
    public MobileNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        setup(context);
    }

    /**
     * Inflating with this as the root attaches the layout's views as children of the bar; every
     * field lookup below depends on those ids existing in navigation_bar.
     */
    private void setup(Context context) {
        final View view = LayoutInflater.from(context).inflate(R.layout.navigation_bar, this);
        mBtnUpNavigation = view.findViewById(R.id.btn_up_navigation);
        mTitle = view.findViewById(R.id.title);
        mSubtitle = view.findViewById(R.id.subtitle);
        mChipSubtitle = view.findViewById(R.id.chip_subtitle);
        mImgLogo = view.findViewById(R.id.img_logo);
        mBtnIconAction = view.findViewById(R.id.btn_icon_action);
        mBtnActionExtended = view.findViewById(R.id.btn_action_extended);
        mBtnSecondActionExtended = view.findViewById(R.id.btn_second_action_extended);
        mBtnThirdActionExtended = view.findViewById(R.id.btn_third_action_extended);
        mBtnActionSave = view.findViewById(R.id.btn_action_save);
    }

    public void setActionExtendedButtonVisibility(boolean isVisible) {
        mBtnActionExtended.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setActionIconButtonVisibility(boolean isVisible) {
        mBtnIconAction.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * Returns this so callers can chain it with the other builder-style methods such as
     * setupAndShowActionSaveButton.
     */
    public MobileNavigationBar setActionSaveButtonVisibility(boolean isVisible) {
        mBtnActionSave.setVisibility(isVisible ? VISIBLE : GONE);
        return this;
    }

    public void setChipSubtitleVisibility(boolean isVisible) {
        mChipSubtitle.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * Places the drawable on the left side with its own intrinsic size and clears the top, right
     * and bottom drawables, so any previous compound drawables are removed.
     */
    protected void setLeftVectorDrawable(TextView button, Drawable drawable) {
        button.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public void setLogoVisibility(boolean isVisible) {
        mImgLogo.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setSecondActionExtendedButtonVisibility(boolean isVisible) {
        mBtnSecondActionExtended.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setSubtitleColor(int color) {
        mSubtitle.setTextColor(color);
    }

    public void setSubtitleVisibility(boolean isVisible) {
        mSubtitle.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setTitleColor(int color) {
        mTitle.setTextColor(color);
    }

    public void setTitleGravity(int gravity) {
        mTitle.setGravity(gravity);
    }

    public void setUpNavigationButtonVisibility(boolean isVisible) {
        mBtnUpNavigation.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * Sets the icon, label and click handler before making the button visible, so it is never
     * shown half-configured; the second and third extended buttons follow the same order.
     */
    public void setupAndShowActionExtendedButton(Drawable drawable, String text, MobileOnClickListener onClick) {
        setLeftVectorDrawable(mBtnActionExtended, drawable);
        mBtnActionExtended.setText(text);
        mBtnActionExtended.setOnClickListener(onClick);
        mBtnActionExtended.setVisibility(VISIBLE);
    }

    public void setupAndShowActionIconButton(Drawable drawable, MobileOnClickListener onClick) {
        mBtnIconAction.setImageDrawable(drawable);
        mBtnIconAction.setOnClickListener(onClick);
        mBtnIconAction.setVisibility(VISIBLE);
    }

    /**
     * Unlike the other setupAndShow methods it shows the button first and then assigns the
     * listener; it also returns this for chaining.
     */
    public MobileNavigationBar setupAndShowActionSaveButton(MobileOnClickListener onClick) {
        mBtnActionSave.setVisibility(VISIBLE);
        mBtnActionSave.setOnClickListener(onClick);
        return this;
    }

    /**
     * colorText is a color resource id that is resolved to a color int here, while
     * colorResBackground is handed to the chip as a resource id for it to resolve.
     */
    public void setupAndShowChipSubtitle(String title, int colorText, int colorResBackground) {
        mChipSubtitle.setVisibility(VISIBLE);
        mChipSubtitle.setText(title);
        mChipSubtitle.setTextColor(ContextCompat.getColor(getContext(), colorText));
        mChipSubtitle.setChipBackgroundColorResource(colorResBackground);
    }

    /**
     * Applies the currency title style and then shows the amount formatted for the current locale;
     * setupAndShowTitle switches back to the plain title style, so the last of the two calls
     * decides how the title looks.
     */
    public void setupAndShowCurrencyTitle(BigDecimal number) {
        mTitle.setVisibility(VISIBLE);
        TextViewCompat.setTextAppearance(mTitle, R.style.NavigationBar_Title_Currency);
        mTitle.setText(CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, number));
    }

    /**
     * Each call adds another child to the right-hand container and never removes earlier ones, so
     * calling it twice shows two custom views.
     */
    public void setupAndShowCustomActionView(View customActionView) {
        final ViewGroup rightContainerBtnLayout = findViewById(R.id.container_right);
        rightContainerBtnLayout.addView(customActionView);
    }

    public void setupAndShowSecondActionExtendedButton(Drawable drawable, String text, MobileOnClickListener onClick) {
        setLeftVectorDrawable(mBtnSecondActionExtended, drawable);
        mBtnSecondActionExtended.setText(text);
        mBtnSecondActionExtended.setOnClickListener(onClick);
        mBtnSecondActionExtended.setVisibility(VISIBLE);
    }

    public void setupAndShowSubtitle(String subtitle) {
        mSubtitle.setVisibility(VISIBLE);
        mSubtitle.setText(subtitle);
    }

    public void setupAndShowThirdActionExtendedButton(Drawable drawable, String text, MobileOnClickListener onClick) {
        setLeftVectorDrawable(mBtnThirdActionExtended, drawable);
        mBtnThirdActionExtended.setText(text);
        mBtnThirdActionExtended.setOnClickListener(onClick);
        mBtnThirdActionExtended.setVisibility(VISIBLE);
    }

    public void setupAndShowTitle(String title) {
        mTitle.setVisibility(VISIBLE);
        TextViewCompat.setTextAppearance(mTitle, R.style.NavigationBar_Title);
        mTitle.setText(title);
    }

    public void setupAndShowUpNavigationButton(MobileOnClickListener onClick) {
        mBtnUpNavigation.setOnClickListener(onClick);
        mBtnUpNavigation.setVisibility(VISIBLE);
    }

    /**
     * Changes only the icon and keeps the click listener and visibility set by
     * setupAndShowActionIconButton.
     */
    public void updateActionIconDrawable(Drawable drawable) {
        mBtnIconAction.setImageDrawable(drawable);
    }

    public void updateSubtitle(String subtitle) {
        mSubtitle.setText(subtitle);
    }

    /**
     * Replaces only the text; the current style and visibility stay, so a title set up as currency
     * keeps the currency style.
     */
    public void updateTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * Formats the amount with the current locale's currency formatter on each call, so a locale
     * change shows up on the next update.
     */
    public void updateSubtitle(BigDecimal number) {
        mSubtitle.setText(CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, number));
    }

    public void updateTitle(BigDecimal number) {
        mTitle.setText(CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, number));
    }

    public void setupAndShowSubtitle(Spannable spannableTitle) {
        mSubtitle.setVisibility(VISIBLE);
        mSubtitle.setText(spannableTitle);
    }

    /**
     * Same as the shorter overload but also sets the label color from a color resource id, and
     * returns this so calls can be chained.
     */
    public MobileNavigationBar setupAndShowActionExtendedButton(Drawable compoundDrawable, String text, int textColorRes, MobileOnClickListener onClick) {
        mBtnActionExtended.setTextColor(ContextCompat.getColor(getContext(), textColorRes));
        setLeftVectorDrawable(mBtnActionExtended, compoundDrawable);
        mBtnActionExtended.setText(text);
        mBtnActionExtended.setOnClickListener(onClick);
        mBtnActionExtended.setVisibility(VISIBLE);
        return this;
    }

    public void updateSubtitle(Spannable spannableTitle) {
        mSubtitle.setText(spannableTitle);
    }
}
