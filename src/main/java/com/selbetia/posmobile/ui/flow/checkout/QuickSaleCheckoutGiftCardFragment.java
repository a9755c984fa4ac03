/*
 * Adapts the shared gift-card checkout screen to quick sale by keeping the keypad amount in the
 * activity-scoped QuickSaleViewModel. The view model is fetched in onCreateView. onViewCreated
 * reads any stored amount and attaches a watcher that writes every change back. onActivityCreated,
 * which the fragment lifecycle calls after onViewCreated, then puts the stored amount, or zero,
 * into the field. After a tender, the field and the keypad maximum follow the remaining balance,
 * and a zero amount is refused with a warning.
 */
package com.selbetia.posmobile.ui.flow.checkout;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.posmobile.data.repos.MobileApplicationLocaleManager;
import com.selbetia.posmobile.utils.SimpleTextWatcher;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;

public class QuickSaleCheckoutGiftCardFragment extends CheckoutGiftCardFragment<QuickSaleViewModel> {

    private QuickSaleViewModel mQuickSaleViewModel;
    /**
     * Captured before the text watcher is attached, so edits made through the watcher cannot
     * replace the stored value before onActivityCreated restores it.
     */
    private BigDecimal mEnteredAmount;

    protected QuickSaleCheckoutGiftCardFragment(CheckoutGiftCardFragmentCallbacks callbacks) {
        super(callbacks);
    }

    public static QuickSaleCheckoutGiftCardFragment newInstance(CheckoutGiftCardFragmentCallbacks callbacks) {
        return new QuickSaleCheckoutGiftCardFragment(callbacks);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Activity scope means this is the same instance the other quick-sale fragments use, so
        // the entered amount outlives this fragment's view.
        mQuickSaleViewModel = new ViewModelProvider(
                requireActivity(),
                new CheckoutViewModel.Factory(
                        getApp(),
                        getApp().getCartRepo(),
                        getApp().getConfigRepo(),
                        getApp().getHistoryRepo(),
                        getApp().getGiftCardProviderRepo(),
                        getApp().getBatchRepo(),
                        getApp().getUserRepo(),
                        getApp().getRegisterRepo(),
                        getApp().getHardwareRepo(),
                        getApp().getAccountRepo(),
                        getApp().getLocationRepo(),
                        getApp().getInvoiceRepo())
        ).get(QuickSaleViewModel.class);

        // Returns the binding root when the superclass's onCreateView has set mBinding, and null
        // otherwise.
        if (mBinding != null) {
            return mBinding.getRoot();
        }

        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mEnteredAmount = mQuickSaleViewModel.getEnteredAmount();

        if (mBinding != null) {
            mBinding.keypad.setResetForInitialClick(true);
            mBinding.amountField.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit, including the programmatic ones from onActivityCreated and
                    // updateUiWithRemainingBalance, is saved back to the view model.
                    mQuickSaleViewModel.setEnteredAmount(getAmount());
                }
            });

            // Tied to the view's lifecycle, so it stops when the view is destroyed. Each cart
            // emission installs the keypad listener again, and that listener refreshes the nav bar
            // subtitle with the amount including tax.
            mQuickSaleViewModel.getQuickSaleCart().observe(getViewLifecycleOwner(), response -> {
                if (mQuickSaleViewModel.isQuickSaleTaxSupported() && getMobileNavBar() != null) {
                    mBinding.keypad.setOnNumberPadClickListener(action -> getMobileNavBar().updateSubtitle(mQuickSaleViewModel.getAmountWithTaxSubtitle()));
                }
            });
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Filling the field here also triggers the watcher, which stores the same value back in
        // the view model.
        if (mEnteredAmount != null) {
            mCurrencyFormatter.setValue(mEnteredAmount);
        } else {
            mCurrencyFormatter.setValue(BigDecimal.ZERO);
        }
    }

    @Override
    protected void updateUiWithRemainingBalance(BigDecimal remainingAmount) {
        // With no tender on the cart yet, or a negative remainder, nothing changes, so a typed or
        // restored amount stays put. After a partial tender that leaves 7.50, the keypad is capped
        // at 7.50 and the field shows 7.50.
        if (remainingAmount.signum() >= 0 && mCurrentCart != null && mCurrentCart.hasTenders()) {
            super.updateUiWithRemainingBalance(remainingAmount);
            if (mBinding != null) {
                mBinding.keypad.setMaximumValue(remainingAmount);
            }
            mCurrencyFormatter.setValue(remainingAmount);
        }
    }

    @Override
    protected boolean isZeroAmount() {
        // Only an exact zero is refused: it shows a warning with zero formatted in the app's
        // currency locale. Any other amount, negative included, returns false.
        if (getAmount().signum() == 0) {
            String amountAsString = String.format(getString(R.string.amount_less_than_zero_warning),
                    CurrencyFormatter.getInstance(
                            new MobileApplicationLocaleManager().getAppCurrencyLocale()).format(true, BigDecimal.ZERO)
            );
            showToast(amountAsString, Toast.LENGTH_SHORT);
            return true;
        }
        return false;
    }
}
