/*
 * Shows the amount tendered and the change due as formatted currency and lets the user finish or
 * cancel. The amounts travel in the arguments bundle, while the finish callback is set directly
 * or, after recreation, looked up from the host in onCreateView. Finish notifies the callback and
 * closes only when the app reports a connection; otherwise a retry error is shown and this dialog
 * stays open.
 */
package com.selbetia.posmobile.ui.flow.checkout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.dialog.MobileDialogFragment;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.utils.LocaleManager;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;

/**
 * Dialog fragment displaying the change.
 */
public class MobileCashChangeDialogFragment extends MobileDialogFragment {
    public static final String TAG = MobileCashChangeDialogFragment.class.getName();

    private static final String ARG_AMOUNT_TENDERED = "amount_tendered";
    private static final String ARG_CHANGE = "change";

    /**
     * Member fields
     */
    private BigDecimal mAmountTendered;
    private BigDecimal mChange;

    // Notified when finish is clicked
    private CashChangeDialogFragmentCallbacks mCallbacks;

    /**
     * Default constructor.
     */
    public MobileCashChangeDialogFragment() {
    }

    /**
     * Amounts are stored in the arguments bundle so that a fragment recreated by the system keeps
     * them. The callback is held in a field and is looked up from the host after recreation.
     */
    public static MobileCashChangeDialogFragment newInstance(BigDecimal amountTendered,
                                                             BigDecimal change,
                                                             CashChangeDialogFragmentCallbacks callbackListener) {
        MobileCashChangeDialogFragment dialogFragment = new MobileCashChangeDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_AMOUNT_TENDERED, amountTendered);
        args.putSerializable(ARG_CHANGE, change);
        dialogFragment.setArguments(args);
        dialogFragment.mCallbacks = callbackListener;
        return dialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Arguments are read on each view creation, so a recreated fragment gets the same amounts
        // back from the restored bundle.
        Bundle args = getArguments();
        if (args != null) {
            mAmountTendered = (BigDecimal) args.getSerializable(ARG_AMOUNT_TENDERED);
            mChange = (BigDecimal) args.getSerializable(ARG_CHANGE);
        }
        // A fragment recreated by the system has lost the field set in newInstance, so the host is
        // asked for the callback instead.
        if (mCallbacks == null) {
            mCallbacks = MobileFragment.hostOf(this, CashChangeDialogFragmentCallbacks.class);
        }

        View view = inflater.inflate(R.layout.cash_change_dialog_fragment, container, false);

        TextView amountTendered = view.findViewById(R.id.amount_tendered);
        amountTendered.setText(CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(
                true, mAmountTendered));

        TextView change = view.findViewById(R.id.change);
        change.setText(CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(
                true, mChange));

        view.findViewById(R.id.btn_finish).setOnClickListener(v -> {
            // When offline the callback is not invoked and this dialog is not dismissed; the retry
            // error's button only closes that error.
            if (AppRunMode.isConnected()) {
                // With no callback available the dialog still closes.
                if (mCallbacks != null) {
                    mCallbacks.onFinishClicked();
                }
                dismiss();
            } else {
                AlertDialogs.showRetryConnectionError(getActivity(), (dialog, which) -> {
                    dialog.dismiss();
                });
            }
        });

        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            // Cancel closes without notifying the callback.
            dismiss();
        });

        // Back presses and outside touches do not dismiss it, leaving only the two buttons.
        setCancelable(false);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied in onStart after the superclass call, once the dialog's window is in place.
        configureWindowWidth();
    }

    public interface CashChangeDialogFragmentCallbacks {
        void onFinishClicked();
    }
}
