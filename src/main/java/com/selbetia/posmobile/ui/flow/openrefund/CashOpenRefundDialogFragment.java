/*
 * Shows the cash amount to refund in a confirmation dialog and lets the cashier finish the refund
 * or cancel it. `newInstance` stores the total and the callback directly on fields, not in an
 * arguments Bundle, and `onCreateView` reads the total when it fills in the change text. The
 * finish button checks connectivity first. Only when the device is connected does it call
 * `onFinishClicked` and close the dialog.
 */
package com.selbetia.posmobile.ui.flow.openrefund;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.posmobile.ui.dialog.MobileDialogFragment;
import com.selbetia.posmobile.ui.flow.checkout.MobileCashChangeDialogFragment;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.utils.LocaleManager;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;

public class CashOpenRefundDialogFragment extends MobileDialogFragment {

    public static final String TAG = CashOpenRefundDialogFragment.class.getName();

    public interface CashOpenRefundDialogFragmentCallbacks {
        void onFinishClicked();
    }
    
    private CashOpenRefundDialogFragmentCallbacks mCallbacks;
    private BigDecimal mRefundTotal;
    
    public static CashOpenRefundDialogFragment newInstance(final BigDecimal refundTotal, final CashOpenRefundDialogFragmentCallbacks callbacks) {
        CashOpenRefundDialogFragment fragment = new CashOpenRefundDialogFragment();
        fragment.mRefundTotal = refundTotal;
        fragment.mCallbacks = callbacks;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cash_open_refund_dialog_fragment, container, false);

        final TextView totalChangeTxt = rootView.findViewById(R.id.change);
        // The total is negated before formatting, so a refund of 12.50 is passed to the formatter
        // as -12.50.
        totalChangeTxt.setText(CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale())
            .format(true, mRefundTotal.negate()));

        rootView.findViewById(R.id.btn_finish).setOnClickListener(v -> {
            // When offline, a retry-connection alert appears whose button only dismisses that
            // alert. This dialog stays open, so the cashier can press finish again, and the
            // callback is not called.
            if (!AppRunMode.isConnected()) {
                AlertDialogs.showRetryConnectionError(getActivity(), (dialog1, b) -> dialog1.dismiss());
            } else {
                mCallbacks.onFinishClicked();
                dismiss();
            }
        });
        
        rootView.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());

        // Back presses and outside taps cannot close the dialog, so only the finish and cancel
        // buttons close it.
        setCancelable(false);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The width is set in `onStart`, once the dialog's window exists.
        configureWindowWidth();
    }
}
