/*
 * ImageView that colors its image from a tint list, picking the color for the current drawable
 * state whenever that state changes. The list comes from the tint attribute or from
 * setColorFilter(ColorStateList).
 */
package com.selbetia.toolkit.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.vitalpos.posmobile.R;

/**
 * Extends ImageView to allow setting a tint color
 */
public class iM3TintImageView extends ImageView {

    private ColorStateList tintList;

    public iM3TintImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        readTintAttributes(attrs, 0, 0);
    }

    /**
     * Reads tint attributes
     */
    private void readTintAttributes(AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        if (attrs == null)
            return;
        // In the layout editor the tint is not read, so the image shows untinted.
        if (isInEditMode())
            return;

        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.iM3TintImageView, defStyleAttr, defStyleRes);
        tintList = typedArray.getColorStateList(R.styleable.iM3TintImageView_tint);
        typedArray.recycle();
    }

    /**
     * Sets the tint filter based on the view's drawable state
     */
    private void applyTintFilter() {
        // Falls back to 0 when no entry matches the state; ImageView applies this single color
        // with SRC_ATOP.
        setColorFilter(tintList.getColorForState(getDrawableState(), 0));
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (tintList != null) {
            applyTintFilter();
        }
    }

    public void setColorFilter(final ColorStateList colors) {
        tintList = colors;
        // colors must be non-null, since the lookup here dereferences it.
        super.setColorFilter(tintList.getColorForState(getDrawableState(), 0));
    }
}
