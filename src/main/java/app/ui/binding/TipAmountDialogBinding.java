/*
 * Binds a tip amount dialog. inflate builds include_tip_amount_dialog_fragment, and bind looks up
 * six required views in order: the amount field, the no and yes buttons, a header divider, a
 * question label and the title. The first one missing causes a NullPointerException naming its
 * resource. Otherwise the constructor keeps the amount field, both buttons and the title as public
 * fields, and the root for getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.selbetia.toolkit.views.iM3EditText;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

public final class TipAmountDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final iM3EditText amountField;

  @NonNull
  public final MaterialButton noButton;

  @NonNull
  public final MaterialButton yesButton;

  @NonNull
  public final iM3TextView titleLabel;

  /**
   * noButton and yesButton share a type, so swapping them in the call from bind would compile yet
   * reverse the two answers. The divider, the question label and the duplicate root are dropped.
   */
  private TipAmountDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull iM3EditText amountField, @NonNull MaterialButton noButton,
      @NonNull MaterialButton yesButton, @NonNull View headerDividerLine,
      @NonNull iM3TextView questionLabel, @NonNull ConstraintLayout root,
      @NonNull iM3TextView titleLabel) {
    this.rootView = rootView;
    this.amountField = amountField;
    this.noButton = noButton;
    this.yesButton = yesButton;
    this.titleLabel = titleLabel;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TipAmountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root by hand, so bind always receives the inflated
    // root rather than the parent.
    Object root = inflater.inflate(R.layout.include_tip_amount_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView((View) root);
    }
    return bind((View) root);
  }

  @NonNull
  public static TipAmountDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.amount;
      iM3EditText amountField = ViewBindings.findChildViewById(rootView, id);
      if (amountField == null) {
        break missingId;
      }

      id = R.id.btn_no;
      MaterialButton noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.btn_yes;
      MaterialButton yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      id = R.id.divider_header_line;
      View dividerHeaderLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerHeaderLine == null) {
        break missingId;
      }

      id = R.id.label_question;
      iM3TextView questionLabel = ViewBindings.findChildViewById(rootView, id);
      if (questionLabel == null) {
        break missingId;
      }

      // This cast sits between two checks, so a root that is not a ConstraintLayout throws
      // ClassCastException here whenever the first five views exist.
      ConstraintLayout root = (ConstraintLayout) rootView;

      // id is set again after the cast so that a missing title is reported under its own ID and
      // not under label_question.
      id = R.id.title;
      iM3TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      return new TipAmountDialogBinding((ConstraintLayout) rootView, amountField, noButton,
          yesButton, dividerHeaderLine, questionLabel, root, titleLabel);
    }
    // Reached only through a break; the message names whichever of the six required views failed
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
