/*
 * Cash screen of the quick-sale flow: the cashier keys an amount, and pay shows a change dialog
 * whose confirmation adds the quick-sale item and then the cash tender. Both steps are driven by
 * the shared view model's cart LiveData. The item is added first, and the cart observer adds the
 * tender once the cart has items and no tender, provided mShouldProcessTransaction is set. The
 * other-amount button adds only the item and passes the amount due to the Listener. The entered
 * amount is mirrored into the view model so it survives view recreation, and both buttons require
 * the cash-payment permission.
 */
package com.selbetia.posmobile.ui.flow.checkout;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import app.constants.MoneyConstants;
import app.payment2.CheckoutTransaction;
import app.payment2.PermissionMapping;

import com.selbetia.pos.library.utils.CurrencyEditWatcher;
import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment;
import com.selbetia.posmobile.ui.views.MobileNumberPadLayout;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.utils.LocaleManager;
import com.selbetia.toolkit.views.iM3EditText;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicBoolean;

public class QuickSaleCashCheckoutFragment extends MobileFragment<QuickSaleViewModel> {
    public static final String TAG = QuickSaleCashCheckoutFragment.class.getName();

    /**
     * Latest cart from the view model; null until the first update arrives, and read by pay() and
     * the add helpers.
     */
    protected CheckoutTransaction mCurrentCart;
    private BigDecimal mEnteredAmount;
    private Listener mListener;
    private CurrencyEditWatcher mCurrencyFormatter;
    private iM3EditText mFieldAmount;
    private MobileNumberPadLayout mNumberPad;
    private Button mBtnCashExact;
    private Button mBtnOtherAmount;
    /**
     * Set when the change dialog is confirmed and cleared only by onOtherAmountClicked(). While set, every cart update with
     * items and no tenders adds the cash tender.
     */
    private boolean mShouldProcessTransaction;
    /**
     * Filled in by checkPermissions() through setPermission and read by both button handlers to
     * choose between acting and showing the permission dialog.
     */
    private AtomicBoolean mHasEnterCashPaymentPermission = new AtomicBoolean();

    public interface Listener {
        void onOtherAmountClicked(BigDecimal amount);
    }

    public QuickSaleCashCheckoutFragment() {

    }

    public static QuickSaleCashCheckoutFragment newInstance(QuickSaleCashCheckoutFragmentContainer listener) {
        QuickSaleCashCheckoutFragment fragment = new QuickSaleCashCheckoutFragment();
        // The listener is held in a field. An instance created through the empty constructor
        // looks up its host in onCreate().
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mListener == null) {
            mListener = hostOf(this, Listener.class);
        }
        // Tied to the fragment's lifetime rather than the view's. Each update refreshes the pad
        // from the balance and may complete the second step of a confirmed cash payment.
        getViewModel().getCart().observe(this, result -> {
            if (result != null) {
                mCurrentCart = result.data;

                if (mCurrentCart != null) {
                    updateUiWithRemainingBalance(mCurrentCart.getBalanceDue());
                }

                // Add Tender if required
                if (mShouldProcessTransaction) {
                    // Once the QuickSale item is in the cart, add the cash tender
                    if (mCurrentCart != null && mCurrentCart.hasItems() && !mCurrentCart.hasTenders()) {
                        processCashTender();
                    }
                }
            }
        });
    }

    @Override
    protected QuickSaleViewModel initViewModel() {
        // Scoped to the host activity, so this fragment works on the same quick-sale cart and
        // entered amount as the activity.
        return new ViewModelProvider(requireActivity(), new CheckoutViewModel.Factory(MobileFragment.getApp(),
          MobileFragment.getApp().getCartRepo(), MobileFragment.getApp().getConfigRepo(), MobileFragment.getApp().getHistoryRepo(), MobileFragment.getApp().getGiftCardProviderRepo(),
          MobileFragment.getApp().getBatchRepo(), MobileFragment.getApp().getUserRepo(), MobileFragment.getApp().getRegisterRepo(), MobileFragment.getApp().getHardwareRepo(),
          MobileFragment.getApp().getAccountRepo(), MobileFragment.getApp().getLocationRepo(), MobileFragment.getApp().getInvoiceRepo()))
            .get(QuickSaleViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sale_cash_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mNumberPad = view.findViewById(R.id.keypad);
        mFieldAmount = view.findViewById(R.id.amount);
        mBtnCashExact = view.findViewById(R.id.btn_cash_exact);
        mBtnOtherAmount = view.findViewById(R.id.btn_other_amount);

        setListeners();

        // setListeners() must run first because it creates mCurrencyFormatter. The amount kept by
        // the text watcher is restored here, or zero when none is stored.
        mEnteredAmount = getViewModel().getEnteredAmount();

        if (mEnteredAmount != null) {
            mCurrencyFormatter.setValue(mEnteredAmount);
        } else {
            mCurrencyFormatter.setValue(BigDecimal.ZERO);
        }

        // With quick-sale tax supported and a nav bar present, the first cart update installs a
        // pad listener. After each key it sets the subtitle to the tax-inclusive amount. The
        // observer then removes itself, so this happens once per view.
        getViewModel().getQuickSaleCart().observe(getViewLifecycleOwner(), result -> {
            if (getViewModel().isQuickSaleTaxSupported() && getMobileNavBar() != null) {
                getViewModel().getQuickSaleCart().removeObservers(getViewLifecycleOwner());
                mNumberPad.setOnNumberPadClickListener(action -> getMobileNavBar().updateSubtitle(getViewModel().getAmountWithTaxSubtitle()));
            }
        });
    }

    /**
     * With items already in the cart the tender is added now. Otherwise only the item is added,
     * and the cart observer adds the tender on the following update.
     */
    private void addCashTender() {
        if (mCurrentCart != null && mCurrentCart.hasItems()) {
            processCashTender();
        } else {
            addQuickSaleItem();
        }
    }

    /**
     * Adds the entered amount only to an existing, empty cart, so repeated calls never add a
     * second quick-sale item.
     */
    private void addQuickSaleItem() {
        if (mCurrentCart != null && !mCurrentCart.hasItems()) {
            getViewModel().addQuickSaleProduct(getAmount());
        }
    }

    /**
     * Runs the pay path directly, without the permission check that onPayClicked() performs.
     */
    public static void triggerPay(QuickSaleCashCheckoutFragment fragment) {
        fragment.pay();
    }

    @Override
    protected void checkPermissions() {
        setPermission(PermissionMapping.RegisterEnterCashPayment, mHasEnterCashPaymentPermission);
    }

    private void setListeners() {
        // Bounds the field between zero and MoneyConstants.MAX_AMOUNT and formats it for the
        // current locale. The number pad writes into the amount field through this watcher.
        mCurrencyFormatter = new CurrencyEditWatcher(
          mFieldAmount,
          BigDecimal.ZERO,
          MoneyConstants.MAX_AMOUNT,
          false,
          true,
          1,
          LocaleManager.getCurrentLocale()
        );
        mNumberPad.setCurrencyFormatter(mCurrencyFormatter);
        mNumberPad.setOutputTextView(mFieldAmount);

        // Every change, whether typed on the pad or set by setValue, is copied to the view model.
        mFieldAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Save entered amount in ViewModel
                getViewModel().setEnteredAmount(getAmount());
            }
        });

        // Button listeners
        mBtnCashExact.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                onPayClicked();
            }
        });

        mBtnOtherAmount.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                onOtherAmountClicked();
            }
        });
    }

    BigDecimal getAmount() {
        return mCurrencyFormatter.getValue();
    }

    /**
     * signum ignores scale, so 0 and 0.00 both count as zero and show the warning toast.
     */
    private boolean isZeroAmount() {
        if (getAmount().signum() == 0) {
            showToast(String.format(getString(R.string.amount_less_than_zero_warning),
              CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, BigDecimal.valueOf(0))),
              Toast.LENGTH_SHORT);
            return true;
        }

        return false;
    }

    private void onOtherAmountClicked() {
        if (mHasEnterCashPaymentPermission.get()) {
            // Reset mShouldProcessTransaction so a cart update does not add the cash tender
            mShouldProcessTransaction = false;

            // The zero check comes after the flag reset, so a rejected zero amount leaves no
            // tender pending.
            if (isZeroAmount()) return;

            addQuickSaleItem();
            // Waits for a cart with items, then removes itself and hands the view model's amount
            // due to the listener. If the item is already in the cart, LiveData delivers the
            // current value at once.
            getViewModel().getQuickSaleCart().observe(getViewLifecycleOwner(), result -> {
                // Once quicksale is successfully added, show the other amount screen
                if (result.data != null && result.data.hasItems()) {
                    getViewModel().getQuickSaleCart().removeObservers(getViewLifecycleOwner());
                    mListener.onOtherAmountClicked(getViewModel().getTotalAmountDue());
                }
            });
        } else {
            showNoPermissionDialog();
        }
    }

    private void onPayClicked() {
        if (mHasEnterCashPaymentPermission.get()) {
            pay();
        } else {
            showNoPermissionDialog();
        }
    }

    /**
     * Computes what the change dialog shows. The captured amount is the view model's amount due.
     * Change is zero for an empty cart and otherwise comes from the view model. The new balance is
     * the cart balance minus the captured amount, floored at zero, so balance 20.00 and captured
     * 25.00 give -5.00, shown as 0. Nothing is added to the cart until the dialog is confirmed.
     */
    private void pay() {
        if (isZeroAmount()) return;

        BigDecimal capturedAmount = getViewModel().getTotalAmountDue();
        BigDecimal changeAmount = mCurrentCart.getItems().isEmpty() ?
          BigDecimal.ZERO :
          getViewModel().calculateChangeAmount(mCurrentCart, capturedAmount);
        BigDecimal newBalance = mCurrentCart.getBalanceDue().subtract(capturedAmount);
        if (newBalance.signum() < 0) {
            newBalance = BigDecimal.ZERO;
        }
        showMobileCashChangeDialog(capturedAmount, changeAmount, newBalance);
    }

    /**
     * Tenders the full amount due as cash against the current cart.
     */
    private void processCashTender() {
        if (mCurrentCart != null && mCurrentCart.hasItems()) {
            getViewModel().addCashTender(mCurrentCart, getViewModel().getTotalAmountDue());
        }
    }

    private void showMobileCashChangeDialog(BigDecimal capturedAmount, BigDecimal changeAmount, BigDecimal remainingBalance) {
        // On confirmation, connectivity is checked again. If connected, the flag is set so the
        // cart update after the item add triggers processCashTender(); if not, only a retry error
        // is shown and nothing is added.
        MobileCashChangeDialogFragment dialog = MobileCashChangeDialogFragment.newInstance(capturedAmount, changeAmount, () -> {
            // Make sure there is still a connection once they confirm the change due dialog
            if(AppRunMode.isConnected()){
                // Add the cash tender once the cart is updated
                mShouldProcessTransaction = true;
                addCashTender();
            } else {
                AlertDialogs.showRetryConnectionError(getActivity(), (di, i) -> di.dismiss());
            }
        });
        dialog.show(getChildFragmentManager(), MobileCashChangeDialogFragment.TAG);
    }

    private void showNoPermissionDialog() {
        // Shows the permission dialog for RegisterEnterCashPayment with a callback bound to this
        // fragment.
        QuickSaleCashPermissionCallback cb = new QuickSaleCashPermissionCallback(this);
        MobilePermissionDialogFragment fragment = MobilePermissionDialogFragment.newInstance(PermissionMapping.RegisterEnterCashPayment, cb);
        fragment.show(getChildFragmentManager(), MobilePermissionDialogFragment.TAG);
    }


    /**
     * True only for a non-negative balance on a cart that already has a tender or a batch id; a
     * cart with neither keeps the typed amount. Example: a 5.00 balance after a partial tender
     * fills the pad with 5.00, while -2.00 leaves it as is.
     */
    private boolean shouldPopulatePaymentAmount(BigDecimal balance) {
        return balance.signum() >= 0 &&
          (mCurrentCart.hasTenders() || mCurrentCart.getBatchId() != null);
    }

    private void updateUiWithRemainingBalance(BigDecimal balance) {
        // Only allow the number pad to populate a balance if it's more than or equal to 0.
        if (shouldPopulatePaymentAmount(balance)) {
            // Caps the pad at the balance and fills the field with it, which through the text
            // watcher also updates the stored entered amount.
            mNumberPad.setMaximumValue(balance);
            mCurrencyFormatter.setValue(balance);
        }
    }
}
