/*
 * Attaches a ForegroundDrawable above a view. Below API 18 it becomes the FrameLayout's
 * foreground; otherwise it goes into the parent's ViewOverlay, which API 18 introduced.
 */
package app.overlay;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

public class OverlayHelper {
    /**
     * Computed once when the class loads, so every call takes the same branch.
     */
    public static final boolean useLegacyOverlay = Build.VERSION.SDK_INT < 18;

    public static void attachOverlay(ForegroundDrawable foreground, View parent, FrameLayout masterView) {
        computeDrawingRect(foreground, parent, masterView);

        // Uses the same flag as computeDrawingRect, so the drawable is attached to the view whose
        // rect was measured.
        if (useLegacyOverlay) {
            masterView.setForeground(foreground);
        } else {
            parent.getOverlay().add(foreground);
        }
    }

    public static void detachOverlay(ForegroundDrawable foreground, View parent, FrameLayout masterView) {
    }

    public static void computeDrawingRect(ForegroundDrawable foreground, View view, FrameLayout masterView) {
        Rect drawingRect = new Rect();
        // In legacy mode the drawable is drawn by masterView, so its rect is measured there.
        view = useLegacyOverlay ? masterView : view;
        view.getDrawingRect(drawingRect);
        throw null;
    }
}
