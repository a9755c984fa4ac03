/*
 * Lets a cashier key in a credit payment amount and then start either a card payment or a manual
 * card entry, passing the amount to a callbacks object that comes from the constructor or is
 * looked up from the host in onAttach. onCreateView only finds the keypad, the amount field and
 * the two buttons. onViewCreated then builds the currency formatter and wires the keypad and
 * buttons. While resumed, the fragment observes the view model's cart and presets the amount and
 * keypad maximum to the balance due; onPause stops that observation. Each button reads a
 * permission flag filled by checkPermissions and shows a permission dialog when the flag is off;
 * otherwise it runs the zero-amount and connectivity guards before calling back.
 */
package com.selbetia.posmobile.ui.flow.checkout;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.selbetia.pos.library.utils.CurrencyEditWatcher;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment;
import com.selbetia.posmobile.ui.flow.training.MobileTrainingOnClickListener;
import com.selbetia.posmobile.ui.views.MobileNumberPadLayout;
import com.selbetia.posmobile.ui.wrapper.TenderDataToProcess;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.utils.LocaleManager;
import com.selbetia.posmobile.utils.TerminalManager;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.toolkit.views.iM3EditText;
import com.vitalpos.posmobile.R;

import app.constants.MoneyConstants;
import app.payment2.CheckoutTransaction;
import app.payment2.PermissionMapping;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * (Base) Fragment containing a basic UI for swiping credit card payments.
 *
 * <p.>
 * The UI of this fragment contains a numeric keypad and money amount view, as well as a
 * button for performing a manual credit card entry and a button for performing a card swipe.
 * Clicking either of these buttons will interact with the {@link SwipeCreditCheckoutFragmentCallbacks}
 * of which the caller must implement.
 * </p.>
 */
public class BaseSwipeCreditCheckoutFragment<ViewModel extends CheckoutViewModel>
        extends MobileFragment<ViewModel> {

    public static final String TAG = BaseSwipeCreditCheckoutFragment.class.getName();

    public interface SwipeCreditCheckoutFragmentCallbacks {
        /**
         * Called when the swipe button is clicked.
         * @param data to process
         */
        void onCardClicked(TenderDataToProcess data);

        /**
         * Called when the manual entry button is clicked.
         * @param amount is the entered amount.
         */
        void onManualEntryClicked(BigDecimal amount);
    }

    /**
     * Null after the empty constructor until onAttach resolves it from the host; both click
     * handlers return silently while it is still null.
     */
    private SwipeCreditCheckoutFragmentCallbacks mCallbacks;

    protected iM3EditText mFieldAmount;
    protected MobileNumberPadLayout mNumberPad;
    protected CurrencyEditWatcher mCurrencyFormatter;
    private Button mBtnManualCardEntry, mBtnSwipeCard;
    protected CheckoutTransaction mCurrentCart;

    /**
     * Filled by setPermission in checkPermissions and read on every click; the AtomicBoolean is
     * the holder that setPermission writes into.
     */
    AtomicBoolean mHasEnterCreditPaymentPermission = new AtomicBoolean();
    AtomicBoolean mHasAllowManualEntryPaymentPermission = new AtomicBoolean();

    /**
     * Required empty constructor.
     */
    public BaseSwipeCreditCheckoutFragment() {
    }

    /**
     * The guards run in order: a zero amount shows the enter-amount toast and stops, a missing
     * callback stops silently, and offline mode shows a retry dialog whose button only dismisses
     * it. When connected, the cart observer is removed before handing off, so a later cart update
     * can't overwrite the amount field with the balance due; onResume registers it again.
     */
    final void handleManualEntryClicked() {
        if (isZeroAmount()) {
            return;
        }

        if (mCallbacks == null) {
            return;
        }

        if (AppRunMode.isConnected()) {
            getViewModel().getCart().removeObservers(this);
            mCallbacks.onManualEntryClicked(getAmount());
        } else {
            AlertDialogs.showRetryConnectionError(getActivity(), (dialog, which) -> dialog.dismiss());
        }
    }

    /**
     * Uses the same guard order as manual entry, but the cart observer stays attached here, and
     * the amount is wrapped in a new TenderDataToProcess for the card path.
     */
    final void handleSwipeCardClicked() {
        if (isZeroAmount()) {
            return;
        }

        if (mCallbacks == null) {
            return;
        }

        if (AppRunMode.isConnected()) {
            mCallbacks.onCardClicked(new TenderDataToProcess(getAmount()));
        } else {
            AlertDialogs.showRetryConnectionError(getActivity(), (dialog, which) -> dialog.dismiss());
        }
    }

    /**
     * Creates the fragment with the given callbacks.
     *
     * @param callbacks the callback that is fired when a credit card is swiped or manually entered
     */
    protected BaseSwipeCreditCheckoutFragment(final SwipeCreditCheckoutFragmentCallbacks callbacks) {
        mCallbacks = callbacks;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // After recreation through the empty constructor, take the callbacks from the host.
        if (mCallbacks == null) {
            mCallbacks = hostOf(this, SwipeCreditCheckoutFragmentCallbacks.class);
        }
    }

    @Override
    protected void checkPermissions() {
        // Each call stores one permission in its own flag; the swipe button reads the first flag
        // and the manual-entry button reads the second.
        setPermission(PermissionMapping.RegisterEnterCreditCardPayment, mHasEnterCreditPaymentPermission);
        setPermission(PermissionMapping.AllowManualPaymentEntry, mHasAllowManualEntryPaymentPermission);
    }

    BigDecimal getAmount() {
        // Reads the value held by the formatter, so it works only after setTextFormatHelper has
        // run from onViewCreated.
        return mCurrencyFormatter.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only looks up views here; the formatter and listeners are attached later through
        // setListeners, which subclasses may override.
        View v = inflater.inflate(R.layout.swipe_credit_fragment, container, false);

        mNumberPad = v.findViewById(R.id.keypad);
        mFieldAmount = v.findViewById(R.id.amount);
        mBtnManualCardEntry = v.findViewById(R.id.btn_manual_card_entry);
        mBtnSwipeCard = v.findViewById(R.id.btn_card);
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so each resume starts from a single fresh
        // observer.
        getViewModel().getCart().removeObservers(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The fragment itself is the lifecycle owner. Only SUCCESS resources with a non-null cart
        // touch the UI, and loading or error states leave the field as it is. For example, a cart
        // with 40.00 due sets both the keypad maximum and the field to 40.00, which replaces
        // anything already typed.
        getViewModel().getCart().observe(this, cartResource -> {
            if (cartResource != null) {
                if (cartResource.status == Resource.ResourceStatus.SUCCESS) {
                    mCurrentCart = cartResource.data;

                    if (mCurrentCart != null) {
                        updateUiWithRemainingBalance(mCurrentCart.getBalanceDue());
                    }
                }
            }
        });
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        setListeners();
    }

    protected boolean isZeroAmount() {
        // signum compares by value, so 0 and 0.00 both count as zero whatever their scale.
        if (getAmount().signum() == 0) {
            showToast(getString(R.string.checkout_enter_amount), Toast.LENGTH_SHORT);
            return true;
        }
        return false;
    }

    protected void setListeners() {
        // The formatter must exist before the keypad receives it, so it is created first.
        setTextFormatHelper();
        mNumberPad.setCurrencyFormatter(mCurrencyFormatter);
        mNumberPad.setOutputTextView(mFieldAmount);
        mNumberPad.setResetForInitialClick(true);

        mBtnSwipeCard.setOnClickListener(new MobileTrainingOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                PermissionMapping permissionCheck = PermissionMapping.RegisterEnterCreditCardPayment;
                if (mHasEnterCreditPaymentPermission.get()) {
                    // Swipe payments are disabled in offline demo mode unless a payment terminal is paired.
                    if (getViewModel().isOfflineDemoMode() && getViewModel().isOfflineDemoModeEnabled() && !getViewModel().isTerminalPaired()) {
                        showDemoFunctionalityDisabledDialog(R.string.demo_mode_disabled_card_payment, false);
                    } else {
                        handleSwipeCardClicked();
                    }
                } else {
                    // Without the permission, no payment starts; instead a dialog for
                    // RegisterEnterCreditCardPayment is shown in the child fragment manager with
                    // SwipeCreditPermissionCallback bound to this fragment.
                    MobilePermissionDialogFragment.newInstance(permissionCheck,
                                    new SwipeCreditPermissionCallback(BaseSwipeCreditCheckoutFragment.this))
                            .show(getChildFragmentManager(), MobilePermissionDialogFragment.TAG);
                }
            }
        });

        // Unlike the swipe button, availability is checked before the permission, so an
        // unsupported setup shows the not-supported toast even to users who lack the permission.
        mBtnManualCardEntry.setOnClickListener(new MobileTrainingOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                // Manual entry needs both the setting and support from the payment SDK.
                if (getViewModel().isManualCardEntryAllowed() && TerminalManager.isManualEntryAvailable()) {
                    PermissionMapping permissionCheck = PermissionMapping.AllowManualPaymentEntry;
                    if (mHasAllowManualEntryPaymentPermission.get()) {
                        handleManualEntryClicked();
                    } else {
                        // Uses SwipeCreditPermissionCallbackAlt, a separate callback class from
                        // the one the swipe button's dialog gets.
                        MobilePermissionDialogFragment.newInstance(permissionCheck,
                                        new SwipeCreditPermissionCallbackAlt(BaseSwipeCreditCheckoutFragment.this))
                                .show(getChildFragmentManager(), MobilePermissionDialogFragment.TAG);

                    }
                } else {
                    showToast(getString(R.string.manual_entry_not_supported), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    protected void setTextFormatHelper() {
        // Accepts values from zero up to MoneyConstants.MAX_AMOUNT and formats them with the
        // locale that LocaleManager currently reports.
        mCurrencyFormatter = new CurrencyEditWatcher(
                mFieldAmount, BigDecimal.ZERO, MoneyConstants.MAX_AMOUNT,
                false, true, 1, LocaleManager.getCurrentLocale());
    }

    protected void updateUiWithRemainingBalance(final BigDecimal balance) {
        // The keypad maximum is set before the balance is written into the field, so the default
        // amount is the whole remaining balance.
        mNumberPad.setMaximumValue(balance);
        mCurrencyFormatter.setValue(balance);
    }
}
