/*
 * Lets a cashier tender cash for a quick sale by typing an amount on a number pad or by tapping
 * one of three suggested round-up amounts taken from the total due. The pay button and the
 * suggestion buttons all lead to handlePayClicked. It rejects amounts below the total, asks the
 * view model for change and opens a change dialog. Only confirming that dialog while connected
 * dismisses this one and adds the cash tender to the current cart. The current cart arrives
 * through two view-model observers, and the total due travels in the fragment arguments so it
 * survives recreation.
 */
package com.selbetia.posmobile.ui.flow.checkout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.selbetia.pos.library.utils.CurrencyEditWatcher;
import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.dialog.MobileDialogFragment;
import com.selbetia.posmobile.ui.views.MobileNumberPadLayout;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.utils.LocaleManager;
import com.selbetia.toolkit.views.iM3EditText;
import com.vitalpos.posmobile.R;

import app.constants.MoneyConstants;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.payment2.CheckoutTransaction;

public class QuickSaleCashOtherAmountDialogFragment extends MobileDialogFragment<QuickSaleViewModel> {

    public static final String TAG = QuickSaleCashOtherAmountDialogFragment.class.getName();
    private static final String ARG_TOTAL_DUE = "total_due";
    private iM3EditText mFieldAmount;
    private MobileNumberPadLayout mNumberPad;
    private Button mCancel;
    private Button mPay;
    private Button mCashDenominationNearestDollar;
    private Button mCashDenominationNearestFiveDollar;
    private Button mCashDenominationNearestTenDollar;
    /**
     * The amount a tender must reach. It is set by newInstance, restored from the arguments in
     * onCreate, and also used to label the suggestion buttons.
     */
    private BigDecimal mTotalDue;
    /**
     * Latest cart from whichever of the two observers emitted last. It stays null until one of
     * them delivers a non-null response.
     */
    protected CheckoutTransaction mCurrentCart;
    private TextView mTxtViewTotalAmountDue;
    private TextView mLblWithTax;

    /**
     * Created in setListeners and shared with the number pad, so keypad input and the suggestion
     * buttons both write the amount field through it.
     */
    private CurrencyEditWatcher mCurrencyFormatter;

    /**
     * Set only through newInstance and never put in the arguments, so it is null on an instance
     * built any other way; every use checks for null.
     */
    private Listener mListener;

    /**
     * The total goes both on the field, for immediate use, and into the arguments bundle, so
     * onCreate can restore it when the fragment is rebuilt without this factory.
     */
    public static QuickSaleCashOtherAmountDialogFragment newInstance(BigDecimal totalDue, Listener listener) {
        QuickSaleCashOtherAmountDialogFragment instance = new QuickSaleCashOtherAmountDialogFragment();
        instance.mTotalDue = totalDue;
        instance.mListener = listener;
        Bundle args = new Bundle();
        args.putSerializable(ARG_TOTAL_DUE, totalDue);
        instance.setArguments(args);
        return instance;
    }

    /**
     * Parses the field's displayed text with the current locale's formatter, so whatever last
     * filled the field, keypad or suggestion button, is the amount that gets tendered.
     */
    public BigDecimal getAmount() {
        return CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).parseSigned(mFieldAmount.getText().toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NORMAL, R.style.BaseDialogTheme);
        // Falls back to the arguments only when newInstance did not already set the total on this
        // instance.
        if (mTotalDue == null && getArguments() != null) {
            mTotalDue = (BigDecimal) getArguments().getSerializable(ARG_TOTAL_DUE);
        }

        getViewModel().getCart().observe(this, newCart -> {
            if (newCart != null) {
                mCurrentCart = newCart.data;

                // The first cart can arrive before the view exists, hence the null check. The
                // with-tax label shows only on tablets whose cart carries positive tax.
                if (mLblWithTax != null)
                    mLblWithTax.setVisibility(mCurrentCart.getTaxAmount().compareTo(BigDecimal.ZERO) > 0 && getViewModel().isTablet() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.quick_sale_cash_other_amount_dialog_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener hears about view creation and destruction only on phones, matching the call
        // in onViewCreated.
        if (!getViewModel().isTablet() && mListener != null) {
            mListener.onOtherAmountFragmentViewDestroyed();
        }
    }

    private void processCashTender() {
        // Skips the tender when no cart has arrived or the cart is empty. The tendered amount is
        // read from the field at this moment, not captured earlier.
        if (mCurrentCart != null && mCurrentCart.hasItems()) {
            getViewModel().addCashTender(mCurrentCart, getAmount());
        }
    }

    private void handleQuickCashClicked() {
        final BigDecimal amount = mCurrencyFormatter.getValue();
        handlePayClicked(amount);
    }

    private void handlePayClicked(BigDecimal amount) {
        // The check uses mTotalDue, not the cart's balance. Once it passes, the cash amount is
        // read again from the field, which a suggestion button has already filled with the same
        // value.
        if (amount.compareTo(mTotalDue) < 0) {
            getMobileActivity().showToast(getString(R.string.quick_sale_enter_amount_less_than_total_due), Toast.LENGTH_SHORT);
        } else {
            BigDecimal cashAmount = getAmount();
            BigDecimal changeAmount = getViewModel().calculateChangeAmount(mCurrentCart, cashAmount);

            BigDecimal balanceDue = mCurrentCart.getBalanceDue().subtract(cashAmount);
            // Overpaying makes the difference negative: a balance of 12.40 with 20.00 cash gives
            // -7.60, which becomes zero.
            if (balanceDue.signum() < 0) {
                balanceDue = BigDecimal.ZERO;
            }
            showMobileCashChangeDialog(changeAmount, balanceDue);
        }
    }

    private void showMobileCashChangeDialog(BigDecimal changeAmount, BigDecimal balanceDue) {
        MobileCashChangeDialogFragment.newInstance(getAmount(), changeAmount, () -> {
            // Runs when the change dialog confirms. This fragment is dismissed first, and only if
            // it is showing as a dialog; then the tender is added. When offline, nothing is
            // tendered and a retry error appears instead.
            if (AppRunMode.isConnected()) {
                if (getShowsDialog()) {
                    dismiss();
                }
                processCashTender();
            } else {
                AlertDialogs.showRetryConnectionError(getActivity(), (dialog, which) -> dialog.dismiss());
            }
        }).show(getChildFragmentManager(), MobileCashChangeDialogFragment.TAG);
    }

    private void setListeners() {
        // The watcher starts at zero, so an untouched field parses to zero and fails the total-due
        // check on pay.
        mCurrencyFormatter = new CurrencyEditWatcher(mFieldAmount, BigDecimal.ZERO,
                MoneyConstants.MAX_AMOUNT, false, true, 1,
                LocaleManager.getCurrentLocale());
        mNumberPad.setCurrencyFormatter(mCurrencyFormatter);
        mNumberPad.setOutputTextView(mFieldAmount);
        mCurrencyFormatter.setValue(BigDecimal.ZERO);
        mCashDenominationNearestDollar.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                // Each suggestion button gets its amount by parsing its own label, which
                // updateDenominationButtons wrote. The label text is therefore the only source of
                // that value.
                final BigDecimal amount = CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).
                        parseSigned(mCashDenominationNearestDollar.getText().toString());
                mCurrencyFormatter.setValue(amount);
                handleQuickCashClicked();
            }
        });
        mCashDenominationNearestFiveDollar.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                final BigDecimal amount = CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).
                        parseSigned(mCashDenominationNearestFiveDollar.getText().toString());
                mCurrencyFormatter.setValue(amount);
                handleQuickCashClicked();
            }
        });
        mCashDenominationNearestTenDollar.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                final BigDecimal amount = CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).
                        parseSigned(mCashDenominationNearestTenDollar.getText().toString());
                mCurrencyFormatter.setValue(amount);
                handleQuickCashClicked();
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mFieldAmount = view.findViewById(R.id.amount);
        mNumberPad = view.findViewById(R.id.keypad);
        mTxtViewTotalAmountDue = view.findViewById(R.id.total_amount_due);
        mLblWithTax = view.findViewById(R.id.label_with_tax);
        mCancel = view.findViewById(R.id.btn_cancel);
        mPay = view.findViewById(R.id.btn_pay);
        mCashDenominationNearestDollar = view.findViewById(R.id.btn_cash_denomination_nearest_dollar);
        mCashDenominationNearestFiveDollar = view.findViewById(R.id.btn_cash_denomination_nearest_five_dollar);
        mCashDenominationNearestTenDollar = view.findViewById(R.id.btn_cash_denomination_nearest_ten_dollar);


        // The layout may omit the total-due label, so it is filled only when present.
        if (mTxtViewTotalAmountDue != null) {
            mTxtViewTotalAmountDue.setText(CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, mTotalDue));
        }

        // Connectivity is checked before any amount validation, so an offline tap never reaches
        // the total-due check.
        mPay.setOnClickListener(v -> {
            if (AppRunMode.isConnected()) {
                handlePayClicked(getAmount());
            } else {
                AlertDialogs.showRetryConnectionError(getActivity(), (dialog, which) -> dialog.dismiss());
            }
        });

        if (mCancel != null) {
            // Cancel removes the cart only when it has items and no tender yet, then closes the
            // dialog. Because setCancelable(false) is set below, back presses and outside taps
            // cannot close it.
            mCancel.setOnClickListener(v -> {
                deleteActiveCart();
                dismiss();
            });
        }

        // Labels must be written before any suggestion button is tapped, since the click handlers
        // parse them back.
        updateDenominationButtons(mTotalDue);

        setCancelable(false);
        setListeners();
        if (!getViewModel().isTablet() && mListener != null) {
            mListener.onOtherAmountFragmentViewCreated();
        }
        // This observer and the one in onCreate both replace mCurrentCart, so the most recent
        // emission from either LiveData wins.
        getViewModel().getQuickSaleCart().observe(this, newCart -> {
            if (newCart != null) {
                mCurrentCart = newCart.data;
            }
        });
    }

    private void deleteActiveCart() {
        // Needs a cart to have arrived already, because mCurrentCart is dereferenced without a
        // null check.
        if (!mCurrentCart.hasTenders() && mCurrentCart.hasItems()) {
            getViewModel().deleteActiveCart();
        }
    }

    // Rounds up to the next multiple of the given step.
    private BigDecimal getNearestDollar(BigDecimal totalDue, int i) {
        // The division keeps the total's scale, then rounds up to a whole number. For 12.40 with
        // step 5: 2.48 becomes 3, times 5 gives 15. With step 1, 12.40 gives 13 and 12.00 stays
        // 12.
        return totalDue.divide(new BigDecimal(i), RoundingMode.UP).setScale(0, RoundingMode.UP).multiply(new BigDecimal(i));
    }

    private void updateDenominationButtons(BigDecimal totalDue) {
        // Worked through for a total of 12.40, the buttons read 13, 15 and 20. For 14.20 they read
        // 15, 20 and 25, because the five-step result 15 equals the dollar result and is bumped by
        // five.
        mTotalDue = totalDue;
        BigDecimal finalValue = getNearestDollar(totalDue, 1);
        mCashDenominationNearestDollar.setText(CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, finalValue));

        BigDecimal previousValue = finalValue;
        finalValue = getNearestDollar(totalDue, 5);
        // Adding five when the results match keeps the second suggestion different from the first.
        if (previousValue.compareTo(finalValue) == 0) {
            finalValue = finalValue.add(new BigDecimal(5));
        }
        mCashDenominationNearestFiveDollar.setText(CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, finalValue));

        previousValue = finalValue;
        finalValue = getNearestDollar(finalValue, 5);
        // The second amount is already a multiple of five, so rounding it again returns the same
        // value, and the third button always shows the second plus five.
        if (previousValue.compareTo(finalValue) == 0) {
            finalValue = finalValue.add(new BigDecimal(5));
        }
        mCashDenominationNearestTenDollar.setText(CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, finalValue));
    }

    /**
     * Called only on phones, when this fragment's view is created and destroyed.
     */
    public interface Listener {
        void onOtherAmountFragmentViewCreated();

        void onOtherAmountFragmentViewDestroyed();
    }

    @Override
    protected QuickSaleViewModel initViewModel() {
        // Scoped to the activity, so other fragments in the same activity asking for
        // QuickSaleViewModel get this same instance and its cart data.
        return new ViewModelProvider(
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
    }
}
