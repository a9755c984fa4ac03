/*
 * Binds the checkout gift card layout to typed fields, so callers reach its two buttons, the
 * amount field and the keypad without repeating lookups. inflate builds the view tree and hands
 * its root to bind. bind finds every required child by id and either returns a filled binding or
 * throws an exception that names the first missing view. The binding holds nothing beyond the view
 * references it receives when it is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.selbetia.posmobile.ui.views.MobileNumberPadLayout;
import com.selbetia.toolkit.views.iM3EditText;
import com.vitalpos.posmobile.R;

import androidx.viewbinding.ViewBindings;

public final class CheckoutGiftCardBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton manualGiftCardEntryButton;

  @NonNull
  public final MaterialButton scanButton;

  @NonNull
  public final iM3EditText amountField;

  @NonNull
  public final MobileNumberPadLayout keypad;

  private CheckoutGiftCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton manualGiftCardEntryButton, @NonNull MaterialButton scanButton,
      @NonNull iM3EditText amountField, @NonNull MobileNumberPadLayout keypad,
      @NonNull LinearLayout keypadContainer, @NonNull View viewBackground,
      @NonNull FrameLayout viewDivider) {
    this.rootView = rootView;
    this.manualGiftCardEntryButton = manualGiftCardEntryButton;
    this.scanButton = scanButton;
    this.amountField = amountField;
    this.keypad = keypad;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutGiftCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent without attaching the view yet. Attaching is then done by hand, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.checkout_gift_card_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a missing view fails here in both cases.
    return bind(root);
  }

  @NonNull
  public static CheckoutGiftCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that failed. For
    // example, if btn_scan is absent, the first check passes, id becomes R.id.btn_scan and the
    // second check breaks. The message then ends with that view's id/btn_scan resource name.
    missingId: {
      id = R.id.btn_manual_gift_card_entry;
      MaterialButton manualGiftCardEntryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (manualGiftCardEntryButton == null) {
        break missingId;
      }

      id = R.id.btn_scan;
      MaterialButton scanButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      id = R.id.fld_amount;
      iM3EditText amountField = (iM3EditText) ViewBindings.findChildViewById(rootView, id);
      if (amountField == null) {
        break missingId;
      }

      id = R.id.keypad;
      MobileNumberPadLayout keypad = (MobileNumberPadLayout) ViewBindings.findChildViewById(rootView, id);
      if (keypad == null) {
        break missingId;
      }

      id = R.id.keypad_container;
      LinearLayout keypadContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (keypadContainer == null) {
        break missingId;
      }

      id = R.id.view_background;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      id = R.id.view_divider;
      FrameLayout viewDivider = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast assumes the layout root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new CheckoutGiftCardBinding((ConstraintLayout) rootView, manualGiftCardEntryButton,
          scanButton, amountField, keypad, keypadContainer, viewBackground, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
