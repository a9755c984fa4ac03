/*
 * TextView that can use a named custom font and color-filter its compound drawables with a tint
 * list. Every way of setting compound drawables passes them through TintHelper.applyTint with the
 * stored tint first, so later drawables are tinted too. drawableStateChanged refreshes a stateful
 * tint. Font and tint come from the iM3TextView styleable, read at construction and again by
 * setTextAppearance.
 */
package com.selbetia.toolkit.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.vitalpos.posmobile.R;

public class iM3TextView extends TextView implements TextStyleTarget {

    /**
     * Current drawable tint; null shows drawables unfiltered.
     */
    private ColorStateList tintList;

    public iM3TextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Runs after super, so the XML font and tint apply over what the base class set up.
        initFromAttributes(context, attrs);
    }

    private void initFromAttributes(final Context context, final AttributeSet attrs) {
        if (attrs != null) {
            // Defaults come from the theme's text view style, as for a plain TextView.
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.iM3TextView, android.R.attr.textViewStyle, 0);
            TintHelper.applyAttributes(this, a);
            a.recycle();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // A single-color list looks the same in every state, so only a stateful list needs
        // reapplying.
        if (tintList != null && tintList.isStateful()) {
            TintHelper.applyTint(this, tintList, getCompoundDrawables());
        }
    }

    @Override
    public void setCompoundDrawables(final Drawable left, final Drawable top, final Drawable right, final Drawable bottom) {
        // Tints first, then lets the base class store the drawables, using the color for the
        // current state.
        final Drawable[] tintedDrawables = TintHelper.applyTint(this, tintList, left, top, right, bottom);
        super.setCompoundDrawables(tintedDrawables[0], tintedDrawables[1], tintedDrawables[2], tintedDrawables[3]);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void setCompoundDrawablesRelative(final Drawable start, final Drawable top, final Drawable end, final Drawable bottom) {
        final Drawable[] tintedDrawables = TintHelper.applyTint(this, tintList, start, top, end, bottom);
        super.setCompoundDrawablesRelative(tintedDrawables[0], tintedDrawables[1], tintedDrawables[2], tintedDrawables[3]);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(final Drawable start, final Drawable top, final Drawable end, final Drawable bottom) {
        final Drawable[] tintedDrawables = TintHelper.applyTint(this, tintList, start, top, end, bottom);
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(tintedDrawables[0], tintedDrawables[1], tintedDrawables[2], tintedDrawables[3]);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(final Drawable left, final Drawable top, final Drawable right, final Drawable bottom) {
        final Drawable[] tintedDrawables = TintHelper.applyTint(this, tintList, left, top, right, bottom);
        super.setCompoundDrawablesWithIntrinsicBounds(tintedDrawables[0], tintedDrawables[1], tintedDrawables[2], tintedDrawables[3]);
    }

    public void setDrawableTint(final int color) {
        // A one-color list is not stateful, so state changes won't refilter.
        tintList = ColorStateList.valueOf(color);
        final Drawable[] tintedDrawables = TintHelper.applyTint(this, tintList, getCompoundDrawables());
        // Goes to super to skip this class's override, which would tint again.
        super.setCompoundDrawables(tintedDrawables[0], tintedDrawables[1], tintedDrawables[2], tintedDrawables[3]);
    }

    public void setFont(final int resId) {
        // Resolves the string resource to the font name.
        TintHelper.applyFont(this, getContext().getString(resId));
    }

    @Override
    public void setTextAppearance(final Context context, final int resid) {
        super.setTextAppearance(context, resid);

        // Reads the custom attributes from the same appearance style, so one without a drawable
        // tint clears the current tint.
        final TypedArray textAppearance = context.obtainStyledAttributes(resid, R.styleable.iM3TextView);
        TintHelper.applyAttributes(this, textAppearance);
        textAppearance.recycle();
    }

    public void setFont(final String fontName) {
        TintHelper.applyFont(this, fontName);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(final int start, final int top, final int end, final int bottom) {
        // An id of 0 leaves that side empty.
        final Drawable[] tintedDrawables = TintHelper.getTintedDrawables(this, tintList, start, top, end, bottom);
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(tintedDrawables[0], tintedDrawables[1], tintedDrawables[2], tintedDrawables[3]);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(final int start, final int top, final int end, final int bottom) {
        final Drawable[] tintedDrawables = TintHelper.getTintedDrawables(this, tintList, start, top, end, bottom);
        super.setCompoundDrawablesWithIntrinsicBounds(tintedDrawables[0], tintedDrawables[1], tintedDrawables[2], tintedDrawables[3]);
    }

    @Override
    public void setDrawableTint(final ColorStateList tintList) {
        // A null list removes the filter from the current drawables.
        this.tintList = tintList;
        final Drawable[] tintedDrawables = TintHelper.applyTint(this, tintList, getCompoundDrawables());
        super.setCompoundDrawables(tintedDrawables[0], tintedDrawables[1], tintedDrawables[2], tintedDrawables[3]);
    }
}
