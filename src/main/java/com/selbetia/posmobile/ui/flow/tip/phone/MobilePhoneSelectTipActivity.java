/*
 * Phone version of the tip screen. Once the base views are bound, it checks the tender amount,
 * then wires preset tip options, an add button and a switch that flips the value field between
 * amount entry and percentage entry. Picking a preset forces amount mode, writes that amount and
 * returns it at once. In percentage mode, getValue turns the typed percentage into an amount of
 * the tender. The up button cancels. A null tender shows an error dialog and finishes without
 * attaching any listeners.
 */
package com.selbetia.posmobile.ui.flow.tip.phone;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.pos.library.utils.LegacyCurrencyUtils;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.flow.discount.DiscountTypeSwitch;
import com.selbetia.posmobile.ui.flow.tip.MobileSelectTipActivity;
import com.selbetia.posmobile.ui.views.MobileAdjustTipOptionsView;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.LocaleManager;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;

public class MobilePhoneSelectTipActivity extends MobileSelectTipActivity {
    private static final String TAG = MobilePhoneSelectTipActivity.class.getName();

    private DiscountTypeSwitch mBtnTipTypeSwitch;
    private MaterialButton mBtnAdd;

    @Override
    protected int getLayoutResource() {
        return R.layout.select_tip_activity;
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        mBtnTipTypeSwitch = findViewById(R.id.switch_discount_type);
        mBtnAdd = findViewById(R.id.btn_add);

        // Runs after super.setupViews so that mFieldValue and mNumberPad are already bound, and
        // relies on mTenderAmount being set already.
        setupUi(mTenderAmount);
    }

    @Override
    protected void setupNavigationBar() {
        super.setupNavigationBar();
        mNavigationBar.setupAndShowCurrencyTitle(mTenderAmount);
        mNavigationBar.setupAndShowSubtitle(getString(R.string.select_tip_add));
        mNavigationBar.updateTitle(mTenderAmount);

        mNavigationBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {

            @Override
            public void allowButtonClick(final View u) {
                // Cancelling returns no data intent, so the caller gets only RESULT_CANCELED.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    private void setupUi(BigDecimal tenderAmount) {
        // This null check guards the division in setPercentFormat and the call to setOrderAmount.
        // Pressing OK on the dialog finishes the screen.
        if (tenderAmount == null) {
            AppLogger.logWarning(TAG, "mTenderAmount is null. Please check how this variable is instantiated");
            AlertDialogs.showOkMessageWithListener(this, getString(R.string.exception_dialog_title), getString(R.string.error_processing_order), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        } else {
            final MobileAdjustTipOptionsView tipOptionsView = findViewById(R.id.tip_options);
            tipOptionsView.setOrderAmount(tenderAmount);
            tipOptionsView.setAdjustTipOptionsListener((BigDecimal tipPercentageValue, BigDecimal tipAmount) -> {
                // The switch is forced to amount mode first, so setValueText goes through the
                // amount watcher and getValue in onTipSelected returns this amount rather than
                // parsing a percentage. If the switch was on, its change listener also resets the
                // field to zero before the tip amount is written.
                mBtnTipTypeSwitch.setChecked(false);
                setValueText(tipAmount);
                onTipSelected();
            });

            setListeners();
        }
    }

    private void setListeners() {
        setAmountFormat(true);
        setPercentFormat(mFieldValue);

        mBtnAdd.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                onTipSelected();
            }
        });

        // Checked means percentage mode. The amount watcher is detached, the percent formatter
        // resumed, the keypad routed to it and the pad's own formatting turned off; unchecking
        // reverses each step.
        mBtnTipTypeSwitch.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                mAmountFormatter.detachWatcher();
                mPercentFormatter.resumeFormatting();
                mNumberPad.setOnNumberPadClickListener(mPercentFormatter);
                mNumberPad.setFormattingEnable(false);
            } else {
                mAmountFormatter.attachWatcher();
                mPercentFormatter.pauseFormatting();
                mNumberPad.setOnNumberPadClickListener(null);
                mNumberPad.setFormattingEnable(true);
            }

            // The field is reset on every toggle, so a value typed in one mode is never read as
            // the other.
            setValueText(BigDecimal.ZERO);
        });

        mNumberPad.setOutputTextView(mFieldValue);
        mNumberPad.setCurrencyFormatter(mAmountFormatter);
        // The field starts at zero in amount mode, since the switch has not been checked yet.
        setValueText(BigDecimal.ZERO);
    }

    private void setValueText(BigDecimal value) {
        // Writes through the watcher that matches the current mode, so each watcher's state stays
        // consistent with the text shown.
        if (mBtnTipTypeSwitch.isChecked()) {
            mFieldValue.setText(CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, value));
        } else {
            mAmountFormatter.setValue(value);
        }
    }

    @Override
    protected BigDecimal getValue() {
        if (mBtnTipTypeSwitch.isChecked()) {
            // In percentage mode the field text is parsed as a number and converted by percentOf
            // against the tender amount; in amount mode the watcher's value is returned directly.
            final BigDecimal tipPercentage = LegacyCurrencyUtils.parseAmount(mFieldValue.getText().toString());
            return CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).percentOf(mTenderAmount, tipPercentage);
        } else {
            return mAmountFormatter.getValue();
        }
    }
}
