package com.selbetia.posmobile.utils;

import android.text.Editable;
import android.text.InputFilter;
import android.widget.EditText;

import com.selbetia.pos.library.utils.AmountTextWatcher;
import com.selbetia.posmobile.ui.views.MobileNumberPadLayout;

import java.math.BigDecimal;

/**
 * Adds a '%' directly after the last character typed into an edit text field.
 * Removes the previous '%' character if applicable via Keypad input
 */
public class PercentFormatWatcher extends AmountTextWatcher implements MobileNumberPadLayout.OnNumberPadClickListener {
    final EditText mEditText;
    private final int mFormat;

    /**
     * Only the edit text and format are kept here; the remaining arguments are passed through to
     * AmountTextWatcher.
     */
    public PercentFormatWatcher(EditText editText, int format, BigDecimal maxValue, boolean allowNegative, boolean defaultToZero, int autoFormatKey) {
        super(editText, format, maxValue, allowNegative, defaultToZero, autoFormatKey);
        this.mEditText = editText;
        this.mFormat = format;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // ignore all input filters
        InputFilter[] filters = s.getFilters();
        // Filters are cleared so that a filter such as a length limit cannot reject the appended
        // '%'. The saved array is restored afterwards.
        s.setFilters(new InputFilter[0]);

        // remove this listener so that it is not called recursively with the text change
        mEditText.removeTextChangedListener(this);

        // add the % to the end of the string
        s.append("%");

        // continue text monitoring
        resumeFormatting();

        // restore the filters for the text
        s.setFilters(filters);

        // move the cursor to the end of the text
        mEditText.setSelection(mEditText.getText().length());
    }

    @Override
    public void onNumberPadClick(MobileNumberPadLayout.NumberPadAction action) {
        switch (action) {
            case BACK:
                // Assumes the text ends with a digit followed by '%'. With fewer than two
                // characters, the text is cleared. For example "12%" becomes "1", and if this watcher
                // is attached, setText fires afterTextChanged, which turns it into "1%". All other
                // actions are ignored.
                if (mFormat == 2) {
                    String origAmt = mEditText.getText().toString();
                    int amountLength = origAmt.length();
                    String newAmt = origAmt.substring(0, Math.max(0, amountLength - 2));    // remove the last digit and the "%"
                    mEditText.setText(newAmt);
                }
                break;
        }
    }

    /**
     * Removes the 'this' from listening to the text of the EditText This allows the text to be
     * updated without being reformatted
     */
    public void pauseFormatting() {
        mEditText.removeTextChangedListener(this);
    }

    /**
     * adds the 'this' to listen to the text of the EditText. This will reformat the text of the
     * EditText
     */
    public void resumeFormatting() {
        // The widget keeps a list of listeners, so adding while already attached registers this
        // watcher twice. Calls should pair with pauseFormatting.
        mEditText.addTextChangedListener(this);
    }
}
