/*
 * Runs the quick-sale card checkout screen on top of the base swipe-credit fragment, sharing an
 * activity-scoped QuickSaleViewModel. Every change to the amount field is pushed into the view
 * model, and the last entered amount is read back when the view is rebuilt so the field starts
 * from it. Once the quick-sale cart emits and tax applies, each number pad press refreshes the nav
 * bar subtitle with the taxed total. A zero amount is refused with a toast, and remaining-balance
 * updates are applied only after the cart has a tender.
 */
package com.selbetia.posmobile.ui.flow.checkout;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.posmobile.utils.LocaleManager;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;

public class QuickSaleSwipeCreditCheckoutFragment extends BaseSwipeCreditCheckoutFragment<QuickSaleViewModel> {

    /**
     * Copy of the view model's amount taken in onCreateView, before onViewCreated overwrites the
     * view model with the field's current value; onActivityCreated, which runs after
     * onViewCreated, puts it back into the field.
     */
    private BigDecimal mEnteredAmount;

    public QuickSaleSwipeCreditCheckoutFragment() {
    }

    protected QuickSaleSwipeCreditCheckoutFragment(SwipeCreditCheckoutFragmentCallbacks callbacks) {
        super(callbacks);
    }

    public static QuickSaleSwipeCreditCheckoutFragment newInstance(SwipeCreditCheckoutFragmentCallbacks callbacks) {
        return new QuickSaleSwipeCreditCheckoutFragment(callbacks);
    }

    @Override
    protected boolean isZeroAmount() {
        // signum is 0 for zero at any scale, so 0.00 is caught as well as 0; the warning shows
        // zero formatted for the current locale.
        if (getAmount().signum() == 0) {
            showToast(
                    String.format(
                            getString(R.string.amount_less_than_zero_warning),
                            CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, BigDecimal.valueOf(0))
                    ), Toast.LENGTH_SHORT
            );
            return true;
        }
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Null when the view model has no amount yet, in which case the field starts at zero.
        if (mEnteredAmount != null)
            mCurrencyFormatter.setValue(mEnteredAmount);
        else
            mCurrencyFormatter.setValue(BigDecimal.ZERO);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View view = super.onCreateView(inflater, container, savedInstanceState);

        mEnteredAmount = getViewModel().getEnteredAmount();
        mNumberPad.setResetForInitialClick(false);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the cart observers tied to the view's lifecycle so that a rebuilt view registers
        // its own in onViewCreated.
        getViewModel().getQuickSaleCart().removeObservers(getViewLifecycleOwner());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Seeds the view model with the field's starting value so the taxed total has an amount
        // before the first key press.
        getViewModel().setEnteredAmount(getAmount());
        mFieldAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the view model's amount always matches what the field
                // shows.
                getViewModel().setEnteredAmount(getAmount());
            }
        });

        getViewModel().getQuickSaleCart().observe(getViewLifecycleOwner(), cartResource -> {
            // Checked on each cart emission: tax support needs the tax list, which
            // getQuickSaleCart stores before it forwards any cart, and the nav bar may be absent.
            if (getViewModel().isQuickSaleTaxSupported() && getMobileNavBar() != null) {
                mNumberPad.setOnNumberPadClickListener(action ->
                        getMobileNavBar().updateSubtitle(getViewModel().getAmountWithTaxSubtitle()));
            }
        });
    }

    @Override
    protected void updateUiWithRemainingBalance(BigDecimal remainingBalance) {

        // Negative balances and carts without tenders are ignored, leaving the typed amount alone;
        // otherwise the pad is capped at the balance and the field is set to it, e.g. 35.00 with a
        // 10.00 tender caps and fills 25.00.
        if (remainingBalance.signum() >= 0 && mCurrentCart != null
                && mCurrentCart.hasTenders()) {
            super.updateUiWithRemainingBalance(remainingBalance);
            mNumberPad.setMaximumValue(remainingBalance);
            mCurrencyFormatter.setValue(remainingBalance);
        }
    }

    @Override
    protected QuickSaleViewModel initViewModel() {
        // Scoped to the activity, so other fragments of the same activity that ask for
        // QuickSaleViewModel get this instance and its entered amount.
        return new ViewModelProvider(requireActivity(), new CheckoutViewModel.Factory(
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
    }
}
