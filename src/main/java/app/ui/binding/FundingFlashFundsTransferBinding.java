/*
 * Binds the flash-funds transfer layout and exposes the transfer button, amount field, keypad and
 * the value labels that callers fill in. bind looks up every known id in a fixed order. Eight of
 * those lookups are required and abort with an exception naming the first missing one, while the
 * rest are kept even if null. The constructor receives every looked-up view but stores only eleven
 * of them, the root included. inflate creates the layout unattached, optionally adds it to the
 * parent, then binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.selbetia.posmobile.ui.views.MobileNumberPadLayout;
import com.selbetia.toolkit.views.iM3EditText;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;
import androidx.viewbinding.ViewBindings;

public final class FundingFlashFundsTransferBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton transferButton;

  @NonNull
  public final iM3EditText amountField;

  @Nullable
  public final ImageView toolTipIcon;

  /**
   * Filled from the lookup of keypad_transfer_amount; the constructor parameter carrying it is
   * named keypad.
   */
  @NonNull
  public final MobileNumberPadLayout keypadTransferAmount;

  @Nullable
  public final iM3TextView accountBalanceValue;

  /**
   * Required by bind, so unlike the neighbouring optional value labels this field is never null
   * after a successful bind.
   */
  @NonNull
  public final iM3TextView availableAmountValue;

  @Nullable
  public final iM3TextView cardNumberValue;

  @Nullable
  public final iM3TextView transferDailyLimitValue;

  @Nullable
  public final iM3TextView transferFeeValue;

  @Nullable
  public final iM3TextView minimumFeeValue;

  /**
   * Parameters follow the order of the lookups in bind. rootLayout is the same object as rootView,
   * and every parameter not copied into a field below is dropped after construction. Many
   * parameters share a type, so reordering them means updating the single call in bind to match,
   * or views would be swapped without a compile error.
   */
  private FundingFlashFundsTransferBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton transferButton,
      @Nullable MaterialCardView availableAmountCard, @Nullable View divider1,
      @Nullable View divider2, @Nullable View dividerAccountBalance,
      @Nullable View dividerAvailableToTransfer, @Nullable View dividerCardNumber,
      @Nullable View dividerEnterTransferAmountValue, @Nullable View dividerLabelEnterAmount,
      @Nullable View dividerTransferDailyLimit, @Nullable View dividerTransferFee,
      @Nullable View dividerTransferMinimumFee, @NonNull iM3EditText amountField,
      @NonNull ConstraintLayout rootLayout, @Nullable ImageView imgAvailableBalance,
      @Nullable ImageView imgCardDetails, @Nullable ImageView toolTipIcon,
      @NonNull MobileNumberPadLayout keypad, @Nullable iM3TextView accountBalanceLabel,
      @Nullable iM3TextView accountBalanceValue, @NonNull iM3TextView availableAmountValue,
      @NonNull iM3TextView availableToTransferLabel, @Nullable iM3TextView cardNumberLabel,
      @Nullable iM3TextView cardNumberValue, @NonNull iM3TextView enterAmountLabel,
      @Nullable iM3TextView transferDailyLimitLabel,
      @Nullable iM3TextView transferDailyLimitValue, @Nullable iM3TextView transferFeeLabel,
      @Nullable iM3TextView transferFeeValue,
      @Nullable iM3TextView transferMinimumFeeLabel, @Nullable iM3TextView minimumFeeValue,
      @NonNull ConstraintLayout layoutAccountDetails,
      @Nullable ConstraintLayout layoutCardDetails, @Nullable ConstraintLayout layoutKeypad,
      @NonNull ConstraintLayout layoutTransferAmount) {
    this.rootView = rootView;
    this.transferButton = transferButton;
    this.amountField = amountField;
    this.toolTipIcon = toolTipIcon;
    // This is the only field whose name differs from its parameter.
    this.keypadTransferAmount = keypad;
    this.accountBalanceValue = accountBalanceValue;
    this.availableAmountValue = availableAmountValue;
    this.cardNumberValue = cardNumberValue;
    this.transferDailyLimitValue = transferDailyLimitValue;
    this.transferFeeValue = transferFeeValue;
    this.minimumFeeValue = minimumFeeValue;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FundingFlashFundsTransferBinding bind(@NonNull View rootView) {
    int id;
    // Only some views are required; the others may be null.
    missingId: {
      // A lookup followed by a null check and break is required; the lookups without one just
      // overwrite id and keep a possible null.
      id = R.id.button_transfer;
      MaterialButton transferButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (transferButton == null) {
        break missingId;
      }

      id = R.id.card_funding_transfer_available_amount;
      // The optional card is passed to the constructor but not stored.
      MaterialCardView availableAmountCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);

      // The ten divider lookups are untyped View and optional; they exist only as constructor
      // arguments and are not kept.
      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.divider_account_balance;
      View dividerAccountBalance = ViewBindings.findChildViewById(rootView, id);

      id = R.id.divider_available_to_transfer;
      View dividerAvailableToTransfer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.divider_card_number;
      View dividerCardNumber = ViewBindings.findChildViewById(rootView, id);

      id = R.id.divider_enter_transfer_amount_value;
      View dividerEnterTransferAmountValue = ViewBindings.findChildViewById(rootView, id);

      id = R.id.divider_label_enter_amount;
      View dividerLabelEnterAmount = ViewBindings.findChildViewById(rootView, id);

      id = R.id.divider_transfer_daily_limit;
      View dividerTransferDailyLimit = ViewBindings.findChildViewById(rootView, id);

      id = R.id.divider_transfer_fee;
      View dividerTransferFee = ViewBindings.findChildViewById(rootView, id);

      id = R.id.divider_transfer_minimum_fee;
      View dividerTransferMinimumFee = ViewBindings.findChildViewById(rootView, id);

      id = R.id.field_enter_amount;
      iM3EditText amountField = (iM3EditText) ViewBindings.findChildViewById(rootView, id);
      if (amountField == null) {
        break missingId;
      }

      // The root is cast here, after several lookups have already run; a root that is not a
      // ConstraintLayout throws ClassCastException instead of the missing-view exception.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.img_available_balance;
      ImageView imgAvailableBalance = (ImageView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.img_card_details;
      ImageView imgCardDetails = (ImageView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.img_tool_tip;
      ImageView toolTipIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);

      // Required; the result ends up in the keypadTransferAmount field.
      id = R.id.keypad_transfer_amount;
      MobileNumberPadLayout keypad = (MobileNumberPadLayout) ViewBindings.findChildViewById(rootView, id);
      if (keypad == null) {
        break missingId;
      }

      id = R.id.label_account_balance;
      iM3TextView accountBalanceLabel = (iM3TextView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.label_account_balance_value;
      iM3TextView accountBalanceValue = (iM3TextView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.label_available_amount_value;
      iM3TextView availableAmountValue = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      // This value label and the two labels after it (available to transfer, enter amount) are
      // required, while the account balance, card number, daily limit, fee and minimum fee labels
      // and values are all optional.
      if (availableAmountValue == null) {
        break missingId;
      }

      id = R.id.label_available_to_transfer;
      iM3TextView availableToTransferLabel = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (availableToTransferLabel == null) {
        break missingId;
      }

      id = R.id.label_card_number;
      iM3TextView cardNumberLabel = (iM3TextView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.label_card_number_value;
      iM3TextView cardNumberValue = (iM3TextView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.label_enter_amount;
      iM3TextView enterAmountLabel = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (enterAmountLabel == null) {
        break missingId;
      }

      id = R.id.label_transfer_daily_limit;
      iM3TextView transferDailyLimitLabel = (iM3TextView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.label_transfer_daily_limit_value;
      iM3TextView transferDailyLimitValue = (iM3TextView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.label_transfer_fee;
      iM3TextView transferFeeLabel = (iM3TextView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.label_transfer_fee_value;
      iM3TextView transferFeeValue = (iM3TextView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.label_transfer_minimum_fee;
      iM3TextView transferMinimumFeeLabel = (iM3TextView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.label_transfer_minimum_fee_value;
      iM3TextView minimumFeeValue = (iM3TextView) ViewBindings.findChildViewById(rootView, id);

      // Of the four sub-layouts, account details and transfer amount are required; the card
      // details and keypad layouts may be null.
      id = R.id.layout_account_details;
      ConstraintLayout layoutAccountDetails = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutAccountDetails == null) {
        break missingId;
      }

      id = R.id.layout_card_details;
      ConstraintLayout layoutCardDetails = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);

      id = R.id.layout_keypad;
      ConstraintLayout layoutKeypad = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);

      id = R.id.layout_transfer_amount;
      ConstraintLayout layoutTransferAmount = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTransferAmount == null) {
        break missingId;
      }

      // rootLayout is passed twice, once as the stored root and once as the rootLayout parameter,
      // and the argument order must match the constructor exactly.
      return new FundingFlashFundsTransferBinding(rootLayout, transferButton,
          availableAmountCard, divider1, divider2, dividerAccountBalance, dividerAvailableToTransfer,
          dividerCardNumber, dividerEnterTransferAmountValue, dividerLabelEnterAmount, dividerTransferDailyLimit, dividerTransferFee, dividerTransferMinimumFee, amountField, rootLayout, imgAvailableBalance, imgCardDetails, toolTipIcon, keypad, accountBalanceLabel, accountBalanceValue, availableAmountValue, availableToTransferLabel, cardNumberLabel, cardNumberValue, enterAmountLabel, transferDailyLimitLabel, transferDailyLimitValue, transferFeeLabel, transferFeeValue, transferMinimumFeeLabel, minimumFeeValue, layoutAccountDetails, layoutCardDetails, layoutKeypad, layoutTransferAmount);
    }
    // id holds the last id assigned before the break, which is the first missing required view;
    // getResourceName turns it into its package:type/name form for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static FundingFlashFundsTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.funding_flash_funds_transfer_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
