/*
 * Binds the gift-card activation dialog layout to its ok button, status icon, text labels and
 * progress bar, plus a nested binding for an included button section. inflate creates the view
 * tree and hands it to bind, which looks up each required child by id in a fixed order. The
 * included section is found by id and then bound through GiftCardPromptBinding.bind, so callers
 * reach its views through the activationButtons field. Any missing required view ends binding with
 * an exception naming its id.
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

public final class GiftcardActivationDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton okButton;

  /**
   * Set to the binding that GiftCardPromptBinding.bind returns for the view with id
   * gift_card_activation_buttons, so its views are reached through this object rather than through
   * fields here.
   */
  @NonNull
  public final GiftCardPromptBinding activationButtons;

  @NonNull
  public final iM3TintImageView statusIcon;

  @NonNull
  public final iM3TextView newBalanceLabel;

  @NonNull
  public final iM3TextView responseTextLabel;

  @NonNull
  public final iM3TextView statusTextLabel;

  @NonNull
  public final iM3TextView successTextLabel;

  @NonNull
  public final iM3TextView titleLabel;

  @NonNull
  public final ProgressBar progressBar;

  private GiftcardActivationDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton okButton, @NonNull View divider,
      @NonNull GiftCardPromptBinding activationButtons, @NonNull iM3TintImageView statusIcon,
      @NonNull iM3TextView newBalanceLabel, @NonNull iM3TextView responseTextLabel,
      @NonNull iM3TextView statusTextLabel, @NonNull iM3TextView successTextLabel,
      @NonNull iM3TextView titleLabel, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.okButton = okButton;
    this.activationButtons = activationButtons;
    this.statusIcon = statusIcon;
    this.newBalanceLabel = newBalanceLabel;
    this.responseTextLabel = responseTextLabel;
    this.statusTextLabel = statusTextLabel;
    this.successTextLabel = successTextLabel;
    this.titleLabel = titleLabel;
    this.progressBar = progressBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftcardActivationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true the root is added below, so parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.giftcard_activation_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftcardActivationDialogBinding bind(@NonNull View rootView) {
    // Id of the view being looked up, reported if that required view is missing.
    int id;
    // A break anywhere in this block jumps to the throw with id naming the view that was missing;
    // a successful pass returns from inside the block.
    missingId: {
      id = R.id.btn_gift_card_activate_ok;
      MaterialButton okButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.gift_card_activation_buttons;
      View activationButtons;
      // Only the container view of the included section is checked here; its own children are
      // looked up by the nested bind call below.
      activationButtons = ViewBindings.findChildViewById(rootView, id);
      if (activationButtons == null) {
        break missingId;
      }
      // Runs only after the container was found; any exception thrown inside
      // GiftCardPromptBinding.bind propagates from that call rather than through this method's
      // missing-id message.
      GiftCardPromptBinding binding_activationButtons = GiftCardPromptBinding.bind(activationButtons);

      id = R.id.img_gift_card_activation_status_icon;
      // Lookups after the included section continue against rootView, not against the nested
      // binding's root.
      iM3TintImageView statusIcon = (iM3TintImageView) ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.label_gift_card_activation_new_balance;
      iM3TextView newBalanceLabel = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (newBalanceLabel == null) {
        break missingId;
      }

      id = R.id.label_gift_card_activation_response_text;
      iM3TextView responseTextLabel = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (responseTextLabel == null) {
        break missingId;
      }

      id = R.id.label_gift_card_activation_status_text;
      iM3TextView statusTextLabel = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusTextLabel == null) {
        break missingId;
      }

      id = R.id.label_gift_card_activation_success_text;
      iM3TextView successTextLabel = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (successTextLabel == null) {
        break missingId;
      }

      id = R.id.label_gift_card_activation_title;
      iM3TextView titleLabel = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Passes the nested binding, not the raw included view, so activationButtons exposes the
      // included layout's views directly.
      return new GiftcardActivationDialogBinding((ConstraintLayout) rootView, okButton, divider,
          binding_activationButtons, statusIcon, newBalanceLabel, responseTextLabel, statusTextLabel,
          successTextLabel, titleLabel, progressBar);
    }
    // Reached only through a break, so id holds the first required id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
