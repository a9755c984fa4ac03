/*
 * Tells the cashier the cash amount to hand back after checkout, with an OK button that closes the
 * dialog and notifies a callback. `Companion.newInstance` stores the amount both in the arguments
 * Bundle and on a field, but stores the callback only on its field. `onCreateView` builds the
 * detail text from string resources, matches its style to the amount view, and formats the amount,
 * reading it from the field or else from the Bundle. The view binding is kept from `onCreateView`
 * until `onDestroyView`.
 */
package com.selbetia.posmobile.ui.flow.openrefund;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.binding.CashRefundDialogBinding;

import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.posmobile.ui.dialog.MobileDialogFragment;
import com.selbetia.posmobile.utils.LocaleManager;
import com.selbetia.posmobile.utils.ViewStyles;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;

public final class CheckoutCashTenderDialogFragment extends MobileDialogFragment<BaseViewModel> {

    public static final String TAG = CheckoutCashTenderDialogFragment.class.getName();
    /**
     * Bundle key for the refunded amount, written in `Companion.newInstance` and read back in
     * `onCreateView`.
     */
    private static final String ARG_REFUNDED_CASH_AMOUNT = "refunded_cash_amount";

    private CashRefundDialogBinding viewBinding;
    private BigDecimal mRefundedCashAmount;
    private CheckoutCashRefundCallbacks mCashRefundCallback;

    public CheckoutCashTenderDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final CashRefundDialogBinding binding = CashRefundDialogBinding
                .inflate(inflater, container, false);

        binding.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The callback lives only on its field and is not restored from the Bundle, so it
                // is null-checked before use. The dialog is dismissed before the callback runs.
                dismiss();
                if (mCashRefundCallback != null) {
                    mCashRefundCallback.onCashRefundAccepted();
                }
            }
        });

        String cashRefundSingleTender = getString(R.string.checkout_cash_refund_single_tender);
        String refundInfoFormat = getString(R.string.checkout_cash_refund_details);
        // The details format receives the default refund count first and the single-tender text
        // second.
        String refundText = String.format(refundInfoFormat,
                getString(R.string.default_refund_count), cashRefundSingleTender);
        TextView refundCountDetail = binding.refundCountDetail;
        refundCountDetail.setText(refundText);

        iM3TextView countDetailView = binding.refundCountDetail;
        TextView amountView = binding.refundAmount;
        // Gets the amount view's typeface style and the default count string, so the count text in
        // the detail line is styled against the amount's typeface.
        ViewStyles.applyStyleToMatch(countDetailView, amountView.getTypeface().getStyle(),
                getString(R.string.default_refund_count));


        // The field takes priority. The Bundle is the fallback when the field is null, as happens
        // when the fragment is rebuilt through the no-argument constructor.
        if (mRefundedCashAmount == null && getArguments() != null) {
            mRefundedCashAmount = (BigDecimal) getArguments().getSerializable(ARG_REFUNDED_CASH_AMOUNT);
        }
        // Formatted with the locale from getLanguage, not getCurrentLocale.
        amountView.setText(
                CurrencyFormatter.getInstance(LocaleManager.getLanguage().locale)
                        .format(true, mRefundedCashAmount));

        this.viewBinding = binding;

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Only outside taps are blocked here, and the back button can still cancel the dialog.
            dialog.setCanceledOnTouchOutside(false);
        }
        return viewBinding != null ? viewBinding.getRoot() : null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so this fragment holds no views once they are destroyed.
        this.viewBinding = null;
    }

    public static final CheckoutCashTenderDialogFragment newInstance(BigDecimal refundedCashAmount,
            CheckoutCashRefundCallbacks callbacks) {
        // Delegates to `Companion`, so both entry points build the dialog the same way.
        return Companion.newInstance(refundedCashAmount, callbacks);
    }

    /**
     * The Companion's constructor is private, so this field is the only instance.
     */
    static public final Companion Companion = new Companion();

    static public final class Companion {
        private Companion() {
        }

        public final CheckoutCashTenderDialogFragment newInstance(
                BigDecimal refundedCashAmount,
                CheckoutCashRefundCallbacks callbacks) {
            final CheckoutCashTenderDialogFragment dialog = new CheckoutCashTenderDialogFragment();
            // The amount is also kept in the arguments Bundle; the callback is set on its field.
            final Bundle args = new Bundle();
            args.putSerializable(ARG_REFUNDED_CASH_AMOUNT, refundedCashAmount);
            dialog.setArguments(args);
            dialog.mRefundedCashAmount = refundedCashAmount;
            dialog.mCashRefundCallback = callbacks;
            return dialog;
        }
    }

    public interface CheckoutCashRefundCallbacks {
        void onCashRefundAccepted();
    }
}
