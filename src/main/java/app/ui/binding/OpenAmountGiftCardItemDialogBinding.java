/*
 * Gives typed access to an open-amount gift card dialog: one editable price field plus add-to-cart
 * and cancel buttons. bind looks up seven views and requires all of them, including both dividers,
 * the prompt text and the title. It throws with the name of the first one missing. The object
 * keeps the root, the two buttons and the price field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.selbetia.toolkit.views.iM3EditText;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

import androidx.viewbinding.ViewBindings;

public final class OpenAmountGiftCardItemDialogBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton btnAddToCart;

  public final MaterialButton btnCancelGcOpenAmountDialog;

  /**
   * The only editable view in this binding, looked up as an iM3EditText; if the layout declares
   * another class for that id, the assignment in bind throws ClassCastException.
   */
  public final iM3EditText priceGcOpenAmountDialog;

  private OpenAmountGiftCardItemDialogBinding(ConstraintLayout rootView, MaterialButton btnAddToCart,
      MaterialButton btnCancelGcOpenAmountDialog, View divider, View divider1,
      iM3TextView enterItemPriceGcOpenAmountDialog, iM3EditText priceGcOpenAmountDialog,
      iM3TextView titleGcOpenAmountDialog) {
    this.rootView = rootView;
    this.btnAddToCart = btnAddToCart;
    this.btnCancelGcOpenAmountDialog = btnCancelGcOpenAmountDialog;
    this.priceGcOpenAmountDialog = priceGcOpenAmountDialog;
  }

  public static OpenAmountGiftCardItemDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches by hand afterwards, so a null parent is
    // accepted only when attachToParent is false.
    View root = inflater.inflate(R.layout.open_amount_gift_card_item_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OpenAmountGiftCardItemDialogBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn_add_to_cart;
      MaterialButton btnAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToCart == null) {
        break missingId;
      }

      id = R.id.btn_cancel_gc_open_amount_dialog;
      MaterialButton btnCancelGcOpenAmountDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelGcOpenAmountDialog == null) {
        break missingId;
      }

      // Both dividers are required, so removing either one from the layout makes bind throw, even
      // though the binding does not keep them.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.enter_item_price_gc_open_amount_dialog;
      iM3TextView enterItemPriceGcOpenAmountDialog = ViewBindings.findChildViewById(rootView, id);
      if (enterItemPriceGcOpenAmountDialog == null) {
        break missingId;
      }

      id = R.id.price_gc_open_amount_dialog;
      iM3EditText priceGcOpenAmountDialog = ViewBindings.findChildViewById(rootView, id);
      if (priceGcOpenAmountDialog == null) {
        break missingId;
      }

      id = R.id.title_gc_open_amount_dialog;
      iM3TextView titleGcOpenAmountDialog = ViewBindings.findChildViewById(rootView, id);
      if (titleGcOpenAmountDialog == null) {
        break missingId;
      }

      return new OpenAmountGiftCardItemDialogBinding((ConstraintLayout) rootView, btnAddToCart,
          btnCancelGcOpenAmountDialog, divider, divider1, enterItemPriceGcOpenAmountDialog,
          priceGcOpenAmountDialog, titleGcOpenAmountDialog);
    }
    // Example: if price_gc_open_amount_dialog is missing, the two buttons, both dividers and the
    // prompt text pass, id stays at the price field's id, the message names it, and the title is
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Returns the root that bind cast to ConstraintLayout; it is the view to show as the dialog's
   * content.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
