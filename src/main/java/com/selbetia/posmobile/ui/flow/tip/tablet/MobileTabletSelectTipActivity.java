/*
 * Lets a tablet user pick a tip by typing an amount on the number pad or by tapping a preset in
 * the tip options view. As the amount is typed, it is also shown as a fraction of the tender
 * amount. setupViews finds the percent field and then runs setupUi. setupUi stops with an error
 * dialog when there is no tender amount; otherwise it labels the screen, styles the pad's enter
 * key and wires the listeners. mAmountFormatter is the shared state: the number pad, the preset
 * listener and getValue all use it, and onTipSelected is reached from either the enter key or a
 * preset tap.
 */
package com.selbetia.posmobile.ui.flow.tip.tablet;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selbetia.pos.library.utils.AmountFormatter;
import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.flow.tip.MobileSelectTipActivity;
import com.selbetia.posmobile.ui.views.MobileAdjustTipOptionsView;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.LocaleManager;
import com.selbetia.posmobile.utils.SimpleTextWatcher;
import com.vitalpos.posmobile.R;

import androidx.core.content.ContextCompat;

import java.math.BigDecimal;

public class MobileTabletSelectTipActivity extends MobileSelectTipActivity {

    private static final String TAG = MobileTabletSelectTipActivity.class.getName();

    private EditText mCustomPercent;

    @Override
    protected int getLayoutResource() {
        return R.layout.select_tip_activity;
    }

    @Override
    protected BigDecimal getValue() {
        // The chosen tip is whatever the amount formatter holds, since both pad entry and preset
        // taps write there.
        return mAmountFormatter.getValue();
    }

    private void setListeners () {
        setAmountFormat(false);
        setPercentFormat(mCustomPercent);

        // Pressing enter on the pad confirms the typed amount as the tip.
        mNumberPad.setOnEnterClick(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                onTipSelected();
            }
        });

        SimpleTextWatcher tipValueWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Percent equals the amount value divided by mTenderAmount, at 3
                // decimal places with half-even rounding. For example, 1.00 / 3.00 gives 0.333.
                // mTenderAmount must be non-zero, because divide throws ArithmeticException on
                // zero.
                BigDecimal newPercentValue = mAmountFormatter.getValue().divide(mTenderAmount, 3, BigDecimal.ROUND_HALF_EVEN);
                String newPercentValueFormatted = AmountFormatter.format(newPercentValue);
                mCustomPercent.setText(newPercentValueFormatted);
            }
        };

        // Each change to the amount text recomputes the percent field, which is itself formatted
        // by mPercentFormatter.
        mFieldValue.addTextChangedListener(tipValueWatcher);
        mCustomPercent.addTextChangedListener(mPercentFormatter);
        // The pad writes through mAmountFormatter into mFieldValue, the same view the watcher
        // above listens to.
        mNumberPad.setCurrencyFormatter(mAmountFormatter);
        mNumberPad.setOutputTextView(mFieldValue);
        mAmountFormatter.setValue(BigDecimal.ZERO);
    }

    private void setValueText (BigDecimal value) {
        mAmountFormatter.setValue(value);
    }

    private void setupUi (BigDecimal tenderAmount) {
        // Without a tender amount neither the balance nor the percent can be computed, so an error
        // dialog is shown whose OK button closes the activity; the early return leaves every
        // listener unattached.
        if (tenderAmount == null) {
            AppLogger.logWarning(TAG, "mTenderAmount is null. Please check how this variable is instantiated");
            AlertDialogs.showOkMessageWithListener(
                    this,
                    getString(R.string.exception_dialog_title),
                    getString(R.string.error_processing_order),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    });
            return;
        }

        TextView balanceValue = findViewById(R.id.text_view_balance);
        if (balanceValue != null) {
            // The balance line is the tender amount, formatted for the current locale, inserted
            // into the select_tip_balance string.
            balanceValue.setText(String.format(getString(R.string.select_tip_balance), CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, tenderAmount)));
        }

        TextView currencySymbol = findViewById(R.id.currency_symbol);
        if (currencySymbol != null) {
            currencySymbol.setText(LocaleManager.getCurrencySymbol());
        } else {
            AppLogger.logError(TAG, "Currency Symbol is null");
        }

        mNumberPad.setEnterBackground(ContextCompat.getColor(getApplicationContext(), R.color.bg_action_button_positive_default));
        mNumberPad.getEnterButton().setRippleColor(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.button_positive_ripple_color)));
        mNumberPad.setEnterText(getString(R.string.keypad_button_add));

        MobileAdjustTipOptionsView adjustTipOptionsView = findViewById(R.id.tip_options);
        adjustTipOptionsView.setOrderAmount(tenderAmount);
        // A preset tap writes its amount into the formatter and confirms at once, without the
        // enter key; the check number argument is not used.
        adjustTipOptionsView.setAdjustTipOptionsListener((checkNumber, amount) -> {
            setValueText(amount);
            onTipSelected();
        });

        setListeners();
    }

    @Override
    protected void setupNavigationBar() {
        super.setupNavigationBar();

        mNavigationBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                // Backing out returns RESULT_CANCELED with no tip chosen.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        // Must be found before setupUi, because setListeners installs a formatter and a watcher on
        // this field.
        mCustomPercent = findViewById(R.id.percent_value);

        setupUi(mTenderAmount);
    }
}
