/*
 * Loads the bold typeface from assets by prefixing "fonts/" to the file name held in the font_bold
 * string resource.
 */
package com.selbetia.posmobile.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import com.vitalpos.posmobile.R;

public final class FontLoader {

    public static Typeface loadBoldTypeface(Context context) {
        Resources resources = context.getResources();
        String typeFacePath = "fonts/" + resources.getString(R.string.font_bold);
        return Typeface.createFromAsset(context.getAssets(), typeFacePath);
    }
}
