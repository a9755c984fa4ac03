/*
 * Binds the manual entry layout's amount field, keypad and note field, each required, under a
 * LinearLayout root. Only bind is offered, so the caller inflates the layout itself and passes its
 * root in. bind throws an exception naming the first of the three views it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.selbetia.posmobile.ui.views.MobileNumberPadLayout;
import com.selbetia.toolkit.ui.form.iM3FormEditText;
import com.selbetia.toolkit.views.iM3EditText;
import com.vitalpos.posmobile.R;
import androidx.viewbinding.ViewBindings;

public final class ManualEntryBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final iM3EditText amount;

  @NonNull
  public final MobileNumberPadLayout keypad;

  @NonNull
  public final iM3FormEditText note;

  private ManualEntryBinding(@NonNull LinearLayout rootView, @NonNull iM3EditText amount,
      @NonNull MobileNumberPadLayout keypad, @NonNull iM3FormEditText note) {
    this.rootView = rootView;
    this.amount = amount;
    this.keypad = keypad;
    this.note = note;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManualEntryBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in order, and the first null breaks out with id naming that view, so later
    // views are not searched.
    missingId: {
      id = R.id.amount;
      iM3EditText amount = (iM3EditText) ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      // The keypad's id here is manual_entry_keypad, although the field is still called keypad.
      id = R.id.manual_entry_keypad;
      MobileNumberPadLayout keypad = (MobileNumberPadLayout) ViewBindings.findChildViewById(rootView, id);
      if (keypad == null) {
        break missingId;
      }

      id = R.id.note;
      iM3FormEditText note = (iM3FormEditText) ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ManualEntryBinding((LinearLayout) rootView, amount, keypad, note);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
