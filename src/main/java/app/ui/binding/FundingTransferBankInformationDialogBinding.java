/*
 * Gives typed access to a funding-transfer bank information dialog: an OK button, a title, two
 * header labels, and pairs of title and value labels for bank name, routing number, account
 * number, account balance and fee, separated by dividers. bind requires all twenty-two child
 * views, every divider included, and throws with the name of the first one absent. The resulting
 * object keeps only the root, the button and the five value labels. inflate creates the tree and
 * then hands it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

import androidx.viewbinding.ViewBindings;

public final class FundingTransferBankInformationDialogBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton btnOk;

  /**
   * The value label paired with labelAccountBalanceTitle: the field names drop the _value suffix
   * of their ids, so this field is bound to label_funding_transfer_account_balance_value, not
   * label_funding_transfer_account_balance.
   */
  public final iM3TextView labelAccountBalance;

  public final iM3TextView labelAccountNumber;

  public final iM3TextView labelBankName;

  public final iM3TextView labelFee;

  public final iM3TextView labelRoutingNumber;

  /**
   * Receives each required view in lookup order; the title, the header labels, the title labels
   * and the dividers are not stored, so callers cannot reach them through this object.
   */
  private FundingTransferBankInformationDialogBinding(ConstraintLayout rootView,
      MaterialButton btnOk, View dividerAccountBalance, View dividerAccountDetailsHeader,
      View dividerAccountNumber, View dividerBankDetailsHeader, View dividerBankName,
      View dividerFee, View dividerRoutingNumber, View dividerTitle,
      iM3TextView labelAccountBalanceTitle, iM3TextView labelAccountBalance,
      iM3TextView labelAccountDetailsHeaderTitle, iM3TextView labelAccountNumberTitle,
      iM3TextView labelAccountNumber, iM3TextView labelBankDetailsHeaderTitle,
      iM3TextView labelBankNameTitle, iM3TextView labelBankName, iM3TextView labelFeeTitle,
      iM3TextView labelFee, iM3TextView labelRoutingNumberTitle, iM3TextView labelRoutingNumber,
      iM3TextView title) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.labelAccountBalance = labelAccountBalance;
    this.labelAccountNumber = labelAccountNumber;
    this.labelBankName = labelBankName;
    this.labelFee = labelFee;
    this.labelRoutingNumber = labelRoutingNumber;
  }

  public static FundingTransferBankInformationDialogBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the root gets the parent's layout params and comes back
    // as the return value; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.funding_transfer_bank_information_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every divider is required here, unlike the about-device-info binding, so a layout without,
   * say, divider_title makes bind throw with that id's name.
   */
  public static FundingTransferBankInformationDialogBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn_ok;
      MaterialButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      // Dividers are checked the same way as text views; the checks run button, dividers, labels
      // and then title, and the first null decides which id the message names.
      id = R.id.divider_funding_transfer_account_balance;
      View dividerAccountBalance = ViewBindings.findChildViewById(rootView, id);
      if (dividerAccountBalance == null) {
        break missingId;
      }

      id = R.id.divider_funding_transfer_account_details_header;
      View dividerAccountDetailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (dividerAccountDetailsHeader == null) {
        break missingId;
      }

      id = R.id.divider_funding_transfer_account_number;
      View dividerAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (dividerAccountNumber == null) {
        break missingId;
      }

      id = R.id.divider_funding_transfer_bank_details_header;
      View dividerBankDetailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (dividerBankDetailsHeader == null) {
        break missingId;
      }

      id = R.id.divider_funding_transfer_bank_name;
      View dividerBankName = ViewBindings.findChildViewById(rootView, id);
      if (dividerBankName == null) {
        break missingId;
      }

      id = R.id.divider_funding_transfer_fee;
      View dividerFee = ViewBindings.findChildViewById(rootView, id);
      if (dividerFee == null) {
        break missingId;
      }

      id = R.id.divider_funding_transfer_routing_number;
      View dividerRoutingNumber = ViewBindings.findChildViewById(rootView, id);
      if (dividerRoutingNumber == null) {
        break missingId;
      }

      id = R.id.divider_title;
      View dividerTitle = ViewBindings.findChildViewById(rootView, id);
      if (dividerTitle == null) {
        break missingId;
      }

      id = R.id.label_funding_transfer_account_balance;
      iM3TextView labelAccountBalanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelAccountBalanceTitle == null) {
        break missingId;
      }

      // The field named labelAccountBalance gets the _value id; the view looked up just above,
      // under the id without the suffix, goes into the title parameter.
      id = R.id.label_funding_transfer_account_balance_value;
      iM3TextView labelAccountBalance = ViewBindings.findChildViewById(rootView, id);
      if (labelAccountBalance == null) {
        break missingId;
      }

      id = R.id.label_funding_transfer_account_details_header;
      iM3TextView labelAccountDetailsHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelAccountDetailsHeaderTitle == null) {
        break missingId;
      }

      id = R.id.label_funding_transfer_account_number;
      iM3TextView labelAccountNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelAccountNumberTitle == null) {
        break missingId;
      }

      id = R.id.label_funding_transfer_account_number_value;
      iM3TextView labelAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (labelAccountNumber == null) {
        break missingId;
      }

      id = R.id.label_funding_transfer_bank_details_header;
      iM3TextView labelBankDetailsHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelBankDetailsHeaderTitle == null) {
        break missingId;
      }

      id = R.id.label_funding_transfer_bank_name;
      iM3TextView labelBankNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelBankNameTitle == null) {
        break missingId;
      }

      id = R.id.label_funding_transfer_bank_name_value;
      iM3TextView labelBankName = ViewBindings.findChildViewById(rootView, id);
      if (labelBankName == null) {
        break missingId;
      }

      id = R.id.label_funding_transfer_fee;
      iM3TextView labelFeeTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelFeeTitle == null) {
        break missingId;
      }

      id = R.id.label_funding_transfer_fee_value;
      iM3TextView labelFee = ViewBindings.findChildViewById(rootView, id);
      if (labelFee == null) {
        break missingId;
      }

      id = R.id.label_funding_transfer_routing_number;
      iM3TextView labelRoutingNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelRoutingNumberTitle == null) {
        break missingId;
      }

      id = R.id.label_funding_transfer_routing_number_value;
      iM3TextView labelRoutingNumber = ViewBindings.findChildViewById(rootView, id);
      if (labelRoutingNumber == null) {
        break missingId;
      }

      id = R.id.title;
      iM3TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameters exactly; most parameters share
      // the type View or iM3TextView, so a swap still compiles and binds the wrong view to a
      // public field.
      return new FundingTransferBankInformationDialogBinding((ConstraintLayout) rootView, btnOk,
          dividerAccountBalance, dividerAccountDetailsHeader, dividerAccountNumber,
          dividerBankDetailsHeader, dividerBankName, dividerFee, dividerRoutingNumber, dividerTitle,
          labelAccountBalanceTitle, labelAccountBalance, labelAccountDetailsHeaderTitle,
          labelAccountNumberTitle, labelAccountNumber, labelBankDetailsHeaderTitle,
          labelBankNameTitle, labelBankName, labelFeeTitle, labelFee,
          labelRoutingNumberTitle, labelRoutingNumber, title);
    }
    // Example: with every view present except label_funding_transfer_fee_value, eighteen checks
    // pass, the nineteenth breaks with id set to that view's id, the message names it, and title
    // is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Returns the same ConstraintLayout that bind received, which is the view a dialog or parent
   * should display.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
