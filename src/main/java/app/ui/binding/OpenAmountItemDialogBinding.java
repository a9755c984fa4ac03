/*
 * Turns the open-amount item dialog layout, where a price is typed in, into typed view fields.
 * inflate builds the view tree and hands it to bind. bind requires seven children in order and
 * throws an exception naming the first one that is absent. Callers use the cancel and done buttons
 * and the price input kept by the binding, and call getRoot for the view to show.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.selbetia.toolkit.views.iM3EditText;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

import androidx.viewbinding.ViewBindings;

public final class OpenAmountItemDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnDone;

  @NonNull
  public final iM3EditText priceInput;

  /**
   * Field names are shorter than the ids they come from: btnCancel comes from
   * btn_cancel_open_amount_dialog, btnDone from btn_done_open_amount_dialog and priceInput from
   * price_open_amount_dialog. The two dividers, the prompt and the title are not stored.
   */
  private OpenAmountItemDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCancelOpenAmountDialog,
      @NonNull MaterialButton btnDoneOpenAmountDialog, @NonNull View divider, @NonNull View divider1,
      @NonNull iM3TextView enterItemPriceOpenAmountDialog,
      @NonNull iM3EditText priceOpenAmountDialog, @NonNull iM3TextView titleOpenAmountDialog) {
    this.rootView = rootView;
    this.btnCancel = btnCancelOpenAmountDialog;
    this.btnDone = btnDoneOpenAmountDialog;
    this.priceInput = priceOpenAmountDialog;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenAmountItemDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given with attachToRoot false so the root gets matching layout params, and the
    // attach is done only by the addView below.
    View root = inflater.inflate(R.layout.open_amount_item_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenAmountItemDialogBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id set, for the error message.
    int id;
    missingId: {
      // The cancel button is checked before the done button, so when both are missing the message
      // names the cancel button's id.
      id = R.id.btn_cancel_open_amount_dialog;
      MaterialButton btnCancelOpenAmountDialog = ViewBindings.findChildViewById(rootView, R.id.btn_cancel_open_amount_dialog);
      if (btnCancelOpenAmountDialog == null) {
        break missingId;
      }

      id = R.id.btn_done_open_amount_dialog;
      MaterialButton btnDoneOpenAmountDialog = ViewBindings.findChildViewById(rootView, R.id.btn_done_open_amount_dialog);
      if (btnDoneOpenAmountDialog == null) {
        break missingId;
      }

      // divider and divider1 are separate ids and both are required, so removing either one from
      // the layout makes bind throw with that id.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, R.id.divider1);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.enter_item_price_open_amount_dialog;
      iM3TextView enterItemPriceOpenAmountDialog = ViewBindings.findChildViewById(rootView, R.id.enter_item_price_open_amount_dialog);
      if (enterItemPriceOpenAmountDialog == null) {
        break missingId;
      }

      // The result is assigned to iM3EditText, so if the view with this id is of another type, the
      // assignment throws ClassCastException instead of reaching the null check.
      id = R.id.price_open_amount_dialog;
      iM3EditText priceOpenAmountDialog = ViewBindings.findChildViewById(rootView, R.id.price_open_amount_dialog);
      if (priceOpenAmountDialog == null) {
        break missingId;
      }

      id = R.id.title_open_amount_dialog;
      iM3TextView titleOpenAmountDialog = ViewBindings.findChildViewById(rootView, R.id.title_open_amount_dialog);
      if (titleOpenAmountDialog == null) {
        break missingId;
      }

      // The root is cast only after all seven views were found, so a root of another type throws
      // ClassCastException at this point.
      return new OpenAmountItemDialogBinding((ConstraintLayout) rootView, btnCancelOpenAmountDialog,
          btnDoneOpenAmountDialog, divider, divider1, enterItemPriceOpenAmountDialog,
          priceOpenAmountDialog, titleOpenAmountDialog);
    }
    // For example, a layout without divider1 produces a message ending in "<package>:id/divider1",
    // because the id was set to that value just before the failing check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
