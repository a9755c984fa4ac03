/*
 * Shows a dialog where the user types an amount for an open-amount item and then confirms with
 * Done or cancels. newInstance stores the listener. onCreateView inflates the binding, asks for
 * the soft keyboard and calls setListeners. setListeners builds a CurrencyEditWatcher on the price
 * input and wires both buttons to report to the listener before dismissing. Done passes whatever
 * value the formatter currently holds, read through getAmount.
 */
package com.selbetia.posmobile.ui.flow.sale;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import app.constants.MoneyConstants;
import app.ui.binding.OpenAmountItemDialogBinding;

import com.selbetia.pos.library.utils.CurrencyEditWatcher;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.utils.LocaleManager;

import java.math.BigDecimal;

public class OpenAmountItemDialogFragment extends DialogFragment {

    //region Member Variables
    public static final String TAG = OpenAmountItemDialogFragment.class.getName();

    /**
     * Assigned in onCreateView and cleared in onDestroyView. setListeners checks it before
     * touching any view.
     */
    private OpenAmountItemDialogBinding mBinding;
    /**
     * Set only through newInstance and kept in memory, not in the fragment arguments.
     */
    private OpenAmountDialogListener mListener;
    /**
     * Created in setListeners. getAmount reads it, so a Done click depends on setListeners having
     * run with a binding.
     */
    private CurrencyEditWatcher mCurrencyFormatter;
    //endregion

    //region Listeners
    public interface OpenAmountDialogListener {
        void onCancelClicked();

        void onDoneClicked(BigDecimal amount);

    }
    //endregion

    //region Constructors/Initters
    public static OpenAmountItemDialogFragment newInstance(OpenAmountDialogListener listener) {
        OpenAmountItemDialogFragment dialog = new OpenAmountItemDialogFragment();
        dialog.mListener = listener;

        return dialog;
    }
    //endregion

    //region Helper Methods
    private void setListeners() {

        if(mBinding != null) {
            // Bound to the price input with BigDecimal.ZERO, MoneyConstants.MAX_AMOUNT and the
            // current locale.
            mCurrencyFormatter = new CurrencyEditWatcher(mBinding.priceInput, BigDecimal.ZERO, MoneyConstants.MAX_AMOUNT,
                    false, true, 1, LocaleManager.getCurrentLocale());

            //ONCLICK FOR THE "DONE" BUTTON
            mBinding.btnDone.setOnClickListener(new MobileOnClickListener() {
                @Override
                public void allowButtonClick(View v) {
                    // The listener is absent after the system recreates the dialog; when set, it
                    // is called before dismiss.
                    if (mListener != null) {
                        mListener.onDoneClicked(getAmount());
                    }
                    dismiss();
                }
            });

            //ONCLICK FOR THE CANCEL BUTTON
            mBinding.btnCancel.setOnClickListener(new MobileOnClickListener() {
                @Override
                public void allowButtonClick(View v) {
                    if (mListener != null) {
                        mListener.onCancelClicked();
                    }
                    // Dismisses whether or not a listener is set.
                    dismiss();
                }
            });

        }
    }

    private void showKeyboard() {
        // Does nothing when the fragment has no dialog or the dialog has no window.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
    //endregion

    //region Getters/Setters
    private BigDecimal getAmount() {
        return mCurrencyFormatter.getValue();
    }
    //endregion

    //region Override Methods
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = OpenAmountItemDialogBinding.inflate(inflater, container, false);

        showKeyboard();
        // Runs after the binding is assigned; if mBinding were null, no formatter or click
        // listeners would exist.
        setListeners();

        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references once the view is gone. A later onCreateView inflates a new
        // binding and rebuilds the formatter and listeners.
        mBinding = null;
    }
    //endregion
}
