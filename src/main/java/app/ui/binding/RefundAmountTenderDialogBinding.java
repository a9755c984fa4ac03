/*
 * Binds the refund-amount tender dialog layout to its amount field, back, continue and cash-refund
 * buttons, card-present checkbox, keypad and two labels. inflate creates the view tree and hands
 * the root to bind, which looks up each child by id. Three lookups are optional and never stop
 * binding, the keypad container is taken to be the root itself, and every other lookup is
 * required. The first missing required view ends binding with an exception naming its id.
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
import com.selbetia.posmobile.ui.views.MobileCustomCheckBox;
import com.selbetia.posmobile.ui.views.MobileNumberPadLayout;
import com.selbetia.toolkit.views.iM3EditText;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;
import androidx.viewbinding.ViewBindings;

public final class RefundAmountTenderDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final iM3EditText amountField;

  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final MaterialButton refundCashButton;

  @NonNull
  public final MobileCustomCheckBox cardPresentCheckBox;

  @NonNull
  public final MobileNumberPadLayout keypad;

  @NonNull
  public final iM3TextView tipAmountLabel;

  @NonNull
  public final iM3TextView titleLabel;

  private RefundAmountTenderDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull iM3EditText amountField, @NonNull MaterialButton backButton,
      @NonNull MaterialButton continueButton, @NonNull MaterialButton refundCashButton,
      @Nullable ConstraintLayout buttonsContainer, @NonNull MobileCustomCheckBox cardPresentCheckBox,
      @NonNull ConstraintLayout container, @Nullable FrameLayout dividerHeaderLine,
      @NonNull FrameLayout dividerLine, @NonNull MobileNumberPadLayout keypad,
      @NonNull ConstraintLayout keypadContainer, @NonNull iM3TextView tipAmountLabel,
      @NonNull iM3TextView titleLabel, @Nullable LinearLayout titleContainer) {
    this.rootView = rootView;
    this.amountField = amountField;
    this.backButton = backButton;
    this.continueButton = continueButton;
    this.refundCashButton = refundCashButton;
    this.cardPresentCheckBox = cardPresentCheckBox;
    this.keypad = keypad;
    this.tipAmountLabel = tipAmountLabel;
    this.titleLabel = titleLabel;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefundAmountTenderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the manual addView below controls attachment; attachToParent
    // true with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.refund_amount_tender_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefundAmountTenderDialogBinding bind(@NonNull View rootView) {
    // Id of the view being looked up, reported if that required view is missing.
    int id;
    // Optional lookups in this block use their ids directly and do not assign id, so the id in any
    // error message always names a required view.
    missingId: {
      id = R.id.amount;
      iM3EditText amountField = (iM3EditText) ViewBindings.findChildViewById(rootView, id);
      if (amountField == null) {
        break missingId;
      }

      id = R.id.btn_back;
      MaterialButton backButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      MaterialButton continueButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.btn_refund_cash;
      MaterialButton refundCashButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (refundCashButton == null) {
        break missingId;
      }

      // Optional in this layout.
      ConstraintLayout buttonsContainer =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.buttons_container);

      // If the view with this id is not a MobileCustomCheckBox, the cast throws a
      // ClassCastException instead of the missing-view error.
      id = R.id.checkbox_card_present;
      MobileCustomCheckBox cardPresentCheckBox =
          (MobileCustomCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cardPresentCheckBox == null) {
        break missingId;
      }

      id = R.id.container;
      // Required even though its lookup follows the optional buttons container; a missing
      // container ends binding here with id set to container.
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Optional in this layout.
      FrameLayout dividerHeaderLine =
          (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.divider_header_line);

      id = R.id.divider_line;
      FrameLayout dividerLine = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.keypad;
      MobileNumberPadLayout keypad =
          (MobileNumberPadLayout) ViewBindings.findChildViewById(rootView, id);
      if (keypad == null) {
        break missingId;
      }

      // No lookup is made: the keypad container is the root itself, so it can never be missing,
      // and the cast fails only if the root is not a ConstraintLayout.
      ConstraintLayout keypadContainer = (ConstraintLayout) rootView;

      id = R.id.tip_amount_label;
      iM3TextView tipAmountLabel = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (tipAmountLabel == null) {
        break missingId;
      }

      // The title label is looked up under the id title, so a missing view produces a message
      // naming title.
      id = R.id.title;
      iM3TextView titleLabel = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // Optional in this layout.
      LinearLayout titleContainer =
          (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.title_container);

      // buttonsContainer, dividerHeaderLine and titleContainer may be null here; the rest were all
      // found above.
      return new RefundAmountTenderDialogBinding((ConstraintLayout) rootView, amountField,
          backButton, continueButton, refundCashButton, buttonsContainer, cardPresentCheckBox,
          container, dividerHeaderLine, dividerLine, keypad, keypadContainer, tipAmountLabel,
          titleLabel, titleContainer);
    }
    // Reached only after a break, with id naming the first required view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
