/*
 * Binds the transfer confirmation dialog: amount, fee and destination labels with their values,
 * four dividers, a title and a nested confirm and cancel button bar. inflate builds the view tree
 * and calls bind, which looks up each child by ID, hands the button container to
 * ConfirmCancelButtonsBinding.bind, and throws naming the first required view it cannot find.
 * Callers use the value fields, the destination label and the nested buttons binding to fill in
 * and react to the dialog.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

import androidx.viewbinding.ViewBindings;

/**
 * Binding for [layout/funding_confirm_transfer_dialog_fragment:0].
 */
public final class FundingConfirmTransferBinding {
  public final iM3TextView transferFeeValue;

  public final iM3TextView transferToValue;

  public final iM3TextView transferToLabel;

  public final iM3TextView transferAmountValue;

  /**
   * Nested binding for the confirm and cancel buttons, built from the container view rather than
   * from this layout's root.
   */
  public final ConfirmCancelButtonsBinding buttons;

  private final ConstraintLayout root;

  private FundingConfirmTransferBinding(ConstraintLayout root,
      ConfirmCancelButtonsBinding buttonsContainer, View divider, View divider2, View divider4,
      View divider5, iM3TextView labelFundingConfirmTransferAmount,
      iM3TextView labelFundingConfirmTransferAmountValue, iM3TextView labelFundingTransferFee,
      iM3TextView labelFundingTransferFeeValue, iM3TextView labelFundingTransferTo,
      iM3TextView labelFundingTransferToValue, iM3TextView fundingConfirmDialogTitle) {
    this.root = root;
    this.buttons = buttonsContainer;
    this.transferAmountValue = labelFundingConfirmTransferAmountValue;
    this.transferFeeValue = labelFundingTransferFeeValue;
    this.transferToLabel = labelFundingTransferTo;
    this.transferToValue = labelFundingTransferToValue;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FundingConfirmTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same inflate-then-attach pattern: parent supplies layout parameters, and must be non-null
    // when attachToParent is true because addView is called on it.
    View root = inflater.inflate(R.layout.funding_confirm_transfer_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FundingConfirmTransferBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = R.id.container_funding_confirm_dialog_buttons;
      View buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }
      // A missing button inside the container is not caught by this block's break; the nested bind
      // throws its own NullPointerException naming btn_cancel or btn_confirm, before any of the
      // dividers or labels below are checked.
      ConfirmCancelButtonsBinding buttons = ConfirmCancelButtonsBinding.bind(buttonsContainer);

      // All four dividers must exist; the first one missing stops binding with its ID in the
      // message.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider_funding_transfer_amount;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider_transfer_fee;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.divider_transfer_to;
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.label_funding_confirm_transfer_amount;
      iM3TextView labelFundingConfirmTransferAmount = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFundingConfirmTransferAmount == null) {
        break missingId;
      }

      id = R.id.label_funding_confirm_transfer_amount_value;
      iM3TextView labelFundingConfirmTransferAmountValue = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFundingConfirmTransferAmountValue == null) {
        break missingId;
      }

      id = R.id.label_funding_transfer_fee;
      iM3TextView labelFundingTransferFee = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFundingTransferFee == null) {
        break missingId;
      }

      id = R.id.label_funding_transfer_fee_value;
      iM3TextView labelFundingTransferFeeValue = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFundingTransferFeeValue == null) {
        break missingId;
      }

      id = R.id.label_funding_transfer_to;
      iM3TextView labelFundingTransferTo = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFundingTransferTo == null) {
        break missingId;
      }

      id = R.id.label_funding_transfer_to_value;
      iM3TextView labelFundingTransferToValue = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFundingTransferToValue == null) {
        break missingId;
      }

      // The title uses the same ID title as in CashRefundDialogBinding, but here it is required
      // and a missing one throws.
      id = R.id.title;
      iM3TextView fundingConfirmDialogTitle = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (fundingConfirmDialogTitle == null) {
        break missingId;
      }

      // Local names differ from the stored fields, for example labelFundingTransferToValue becomes
      // transferToValue, so search by both names when tracing a view.
      return new FundingConfirmTransferBinding((ConstraintLayout) rootView, buttons,
          divider, divider2, divider4, divider5, labelFundingConfirmTransferAmount,
          labelFundingConfirmTransferAmountValue, labelFundingTransferFee,
          labelFundingTransferFeeValue, labelFundingTransferTo, labelFundingTransferToValue,
          fundingConfirmDialogTitle);
    }
    // For example, if divider_transfer_fee is missing, id still holds that ID after the earlier
    // lookups succeeded, so the message names it and the labels after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
