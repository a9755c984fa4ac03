/*
 * Turns the funding-transfer card information dialog layout into typed view fields. inflate
 * creates the dialog's view tree and hands it to bind. bind requires all twenty-two children,
 * checks them in a fixed order and throws on the first one that is absent. Only the OK button and
 * the five value text views are stored as fields. Callers set the card number, balance, limit and
 * fee values and handle the button through these fields, and reach the root through getRoot.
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

public final class FundingTransferCardInformationDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnOk;

  @NonNull
  public final iM3TextView accountBalanceValue;

  @NonNull
  public final iM3TextView cardNumberValue;

  @NonNull
  public final iM3TextView dailyLimitValue;

  @NonNull
  public final iM3TextView feeValue;

  @NonNull
  public final iM3TextView minimumFeeValue;

  /**
   * Of the twenty-three arguments, only the root, the button and the five value labels become
   * fields; the eight dividers, the headers, the captions and the title are checked by bind but
   * are not kept after construction.
   */
  private FundingTransferCardInformationDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnOk, @NonNull View dividerFundingTransferAccountBalance,
      @NonNull View dividerFundingTransferAccountDetailsHeader,
      @NonNull View dividerFundingTransferCardDetailsHeader,
      @NonNull View dividerFundingTransferCardNumber,
      @NonNull View dividerFundingTransferDailyLimit,
      @NonNull View dividerFundingTransferFee, @NonNull View dividerFundingTransferMinimumFee,
      @NonNull View dividerTitle, @NonNull iM3TextView labelFundingTransferAccountBalance,
      @NonNull iM3TextView labelFundingTransferAccountBalanceValue,
      @NonNull iM3TextView labelFundingTransferAccountDetailsHeader,
      @NonNull iM3TextView labelFundingTransferCardDetailsHeader,
      @NonNull iM3TextView labelFundingTransferCardNumber,
      @NonNull iM3TextView labelFundingTransferCardNumberValue,
      @NonNull iM3TextView labelFundingTransferDailyLimit,
      @NonNull iM3TextView labelFundingTransferDailyLimitValue,
      @NonNull iM3TextView labelFundingTransferFee, @NonNull iM3TextView labelFundingTransferFeeValue,
      @NonNull iM3TextView labelFundingTransferMinimumFee,
      @NonNull iM3TextView labelFundingTransferMinimumFeeValue, @NonNull iM3TextView title) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    // Each value field takes the label whose id ends in _value. For example, cardNumberValue comes
    // from label_funding_transfer_card_number_value and not from the caption
    // label_funding_transfer_card_number, so setting text on it leaves the caption unchanged.
    this.accountBalanceValue = labelFundingTransferAccountBalanceValue;
    this.cardNumberValue = labelFundingTransferCardNumberValue;
    this.dailyLimitValue = labelFundingTransferDailyLimitValue;
    this.feeValue = labelFundingTransferFeeValue;
    this.minimumFeeValue = labelFundingTransferMinimumFeeValue;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FundingTransferCardInformationDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false still gives the root layout params that suit that
    // parent, while the attach is decided only by the flag below.
    View root = inflater.inflate(R.layout.funding_transfer_card_information_dialog_fragment, parent, false);
    if (attachToParent) {
      // Only this branch uses the parent, so with attachToParent false a null parent just produces
      // an unattached root that is then bound.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FundingTransferCardInformationDialogBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id set, for the error message.
    int id;
    missingId: {
      // The button is checked first, so if it and any later view are both missing, the message
      // names btn_ok and not the later one.
      id = R.id.btn_ok;
      MaterialButton btnOk = ViewBindings.findChildViewById(rootView, R.id.btn_ok);
      if (btnOk == null) {
        break missingId;
      }

      // The eight divider ids come next. Each must be present even though none is stored, so
      // taking a divider out of the layout makes bind throw with that divider's id.
      id = R.id.divider_funding_transfer_account_balance;
      View dividerFundingTransferAccountBalance = ViewBindings.findChildViewById(rootView, R.id.divider_funding_transfer_account_balance);
      if (dividerFundingTransferAccountBalance == null) {
        break missingId;
      }

      id = R.id.divider_funding_transfer_account_details_header;
      View dividerFundingTransferAccountDetailsHeader = ViewBindings.findChildViewById(rootView, R.id.divider_funding_transfer_account_details_header);
      if (dividerFundingTransferAccountDetailsHeader == null) {
        break missingId;
      }

      id = R.id.divider_funding_transfer_card_details_header;
      View dividerFundingTransferCardDetailsHeader = ViewBindings.findChildViewById(rootView, R.id.divider_funding_transfer_card_details_header);
      if (dividerFundingTransferCardDetailsHeader == null) {
        break missingId;
      }

      id = R.id.divider_funding_transfer_card_number;
      View dividerFundingTransferCardNumber = ViewBindings.findChildViewById(rootView, R.id.divider_funding_transfer_card_number);
      if (dividerFundingTransferCardNumber == null) {
        break missingId;
      }

      // The daily-limit divider is checked before the fee dividers, following the same order as
      // the constructor's divider arguments.
      id = R.id.divider_funding_transfer_daily_limit;
      View dividerFundingTransferDailyLimit = ViewBindings.findChildViewById(rootView, R.id.divider_funding_transfer_daily_limit);
      if (dividerFundingTransferDailyLimit == null) {
        break missingId;
      }

      id = R.id.divider_funding_transfer_fee;
      View dividerFundingTransferFee = ViewBindings.findChildViewById(rootView, R.id.divider_funding_transfer_fee);
      if (dividerFundingTransferFee == null) {
        break missingId;
      }

      id = R.id.divider_funding_transfer_minimum_fee;
      View dividerFundingTransferMinimumFee = ViewBindings.findChildViewById(rootView, R.id.divider_funding_transfer_minimum_fee);
      if (dividerFundingTransferMinimumFee == null) {
        break missingId;
      }

      // The dialog-wide title divider is the last divider checked; after it, the lookups move on
      // to the text labels.
      id = R.id.divider_title;
      View dividerTitle = ViewBindings.findChildViewById(rootView, R.id.divider_title);
      if (dividerTitle == null) {
        break missingId;
      }

      // Caption and value labels alternate from here on: each caption, such as
      // label_funding_transfer_account_balance, is checked just before its _value counterpart, and
      // both are required.
      id = R.id.label_funding_transfer_account_balance;
      iM3TextView labelFundingTransferAccountBalance = ViewBindings.findChildViewById(rootView, R.id.label_funding_transfer_account_balance);
      if (labelFundingTransferAccountBalance == null) {
        break missingId;
      }

      id = R.id.label_funding_transfer_account_balance_value;
      iM3TextView labelFundingTransferAccountBalanceValue = ViewBindings.findChildViewById(rootView, R.id.label_funding_transfer_account_balance_value);
      if (labelFundingTransferAccountBalanceValue == null) {
        break missingId;
      }

      // The account and card header labels sit between the balance pair and the card-number pair,
      // so a missing header is reported before any missing card, limit or fee label.
      id = R.id.label_funding_transfer_account_details_header;
      iM3TextView labelFundingTransferAccountDetailsHeader = ViewBindings.findChildViewById(rootView, R.id.label_funding_transfer_account_details_header);
      if (labelFundingTransferAccountDetailsHeader == null) {
        break missingId;
      }

      id = R.id.label_funding_transfer_card_details_header;
      iM3TextView labelFundingTransferCardDetailsHeader = ViewBindings.findChildViewById(rootView, R.id.label_funding_transfer_card_details_header);
      if (labelFundingTransferCardDetailsHeader == null) {
        break missingId;
      }

      id = R.id.label_funding_transfer_card_number;
      iM3TextView labelFundingTransferCardNumber = ViewBindings.findChildViewById(rootView, R.id.label_funding_transfer_card_number);
      if (labelFundingTransferCardNumber == null) {
        break missingId;
      }

      id = R.id.label_funding_transfer_card_number_value;
      iM3TextView labelFundingTransferCardNumberValue = ViewBindings.findChildViewById(rootView, R.id.label_funding_transfer_card_number_value);
      if (labelFundingTransferCardNumberValue == null) {
        break missingId;
      }

      id = R.id.label_funding_transfer_daily_limit;
      iM3TextView labelFundingTransferDailyLimit = ViewBindings.findChildViewById(rootView, R.id.label_funding_transfer_daily_limit);
      if (labelFundingTransferDailyLimit == null) {
        break missingId;
      }

      id = R.id.label_funding_transfer_daily_limit_value;
      iM3TextView labelFundingTransferDailyLimitValue = ViewBindings.findChildViewById(rootView, R.id.label_funding_transfer_daily_limit_value);
      if (labelFundingTransferDailyLimitValue == null) {
        break missingId;
      }

      // The fee pair and the minimum-fee pair are separate ids, so feeValue and minimumFeeValue
      // are two distinct views.
      id = R.id.label_funding_transfer_fee;
      iM3TextView labelFundingTransferFee = ViewBindings.findChildViewById(rootView, R.id.label_funding_transfer_fee);
      if (labelFundingTransferFee == null) {
        break missingId;
      }

      id = R.id.label_funding_transfer_fee_value;
      iM3TextView labelFundingTransferFeeValue = ViewBindings.findChildViewById(rootView, R.id.label_funding_transfer_fee_value);
      if (labelFundingTransferFeeValue == null) {
        break missingId;
      }

      id = R.id.label_funding_transfer_minimum_fee;
      iM3TextView labelFundingTransferMinimumFee = ViewBindings.findChildViewById(rootView, R.id.label_funding_transfer_minimum_fee);
      if (labelFundingTransferMinimumFee == null) {
        break missingId;
      }

      id = R.id.label_funding_transfer_minimum_fee_value;
      iM3TextView labelFundingTransferMinimumFeeValue = ViewBindings.findChildViewById(rootView, R.id.label_funding_transfer_minimum_fee_value);
      if (labelFundingTransferMinimumFeeValue == null) {
        break missingId;
      }

      // The title is checked last, so reaching the return means all twenty-two lookups found a
      // view.
      id = R.id.title;
      iM3TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after every lookup, so a root of another type
      // throws ClassCastException instead of the missing-view exception.
      return new FundingTransferCardInformationDialogBinding((ConstraintLayout) rootView, btnOk,
          dividerFundingTransferAccountBalance, dividerFundingTransferAccountDetailsHeader,
          dividerFundingTransferCardDetailsHeader, dividerFundingTransferCardNumber,
          dividerFundingTransferDailyLimit, dividerFundingTransferFee,
          dividerFundingTransferMinimumFee, dividerTitle, labelFundingTransferAccountBalance,
          labelFundingTransferAccountBalanceValue, labelFundingTransferAccountDetailsHeader,
          labelFundingTransferCardDetailsHeader, labelFundingTransferCardNumber,
          labelFundingTransferCardNumberValue, labelFundingTransferDailyLimit,
          labelFundingTransferDailyLimitValue, labelFundingTransferFee,
          labelFundingTransferFeeValue, labelFundingTransferMinimumFee,
          labelFundingTransferMinimumFeeValue, title);
    }
    // getResourceName turns the stored id into a name such as "<package>:id/divider_title", which
    // is appended to the fixed prefix to form the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
