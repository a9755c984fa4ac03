/*
 * Looks up the negative, neutral and positive MaterialButton children of an already inflated view
 * and keeps them in final fields. bind checks the three ids in that order, and the first one not
 * found ends the lookup with a NullPointerException naming that id. There is no inflate method and
 * no root accessor here, so callers must pass in a view they have already inflated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.vitalpos.posmobile.R;
import androidx.viewbinding.ViewBindings;

public final class DialogButtonsBinding {

@NonNull
public final MaterialButton negativeButton;

@NonNull
public final MaterialButton neutralButton;

@NonNull
public final MaterialButton positiveButton;

private DialogButtonsBinding(@NonNull LinearLayout rootView,
    @NonNull MaterialButton negativeButton, @NonNull MaterialButton neutralButton,
    @NonNull MaterialButton positiveButton) {
  this.negativeButton = negativeButton;
  this.neutralButton = neutralButton;
  this.positiveButton = positiveButton;
}

/**
 * The root is cast to LinearLayout only after all three buttons are found, so a root of another
 * class fails with ClassCastException instead of the missing-view message. A child with the right
 * id but a class other than MaterialButton fails at its own cast.
 */
public static DialogButtonsBinding bind(@NonNull View rootView) {
  // A missing view breaks out of this block with its id still set.
  int id;
  missingId: {
    id = R.id.btn_action_negative;
    MaterialButton negativeButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
    if (negativeButton == null) {
      break missingId;
    }

    id = R.id.btn_action_neutral;
    MaterialButton neutralButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
    if (neutralButton == null) {
      break missingId;
    }

    id = R.id.btn_action_positive;
    MaterialButton positiveButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
    if (positiveButton == null) {
      break missingId;
    }

    return new DialogButtonsBinding((LinearLayout) rootView, negativeButton, neutralButton,
        positiveButton);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
