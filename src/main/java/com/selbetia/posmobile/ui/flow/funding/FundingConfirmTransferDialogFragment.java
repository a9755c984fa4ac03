/*
 * Shows a funding transfer summary (amount, destination and fee) and runs a caller's action on
 * confirm. newInstance fills the fields, and onCreate refills them from saved state when the
 * framework recreates the dialog. onViewCreated stores the binding first, then fills the three
 * text areas and wires both buttons; every display and setup method does nothing while the binding
 * is null. Confirm runs onConfirm and then dismisses, while Cancel only dismisses. onDestroy drops
 * the binding and the callback.
 */
package com.selbetia.posmobile.ui.flow.funding;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.binding.ConfirmCancelButtonsBinding;
import app.ui.binding.FundingConfirmTransferBinding;

import com.google.android.material.button.MaterialButton;
import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingTransferFeeType;
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingTransferFundsType;
import com.selbetia.posmobile.data.repos.MobileApplicationLocaleManager;
import com.selbetia.posmobile.ui.dialog.MobileDialogFragment;
import com.selbetia.posmobile.ui.views.View_extKt;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

/**
 * Asks the user to confirm a funding transfer. newInstance sets all state in plain fields; all but
 * onConfirm are saved in the instance state, so an instance the framework recreates through the
 * no-arg constructor shows the same transfer, and its Confirm only dismisses.
 */
public final class FundingConfirmTransferDialogFragment extends MobileDialogFragment<FundingTransferFundsViewModel> {
    /**
     * Holder for the factory and the tag; callers reach them as
     * FundingConfirmTransferDialogFragment.Companion.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Resolves through Kotlin reflection to the plain class name,
     * "FundingConfirmTransferDialogFragment".
     */
    private static final String TAG = Reflection.getOrCreateKotlinClass(FundingConfirmTransferDialogFragment.class).getSimpleName();
    /**
     * These keys are written in onSaveInstanceState and read back in onCreate; each pair must use
     * the same key.
     */
    private static final String KEY_ACCOUNT_LAST_FOUR = "key_account_last_four";
    private static final String KEY_ACCOUNT_NAME = "key_account_name";
    private static final String KEY_TRANSFER_AMOUNT = "key_transfer_amount";
    private static final String KEY_TRANSFER_FEE_AMOUNT = "key_transfer_fee_amount";
    private static final String KEY_TRANSFER_FEE_TYPE = "key_transfer_fee_type";
    private static final String KEY_TRANSFER_TYPE = "key_transfer_type";
    private String accountLastFour;
    private String accountName;
    private FundingConfirmTransferBinding binding;
    /**
     * Set only by newInstance and cleared in onDestroy.
     */
    private Function0<Unit> onConfirm;
    private BigDecimal transferAmount;
    private BigDecimal transferFeeAmount;
    private FundingTransferFeeType transferFeeType;
    private FundingTransferFundsType transferType;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public final String getTAG() {
            return FundingConfirmTransferDialogFragment.TAG;
        }

        /**
         * No arguments Bundle is used; the values go straight into fields and survive recreation
         * only through onSaveInstanceState. The fee type comes before the fee amount in the
         * parameter list.
         */
        public final FundingConfirmTransferDialogFragment newInstance(String accountName, String accountLastFour, BigDecimal transferAmount, FundingTransferFundsType transferType, FundingTransferFeeType feeType, BigDecimal feeAmount, Function0<Unit> onConfirm) {
            FundingConfirmTransferDialogFragment fundingConfirmTransferDialogFragment = new FundingConfirmTransferDialogFragment();
            fundingConfirmTransferDialogFragment.accountName = accountName;
            fundingConfirmTransferDialogFragment.accountLastFour = accountLastFour;
            fundingConfirmTransferDialogFragment.transferAmount = transferAmount;
            fundingConfirmTransferDialogFragment.transferType = transferType;
            fundingConfirmTransferDialogFragment.transferFeeType = feeType;
            fundingConfirmTransferDialogFragment.transferFeeAmount = feeAmount;
            fundingConfirmTransferDialogFragment.onConfirm = onConfirm;
            return fundingConfirmTransferDialogFragment;
        }
    }

    private final void displayTransferAmount() {
        // The currency locale comes from a fresh MobileApplicationLocaleManager on each call.
        CurrencyFormatter formatter = CurrencyFormatter.getInstance(new MobileApplicationLocaleManager().getAppCurrencyLocale());
        BigDecimal amount = this.transferAmount;
        String formattedAmount = formatter.format(true, amount);
        FundingConfirmTransferBinding binding = this.binding;
        // Does nothing before onViewCreated sets the binding or after onDestroy clears it.
        if (binding != null) {
            TextView transferAmountValue = binding.transferAmountValue;
            if (transferAmountValue != null) {
                transferAmountValue.setText(formattedAmount);
            }
        }
    }

    private final void displayTransferDestination() {
        FundingConfirmTransferBinding binding = this.binding;
        if (binding != null) {
            FundingTransferFundsType fundingTransferFundsType = this.transferType;
            // transferType must be set before the view is created, because switching on a null
            // enum throws NullPointerException.
            switch (fundingTransferFundsType) {
                case Ach: {
                    binding.transferToLabel.setText(R.string.label_funding_transfer_to_bank);
                    TextView transferToValue = binding.transferToValue;
                    // The bank format takes two arguments, the account name then the last four
                    // digits.
                    int formatId = R.string.funding_transfer_to_bank_format;
                    Object[] formatArgs = new Object[2];
                    formatArgs[0] = this.accountName;
                    formatArgs[1] = this.accountLastFour;
                    transferToValue.setText(getString(formatId, formatArgs));
                    break;
                }
                case VisaDirect: {
                    binding.transferToLabel.setText(R.string.label_funding_transfer_to_card);
                    TextView transferToValue = binding.transferToValue;
                    Object[] formatArgs = new Object[1];
                    formatArgs[0] = this.accountLastFour;
                    // The card case passes only the last four digits, reusing the bank account
                    // number mask format.
                    transferToValue.setText(getString(R.string.funding_bank_account_number_mask_format, formatArgs));
                    break;
                }
                // Any other transfer type leaves both labels as the layout defines them.
                default:
                    break;
            }
        }
    }

    private final void displayTransferFee() {
        String feeText;
        FundingConfirmTransferBinding binding = this.binding;
        if (binding != null) {
            CurrencyFormatter formatter = CurrencyFormatter.getInstance(new MobileApplicationLocaleManager().getAppCurrencyLocale());
            TextView textView = binding.transferFeeValue;
            FundingTransferFeeType fundingTransferFeeType = this.transferFeeType;
            // As with the destination switch, a null fee type here throws NullPointerException.
            switch (fundingTransferFeeType) {
                case None:
                    // With no fee, zero is shown in the same currency format as the amount.
                    feeText = formatter.format(true, BigDecimal.ZERO);
                    break;
                case Amount: {
                    BigDecimal feeAmount = this.transferFeeAmount;
                    feeText = formatter.format(true, feeAmount);
                    break;
                }
                // The stored number is shown as is, without locale formatting or scaling, so a fee
                // amount of 2.50 reads "2.50%".
                case Percentage: {
                    StringBuilder sb = new StringBuilder();
                    BigDecimal feeAmount = this.transferFeeAmount;
                    sb.append(feeAmount);
                    sb.append('%');
                    feeText = sb.toString();
                    break;
                }
                default:
                    // Any other fee type throws, so a new type needs its own case here.
                    throw new NoWhenBranchMatchedException();
            }
            textView.setText(feeText);
        }
    }

    private final void setupCancelClickListener() {
        MaterialButton materialButton;
        FundingConfirmTransferBinding binding = this.binding;
        if (binding != null) {
            ConfirmCancelButtonsBinding confirmCancelButtonsBinding = binding.buttons;
            // The null checks let this method run safely at any point, since it only wires the
            // button when the binding and button exist.
            if (confirmCancelButtonsBinding != null && (materialButton = confirmCancelButtonsBinding.cancelButton) != null) {
                View_extKt.setMobileClickListener(materialButton, view -> {
                    dismiss();
                    return Unit.INSTANCE;
                });
            }
        }
    }

    private final void setupConfirmClickListener() {
        MaterialButton materialButton;
        FundingConfirmTransferBinding binding = this.binding;
        if (binding != null) {
            ConfirmCancelButtonsBinding confirmCancelButtonsBinding = binding.buttons;
            if (confirmCancelButtonsBinding != null && (materialButton = confirmCancelButtonsBinding.confirmButton) != null) {
                View_extKt.setMobileClickListener(materialButton, view -> {
                    // The callback is read at tap time and runs before the dialog is dismissed.
                    Function0<Unit> confirm = onConfirm;
                    if (confirm != null) {
                        confirm.invoke();
                    }
                    dismiss();
                    return Unit.INSTANCE;
                });
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only when a dialog already exists does this block dismissal by outside touch and by back
        // press.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        // A dialog the framework makes again takes the transfer that newInstance gave the first one.
        if (bundle != null) {
            // Restores the fields from the keys written in onSaveInstanceState; the four
            // serializable values are cast back to their own types.
            this.accountLastFour = bundle.getString(KEY_ACCOUNT_LAST_FOUR);
            this.accountName = bundle.getString(KEY_ACCOUNT_NAME);
            this.transferAmount = (BigDecimal) bundle.getSerializable(KEY_TRANSFER_AMOUNT);
            this.transferFeeAmount = (BigDecimal) bundle.getSerializable(KEY_TRANSFER_FEE_AMOUNT);
            this.transferFeeType = (FundingTransferFeeType) bundle.getSerializable(KEY_TRANSFER_FEE_TYPE);
            this.transferType = (FundingTransferFundsType) bundle.getSerializable(KEY_TRANSFER_TYPE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves every field except onConfirm, since a function cannot be put into a Bundle here.
        super.onSaveInstanceState(outState);
        outState.putString(KEY_ACCOUNT_LAST_FOUR, this.accountLastFour);
        outState.putString(KEY_ACCOUNT_NAME, this.accountName);
        outState.putSerializable(KEY_TRANSFER_AMOUNT, this.transferAmount);
        outState.putSerializable(KEY_TRANSFER_FEE_AMOUNT, this.transferFeeAmount);
        outState.putSerializable(KEY_TRANSFER_FEE_TYPE, this.transferFeeType);
        outState.putSerializable(KEY_TRANSFER_TYPE, this.transferType);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // This binding is not kept; onViewCreated binds the returned root again to fill the field.
        FundingConfirmTransferBinding inflatedBinding = FundingConfirmTransferBinding.inflate(layoutInflater, viewGroup, false);
        return inflatedBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the view binding and the caller's callback so the destroyed fragment no longer
        // holds them.
        this.binding = null;
        this.onConfirm = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Must come first, because each display and setup call below returns early while the
        // binding is null.
        this.binding = FundingConfirmTransferBinding.bind(view);
        displayTransferAmount();
        displayTransferDestination();
        displayTransferFee();
        setupConfirmClickListener();
        setupCancelClickListener();
    }
}
