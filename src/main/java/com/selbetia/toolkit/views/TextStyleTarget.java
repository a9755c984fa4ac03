package com.selbetia.toolkit.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;

/**
 * A text view whose font and compound-drawable tint TintHelper sets from its attributes. TextView
 * already has every method but setDrawableTint.
 */
public interface TextStyleTarget {
    Context getContext();

    boolean isInEditMode();

    void setTypeface(Typeface typeface);

    int getPaintFlags();

    void setPaintFlags(int flags);

    void setDrawableTint(ColorStateList tintList);
}
