/*
 * Collects manually keyed card details for a given amount, validates them and hands them to the
 * host as a TenderDataToProcess. newInstance stores the amount and callbacks, and onCreate
 * restores them from the arguments or the host when the fragment is recreated. onCreateView binds
 * the fields, attaches a CardNumberTextWatcher that holds the raw card number, builds the
 * FormValidator according to the view model's AVS type and fills the expiry spinners. Tapping Next
 * runs the form validation first; only then does updateTenderOperation check the expiry date and
 * call onProcessManualPayment.
 */
package com.selbetia.posmobile.ui.flow.checkout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.selbetia.pos.library.utils.CardNumberUtils;
import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.pos.library.webservices.enums.AvsType;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.adapter.MobileSpinnerAdapter;
import com.selbetia.posmobile.ui.flow.training.MobileTrainingOnClickListener;
import com.selbetia.posmobile.ui.form.MobileCreditCardNumberValidator;
import com.selbetia.posmobile.ui.form.MobileCreditCardTypeValidator;
import com.selbetia.posmobile.ui.form.MobileCvvValidator;
import com.selbetia.posmobile.ui.form.MobileLengthValidator;
import com.selbetia.posmobile.ui.form.MobileNotEmptyValidator;
import com.selbetia.posmobile.ui.views.MobileCustomCheckBox;
import com.selbetia.posmobile.ui.views.MobileMaterialEditText;
import com.selbetia.posmobile.ui.wrapper.TenderDataToProcess;
import com.selbetia.posmobile.utils.CardNumberTextWatcher;
import com.selbetia.posmobile.utils.LocaleManager;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Locale;

import validation.FormValidator;

public class MobileManualCreditCheckoutFragment extends MobileFragment<CheckoutViewModel> {

    public static final String TAG = MobileManualCreditCheckoutFragment.class.getName();

    private static final String ARG_AMOUNT = "amount";

    /**
     * Implemented by whoever shows this fragment; onCreate finds it on the host through hostOf
     * when no instance was passed in.
     */
    interface ManualCreditCheckoutFragmentCallbacks {
        void onProcessManualPayment(TenderDataToProcess creditData);

        void onBackClicked();
    }

    /**
     * Shown formatted in the amount label and passed unchanged into TenderDataToProcess.
     */
    private BigDecimal mAmount;
    private ImageView mCardTypeIcon;
    private MobileMaterialEditText mCardNumber;
    private MobileMaterialEditText mCardCvv;
    private MobileMaterialEditText mCardStreetAddress;
    private MobileMaterialEditText mCardZip;
    private Spinner mCardExpMonthSpinner;
    private Spinner mCardExpYearSpinner;
    private MobileCustomCheckBox mCardPresentCheckBox;
    private ManualCreditCheckoutFragmentCallbacks mCallbacks;

    /**
     * Source of the card number for validation and payment, because the field itself may be
     * showing the masked form.
     */
    private CardNumberTextWatcher mCardNumberWatcher;
    /**
     * Built in setupForm during onCreateView, before the Next button can be tapped.
     */
    private FormValidator mForm;

    /**
     * Calendar.MONTH is zero-based, so the month spinner's position equals the month minus one,
     * which updateTenderOperation undoes with +1. The year list has 11 entries, from the current
     * year Y up to Y+10; no selection is set, so the spinner stays on its first item, the current
     * year.
     */
    private void initExpDateSpinners() {
        Calendar now = Calendar.getInstance();
        int currentMonth = now.get(Calendar.MONTH);
        int currentYear = now.get(Calendar.YEAR);

        MobileSpinnerAdapter<String> expMonthAdapter = new MobileSpinnerAdapter<>(getMobileActivity(), getResources().getStringArray(R.array.checkout_credit_card_expiration_months));
        mCardExpMonthSpinner.setAdapter(expMonthAdapter);
        mCardExpMonthSpinner.setSelection(currentMonth);

        String[] items = new String[11];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(currentYear + i);
        }
        MobileSpinnerAdapter<String> expYearAdapter = new MobileSpinnerAdapter<>(getMobileActivity(), items);
        mCardExpYearSpinner.setAdapter(expYearAdapter);
    }

    /**
     * The amount is also kept in the arguments bundle; the callbacks are kept only in a field and
     * are taken from the host when the fragment is recreated.
     */
    public static MobileManualCreditCheckoutFragment newInstance(BigDecimal amount, ManualCreditCheckoutFragmentCallbacks callbacks) {
        MobileManualCreditCheckoutFragment fragment = new MobileManualCreditCheckoutFragment();

        Bundle args = new Bundle();
        args.putSerializable(ARG_AMOUNT, amount);
        fragment.setArguments(args);

        fragment.mAmount = amount;
        fragment.mCallbacks = callbacks;

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a system recreation the no-argument constructor leaves mAmount null, so it is read
        // back from the arguments bundle.
        if (mAmount == null && getArguments() != null) {
            mAmount = (BigDecimal) getArguments().getSerializable(ARG_AMOUNT);
        }
        if (mCallbacks == null) {
            mCallbacks = hostOf(this, ManualCreditCheckoutFragmentCallbacks.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.manual_credit_fragment, container, false);

        root.findViewById(R.id.btn_back).setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                mCallbacks.onBackClicked();
            }
        });

        root.findViewById(R.id.btn_next).setOnClickListener(new MobileTrainingOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                // Failed validation leaves the screen as it is; the expiry date is checked later,
                // in updateTenderOperation.
                if(mForm.validate()) {
                    updateTenderOperation();
                }
            }
        });

        TextView paymentAmount = (TextView) root.findViewById(R.id.payment_amount);
        paymentAmount.setText(CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, mAmount));

        mCardTypeIcon = (ImageView) root.findViewById(R.id.card_type_icon);
        mCardNumber = root.findViewById(R.id.card_number);
        mCardCvv = root.findViewById(R.id.card_cvv);
        mCardStreetAddress = root.findViewById(R.id.card_street_address);
        mCardZip = root.findViewById(R.id.card_zip);

        mCardExpMonthSpinner = root.findViewById(R.id.spinner_card_expiration_month);
        mCardExpYearSpinner = root.findViewById(R.id.spinner_card_expiration_year);

        mCardPresentCheckBox = root.findViewById(R.id.checkbox_card_present);
        // The card-present box starts checked, and its state is passed as the last
        // TenderDataToProcess argument.
        mCardPresentCheckBox.setChecked(true);

        // The watcher is given the number field, the CVV field and the icon; the same instance is
        // later passed to MobileCvvValidator.
        mCardNumberWatcher = new CardNumberTextWatcher(mCardNumber, mCardCvv, mCardTypeIcon);

        setListeners();
        // Sets the card icon for an empty number before the user types anything.
        mCardNumberWatcher.updateCardIcon("");

        // Show the raw card number while the field has focus and the masked one otherwise
        mCardNumber.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                mCardNumber.setText(mCardNumberWatcher.getRawNumber());
            } else {
                mCardNumber.setText(mCardNumberWatcher.getMaskedNumber());
            }
        });

        updateDebugCreds();

        setupForm();

        // None hides both the street and zip fields and makes CVV the last field, so its keyboard
        // action becomes Done. Zip hides only the street field. ZipAddress and a null type leave
        // both visible.
        AvsType avsType = getViewModel().getAvsType();
        if(avsType != null) {
            switch (avsType) {
                case None:
                {
                    root.findViewById(R.id.card_street_address_container).setVisibility(View.GONE);
                    root.findViewById(R.id.card_zip_container).setVisibility(View.GONE);

                    mCardCvv.setImeOptions(EditorInfo.IME_ACTION_DONE);
                }
                    break;
                case Zip:
                {
                    root.findViewById(R.id.card_street_address_container).setVisibility(View.GONE);
                }
                    break;
            }
        }

        initExpDateSpinners();

        return root;
    }

    private void setListeners() {
        mCardNumber.addTextChangedListener(mCardNumberWatcher);
    }

    private void setupForm() {
        mForm = new FormValidator();
        // Each card validator overrides isValid to ignore the field's text and check the watcher's
        // raw number, because the field may hold the masked number.
        mForm.addItem(mCardNumber, new MobileCreditCardNumberValidator() {
            @Override
            public boolean isValid(String value) {
                return super.isValid(mCardNumberWatcher.getRawNumber());
            }
        }, new MobileCreditCardTypeValidator(getViewModel().getSupportedPaymentCardTypes()) {
            @Override
            public boolean isValid(String value) {
                return super.isValid(mCardNumberWatcher.getRawNumber());
            }
        });
        mForm.addItem(mCardCvv, new MobileCvvValidator(mCardNumberWatcher));

        // Must match the visibility rules in onCreateView. None returns before adding anything;
        // Zip requires exactly five characters; ZipAddress also requires a non-empty street. A
        // null type adds no address checks.
        AvsType avsType = getViewModel().getAvsType();
        if (avsType != null) {
            switch (avsType) {
                case None:
                    return;
                case Zip: {
                    mForm.addItem(mCardZip,
                            new MobileLengthValidator(5, 5));
                    break;
                }
                case ZipAddress: {
                    mForm.addItem(mCardZip,
                            new MobileLengthValidator(5, 5));
                    mForm.addItem(mCardStreetAddress, new MobileNotEmptyValidator());
                    break;
                }
            }
        }
    }

    private void updateTenderOperation() {
        // The year is checked for a selection before substring is called on it.
        if(mCardExpYearSpinner.getSelectedItem() == null) {
            Toast.makeText(requireContext(), getString(R.string.manual_entry_select_valid_expiration_year), Toast.LENGTH_SHORT).show();
            return;
        }

        // The month is unpadded for the expiry check: position 2 gives "3". substring(2, 4) keeps
        // the last two digits of the four-digit year.
        String cardMonth = String.valueOf(mCardExpMonthSpinner.getSelectedItemPosition() + 1);
        String cardYear = ((String)mCardExpYearSpinner.getSelectedItem()).substring(2, 4);

        if(CardNumberUtils.isExpiryValid(String.valueOf(cardMonth), String.valueOf(cardYear))) {
            String cardNumber = mCardNumberWatcher.getRawNumber();

            // The payload gets a zero-padded month, so position 2 becomes "03", and the full
            // four-digit year string.
            String cardExpMonth = String.format(Locale.getDefault(), "%02d", (mCardExpMonthSpinner.getSelectedItemPosition() + 1));
            String cardExpYear = mCardExpYearSpinner.getSelectedItem().toString();

            // The zip and street values are always sent, even when their fields are hidden.
            mCallbacks.onProcessManualPayment(new TenderDataToProcess(mAmount, cardNumber,
                    mCardCvv.getValue(), cardExpMonth, cardExpYear,
                    mCardZip.getValue(), mCardStreetAddress.getValue(), mCardPresentCheckBox.isChecked()));
        } else {
            Toast.makeText(requireContext(), getString(R.string.manual_entry_invalid_expiration_date_message), Toast.LENGTH_SHORT).show();
        }
    }

    private void updateDebugCreds() {}

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard when the screen leaves the foreground.
        dismissSoftKeyboard(getActivity().getWindow());
    }

    @Override
    protected CheckoutViewModel initViewModel() {
        // Scoped to the activity, so it is the same CheckoutViewModel instance that
        // PaymentTypeSelectionCheckoutFragment gets from the same factory.
        return new ViewModelProvider(requireActivity(), new CheckoutViewModel.Factory(getApp(), getApp().getCartRepo(), getApp().getConfigRepo(), getApp().getHistoryRepo(),
                getApp().getGiftCardProviderRepo(), getApp().getBatchRepo(), getApp().getUserRepo(), getApp().getRegisterRepo(), getApp().getHardwareRepo(),
                getApp().getAccountRepo(), getApp().getLocationRepo(), getApp().getInvoiceRepo())).get(CheckoutViewModel.class);
    }
}
