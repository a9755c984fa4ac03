/*
 * Binds a gift-card scanning screen. bind finds six required child views by ID in a fixed order
 * and fails with a NullPointerException naming the first one absent; otherwise it builds the
 * binding. Only the manual-entry button and the camera preview surface are kept as fields, and the
 * rest are checked for presence and then dropped by the constructor. The root view must be a
 * ConstraintLayout and is not stored, so callers keep their own reference to it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

public final class GiftCardScanBinding {
  @NonNull
  public final MaterialButton btnManualEntry;

  @NonNull
  public final PreviewView cameraPreviewSurface;

  /**
   * root is the same object as rootView, since bind passes the root cast twice; both are accepted,
   * but neither is saved.
   */
  private GiftCardScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnManualEntry, @NonNull PreviewView cameraPreviewSurface,
      @NonNull FrameLayout footerFrame, @NonNull ConstraintLayout root,
      @NonNull AppCompatImageView imageScanTargetAreaOutline,
      @NonNull iM3TextView labelGiftCardScanInstructions,
      @NonNull MobileNavigationBar navigationBar) {
    this.btnManualEntry = btnManualEntry;
    this.cameraPreviewSurface = cameraPreviewSurface;
  }

  @NonNull
  public static GiftCardScanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_manual_entry;
      MaterialButton btnManualEntry = ViewBindings.findChildViewById(rootView, id);
      if (btnManualEntry == null) {
        break missingId;
      }

      id = R.id.camera_preview_surface;
      PreviewView cameraPreviewSurface = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreviewSurface == null) {
        break missingId;
      }

      id = R.id.footer_frame;
      FrameLayout footerFrame = ViewBindings.findChildViewById(rootView, id);
      if (footerFrame == null) {
        break missingId;
      }

      // The cast runs after the first three checks, so a root of the wrong type surfaces as
      // ClassCastException only when those three views exist.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.image_scan_target_area_outline;
      AppCompatImageView imageScanTargetAreaOutline = ViewBindings.findChildViewById(rootView, id);
      if (imageScanTargetAreaOutline == null) {
        break missingId;
      }

      id = R.id.label_gift_card_scan_instructions;
      iM3TextView labelGiftCardScanInstructions = ViewBindings.findChildViewById(rootView, id);
      if (labelGiftCardScanInstructions == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      MobileNavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      return new GiftCardScanBinding((ConstraintLayout) rootView, btnManualEntry,
          cameraPreviewSurface, footerFrame, root, imageScanTargetAreaOutline,
          labelGiftCardScanInstructions, navigationBar);
    }
    // id holds the ID of the first view in the order above whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
