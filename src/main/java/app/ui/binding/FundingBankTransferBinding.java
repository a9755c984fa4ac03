/*
 * Binds the views of a bank-transfer screen. inflate builds the funding_bank_transfer_fragment
 * layout and hands its root to bind, which looks up each child view by ID and passes all of them
 * to the private constructor. Only eight lookups are checked for null. The rest, such as the
 * dividers, icons, bank detail labels and some layouts, are passed on even when null, and the
 * exposed ones among them carry no @NonNull. The constructor keeps the root for getRoot plus ten
 * public views, and the first missing required view aborts binding with a NullPointerException
 * naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.selbetia.posmobile.ui.views.MobileNumberPadLayout;
import com.selbetia.toolkit.views.iM3EditText;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

public final class FundingBankTransferBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton transferButton;

  @NonNull
  public final iM3EditText amountField;

  /**
   * May be null, because bind looks it up without a check.
   */
  public final ImageView imgToolTip;

  @NonNull
  public final MobileNumberPadLayout keypadTransferAmount;

  /**
   * This value label and the others here, apart from availableAmountValueLabel, come from
   * unchecked lookups and may be null, so callers must test them before setting text.
   */
  public final iM3TextView accountBalanceValueLabel;

  public final iM3TextView accountNumberValueLabel;

  /**
   * Unlike the value labels around it, this one is required, and bind fails if the layout lacks
   * it.
   */
  @NonNull
  public final iM3TextView availableAmountValueLabel;

  public final iM3TextView bankNameValueLabel;

  public final iM3TextView labelRoutingNumberValue;

  public final iM3TextView labelTransferFeeValue;

  /**
   * Many parameters share the View, ImageView or iM3TextView types, so the argument order in bind
   * must match this list exactly, because a swap compiles but wires the wrong view. keypad is
   * stored as keypadTransferAmount, and several label parameters are renamed as they become
   * fields.
   */
  private FundingBankTransferBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton transferButton, MaterialCardView availableAmountCard,
      View divider1, View divider2, View dividerAccountBalance,
      View dividerAccountNumber, View dividerAvailableToTransfer,
      View dividerBankName, View dividerEnterTransferAmountValue,
      View dividerLabelEnterAmount, View dividerRoutingNumber,
      View dividerTransferFee, @NonNull iM3EditText amountField,
      @NonNull ConstraintLayout layoutParent, ImageView imgAvailableBalance,
      ImageView imgBankDetails, ImageView imgToolTip,
      @NonNull MobileNumberPadLayout keypad, iM3TextView labelAccountBalance,
      iM3TextView labelAccountBalanceValue, iM3TextView labelAccountNumber,
      iM3TextView labelAccountNumberValue, @NonNull iM3TextView labelAvailableAmountValue,
      @NonNull iM3TextView labelAvailableToTransfer, iM3TextView labelBankName,
      iM3TextView labelBankNameValue, @NonNull iM3TextView labelEnterAmount,
      iM3TextView labelRoutingNumber, iM3TextView labelRoutingNumberValue,
      iM3TextView labelTransferFee, iM3TextView labelTransferFeeValue,
      @NonNull ConstraintLayout layoutAccountDetails, ConstraintLayout layoutBankDetails,
      ConstraintLayout layoutKeypad, @NonNull ConstraintLayout layoutTransferAmount) {
    this.rootView = rootView;
    this.transferButton = transferButton;
    this.amountField = amountField;
    this.imgToolTip = imgToolTip;
    this.keypadTransferAmount = keypad;
    this.accountBalanceValueLabel = labelAccountBalanceValue;
    this.accountNumberValueLabel = labelAccountNumberValue;
    this.availableAmountValueLabel = labelAvailableAmountValue;
    this.bankNameValueLabel = labelBankNameValue;
    this.labelRoutingNumberValue = labelRoutingNumberValue;
    this.labelTransferFeeValue = labelTransferFeeValue;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent false and adds the root afterwards, so bind always receives the
   * inflated root itself rather than the parent. A non-null parent still lets the inflater build
   * the root's layout params from it. attachToParent must be false when parent is null, because
   * addView is then called on parent.
   */
  @NonNull
  public static FundingBankTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    Object root = inflater.inflate(R.layout.funding_bank_transfer_fragment, parent, false);
    if (attachToParent) {
      parent.addView((View) root);
    }
    return bind((View) root);
  }

  @NonNull
  public static FundingBankTransferBinding bind(@NonNull View rootView) {
    // id is reassigned only before checked lookups, so when the error path runs it holds the
    // required ID that failed and never the ID of an optional view.
    int id;
    missingId: {
      id = R.id.button_transfer;
      MaterialButton buttonTransfer = ViewBindings.findChildViewById(rootView, id);
      if (buttonTransfer == null) {
        break missingId;
      }

      // Views looked up without a check are optional and may be null.
      MaterialCardView cardFundingTransferAvailableAmount = ViewBindings.findChildViewById(rootView,
          R.id.card_funding_transfer_available_amount);
      View divider1 = ViewBindings.findChildViewById(rootView, R.id.divider1);
      View divider2 = ViewBindings.findChildViewById(rootView, R.id.divider2);
      View dividerAccountBalance = ViewBindings.findChildViewById(rootView,
          R.id.divider_account_balance);
      View dividerAccountNumber = ViewBindings.findChildViewById(rootView,
          R.id.divider_account_number);
      View dividerAvailableToTransfer = ViewBindings.findChildViewById(rootView,
          R.id.divider_available_to_transfer);
      View dividerBankName = ViewBindings.findChildViewById(rootView, R.id.divider_bank_name);
      View dividerEnterTransferAmountValue = ViewBindings.findChildViewById(rootView,
          R.id.divider_enter_transfer_amount_value);
      View dividerLabelEnterAmount = ViewBindings.findChildViewById(rootView,
          R.id.divider_label_enter_amount);
      View dividerRoutingNumber = ViewBindings.findChildViewById(rootView,
          R.id.divider_routing_number);
      View dividerTransferFee = ViewBindings.findChildViewById(rootView,
          R.id.divider_transfer_fee);

      // Required lookups are interleaved with optional ones in ID order. For example, a layout
      // lacking both button_transfer and this field reports button_transfer, because that check
      // runs first.
      id = R.id.field_enter_amount;
      iM3EditText fieldEnterAmount = ViewBindings.findChildViewById(rootView, id);
      if (fieldEnterAmount == null) {
        break missingId;
      }

      // This is the root itself cast again, and it fills the constructor's layoutParent slot, so
      // that argument and rootView are the same object. A root that is not a ConstraintLayout
      // fails here with ClassCastException, before the keypad check runs.
      ConstraintLayout parent = (ConstraintLayout) rootView;

      ImageView imgAvailableBalance = ViewBindings.findChildViewById(rootView,
          R.id.img_available_balance);
      ImageView imgBankDetails = ViewBindings.findChildViewById(rootView, R.id.img_bank_details);
      ImageView imgToolTip = ViewBindings.findChildViewById(rootView, R.id.img_tool_tip);

      // Both the keypad and the amount field are required, and the keypad is exposed as
      // keypadTransferAmount.
      id = R.id.keypad_transfer_amount;
      MobileNumberPadLayout keypadTransferAmount = ViewBindings.findChildViewById(rootView, id);
      if (keypadTransferAmount == null) {
        break missingId;
      }

      iM3TextView labelAccountBalance = ViewBindings.findChildViewById(rootView,
          R.id.label_account_balance);
      iM3TextView labelAccountBalanceValue = ViewBindings.findChildViewById(rootView,
          R.id.label_account_balance_value);
      iM3TextView labelAccountNumber = ViewBindings.findChildViewById(rootView,
          R.id.label_account_number);
      iM3TextView labelAccountNumberValue = ViewBindings.findChildViewById(rootView,
          R.id.label_account_number_value);

      id = R.id.label_available_amount_value;
      iM3TextView labelAvailableAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (labelAvailableAmountValue == null) {
        break missingId;
      }

      id = R.id.label_available_to_transfer;
      iM3TextView labelAvailableToTransfer = ViewBindings.findChildViewById(rootView, id);
      if (labelAvailableToTransfer == null) {
        break missingId;
      }

      iM3TextView labelBankName = ViewBindings.findChildViewById(rootView, R.id.label_bank_name);
      iM3TextView labelBankNameValue = ViewBindings.findChildViewById(rootView,
          R.id.label_bank_name_value);

      id = R.id.label_enter_amount;
      iM3TextView labelEnterAmount = ViewBindings.findChildViewById(rootView, id);
      if (labelEnterAmount == null) {
        break missingId;
      }

      iM3TextView labelRoutingNumber = ViewBindings.findChildViewById(rootView,
          R.id.label_routing_number);
      iM3TextView labelRoutingNumberValue = ViewBindings.findChildViewById(rootView,
          R.id.label_routing_number_value);
      iM3TextView labelTransferFee = ViewBindings.findChildViewById(rootView,
          R.id.label_transfer_fee);
      iM3TextView labelTransferFeeValue = ViewBindings.findChildViewById(rootView,
          R.id.label_transfer_fee_value);

      id = R.id.layout_account_details;
      ConstraintLayout layoutAccountDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccountDetails == null) {
        break missingId;
      }

      ConstraintLayout layoutBankDetails = ViewBindings.findChildViewById(rootView,
          R.id.layout_bank_details);
      ConstraintLayout layoutKeypad = ViewBindings.findChildViewById(rootView, R.id.layout_keypad);

      id = R.id.layout_transfer_amount;
      ConstraintLayout layoutTransferAmount = ViewBindings.findChildViewById(rootView, id);
      if (layoutTransferAmount == null) {
        break missingId;
      }

      // All optional views are passed through unchanged, including nulls; only the eight checked
      // views are guaranteed non-null at this point.
      return new FundingBankTransferBinding((ConstraintLayout) rootView, buttonTransfer,
          cardFundingTransferAvailableAmount, divider1, divider2, dividerAccountBalance,
          dividerAccountNumber, dividerAvailableToTransfer, dividerBankName,
          dividerEnterTransferAmountValue, dividerLabelEnterAmount, dividerRoutingNumber,
          dividerTransferFee, fieldEnterAmount, parent, imgAvailableBalance, imgBankDetails,
          imgToolTip, keypadTransferAmount, labelAccountBalance, labelAccountBalanceValue,
          labelAccountNumber, labelAccountNumberValue, labelAvailableAmountValue,
          labelAvailableToTransfer, labelBankName, labelBankNameValue, labelEnterAmount,
          labelRoutingNumber, labelRoutingNumberValue, labelTransferFee, labelTransferFeeValue,
          layoutAccountDetails, layoutBankDetails, layoutKeypad, layoutTransferAmount);
    }
    // Reached only via a break, with id naming the first required view found missing; for example,
    // a layout whose only gap is the amount field reports the field_enter_amount resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
