/*
 * Turns an EditText into a keypad-style amount entry, where each keystroke is passed to a
 * DecimalAmount model instead of being kept as typed text. The anonymous TextWatcher compares the
 * text length before and after each edit: a one-character loss becomes removeLastDigit, and a
 * one-character gain becomes addDigit with the typed digit. After every model change, refreshText
 * formats the model value with CurrencyFormatter and writes it back while the watcher is detached.
 * The click and focus listeners keep the caret at the end, because the watcher always reads the
 * last character as the new input.
 */
package com.selbetia.pos.library.utils;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.math.BigDecimal;
import java.util.Locale;

public class CurrencyEditWatcher {
    private static final String TAG = "com.selbetia.pos.library.utils.j";

    /**
     * The same EditText whose input type, IME options and listeners the constructor changes.
     */
    private final EditText editText;
    private CurrencyFormatter formatter;
    private DecimalAmount amountModel;
    private TextWatcher textWatcher;
    private boolean suppressChange;
    private boolean showSymbol;
    private boolean plainInput;
    private boolean debugEnabled;
    /**
     * Text length recorded in beforeTextChanged, which afterTextChanged compares against to
     * classify the edit.
     */
    private int previousLength;

    public CurrencyEditWatcher(EditText textField, BigDecimal initialValue, BigDecimal maxAmount,
                               boolean allowNegative, boolean showCurrencySymbol, int actionId, Locale locale) {
        this(textField, initialValue, maxAmount, allowNegative, showCurrencySymbol, actionId, locale, false);
    }

    public CurrencyEditWatcher(EditText textField, BigDecimal initialValue, BigDecimal maxAmount,
                               boolean allowNegative, boolean showCurrencySymbol, int actionId, Locale locale, boolean debugInput) {
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousLength = s.length();
                suppressChange = false;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Changes are handled once the text is final
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (suppressChange) {
                    return;
                }
                // Edits that change the length by anything other than exactly one, such as a
                // paste, leave the model and the text as they are. For example, "12.3" becoming
                // "12." is a drop of one, so the model drops a digit.
                if (previousLength - s.length() == 1) {
                    removeLastDigit();
                } else if (s.length() - previousLength == 1) {
                    try {
                        // Relies on the caret being at the end, so the last character is the one
                        // just typed.
                        String addedChar = s.toString().substring(s.length() - 1);
                        logMessage("Digit added " + addedChar);
                        addDigit(Integer.parseInt(addedChar));
                    } catch (NumberFormatException notANumber) {
                        logMessage("Unable to parse character that was added");
                        // A non-digit such as '.' fails to parse, so the model's formatted text is
                        // rewritten over the edited text.
                        refreshText();
                    }
                }
            }
        };
        editText = textField;
        showSymbol = showCurrencySymbol;
        plainInput = allowNegative;
        debugEnabled = debugInput;

        amountModel = new DecimalAmount(initialValue, maxAmount, allowNegative);
        formatter = CurrencyFormatter.getInstance(locale);

        textField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        textField.setCursorVisible(false);
        // Only 0 (Next) and 1 (Done) set IME options; any other value leaves the field's setting
        // unchanged.
        if (actionId == 0) {
            textField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        } else if (actionId == 1) {
            textField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
        textField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scheduleCursorMove();
            }
        });
        textField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    scheduleCursorMove();
                }
            }
        });

        attachWatcher();
        refreshText();
    }

    private void moveCursorToEnd() {
        // Ensure the caret is kept at the end of the text
        editText.setSelection(editText.getText().length());
    }

    private void logMessage(String message) {
        if (debugEnabled) {
            PosLogger.logDebugWithTag(TAG, message);
        }
    }

    private void scheduleCursorMove() {
        // Posted to the view's queue rather than run now, so it runs after the current click or
        // focus event has been handled.
        editText.post(this::moveCursorToEnd);
    }

    private void refreshText() {
        BigDecimal value = amountModel.getValue();
        String formatted;
        // The formatting choice depends on plainInput, so formatForInput and format can give
        // different separators for the same value.
        if (plainInput) {
            // Use raw formatting to avoid currency symbols/grouping for keyed entry.
            formatted = formatter.formatForInput(value);
        } else {
            // Display the amount with or without the currency symbol as configured.
            formatted = formatter.format(showSymbol, value);
        }

        // Avoid unnecessary updates when the displayed text hasn't changed.
        String existing = editText.getText().toString();
        // Returning here also skips the caret move, so a matching text keeps its current
        // selection.
        if (existing.equals(formatted)) {
            logMessage("Value didn't change, ignoring text update");
            return; // nothing to update
        }

        // Without detaching, setText would reach afterTextChanged and be taken as another
        // keystroke based on the length difference.
        detachWatcher();
        suppressChange = true;
        editText.setText(formatted);
        attachWatcher();
        scheduleCursorMove();
    }

    /**
     * Each public mutator changes the model and then calls refreshText, so the field always shows
     * the model's value afterwards.
     */
    public void addDigit(int digit) {
        amountModel.appendDigit(digit);
        refreshText();
    }

    public void appendDoubleZero() {
        amountModel.multiplyByHundred();
        refreshText();
    }

    public void clearAmount() {
        amountModel.clear();
        refreshText();
    }

    public void removeLastDigit() {
        amountModel.divideByTen();
        refreshText();
    }

    public BigDecimal getValue() {
        return amountModel.getValue();
    }

    public void detachWatcher() {
        editText.removeTextChangedListener(textWatcher);
    }

    /**
     * Pair each call with detachWatcher, since adding the watcher twice registers it twice and
     * each edit would be handled twice.
     */
    public void attachWatcher() {
        editText.addTextChangedListener(textWatcher);
    }

    public void setValue(BigDecimal newValue) {
        amountModel.setValue(newValue);
        refreshText();
    }
}
