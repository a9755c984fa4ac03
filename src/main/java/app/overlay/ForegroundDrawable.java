/*
 * A Drawable that a TextDrawableHelper can notify through TextDrawableDelegate; OverlayHelper
 * places it either as a FrameLayout foreground or in a view's overlay.
 */
package app.overlay;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

import com.google.android.material.internal.TextDrawableHelper;

public class ForegroundDrawable extends Drawable implements TextDrawableHelper.TextDrawableDelegate {
    /**
     * Empty, so a text size change leads to no redraw and no change of bounds.
     */
    @Override
    public void onTextSizeChange() {
    }

    @Override
    public boolean onStateChange(int[] state) {
        throw null;
    }

    @Override
    public void draw(Canvas canvas) {
        throw null;
    }

    @Override
    public void setAlpha(int alpha) {
        throw null;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        throw null;
    }

    @Override
    public int getOpacity() {
        throw null;
    }
}
