/*
 * Drives the cash tender screen: amount field, number pad, pay button and three quick-denomination
 * buttons. Each successful cart emission stores the cart, fills the field with the balance due and
 * relabels the buttons with the exact balance, the next whole dollar and the next multiple of
 * five. Paying goes through the cash-payment permission, refuses zero, gets the change from the
 * activity-scoped view model and shows a change dialog whose confirmation adds the tender when
 * connected. The cart observer is registered in onCreate, but LiveData only delivers once the
 * fragment is started, after onCreateView has built the views and formatter it writes to.
 */
package com.selbetia.posmobile.ui.flow.checkout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.selbetia.pos.library.utils.CurrencyEditWatcher;
import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment;
import com.selbetia.posmobile.ui.views.MobileNumberPadLayout;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.utils.LocaleManager;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.toolkit.views.iM3EditText;
import com.vitalpos.posmobile.R;

import app.constants.MoneyConstants;
import app.payment2.CheckoutTransaction;
import app.payment2.PermissionMapping;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.atomic.AtomicBoolean;

public class StandardCashCheckoutFragment extends MobileFragment<CheckoutViewModel> {

    public static final String TAG = StandardCashCheckoutFragment.class.getName();

    /**
     * Balance last used to label the buttons; the exact button enters it unchanged.
     */
    private BigDecimal mBalanceRemaining;
    private CurrencyEditWatcher mCurrencyFormatter;
    protected CheckoutTransaction mCurrentCart;
    /**
     * False until checkPermissions fills it, so payment goes through the permission dialog until
     * then.
     */
    private AtomicBoolean mHasEnterCashPaymentPermission = new AtomicBoolean();

    private MobileNumberPadLayout mNumberPad;
    private iM3EditText mFieldAmount;
    private Button mCashDenominationExact;
    private Button mCashDenominationNearestDollar;
    private Button mCashDenominationNearestFiveDollar;
    private Button mBtnPay;

    /**
     * The division keeps the total's scale before rounding up, e.g. 12.30 to 5 gives 2.46, then 3,
     * then 15, and to 1 gives 12.30, then 13; an exact multiple such as 10.00 to 5 stays 10.
     */
    private BigDecimal getNearestDollar(BigDecimal orderTotal, int dollar) {

        // (9 / 5 = 1.8, scale(0) = 2) * (5) = 10.
        // (9 / 1 = 9, scale(0) = 9) * (1) = 9.
        return orderTotal.divide(new BigDecimal(dollar), RoundingMode.UP)
                .setScale(0, RoundingMode.UP)
                .multiply(new BigDecimal(dollar));
    }

    private boolean isZeroAmount() {
        if (getAmount().signum() == 0) {
            // Returning true makes pay stop before any change is computed.
            showToast(getString(R.string.checkout_enter_amount), Toast.LENGTH_SHORT);
            return true;
        }
        return false;
    }

    public static StandardCashCheckoutFragment newInstance() {
        return new StandardCashCheckoutFragment();
    }

    private void onPayClicked() {
        // Without the permission, the dialog and its callback decide whether payment goes ahead.
        if (mHasEnterCashPaymentPermission.get()) {
            pay();
        } else {
            MobilePermissionDialogFragment.newInstance(
                    PermissionMapping.RegisterEnterCashPayment,
                    new StandardCashPermissionCallback(this))
                    .show(getChildFragmentManager(), MobilePermissionDialogFragment.TAG);
        }
    }

    /**
     * Calls pay directly, skipping the permission check in onPayClicked, just as performPay does.
     */
    public static void triggerPay(StandardCashCheckoutFragment fragment) {
        fragment.pay();
    }

    private void pay() {
        if (isZeroAmount()) return;

        final BigDecimal amount = getAmount();

        // Change comes from the view model using the cart and the tendered amount, so a cart
        // emission must have set mCurrentCart first.
        BigDecimal changeAmount = getViewModel().calculateChangeAmount(mCurrentCart, amount);
        final BigDecimal balanceAfterTender = mCurrentCart.getBalanceDue().subtract(amount);

        showMobileCashChangeDialog(changeAmount, balanceAfterTender.signum() < 0 ? BigDecimal.ZERO : balanceAfterTender);
    }

    private void setListeners() {

        // The number pad writes through this watcher into mFieldAmount and getAmount reads its
        // value, so it has to exist before any cart emission or click.
        mCurrencyFormatter = new CurrencyEditWatcher(
                mFieldAmount, BigDecimal.ZERO,
                MoneyConstants.MAX_AMOUNT,
                false, true, 1,
                LocaleManager.getCurrentLocale());

        mNumberPad.setCurrencyFormatter(mCurrencyFormatter);
        mNumberPad.setOutputTextView(mFieldAmount);
        mNumberPad.setResetForInitialClick(true);
        mCurrencyFormatter.setValue(BigDecimal.ZERO);

        mBtnPay.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                onPayClicked();
            }
        });

        mCashDenominationExact.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                // Each quick button fills the field and then clicks pay, so it still passes
                // through the permission and zero checks.
                mCurrencyFormatter.setValue(mBalanceRemaining);
                mBtnPay.performClick();
            }
        });

        mCashDenominationNearestDollar.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                // The amount is parsed back from the button's own label, so it matches what
                // updateDenominationButtons displayed.
                mCurrencyFormatter.setValue(
                        CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale())
                                .parseSigned(mCashDenominationNearestDollar.getText().toString())
                );
                mBtnPay.performClick();
            }
        });

        mCashDenominationNearestFiveDollar.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                mCurrencyFormatter.setValue(
                        CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale())
                                .parseSigned(mCashDenominationNearestFiveDollar.getText().toString())
                );
                mBtnPay.performClick();
            }
        });
    }

    private void showMobileCashChangeDialog(BigDecimal returnedChangeAmount, BigDecimal balanceDueAfterTender) {
        MobileCashChangeDialogFragment.newInstance(getAmount(), returnedChangeAmount, () -> {
            // Offline, only a retry error is shown and no tender is added; the field keeps its
            // amount.
            if (AppRunMode.isConnected()) {
                addCashTender();
            } else {
                AlertDialogs.showRetryConnectionError(getActivity(), (dialog, which) -> dialog.dismiss());
            }
        }).show(getChildFragmentManager(), MobileCashChangeDialogFragment.TAG);
    }

    private void updateDenominationButtons(BigDecimal balanceDue) {

        mBalanceRemaining = balanceDue;
        BigDecimal nearestDollarPaymentAmount = getNearestDollar(balanceDue, 1);

        mCashDenominationNearestDollar.setText(CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, nearestDollarPaymentAmount));

        BigDecimal NearestFiveDollarPaymentAmount = getNearestDollar(balanceDue, 5);

        // When both round to the same value, as 9.20 does to 10, the five-dollar button shows 15
        // instead, so the two buttons never show the same amount.
        BigDecimal finalNearestFiveDollarPaymentAmount =
                nearestDollarPaymentAmount.compareTo(NearestFiveDollarPaymentAmount) == 0 ?
                NearestFiveDollarPaymentAmount.add(new BigDecimal(5)) :
                NearestFiveDollarPaymentAmount;


        mCashDenominationNearestFiveDollar.setText(CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, finalNearestFiveDollarPaymentAmount));
    }

    protected void addCashTender() {
        getViewModel().addCashTender(mCurrentCart, getAmount());
        // Cleared after the tender; a later SUCCESS cart emission refills it with the new balance.
        mCurrencyFormatter.setValue(BigDecimal.ZERO);
    }

    @Override
    protected void checkPermissions() {
        // Stores the result in the flag that onPayClicked reads.
        setPermission(PermissionMapping.RegisterEnterCashPayment, mHasEnterCashPaymentPermission);
    }

    BigDecimal getAmount() {
        return mCurrencyFormatter.getValue();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tied to the fragment's lifecycle rather than the view's; only SUCCESS with a cart
        // updates the screen, and other statuses are ignored.
        getViewModel().getCart().observe(this, cartResource -> {
            if (cartResource == null) return;

            switch (cartResource.status) {
                case SUCCESS:
                    mCurrentCart = cartResource.data;
                    if (mCurrentCart != null) {
                        updateUiWithRemainingBalance(mCurrentCart.getBalanceDue());
                        mCurrencyFormatter.setValue(mCurrentCart.getBalanceDue());
                        mNumberPad.setResetForInitialClick(true);
                    }
                    break;
                default:
                    break;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.checkout_cash_fragment, container, false);

        mNumberPad = view.findViewById(R.id.keypad);
        mFieldAmount = view.findViewById(R.id.amount);
        mCashDenominationExact = view.findViewById(R.id.btn_cash_exact);
        mCashDenominationNearestDollar = view.findViewById(R.id.btn_cash_denomination_nearest_dollar);
        mCashDenominationNearestFiveDollar = view.findViewById(R.id.btn_cash_denomination_nearest_five_dollar);
        mBtnPay = view.findViewById(R.id.btn_pay);

        // Must follow the lookups, since it binds the formatter and listeners to these views.
        setListeners();

        return view;
    }

    protected void updateUiWithRemainingBalance(BigDecimal amount) {
        updateDenominationButtons(amount);
    }

    @Override
    protected CheckoutViewModel initViewModel() {
        // Activity scope shares this CheckoutViewModel and its cart with the activity's other
        // fragments.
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
        ).get(CheckoutViewModel.class);
    }

    // Lets the permission callback start the payment once access is granted
    public static void performPay(StandardCashCheckoutFragment fragment) {
        fragment.pay();
    }

}
