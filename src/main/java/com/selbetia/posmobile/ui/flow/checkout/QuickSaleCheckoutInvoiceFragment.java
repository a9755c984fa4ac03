package com.selbetia.posmobile.ui.flow.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import app.constants.MoneyConstants;
import app.payment2.CheckoutTransaction;
import app.ui.binding.QuickSaleCheckoutBinding;

import com.selbetia.pos.library.utils.CurrencyEditWatcher;
import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.flow.createinvoice.CreateInvoiceNavHostActivity;
import com.selbetia.posmobile.utils.LocaleManager;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;

/**
 * Invoice tab for quick sales. The amount is keyed first; Continue puts it in the cart as the
 * quick-sale item and then offers the customer choices of the standard invoice step, which open
 * CreateInvoiceNavHostActivity. Back takes the item out again and returns to the amount.
 */
public final class QuickSaleCheckoutInvoiceFragment extends MobileFragment<QuickSaleViewModel> {
    private static final String TAG = QuickSaleCheckoutInvoiceFragment.class.getName();
    private QuickSaleCheckoutBinding binding;
    private CurrencyEditWatcher mCurrencyFormatter;
    private CheckoutTransaction mCurrentCart;

    public static String getTAG() {
        return TAG;
    }

    @Override
    protected QuickSaleViewModel initViewModel() {
        return new ViewModelProvider(requireActivity(), new CheckoutViewModel.Factory(MobileFragment.getApp(),
          MobileFragment.getApp().getCartRepo(), MobileFragment.getApp().getConfigRepo(), MobileFragment.getApp().getHistoryRepo(), MobileFragment.getApp().getGiftCardProviderRepo(),
          MobileFragment.getApp().getBatchRepo(), MobileFragment.getApp().getUserRepo(), MobileFragment.getApp().getRegisterRepo(), MobileFragment.getApp().getHardwareRepo(),
          MobileFragment.getApp().getAccountRepo(), MobileFragment.getApp().getLocationRepo(), MobileFragment.getApp().getInvoiceRepo()))
            .get(QuickSaleViewModel.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getViewModel().getCart().observe(this, result -> {
            if (result != null) {
                mCurrentCart = result.data;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = QuickSaleCheckoutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Entry is limited to 0 through MoneyConstants.MAX_AMOUNT, as on the cash tab.
        mCurrencyFormatter = new CurrencyEditWatcher(
          binding.fieldAmount,
          BigDecimal.ZERO,
          MoneyConstants.MAX_AMOUNT,
          false,
          true,
          1,
          LocaleManager.getCurrentLocale()
        );
        binding.keypad.setCurrencyFormatter(mCurrencyFormatter);
        binding.keypad.setOutputTextView(binding.fieldAmount);
        BigDecimal enteredAmount = getViewModel().getEnteredAmount();
        mCurrencyFormatter.setValue(enteredAmount != null ? enteredAmount : BigDecimal.ZERO);

        binding.continueButton.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                onContinueClicked();
            }
        });
        binding.backButton.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                onBackClicked();
            }
        });
        binding.selectCustomer.newCustomerContainer.setOnClickListener(v -> startCreateInvoice(true));
        binding.selectCustomer.searchCustomerContainer.setOnClickListener(v -> startCreateInvoice(false));
    }

    private void onContinueClicked() {
        BigDecimal amount = mCurrencyFormatter.getValue();
        if (amount.signum() == 0) {
            showToast(String.format(getString(R.string.amount_less_than_zero_warning),
              CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, BigDecimal.ZERO)),
              Toast.LENGTH_SHORT);
            return;
        }
        getViewModel().setEnteredAmount(amount);
        if (mCurrentCart != null && !mCurrentCart.hasItems()) {
            getViewModel().addQuickSaleProduct(amount);
        }
        // The customer choices appear once the item is in the cart; the observer then removes
        // itself.
        getViewModel().getQuickSaleCart().observe(getViewLifecycleOwner(), result -> {
            if (result.data != null && result.data.hasItems()) {
                getViewModel().getQuickSaleCart().removeObservers(getViewLifecycleOwner());
                showCustomerSelection(true);
            }
        });
    }

    private void onBackClicked() {
        if (mCurrentCart != null && mCurrentCart.hasItems()) {
            getViewModel().removeProduct(mCurrentCart.getItems().get(0).getModifiedDateTime());
        }
        showCustomerSelection(false);
    }

    private void showCustomerSelection(boolean show) {
        binding.selectCustomer.getRoot().setVisibility(show ? View.VISIBLE : View.GONE);
        binding.keypadContainer.setVisibility(show ? View.GONE : View.VISIBLE);
        binding.keypad.setVisibility(show ? View.GONE : View.VISIBLE);
        binding.fieldAmount.setVisibility(show ? View.GONE : View.VISIBLE);
        binding.continueButton.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    private void startCreateInvoice(boolean newCustomer) {
        Intent intent = new Intent(getActivity(), CreateInvoiceNavHostActivity.class);
        // As in the standard invoice step, only the new-customer path sets this extra.
        if (newCustomer) {
            intent.putExtra("NEW_CUSTOMER", true);
        }
        startActivity(intent);
    }
}
