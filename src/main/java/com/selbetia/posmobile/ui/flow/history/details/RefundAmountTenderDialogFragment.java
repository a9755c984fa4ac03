/*
 * Shows a dialog where the user enters how much to refund to one tender on a number pad bound to
 * an amount field, then posts the edited tender wrapper back to the parent fragment manager and
 * closes. onViewCreated reads the tender wrapper from the navigation arguments and the total
 * balance from an activity-scoped view model before it sets up the title, tip controls, buttons
 * and number pad, because each of those steps reads them. An entry cap is derived from the balance
 * and the tender's remaining and already chosen amounts, and the number pad listener checks the
 * field against it. A cash refund goes ahead at once when the permission flag is set; otherwise it
 * first shows a permission dialog.
 */
package com.selbetia.posmobile.ui.flow.history.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import app.constants.MoneyConstants;
import app.payment2.PermissionMapping;
import app.ui.binding.RefundAmountTenderDialogBinding;

import com.selbetia.pos.library.utils.CurrencyEditWatcher;
import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.posmobile.ui.adapter.MobilePaymentResourceWrapper;
import com.selbetia.posmobile.ui.dialog.MobileDialogFragment;
import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment;
import com.selbetia.posmobile.ui.views.MobileNumberPadLayout;
import com.selbetia.posmobile.utils.LocaleManager;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicBoolean;

public class RefundAmountTenderDialogFragment extends MobileDialogFragment implements MobileNumberPadLayout.OnNumberPadClickListener {

    public static final String TAG = RefundAmountTenderDialogFragment.class.getName();

    /**
     * Either passed to the second constructor or, when still null, built in onCreateView and
     * scoped to this fragment.
     */
    private RefundAmountTenderDialogViewModel mViewModel;
    private RefundItemsToTendersViewModel mRefundItemsToTendersViewModel;
    private RefundAmountTenderDialogBinding mBinding;
    /**
     * Created lazily and bound to the host activity's ViewModelStore, so the
     * RefundItemsToTendersViewModel it returns belongs to the activity rather than to this dialog.
     */
    private ViewModelProvider mViewModelProvider;

    private RefundItemsTenderWrapper mTenderWrapper;

    private CurrencyEditWatcher mCurrencyFormatter;
    /**
     * Read once in onViewCreated from the LiveData's current value; it is not observed, so later
     * balance changes do not move the cap.
     */
    private BigDecimal mBalanceAmount;
    /**
     * Set by setNumberPadFormatListeners and compared against the typed amount after each number
     * pad action.
     */
    private BigDecimal mMaxValueToEnter;

    /**
     * Passed to setPermission in checkPermissions; when it reads false, refundWithCash asks for
     * permission through a dialog instead of refunding directly.
     */
    private AtomicBoolean mRefundWithCashPermission = new AtomicBoolean();

    /**
     * Public no-argument constructor, which the framework uses when it recreates the fragment;
     * mViewModel is then null and onCreateView builds it.
     */
    public RefundAmountTenderDialogFragment() {
    }

    public RefundAmountTenderDialogFragment(RefundAmountTenderDialogViewModel mViewModel) {
        this.mViewModel = mViewModel;
    }

    private void displayDialogTitle() {

        MobilePaymentResourceWrapper paymentTypeResourceWrapper = MobilePaymentResourceWrapper.fromPaymentType(mTenderWrapper.getTender().getPaymentType(), mTenderWrapper.getTender().getCardType());
        String paymentTypeName = getContext().getString(paymentTypeResourceWrapper.paymentTypeResource);
        String tenderName = mTenderWrapper.getTender().getTenderName();
        // Credit card tenders get a card label built from the card display name, the payment type
        // name and the last four digits, or, without a display name, from the type name and last
        // four digits only; every other payment type shows the tender's own name.
        String displayTenderName = mTenderWrapper.getTender().getPaymentType().equals(PaymentType.CreditCard) ? paymentTypeResourceWrapper.paymentCardDisplayName != null
                ? String.format(getContext().getString(R.string.refund_tenders_dialog_payment_method_card_with_name_number),
                paymentTypeResourceWrapper.paymentCardDisplayName, paymentTypeName,
                mTenderWrapper.getTender().getLastFourDigits())
                : String.format(getContext().getString(R.string.refund_tenders_dialog_payment_method_card_with_number), paymentTypeName, mTenderWrapper.getTender().getLastFourDigits()) : tenderName;

        mBinding.titleLabel.setText(String.format(getString(R.string.refund_tender_header_amount), displayTenderName), TextView.BufferType.SPANNABLE);
    }

    private void displayTipCheckBoxIfIsNeeded() {
        BigDecimal tipAmount = mTenderWrapper.getTipAmountToRefund();

        // && binds tighter than ||, so tip controls are hidden when the tip was refunded already (the
        // tender's last slot, getSignatureRequired), or
        // when there is no tip or it is zero or negative.
        if (mTenderWrapper.getTender().getSignatureRequired() != null && mTenderWrapper.getTender().getSignatureRequired() || tipAmount == null || tipAmount.signum() <= 0) {
            mBinding.cardPresentCheckBox.setVisibility(View.GONE);
            mBinding.tipAmountLabel.setVisibility(View.GONE);
        } else {
            mBinding.cardPresentCheckBox.setVisibility(View.VISIBLE);
            // The listener is attached before the initial setChecked below, so that call may
            // invoke it, which only writes back the value just read from isIncludingTip.
            mBinding.cardPresentCheckBox.setOnCheckedChangeListener((buttonView, isChecked1) -> {
                mTenderWrapper.setIncludingTip(isChecked1);
            });
            mBinding.tipAmountLabel.setVisibility(View.VISIBLE);
            mBinding.tipAmountLabel.setText(String.format(getString(R.string.refund_tender_include_tip_amount), getFormattedAmount(tipAmount)));

            if (mTenderWrapper.isIncludingTip()) {
                mBinding.cardPresentCheckBox.setChecked(true);
            } else {
                mBinding.cardPresentCheckBox.setChecked(false);
            }
        }
    }

    private static String getFormattedAmount(BigDecimal amount) {
        return CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, amount);
    }

    /**
     * Builds the provider on first use with a factory holding the app and its history and location
     * repositories, then reuses it.
     */
    private ViewModelProvider getViewModelProvider() {
        if (mViewModelProvider == null) {

            ViewModelStoreOwner viewModelStoreOwner = requireActivity();

            mViewModelProvider = new ViewModelProvider(viewModelStoreOwner,
                    new RefundItemsToTendersViewModel.Factory(
                            MobileDialogFragment.getApp(),
                            MobileDialogFragment.getApp().getHistoryRepo(),
                            MobileDialogFragment.getApp().getLocationRepo()));
        }
        return mViewModelProvider;
    }

    private void refundWithCash() {
        if (mRefundWithCashPermission.get()) {
            setAmountRefundAndDismiss(true);
        } else {
            // The callback given to the permission dialog runs the same cash refund as the direct
            // path.
            final MobilePermissionDialogFragment fragment = MobilePermissionDialogFragment.newInstance(PermissionMapping.RefundAnyWithCash,
                    () -> setAmountRefundAndDismiss(true));

            fragment.show(getChildFragmentManager(), MobilePermissionDialogFragment.TAG);
        }
    }

    /**
     * Copies the tip checkbox state, the cash flag and the parsed field amount onto the wrapper,
     * hands it to the parent under the request key "refund_amount_dialog_request_key", and closes.
     * The checkbox is read even when it is hidden.
     */
    void setAmountRefundAndDismiss(boolean isRefundCash) {
        mTenderWrapper.setIncludingTip(mBinding.cardPresentCheckBox.isChecked());
        mTenderWrapper.setRefundWithCash(isRefundCash);
        mTenderWrapper.setAmountToRefund(getAmount());

        Bundle result = new Bundle();
        result.putParcelable("refund_amount_dialog_tender", mTenderWrapper);
        getParentFragmentManager().setFragmentResult("refund_amount_dialog_request_key", result);

        dismiss();
    }

    private void setButtonsListeners() {

        // The cash button appears only when the location allows cash refunds and the tender is not
        // already a cash tender.
        if (!mViewModel.isCashRefundEnabled() || mTenderWrapper.getTender().getPaymentType().equals(PaymentType.Cash)) {
            mBinding.refundCashButton.setVisibility(View.GONE);
        } else {
            mBinding.refundCashButton.setVisibility(View.VISIBLE);
            mBinding.refundCashButton.setOnClickListener(v -> refundWithCash());
        }

        mBinding.continueButton.setOnClickListener(v -> setAmountRefundAndDismiss(false));

        // The binding's backButton can be null, which happens when the view is absent from some
        // variant of the layout.
        if (mBinding.backButton != null) {
            mBinding.backButton.setOnClickListener(l -> dismiss());
        }
    }

    private void setNumberPadFormatListeners() {
        // The watcher is set up with the tender's remaining amount and MoneyConstants.MAX_AMOUNT
        // and is shared with the keypad, which writes into amountField.
        mCurrencyFormatter = new CurrencyEditWatcher(mBinding.amountField,
                mTenderWrapper.getAmountRemaining(),
                MoneyConstants.MAX_AMOUNT,
                false,
                true, 1, LocaleManager.getCurrentLocale());

        mBinding.keypad.setCurrencyFormatter(mCurrencyFormatter);

        mBinding.keypad.setOutputTextView(mBinding.amountField);
        mBinding.keypad.setOnNumberPadClickListener(this);

        // Cap rules, traced: balance 50 and remaining 30 gives 30; balance 0 gives the amount
        // already chosen; balance 20 with 10 already chosen gives 30, since those 10 return to the
        // pool when re-edited; balance 20 with nothing chosen gives 20.
        if (mBalanceAmount.compareTo(mTenderWrapper.getAmountRemaining()) > 0) {
            mMaxValueToEnter = mTenderWrapper.getAmountRemaining();
        } else {
            if (mBalanceAmount.compareTo(BigDecimal.ZERO) == 0) {
                mMaxValueToEnter = mTenderWrapper.getAmountToRefund();
            } else {
                if (mTenderWrapper.getAmountToRefund().compareTo(BigDecimal.ZERO) > 0) {
                    mMaxValueToEnter = mBalanceAmount.add(mTenderWrapper.getAmountToRefund());
                } else {
                    mMaxValueToEnter = mBalanceAmount;
                }
            }
        }

        // The field opens on the amount already chosen for this tender when positive, otherwise on
        // the cap, so with balance 20 and nothing chosen it shows 20.
        if (mTenderWrapper.getAmountToRefund() != null
                && mTenderWrapper.getAmountToRefund().compareTo(BigDecimal.ZERO) > 0) {
            mCurrencyFormatter.setValue(mTenderWrapper.getAmountToRefund());
        } else {
            mCurrencyFormatter.setValue(mMaxValueToEnter);
        }
    }

    /**
     * Gives the cash-refund permission mapping and its flag to setPermission; refundWithCash reads
     * the flag afterwards.
     */
    @Override
    protected void checkPermissions() {
        setPermission(PermissionMapping.RefundAnyWithCash, mRefundWithCashPermission);
    }

    /**
     * Parses the field text with the formatter for the current locale; this is the value that both
     * the cap check and setAmountRefundAndDismiss use.
     */
    public BigDecimal getAmount() {
        return CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).parseSigned(mBinding.amountField.getText().toString());
    }

    /**
     * Returning true makes onCreateView block cancelling and makes onStart set the window width.
     */
    protected boolean showAsDialog() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogTheme);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Null when the no-argument constructor was used.
        if (mViewModel == null) {
            mViewModel = new ViewModelProvider(
                    this,
                    new RefundAmountTenderDialogViewModel.Factory(MobileDialogFragment.getApp(),
                            MobileDialogFragment.getApp().getLocationRepo())
            ).get(RefundAmountTenderDialogViewModel.class);
        }

        mBinding = RefundAmountTenderDialogBinding.inflate(inflater, container, false);

        if (showAsDialog()) {
            // With both set, neither the back key nor a touch outside closes the dialog, so only
            // the continue, cash and back buttons dismiss it.
            setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
        }

        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Released because the fragment outlives its view; code that reaches mBinding after this
        // point gets null.
        mBinding = null;
    }

    @Override
    public void onNumberPadClick(MobileNumberPadLayout.NumberPadAction action) {
        // Reads the field as it stands when the keypad reports an action; with a cap of 30 and a
        // typed 45, the user sees a toast and the field is reset to 30.
        if (getAmount().compareTo(mMaxValueToEnter) > 0) {
            Toast.makeText(getContext(), getString(R.string.refund_tenders_dialog_amount_greater_than), Toast.LENGTH_SHORT).show();
            mCurrencyFormatter.setValue(mMaxValueToEnter);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set here because the dialog window exists by onStart.
        if (showAsDialog()) {
            configureWindowWidth();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRefundItemsToTendersViewModel = getViewModelProvider().get(RefundItemsToTendersViewModel.class);

        // fromBundle throws when the wrapper argument is missing or null.
        RefundAmountTenderDialogFragmentArgs args = RefundAmountTenderDialogFragmentArgs.fromBundle(getArguments());
        mTenderWrapper = args.getTenderWrapper();

        mBalanceAmount = mRefundItemsToTendersViewModel.getTotalBalance().getValue();

        displayDialogTitle();
        displayTipCheckBoxIfIsNeeded();
        setButtonsListeners();
        setNumberPadFormatListeners();
    }
}
