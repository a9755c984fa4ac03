/*
 * EditText that can use a named custom font and color-filter its compound drawables with a tint
 * list. Each setter of compound drawables passes them through TintHelper.applyTint with the stored
 * tint before the base class keeps them, so later drawables are tinted too. drawableStateChanged
 * refreshes a stateful tint. Font and tint come from the iM3TextView styleable, read in init and
 * again by setTextAppearance.
 */
package com.selbetia.toolkit.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EditText;

import com.vitalpos.posmobile.R;

public class iM3EditText extends EditText implements TextStyleTarget {

    /**
     * Current drawable tint; null shows drawables unfiltered.
     */
    private ColorStateList mDrawableTintColor;

    public iM3EditText(final Context context) {
        super(context);
        // Passing no attributes makes init read nothing, so the tint stays null until a setter is
        // called.
        init(context, null);
    }

    public iM3EditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public iM3EditText(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // init runs after super, so XML font and tint are applied over what the base class set up.
        init(context, attrs);
    }

    private void init(final Context context, final AttributeSet attrs) {
        if (attrs != null) {
            // Defaults come from the theme's edit text style, as for a plain EditText.
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.iM3TextView, android.R.attr.editTextStyle, 0);
            TintHelper.applyAttributes(this, a);
            a.recycle();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // A single-color list looks the same in every state, so only a stateful list needs
        // reapplying.
        if (mDrawableTintColor != null && mDrawableTintColor.isStateful()) {
            TintHelper.applyTint(this, mDrawableTintColor, getCompoundDrawables());
        }
    }

    @Override
    public void setCompoundDrawables(final Drawable left, final Drawable top, final Drawable right, final Drawable bottom) {
        // Tints first, then lets the base class store the drawables; a stateful list contributes
        // the color for the current state.
        final Drawable[] tintedDrawables = TintHelper.applyTint(this, mDrawableTintColor, left, top, right, bottom);
        super.setCompoundDrawables(tintedDrawables[0], tintedDrawables[1], tintedDrawables[2], tintedDrawables[3]);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void setCompoundDrawablesRelative(final Drawable start, final Drawable top, final Drawable end, final Drawable bottom) {
        final Drawable[] tintedDrawables = TintHelper.applyTint(this, mDrawableTintColor, start, top, end, bottom);
        super.setCompoundDrawablesRelative(tintedDrawables[0], tintedDrawables[1], tintedDrawables[2], tintedDrawables[3]);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(final Drawable start, final Drawable top, final Drawable end, final Drawable bottom) {
        final Drawable[] tintedDrawables =  TintHelper.applyTint(this, mDrawableTintColor, start, top, end, bottom);
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(tintedDrawables[0], tintedDrawables[1], tintedDrawables[2], tintedDrawables[3]);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(final Drawable left, final Drawable top, final Drawable right, final Drawable bottom) {
        final Drawable[] tintedDrawables =  TintHelper.applyTint(this, mDrawableTintColor, left, top, right, bottom);
        super.setCompoundDrawablesWithIntrinsicBounds(tintedDrawables[0], tintedDrawables[1], tintedDrawables[2], tintedDrawables[3]);
    }

    public void setDrawableTint(final int color) {
        // A one-color list is not stateful, so state changes won't refilter.
        mDrawableTintColor = ColorStateList.valueOf(color);
        final Drawable[] tintedDrawables = TintHelper.applyTint(this, mDrawableTintColor, getCompoundDrawables());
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

        // Reads the custom attributes from the same appearance style, so one with no drawable tint
        // clears the current tint.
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
        final Drawable[] tintedDrawables = TintHelper.getTintedDrawables(this, mDrawableTintColor, start, top, end, bottom);
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(tintedDrawables[0], tintedDrawables[1], tintedDrawables[2], tintedDrawables[3]);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(final int start, final int top, final int end, final int bottom) {
        final Drawable[] tintedDrawables = TintHelper.getTintedDrawables(this, mDrawableTintColor, start, top, end, bottom);
        super.setCompoundDrawablesWithIntrinsicBounds(tintedDrawables[0], tintedDrawables[1], tintedDrawables[2], tintedDrawables[3]);
    }

    @Override
    public void setDrawableTint(final ColorStateList tintList) {
        // A null list removes the filter from the current drawables.
        mDrawableTintColor = tintList;
        final Drawable[] tintedDrawables = TintHelper.applyTint(this, mDrawableTintColor, getCompoundDrawables());
        super.setCompoundDrawables(tintedDrawables[0], tintedDrawables[1], tintedDrawables[2], tintedDrawables[3]);
    }
}
