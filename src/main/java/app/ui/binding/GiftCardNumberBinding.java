/*
 * Binds the gift card number entry screen: a scan button, a card number edit field and a
 * MobileNumberPadLayout keypad, plus an icon, a keypad container, a background view and a divider.
 * inflate builds gift_card_number_fragment and calls bind. bind requires all seven children and
 * reports the first missing one by resource name. Only the button, field and keypad are kept; the
 * constructor discards the other four after bind has confirmed they exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selbetia.posmobile.ui.views.MobileNumberPadLayout;
import com.selbetia.toolkit.views.iM3EditText;
import com.vitalpos.posmobile.R;

import androidx.viewbinding.ViewBindings;

public final class GiftCardNumberBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton scanGiftCardButton;

  @NonNull
  public final iM3EditText cardNumberField;

  @NonNull
  public final MobileNumberPadLayout keypad;

  /**
   * giftCardIcon, keypadContainer, viewBackground and viewDivider are accepted but never stored,
   * so no field gives access to them.
   */
  private GiftCardNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton scanGiftCardButton, @NonNull iM3EditText cardNumberField,
      @NonNull AppCompatImageView giftCardIcon, @NonNull LinearLayout keypadContainer,
      @NonNull MobileNumberPadLayout keypad, @NonNull View viewBackground,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.scanGiftCardButton = scanGiftCardButton;
    this.cardNumberField = cardNumberField;
    this.keypad = keypad;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftCardNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but attaching happens only through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.gift_card_number_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftCardNumberBinding bind(@NonNull View rootView) {
    // This tracks the ID currently being resolved, so the thrown message always names the first
    // required view that returned null.
    int id;
    missingId: {
      id = R.id.btn_scan_gift_card;
      // A view with this ID but another class causes ClassCastException instead of the
      // missing-view error.
      AppCompatImageButton scanGiftCardButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (scanGiftCardButton == null) {
        break missingId;
      }

      id = R.id.fld_enter_card_number;
      iM3EditText cardNumberField = (iM3EditText) ViewBindings.findChildViewById(rootView, id);
      if (cardNumberField == null) {
        break missingId;
      }

      id = R.id.img_gift_card_icon;
      AppCompatImageView giftCardIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (giftCardIcon == null) {
        break missingId;
      }

      id = R.id.keypad_container;
      // The container and the keypad are resolved as separate lookups beneath rootView, so both
      // must be present for bind to succeed.
      LinearLayout keypadContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (keypadContainer == null) {
        break missingId;
      }

      id = R.id.keypad_enter_card_number;
      MobileNumberPadLayout keypad = (MobileNumberPadLayout) ViewBindings.findChildViewById(rootView, id);
      if (keypad == null) {
        break missingId;
      }

      // The background and divider must exist even though no field holds them afterwards.
      id = R.id.view_background;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new GiftCardNumberBinding((ConstraintLayout) rootView, scanGiftCardButton,
          cardNumberField, giftCardIcon, keypadContainer, keypad, viewBackground, viewDivider);
    }
    // Example: if keypad_enter_card_number is absent, the button, field, icon and container were
    // found, and id last held R.id.keypad_enter_card_number, which is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
