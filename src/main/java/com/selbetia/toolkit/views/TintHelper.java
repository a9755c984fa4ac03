/*
 * Shared styling steps for the custom text widgets. It reads a font name and a drawable tint from
 * a styled attribute array, sets the typeface, and color-filters compound drawables by a tint list
 * and the view's current drawable state. The widgets call it from their constructors, setters and
 * state changes.
 */
package com.selbetia.toolkit.views;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import fonts.TypefaceLoader;
import com.vitalpos.posmobile.R;

final class TintHelper {

    static void applyAttributes(final TextStyleTarget target, final TypedArray attrs) {
        // Font loading is skipped in the layout editor, but the tint is still read.
        if (!target.isInEditMode()) {
            final String fontName = attrs.getString(R.styleable.iM3TextView_fontName);
            if (fontName != null) {
                applyFont(target, fontName);
            }
        }

        // An absent attribute yields null, which clears any tint set earlier.
        target.setDrawableTint(attrs.getColorStateList(R.styleable.iM3TextView_drawableTint));
    }

    static void applyFont(final TextStyleTarget target, final String fontName) {
        target.setTypeface(TypefaceLoader.getTypeface(target.getContext(), fontName));
        // OR keeps the existing paint flags and adds subpixel positioning.
        target.setPaintFlags(target.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    static Drawable[] getTintedDrawables(final TextView textView, final ColorStateList tint, final int... drawableIds) {

        final Drawable[] drawables = new Drawable[drawableIds.length];

        for (int i = 0; i < drawableIds.length; i++) {
            // An id of 0 means no drawable for that side, so its slot stays null in the id order.
            if (drawableIds[i] != 0) {
                drawables[i] = textView.getContext().getResources().getDrawable(drawableIds[i]);
            }
        }

        return applyTint(textView, tint, drawables);
    }

    static Drawable[] applyTint(final TextView textView, final ColorStateList tint, final Drawable... drawables) {
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                if (tint == null) {
                    // mutate keeps the filter from reaching other users of the same loaded
                    // drawable; a null tint removes the filter.
                    drawable.mutate().setColorFilter(null);
                } else {
                    // Takes the color for the current view state, or 0 if none matches; SRC_ATOP
                    // paints it over the drawable's visible pixels.
                    drawable.mutate().setColorFilter(tint.getColorForState(textView.getDrawableState(), 0), PorterDuff.Mode.SRC_ATOP);
                }
            }
        }

        // Returns the very array it received, so callers index it as left/start, top, right/end,
        // bottom.
        return drawables;
    }
}
