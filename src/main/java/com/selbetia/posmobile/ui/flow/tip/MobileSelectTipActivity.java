/*
 * Base class for tip-entry screens. It reads the tender amount from the "tender_amount" extra,
 * binds the value field and number pad from the select_tip_activity layout, and offers helpers
 * that attach currency or percent formatting watchers to a field. Subclasses supply getValue.
 * onTipSelected returns that value under "selected_tip_amount" with RESULT_OK and finishes the
 * activity. setPercentFormat needs mTenderAmount to be read first.
 */
package com.selbetia.posmobile.ui.flow.tip;

import android.content.Intent;
import android.widget.EditText;

import com.selbetia.pos.library.utils.CurrencyEditWatcher;
import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.ui.views.MobileNumberPadLayout;
import com.selbetia.posmobile.utils.LocaleManager;
import com.selbetia.posmobile.utils.PercentFormatWatcher;
import com.selbetia.toolkit.views.iM3EditText;
import com.vitalpos.posmobile.R;

import app.constants.MoneyConstants;

import java.math.BigDecimal;
import java.math.RoundingMode;

public abstract class MobileSelectTipActivity extends MobileActivity {
    private static final String TAG = MobileSelectTipActivity.class.getName();

    protected CurrencyEditWatcher mAmountFormatter;
    protected PercentFormatWatcher mPercentFormatter;

    protected BigDecimal mTenderAmount;

    protected iM3EditText mFieldValue;
    protected MobileNumberPadLayout mNumberPad;

    @Override
    protected int getLayoutResource() {
        return R.layout.select_tip_activity;
    }

    @Override
    protected void getIntentExtras() {
        // The cast expects a BigDecimal; a missing extra leaves mTenderAmount null, and
        // setPercentFormat cannot divide by that.
        mTenderAmount = (BigDecimal) getIntent().getSerializableExtra("tender_amount");
    }

    protected void onTipSelected() {
        final Intent data = new Intent();
        data.putExtra("selected_tip_amount", getValue());

        setResult(RESULT_OK, data);
        finish();
    }

    protected void setAmountFormat(final boolean resumeFormatting) {
        // The currency watcher keeps the field's amount between zero and MoneyConstants.MAX_TOTAL.
        mAmountFormatter = new CurrencyEditWatcher(mFieldValue, BigDecimal.ZERO, MoneyConstants.MAX_TOTAL, false, resumeFormatting, 1, LocaleManager.getCurrentLocale());
    }

    protected void setPercentFormat(EditText editText) {
        // The percentage cap is MAX_CENTS divided by the tender, kept to one decimal and rounded
        // up; for example 1000 over 300 gives 3.4. A zero tender throws ArithmeticException.
        final BigDecimal maxAmount = MoneyConstants.MAX_CENTS.divide(mTenderAmount, 1, RoundingMode.CEILING);
        mPercentFormatter = new PercentFormatWatcher(editText, 2, maxAmount, true, true, 6);
    }

    protected abstract BigDecimal getValue();

    @Override
    protected void setupNavigationBar() {
        super.setupNavigationBar();
        mNavigationBar = findViewById(R.id.navigation_bar);
    }

    @Override
    protected void setupViews() {
        mFieldValue = findViewById(R.id.value);
        mNumberPad = findViewById(R.id.keypad);
    }
}
