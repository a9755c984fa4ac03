/*
 * Binds the gift-card void-activation dialog layout to its buttons, labels, status views and
 * progress bar. inflate creates the view tree and passes its root to bind, which looks up eight
 * children by id in a fixed order. Each lookup must return a view, or bind stops and throws an
 * exception naming the first missing id. The constructor receives the results and stores them in
 * the public final fields, which callers read to update the dialog.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.selbetia.toolkit.views.iM3TextView;
import com.selbetia.toolkit.views.iM3TintImageView;
import com.vitalpos.posmobile.R;
import androidx.viewbinding.ViewBindings;

public final class GiftCardVoidActivationDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton negativeButton;

  @NonNull
  public final MaterialButton tryAgainButton;

  @NonNull
  public final iM3TintImageView divider;

  @NonNull
  public final iM3TextView titleLabel;

  @NonNull
  public final iM3TextView responseLabel;

  @NonNull
  public final iM3TextView statusImage;

  @NonNull
  public final ProgressBar progressBar;

  private GiftCardVoidActivationDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton negativeButton, @NonNull MaterialButton tryAgainButton,
      @NonNull View divider, @NonNull iM3TintImageView statusImage,
      @NonNull iM3TextView titleLabel, @NonNull iM3TextView responseLabel,
      @NonNull iM3TextView statusLabel, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.negativeButton = negativeButton;
    this.tryAgainButton = tryAgainButton;
    this.divider = statusImage;
    this.titleLabel = titleLabel;
    this.responseLabel = responseLabel;
    this.statusImage = statusLabel;
    this.progressBar = progressBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftCardVoidActivationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout parameters but does not attach; the root is added by
    // hand below, so a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.gift_card_void_activation_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftCardVoidActivationDialogBinding bind(@NonNull View rootView) {
    // Id of the view being looked up, reported if that required view is missing.
    int id;
    // The id variable is reassigned before every lookup, so at any break it holds the id being
    // checked; for example, a missing progress_bar yields a message naming progress_bar.
    missingId: {
      id = R.id.btn_gift_card_void_activation_negative;
      MaterialButton negativeButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.btn_gift_card_void_activation_try_again;
      MaterialButton tryAgainButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      id = R.id.divider;
      // Fetched as a plain View, so the check only requires some view with this id to exist.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.img_void_gift_card_activation_status;
      // The cast requires the view with this id to be an iM3TintImageView, or a ClassCastException
      // is thrown.
      iM3TintImageView statusImage = (iM3TintImageView) ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.label_gift_card_void_activation_title;
      iM3TextView titleLabel = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.label_void_gift_card_activation_response;
      iM3TextView responseLabel = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (responseLabel == null) {
        break missingId;
      }

      id = R.id.label_void_gift_card_activation_status;
      iM3TextView statusLabel = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a ConstraintLayout fails only after every
      // child has been found.
      return new GiftCardVoidActivationDialogBinding((ConstraintLayout) rootView, negativeButton,
          tryAgainButton, divider, statusImage, titleLabel, responseLabel, statusLabel,
          progressBar);
    }
    // getResourceName gives the id's package:type/entry name, so the message shows a name rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
