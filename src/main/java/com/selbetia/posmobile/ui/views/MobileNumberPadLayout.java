/*
 * Provides an on-screen number pad that writes digits into an EditText supplied by the caller,
 * either as plain text or through a currency edit watcher. Each key press goes from onClick
 * through NumberPadAction.fromResourceId to a wrapping listener, which first runs the built-in
 * handling in onNumberPadClick and then notifies the optional external listener. Setup reads XML
 * attributes to pick a horizontal or vertical layout and to show, hide, relabel or recolor keys.
 * The output EditText, the optional currency watcher, the maximum value and the reset-on-first-key
 * flag are shared state that every digit press reads, and nothing is written until
 * setOutputTextView has been called.
 */
package com.selbetia.posmobile.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;


import com.google.android.material.button.MaterialButton;
import com.selbetia.pos.library.utils.CurrencyEditWatcher;
import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.LocaleManager;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;

public class MobileNumberPadLayout extends TableLayout implements View.OnClickListener {

    private static final String TAG = MobileNumberPadLayout.class.getName();

    /**
     * Receives each recognized key after the pad has already applied it to the output field.
     */
    public interface OnNumberPadClickListener {
        void onNumberPadClick(NumberPadAction actionType);
    }

    /**
     * Ties each key to its button id; digits and DOUBLE_ZERO carry the text they insert, while
     * command keys such as ENTER, CLEAR and BACK have a null value.
     */
    public enum NumberPadAction {

        ZERO("0", R.id.number_pad_btn_0), ONE("1", R.id.number_pad_btn_1),
        TWO("2", R.id.number_pad_btn_2), THREE("3", R.id.number_pad_btn_3),
        FOUR("4", R.id.number_pad_btn_4), FIVE("5", R.id.number_pad_btn_5),
        SIX("6", R.id.number_pad_btn_6), SEVEN("7", R.id.number_pad_btn_7),
        EIGHT("8", R.id.number_pad_btn_8), NINE("9", R.id.number_pad_btn_9),
        DOUBLE_ZERO("00", R.id.number_pad_btn_00),
        ENTER(R.id.number_pad_btn_enter),
        ENTER_IN_PAD(R.id.number_pad_btn_enter_in_pad),
        CLEAR(R.id.number_pad_btn_clear), BACK(R.id.number_pad_btn_back), BACK_LEFT(R.id.number_pad_btn_back_left);

        public final String value;
        private final int resourceId;

        NumberPadAction(int resourceId) {
            this(null, resourceId);
        }

        NumberPadAction(String value, int resourceId) {
            this.value = value;
            this.resourceId = resourceId;
        }

        /**
         * Linear search over all actions; an id with no matching action is logged and returns
         * null, which onClick ignores.
         */
        public static NumberPadAction fromResourceId(int id) {
            for (final NumberPadAction actionType : NumberPadAction.values()) {
                if (actionType.resourceId == id) return actionType;
            }
            AppLogger.logError(TAG, "fromResourceId() action not found");
            return null;
        }

        /**
         * True for the ten digits and DOUBLE_ZERO, because only those were built with a non-empty
         * value.
         */
        public boolean isNumericValue() {
            return !TextUtils.isEmpty(value);
        }
    }

    /**
     * When set and formatting is enabled, digits go through this watcher instead of being appended
     * to the EditText text directly.
     */
    private CurrencyEditWatcher mCurrencyFormatter;
    /**
     * Upper bound for the entered amount; null means no limit.
     */
    private BigDecimal mMaximumValue;
    private boolean mFormattingEnabled;
    private OnNumberPadClickListener mNumberPadClickListener;
    /**
     * When true, the next digit replaces the current content instead of extending it, and the flag
     * is then cleared.
     */
    private boolean mResetForInitialClick = false;
    private EditText mOutputEditText;
    private MobileOnClickListener mOnEnterClickedListener;

    private MaterialButton mBtnEnter;
    private MaterialButton mBtnClear;
    private MaterialButton mBtnBack;
    private MaterialButton mBtnBackLeft;
    private MaterialButton mBtnEnterInPad;
    /**
     * Holds only the numeric buttons the inflated layout actually contains, so background changes
     * skip digits a layout lacks.
     */
    private List<MaterialButton> mBtnsNumbers;

    public MobileNumberPadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs);
    }

    /**
     * The reset flag is consumed before the key is applied, so it affects only the first key after
     * being set. DOUBLE_ZERO goes to appendDoubleZero and every other key is a single digit, so
     * Integer.valueOf never sees "00".
     */
    private void displayFormattedValue(NumberPadAction numberEntered) {
        if (shouldResetForInitialClick()) {
            mCurrencyFormatter.clearAmount();
            mResetForInitialClick = false;
        }
        if (numberEntered == NumberPadAction.DOUBLE_ZERO) {
            mCurrencyFormatter.appendDoubleZero();
        } else {
            mCurrencyFormatter.addDigit(Integer.valueOf(numberEntered.value));
        }
        if (isMaximumValue()) {
            mCurrencyFormatter.setValue(mMaximumValue);
        }
    }

    /**
     * Plain mode: with reset pending the digit replaces the whole text, otherwise it is appended;
     * for example with a maximum of 100, text "10" plus key "5" gives "105", which exceeds 100 and
     * is replaced by "100".
     */
    private void displayValue(String numberEntered) {
        if (shouldResetForInitialClick()) {
            mOutputEditText.setText(numberEntered);
            mResetForInitialClick = false;
        } else {
            mOutputEditText.append(numberEntered);
        }
        if (isMaximumValue()) {
            mOutputEditText.setText(mMaximumValue.toPlainString());
        }
    }

    /**
     * Both the flag and a watcher are required, so calling setFormattingEnable(true) without a
     * watcher still uses plain text entry.
     */
    private boolean isFormattingEnabled() {
        return mFormattingEnabled && mCurrencyFormatter != null;
    }

    /**
     * Compares the value parsed from the current input against the limit; equal values are allowed
     * and only a strictly larger value counts as over.
     */
    private boolean isMaximumValue() {
        return mMaximumValue != null && getEnteredValue().compareTo(mMaximumValue) > 0;
    }

    /**
     * The styleable is read once here only to choose between the vertical and the default layout,
     * because the layout must be inflated before any button can be looked up.
     */
    private void setup(Context context, AttributeSet attrs) {
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        final View view;

        if (attrs != null) {
            final TypedArray layoutArray = getContext().obtainStyledAttributes(attrs, R.styleable.numberPadLayout);
            final boolean isVertical = layoutArray.getBoolean(R.styleable.numberPadLayout_verticalLayout, false);//verifying if add vertical layout or not
            layoutArray.recycle();
            view = isVertical ? layoutInflater.inflate(R.layout.number_pad_layout_vertical, this)
                    : layoutInflater.inflate(R.layout.number_pad_layout, this);
        } else {
            view = layoutInflater.inflate(R.layout.number_pad_layout, this);
        }
        // Enter, clear and back are used later without null checks, so every layout inflated here
        // has to contain them; back-left and enter-in-pad are optional and checked for null
        // wherever used.
        mBtnEnter = view.findViewById(NumberPadAction.ENTER.resourceId);
        mBtnEnterInPad = view.findViewById(NumberPadAction.ENTER_IN_PAD.resourceId);
        mBtnsNumbers = new ArrayList<>();
        for (final NumberPadAction numberPadAction : NumberPadAction.values()) {
            if (numberPadAction.isNumericValue()) {
                final View numBtn = view.findViewById(numberPadAction.resourceId);
                if (numBtn != null) mBtnsNumbers.add((MaterialButton) numBtn);
            }
        }
        mBtnClear = view.findViewById(NumberPadAction.CLEAR.resourceId);
        mBtnBack = view.findViewById(NumberPadAction.BACK.resourceId);
        mBtnBackLeft = view.findViewById(NumberPadAction.BACK_LEFT.resourceId);

        // Second pass over the same attributes, now that the buttons exist, to apply visibility,
        // labels and colors.
        if (attrs != null) {
            // attribute indices within the number pad styleable
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.numberPadLayout);
            if (typedArray.getBoolean(R.styleable.numberPadLayout_showClear, false)) {
                mBtnClear.setVisibility(View.VISIBLE);
            }
            if (typedArray.getBoolean(R.styleable.numberPadLayout_showBack, false)) {
                mBtnBack.setVisibility(View.VISIBLE);
            }
            if (typedArray.getBoolean(R.styleable.numberPadLayout_hideDoubleZero, false)) {
                view.findViewById(R.id.number_pad_btn_00).setVisibility(View.GONE);
            }
            if (typedArray.getBoolean(R.styleable.numberPadLayout_hideEnter, false)) {
                mBtnEnter.setVisibility(View.GONE);
            }
            // The enter label is only replaced when the attribute holds non-empty text, so the
            // layout's own label stays otherwise.
            if (!TextUtils.isEmpty(typedArray.getString(R.styleable.numberPadLayout_padEnterText))) {
                mBtnEnter.setText(typedArray.getString(R.styleable.numberPadLayout_padEnterText));
            }
            if (typedArray.hasValue(R.styleable.numberPadLayout_numbersBackgroundColor)) {
                setNumbersBackgrounds(typedArray.getColor(R.styleable.numberPadLayout_numbersBackgroundColor, ContextCompat.getColor(getContext(), R.color.keypad_buttons_default)));
            }
            if (typedArray.hasValue(R.styleable.numberPadLayout_enterBackgroundColor)) {
                setEnterBackground(typedArray.getColor(R.styleable.numberPadLayout_enterBackgroundColor, ContextCompat.getColor(getContext(), R.color.keypad_buttons_default)));
            }
            if (typedArray.hasValue(R.styleable.numberPadLayout_backBackgroundColor)) {
                setBackBackground(typedArray.getColor(R.styleable.numberPadLayout_backBackgroundColor, ContextCompat.getColor(getContext(), R.color.keypad_buttons_default)));
            }
            if (typedArray.getBoolean(R.styleable.numberPadLayout_showBackLeft, false)) {
                if (mBtnBackLeft != null) {
                    mBtnBackLeft.setVisibility(View.VISIBLE);
                }
            }
            // A non-empty label both reveals the in-pad enter button and sets its text; an empty
            // or missing label leaves it as the layout defines it.
            if (!TextUtils.isEmpty(typedArray.getString(R.styleable.numberPadLayout_padEnterTextInPad))) {
                if (mBtnEnterInPad != null) {
                    mBtnEnterInPad.setVisibility(View.VISIBLE);
                    mBtnEnterInPad.setText(typedArray.getString(R.styleable.numberPadLayout_padEnterTextInPad));
                }
            }
            if (typedArray.hasValue(R.styleable.numberPadLayout_backLeftBackgroundColor)) {
                setBackLeftBackground(typedArray.getColor(R.styleable.numberPadLayout_backLeftBackgroundColor, ContextCompat.getColor(getContext(), R.color.keypad_buttons_default)));
            }
            if (typedArray.hasValue(R.styleable.numberPadLayout_enterInPadBackgroundColor)) {
                setEnterInPadBackground(typedArray.getColor(R.styleable.numberPadLayout_enterInPadBackgroundColor, ContextCompat.getColor(getContext(), R.color.keypad_buttons_default)));
            }
            typedArray.recycle();
        }

        // Every key present in the layout reports clicks to this view, which then translates the
        // view id into an action.
        for (final NumberPadAction numberPadAction : NumberPadAction.values()) {
            final View btn = view.findViewById(numberPadAction.resourceId);
            if (btn != null) {
                btn.setOnClickListener(this);
            }
        }

        // Installs the wrapping listener with no external callback, so mNumberPadClickListener is
        // never null once construction finishes.
        setOnNumberPadClickListener(null);
    }

    /**
     * Disables every action button found under this view; enableAllInput reverses it for the same
     * set.
     */
    public void disableAllInput() {
        for (final NumberPadAction numberPadAction : NumberPadAction.values()) {
            final View btn = findViewById(numberPadAction.resourceId);
            if (btn != null) {
                btn.setEnabled(false);
            }
        }
    }

    public void enableAllInput() {
        for (final NumberPadAction numberPadAction : NumberPadAction.values()) {
            final View btn = findViewById(numberPadAction.resourceId);
            if (btn != null) {
                btn.setEnabled(true);
            }
        }
    }

    public MaterialButton getEnterButton() {
        return mBtnEnter;
    }

    /**
     * In formatting mode the watcher supplies the value; otherwise the EditText text is parsed as
     * a signed amount with the current locale's currency formatter, so the output field must be
     * set before this is called.
     */
    public BigDecimal getEnteredValue() {
        return isFormattingEnabled() ? mCurrencyFormatter.getValue() :
                CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).parseSigned(mOutputEditText.getText().toString());
    }

    public boolean isFormattingEnable() {
        return mFormattingEnabled;
    }

    @Override
    public void onClick(View v) {
        // Ids that match no action yield null and the click is dropped without reaching any
        // listener.
        final MobileNumberPadLayout.NumberPadAction numberEntered = MobileNumberPadLayout.NumberPadAction.fromResourceId(v.getId());
        if (numberEntered != null) {
            mNumberPadClickListener.onNumberPadClick(numberEntered);
        }
    }

    /**
     * Applies a key to the output field; with no output EditText set it does nothing, which also
     * keeps getEnteredValue from reading a missing field.
     */
    public void onNumberPadClick(NumberPadAction numberEntered) {
        if (mOutputEditText == null) {
            return; // No reference to UI provided
        }
        switch (numberEntered) {
            case DOUBLE_ZERO:
            case ONE:
            case TWO:
            case THREE:
            case FOUR:
            case FIVE:
            case SIX:
            case SEVEN:
            case EIGHT:
            case NINE:
            case ZERO:
                if (isFormattingEnabled()) {
                    displayFormattedValue(numberEntered);
                } else {
                    displayValue(numberEntered.value);
                }
                break;
            // Both enter keys call the same listener, but pass their own button so the listener
            // can tell which one was pressed.
            case ENTER:
                if (mOnEnterClickedListener != null) {
                    mOnEnterClickedListener.onClick(mBtnEnter);
                }
                break;
            case ENTER_IN_PAD:
                if (mOnEnterClickedListener != null) {
                    mOnEnterClickedListener.onClick(mBtnEnterInPad);
                }
                break;
            // Empties the EditText directly, in plain and formatting mode alike.
            case CLEAR:
                mOutputEditText.setText("");
                break;
            // Both back keys synthesize a soft-keyboard delete key-down and dispatch it to the
            // EditText, so it deletes as a keyboard backspace would at the current cursor.
            case BACK:
            case BACK_LEFT:
                KeyEvent event = new KeyEvent(
                        0L, 0L,
                        KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_DEL,
                        0, 0, 0, 0,
                        KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                mOutputEditText.dispatchKeyEvent(event);
                break;
        }
    }

    /**
     * Recolors every key group, including the optional back-left and in-pad enter buttons when the
     * layout has them.
     */
    public void setAllButtonBackgrounds(int color) {
        setNumbersBackgrounds(color);
        setEnterBackground(color);
        setClearBackground(color);
        setBackBackground(color);
        setBackLeftBackground(color);
        setEnterInPadBackground(color);
    }

    public void setBackBackground(int color) {
        mBtnBack.setBackgroundColor(color);
    }

    public void setBackLeftBackground(int color) {
        if (mBtnBackLeft != null) {
            mBtnBackLeft.setBackgroundColor(color);
        }
    }

    public void setClearBackground(int color) {
        mBtnClear.setBackgroundColor(color);
    }

    /**
     * Assigning a watcher also turns formatting on; setFormattingEnable(false) can later switch
     * back to plain entry without dropping the watcher.
     */
    public void setCurrencyFormatter(CurrencyEditWatcher formatter) {
        mCurrencyFormatter = formatter;
        mFormattingEnabled = true;
    }

    public void setEnterBackground(int color) {
        mBtnEnter.setBackgroundColor(color);
    }

    public void setEnterInPadBackground(int color) {
        if (mBtnEnterInPad != null) {
            mBtnEnterInPad.setBackgroundColor(color);
        }
    }

    public void setEnterText(String text) {
        mBtnEnter.setText(text);
    }

    public void setEnterVisibility(int visibility) {
        mBtnEnter.setVisibility(visibility);
    }

    public void setFormattingEnable(boolean isFormatting) {
        mFormattingEnabled = isFormatting;
    }

    public void setMaximumValue(BigDecimal value) {
        mMaximumValue = value;
    }

    public void setNumbersBackgrounds(int color) {
        for (final MaterialButton btn : mBtnsNumbers) {
            btn.setBackgroundColor(color);
        }
    }

    public void setOnEnterClick(MobileOnClickListener onEnterClick) {
        mOnEnterClickedListener = onEnterClick;
    }

    /**
     * The wrapper always runs the built-in handling before the caller's listener, so the external
     * listener already sees the updated output; passing null keeps only the built-in handling.
     */
    public void setOnNumberPadClickListener(OnNumberPadClickListener listener) {
        mNumberPadClickListener = (actionType) -> {
            onNumberPadClick(actionType);
            if (listener != null) listener.onNumberPadClick(actionType);
        };

    }

    /**
     * Clears the field on assignment, so the pad starts from empty text regardless of what the
     * EditText held.
     */
    public void setOutputTextView(EditText outputEditText) {
        mOutputEditText = outputEditText;
        mOutputEditText.setText("");
    }

    public void setResetForInitialClick(boolean isReset) {
        mResetForInitialClick = isReset;
    }

    public boolean shouldResetForInitialClick() {
        return mResetForInitialClick;
    }

}
