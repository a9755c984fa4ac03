/*
 * Holds typed references to the views of the cash tender dialog layout so callers avoid repeated
 * ID lookups. inflate creates the view tree and hands it to bind, which resolves each child by ID,
 * throws on the first required one that is missing, and passes all found views to the private
 * constructor. Callers reach the refund amount, refund count detail, the OK button and the root
 * through the exposed fields and getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

import androidx.viewbinding.ViewBindings;

/**
 * Binding for [layout/checkout_cash_tender_dialog_fragment:0].
 */
public final class CashRefundDialogBinding {
  public final iM3TextView refundAmount;

  public final iM3TextView refundCountDetail;

  public final MaterialButton okButton;

  private final ConstraintLayout root;

  private CashRefundDialogBinding(ConstraintLayout root, MaterialButton btnOk,
      iM3TextView cashRefundAmountLabel, iM3TextView checkoutCashTenderDialogTitle, View divider,
      iM3TextView refundAmount, iM3TextView refundCountDetail, iM3TextView title) {
    this.root = root;
    this.refundAmount = refundAmount;
    this.refundCountDetail = refundCountDetail;
    this.okButton = btnOk;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CashRefundDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToParent false lets the parent's layout parameters be
    // applied while still returning the inflated root; attaching is done by hand on the next
    // lines. When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.checkout_cash_tender_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashRefundDialogBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID of the lookup in progress; any break out of this block skips the return and
    // reaches the throw below, which reports that ID. For example, if btn_ok is found but
    // cash_refund_amount_label is not, the message names cash_refund_amount_label and the later
    // views are never looked up.
    missingId:
    {
      id = R.id.btn_ok;
      MaterialButton btnOk = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.cash_refund_amount_label;
      iM3TextView cashRefundAmountLabel = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (cashRefundAmountLabel == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants
      id = R.id.checkout_cash_tender_dialog_title;
      iM3TextView checkoutCashTenderDialogTitle = (iM3TextView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.refund_amount;
      iM3TextView refundAmount = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (refundAmount == null) {
        break missingId;
      }

      id = R.id.refund_count_detail;
      iM3TextView refundCountDetail = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (refundCountDetail == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants
      id = R.id.title;
      iM3TextView title = (iM3TextView) ViewBindings.findChildViewById(rootView, id);

      // The cast assumes the layout's top element is a ConstraintLayout; a root of any other type
      // throws ClassCastException here even after every lookup succeeded.
      return new CashRefundDialogBinding((ConstraintLayout) rootView,
          btnOk, cashRefundAmountLabel, checkoutCashTenderDialogTitle, divider, refundAmount,
          refundCountDetail, title);
    }
    // getResourceName turns the numeric ID into its resource name for the message, and throws
    // Resources.NotFoundException if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
