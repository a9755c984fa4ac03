/*
 * Shows a dialog where the user types a gift card amount and then adds it to the cart or cancels.
 * newInstance stores the listener. onCreateView inflates the binding, asks for the soft keyboard
 * and calls setListeners. setListeners builds a CurrencyEditWatcher on the price field, wires both
 * buttons to report to the listener before dismissing, and turns Add to Cart on or off as the
 * typed value moves above or down to zero. getAmount reads the value back from the same formatter.
 */
package com.selbetia.posmobile.ui.flow.sale;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import app.constants.MoneyConstants;
import app.ui.binding.OpenAmountGiftCardItemDialogBinding;

import com.selbetia.pos.library.utils.CurrencyEditWatcher;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.utils.LocaleManager;
import com.selbetia.posmobile.utils.SimpleTextWatcher;

import java.math.BigDecimal;

public class OpenAmountGiftCardItemDialogFragment extends DialogFragment {

    //Member Variables
    public static final String TAG = OpenAmountGiftCardItemDialogFragment.class.getName();

    /**
     * Assigned in onCreateView and cleared in onDestroyView. setListeners checks it before
     * touching any view.
     */
    private OpenAmountGiftCardItemDialogBinding mBinding;
    /**
     * Set only by newInstance and not stored in the fragment arguments. A dialog recreated by the
     * system therefore has no listener, and its buttons only dismiss.
     */
    private OpenAmountGiftCardItemDialogListener mListener;
    /**
     * Created in setListeners. The text watcher and getAmount both read it, so it must exist
     * before either of them runs.
     */
    private CurrencyEditWatcher mCurrencyFormatter;

    public interface OpenAmountGiftCardItemDialogListener {
        void onCancelClicked();

        void onAddToCartClicked(BigDecimal addToCartAmount);

    }

    //region Constructors/Setup
    public static OpenAmountGiftCardItemDialogFragment newInstance(OpenAmountGiftCardItemDialogListener listener) {
        OpenAmountGiftCardItemDialogFragment dialog = new OpenAmountGiftCardItemDialogFragment();
        dialog.mListener = listener;
        return dialog;
    }

    private void setListeners() {

        if(mBinding != null) {
            // Bound to the price field with BigDecimal.ZERO, MoneyConstants.MAX_AMOUNT and the
            // current locale. It is built first because the watcher and click handlers below read
            // its value.
            mCurrencyFormatter = new CurrencyEditWatcher(mBinding.priceGcOpenAmountDialog, BigDecimal.ZERO, MoneyConstants.MAX_AMOUNT,
                    false, true, 1, LocaleManager.getCurrentLocale());

            //ONCLICK FOR THE ADD TO CART BUTTON
            mBinding.btnAddToCart.setOnClickListener(new MobileOnClickListener() {
                @Override
                public void allowButtonClick(View v) {
                    // The listener, when set, is called before dismiss.
                    if (mListener != null) {
                        mListener.onAddToCartClicked(getAmount());
                    }
                    // Dismisses whether or not a listener is set.
                    dismiss();
                }
            });

            //ONCLICK FOR THE CANCEL BUTTON
            mBinding.btnCancelGcOpenAmountDialog.setOnClickListener(new MobileOnClickListener() {
                @Override
                public void allowButtonClick(View v) {
                    if (mListener != null) {
                        mListener.onCancelClicked();
                    }
                    dismiss();
                }
            });

            //KEYBOARD TEXT LISTENER TO LET US KNOW WHEN TO ENABLE THE "ADD TO CART" BUTTON
            mBinding.priceGcOpenAmountDialog.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable text) {
                    BigDecimal priceText = mCurrencyFormatter.getValue();

                    // The comparison is strict: a value of 0.00 disables the button and 0.01
                    // enables it.
                    mBinding.btnAddToCart.setEnabled((priceText.compareTo(BigDecimal.ZERO) > 0));
                }
            });
        }
    }
    //endregion

    //region Helper Methods
    private void showKeyboard() {
        // Does nothing when the fragment has no dialog or the dialog has no window.
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Requests that the soft keyboard be shown when the dialog window gains focus.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
    //endregion

    // Available Setters/Getters
    private BigDecimal getAmount() {
        return mCurrencyFormatter.getValue();
    }

    //region Override Methods
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = OpenAmountGiftCardItemDialogBinding.inflate(inflater, container, false);

        // mBinding is already assigned at this point, which setListeners needs; if it were null,
        // no formatter or listeners would be set.
        showKeyboard();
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
