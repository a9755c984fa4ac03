/*
 * Converts sizes to whole pixels using the context's display metrics.
 */
package com.selbetia.posmobile.utils;

import android.content.Context;
import android.util.TypedValue;

import com.selbetia.pos.library.utils.BitmapUtils;

public class DimensionUtils extends BitmapUtils {

    public static int dpToPx(Context context, int dp) {
        int pxResult = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        // A positive dp that truncates to 0 is raised to 1 px. For example, 1 dp at density 0.75
        // gives 0.75, which casts to 0 and becomes 1.
        return (dp > 0 && pxResult < 1) ? 1 : pxResult;
    }

    public static int floatToPx(Context context, float f) {
        // PX units pass through unchanged, so this only truncates, e.g. 2.7 gives 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, f, context.getResources().getDisplayMetrics());
    }
}
