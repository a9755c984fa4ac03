/*
 * Binds the invoice-details buttons layout to its cancel, pay and refund buttons. inflate creates
 * the view tree and delegates to bind, which looks each button up by id and casts it. The lookups
 * run in a fixed order, and the first one that is missing ends binding with an exception naming
 * its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.vitalpos.posmobile.R;
import androidx.viewbinding.ViewBindings;

public final class AdapterInvoiceDetailsButtonsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton payButton;

  @NonNull
  public final MaterialButton refundButton;

  private AdapterInvoiceDetailsButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull MaterialButton payButton,
      @NonNull MaterialButton refundButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.payButton = payButton;
    this.refundButton = refundButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterInvoiceDetailsButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, and attached below only when requested, so parent
    // must not be null if attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_invoice_details_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterInvoiceDetailsButtonsBinding bind(@NonNull View rootView) {
    // Id of the view being looked up, reported if that required view is missing.
    int id;
    // If btn_cancel_invoice is missing, the break happens before id is reassigned, so the message
    // names btn_cancel_invoice even though the pay and refund buttons were never checked.
    missingId: {
      id = R.id.btn_cancel_invoice;
      // The cast to MaterialButton throws a ClassCastException if the view with this id has
      // another type; that failure is not routed through the missing-id message.
      MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btn_pay_invoice;
      MaterialButton payButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.btn_refund_invoice;
      MaterialButton refundButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (refundButton == null) {
        break missingId;
      }

      // The cast of rootView is the last step, so binding any root that is not a ConstraintLayout
      // fails here.
      return new AdapterInvoiceDetailsButtonsBinding((ConstraintLayout) rootView, cancelButton,
          payButton, refundButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
