/*
 * Shows a refund confirmation listing the transaction number, revision time and refund total, and
 * reports the user's choice to listener callbacks. newInstance stores all values and listeners in
 * fields. onCreateView then fills the views, wires every button to onClick and makes the dialog
 * non-cancelable. onViewCreated, which runs after onCreateView, shows or hides the cash-refund
 * button.
 */
package com.selbetia.posmobile.ui.flow.history.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.posmobile.ui.dialog.MobileDialogFragment;
import com.selbetia.posmobile.utils.LocaleManager;
import com.vitalpos.posmobile.R;

import app.mobile.mapper.DateExtensionsKt;

import java.math.BigDecimal;
import java.util.Date;

public class MobileRefundConfirmationDialog extends MobileDialogFragment implements View.OnClickListener {

    private long mTransactionNumber;
    private Date mRevisionDateTime;
    private BigDecimal mRefundAmount;
    private boolean mShouldShowCashRefundButton;

    private RefundConfirmationDialogListener mDialogListener;
    private CashRefundDialogListener mCashRefundDialogListener;

    /**
     * Kept as a field because onCreateView finds it and onViewCreated, which runs afterwards, sets
     * its visibility.
     */
    Button btnCashRefund;

    /**
     * New instance of refund confirmation dialog
     *
     * @param transactionNumber     Transaction number
     * @param revisionDateTime      Revision date and time
     * @param refundAmount          Refund total amount
     * @return                      instance of the fragment
     */
    public static MobileRefundConfirmationDialog newInstance(
        long transactionNumber,
        Date revisionDateTime,
        BigDecimal refundAmount,
        boolean shouldShowCashRefundButton,
        RefundConfirmationDialogListener dialogListener,
        CashRefundDialogListener cashRefundDialogListener
    ) {

        MobileRefundConfirmationDialog dialog = new MobileRefundConfirmationDialog();
        dialog.mTransactionNumber = transactionNumber;
        dialog.mRevisionDateTime = revisionDateTime;
        dialog.mRefundAmount = refundAmount;
        dialog.mShouldShowCashRefundButton = shouldShowCashRefundButton;
        dialog.mDialogListener = dialogListener;
        dialog.mCashRefundDialogListener = cashRefundDialogListener;

        return dialog;
    }

    @Override
    public void onClick(View view) {
        // Returns early when isClickValid reports false, so such clicks neither dismiss the dialog
        // nor notify a listener.
        if (!isClickValid()) {
            return;
        }

        if (view.getId() == R.id.btn_cancel) {
            dismiss();
        } else if (view.getId() == R.id.btn_refund) {
            // Without a listener this click does nothing and the dialog stays open; with one, the
            // listener runs before the dialog is dismissed.
            if (mDialogListener != null) {
                mDialogListener.onRefundClicked();
                dismiss();
            }
        } else if (view.getId() == R.id.btn_cash_refund) {
            if (mCashRefundDialogListener != null) {
                mCashRefundDialogListener.onCashRefundClicked();
                dismiss();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The refund total is formatted with the currency formatter for the current locale, and
        // the revision time is shown through toSummaryDate.
        View view = inflater.inflate(R.layout.dialog_refund_confirmation, container, false);

        ((TextView) view.findViewById(R.id.field_transaction_number))
            .setText(String.valueOf(mTransactionNumber));
        ((TextView) view.findViewById(R.id.field_revision_datetime))
            .setText(DateExtensionsKt.toSummaryDate(mRevisionDateTime));
        ((TextView) view.findViewById(R.id.field_refund_total)).setText(
                CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, mRefundAmount));

        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);

        Button btnRefund = (Button) view.findViewById(R.id.btn_refund);
        btnRefund.setOnClickListener(this);

        btnCashRefund = (Button) view.findViewById(R.id.btn_cash_refund);
        btnCashRefund.setOnClickListener(this);

        // Together with setCanceledOnTouchOutside(false), neither back presses nor outside taps
        // close the dialog, so it closes through dismiss calls in onClick.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the reference to the refund listener once the fragment is destroyed.
        mDialogListener = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // GONE rather than INVISIBLE removes the button from the layout, so it takes no space when
        // cash refunds are not offered.
        if (mShouldShowCashRefundButton) {
            btnCashRefund.setVisibility(View.VISIBLE);
        } else {
            btnCashRefund.setVisibility(View.GONE);
        }
    }

    /**
     * Called when the user confirms the standard refund, just before the dialog dismisses itself.
     */
    public interface RefundConfirmationDialogListener {
        void onRefundClicked();
    }

    /**
     * Called from the cash-refund button, which is visible only when newInstance was given
     * shouldShowCashRefundButton set to true.
     */
    public interface CashRefundDialogListener {
        void onCashRefundClicked();
    }
}
