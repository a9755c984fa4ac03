/*
 * Formats an EditText's numeric input as the user types, in one of three modes picked by the
 * format constant. In currency mode the typed digits are read as cents and shown through a locale
 * currency formatter. In percentage and quantity mode the text is kept as a plain decimal,
 * optionally rounded to an integer. The deprecated partial-quantity mode reads the digits as
 * thousandths. All the work happens in onTextChanged, and its setText calls re-enter that method,
 * so each branch compares the current text with the new text first and stops once they match. The
 * constructor fixes the input type and IME action, and adds listeners that keep the cursor at the
 * end of the text.
 */
package com.selbetia.pos.library.utils;

import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class AmountTextWatcher implements TextWatcher
{
    /**
     * These are the only imeAction values the constructor maps, to EditorInfo.IME_ACTION_NEXT and
     * IME_ACTION_DONE; any other value leaves the field's IME options unchanged.
     */
    public static final int IME_ACTION_NEXT = 5;
	public static final int IME_ACTION_DONE = 6;
	public static final int TEXTFORMAT_CURRENCY = 1;
	public static final int TEXTFORMAT_PERCENTAGE = 2;
	public static final int TEXTFORMAT_QUANTITY = 3;
	@Deprecated
	public static final int TEXTFORMAT_PARTIAL_QUANTITY = 4;
    
    private final EditText mEditText;
    private NumberFormat mAmountFormatter;
    private final BigDecimal mAmountMax;
    private final int mFormat;
    private BigDecimal mAmountBigDecimal;
    private boolean mRoundToInt;
    private boolean mShowSymbol;
    private final int mImeAction;
    private Locale mLocale;
    private boolean mAllowEmptyField;
    
	/**
	 * Delegates with Locale.US, so currency mode uses that locale's symbol and separators.
	 */
	public AmountTextWatcher(EditText editText, int format, BigDecimal amountMax, boolean roundToInt, boolean showSymbol, int imeAction)
	{
		this(editText, format, amountMax, roundToInt, showSymbol, imeAction, Locale.US);
	}

	public void onTextChanged(CharSequence aCharacterSequence, int aStart, int aBefore, int aCount)
	{
		if (mFormat == TEXTFORMAT_CURRENCY)
		{
			String rawNumber = "";
			// Keeps digits only, so the separators and symbol from the previously formatted text
			// drop out and the whole digit string is read again as cents.
			rawNumber += aCharacterSequence.toString().replaceAll("[^\\d]", "");
			if(mAllowEmptyField){
				// With empty allowed, backspacing "0.00" to "0.0" gives raw "00", and the field is
				// cleared; the setText("") re-enters with an empty raw string, which returns at
				// once.
				if (rawNumber.equals("00") || TextUtils.isEmpty(rawNumber)){
					if(rawNumber.equals("00")){
						mEditText.setText("");
					}
					return;
				}
			}		
			StringBuilder sb = new StringBuilder(rawNumber);
			// Leading zeros are trimmed down to three digits, short input is padded to three, and
			// a point goes before the last two: "5" becomes "005" and then "0.05", "01234" becomes
			// "1234" and then "12.34".
			while(sb.length() > 3 && sb.charAt(0) == '0') 			
				sb.deleteCharAt(0);
			while(sb.length() < 3) 			sb.insert(0, '0');
			sb.insert(sb.length() - 2, '.');

			mAmountBigDecimal = new BigDecimal(sb.toString());
			mAmountFormatter = NumberFormat.getCurrencyInstance(mLocale);
			if(!mShowSymbol){
				DecimalFormat decimalFormat = (DecimalFormat)mAmountFormatter;
				DecimalFormatSymbols decimalFormatSymbols = decimalFormat.getDecimalFormatSymbols();
				decimalFormatSymbols.setCurrencySymbol("");
				decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
				mAmountFormatter = decimalFormat;
			}
			mAmountBigDecimal.setScale(mAmountFormatter.getMaximumFractionDigits(), BigDecimal.ROUND_HALF_UP);	
			//Only fire this logic if it is greater than 0.00
			if (mAmountBigDecimal.compareTo(BigDecimal.ZERO) > 0 ){
				//If amount is > max amount set to max amount
				if (mAmountMax != null && mAmountBigDecimal.compareTo(mAmountMax) > 0) {
					mAmountBigDecimal = mAmountMax;
				} 
			}else{
				mAmountBigDecimal = BigDecimal.ZERO;
			}
			
			// Because setText fires this watcher again, the equality check is what ends the second
			// pass.
			if (!mEditText.getText().toString().equals(mAmountFormatter.format(mAmountBigDecimal.doubleValue())))
				mEditText.setText(mAmountFormatter.format(mAmountBigDecimal.doubleValue()));
		} else if (mFormat == TEXTFORMAT_PERCENTAGE || mFormat == TEXTFORMAT_QUANTITY){	
			if(mAllowEmptyField){
				if (TextUtils.isEmpty(mEditText.getText().toString()))
					return;
			}		
			// This branch reads the field's own text rather than the callback's sequence, and
			// keeps both digits and dots.
			String rawNumber = mEditText.getText().toString().replaceAll("[^\\d.]", "");	
			// Text with no digit at all, such as ".", falls to the else branch and becomes "0".
			if(rawNumber.matches(".*\\d.*"))	//only process complete numbers
			{
				if(rawNumber.length() > 0)
				{
					if (mRoundToInt) {
						// Rounds half up through Math.round: "2.5" gives 3 and "2.4" gives 2.
						mAmountBigDecimal = new BigDecimal(String.valueOf((int)Math.round(Double.parseDouble(rawNumber))));
					} else {
						mAmountBigDecimal = new BigDecimal(rawNumber);
					}			
					if(mAmountMax != null && mAmountBigDecimal.compareTo(mAmountMax) > 0)
					{
						if (!mEditText.getText().toString().equals(mAmountMax.toString()))
							mEditText.setText(mAmountMax.toString());
					}
					else
					{
						// Without rounding, an in-range value leaves the text untouched, so a
						// partly typed "1." survives.
						if (mRoundToInt && !mEditText.getText().toString().equals(mAmountBigDecimal.toString()))
							mEditText.setText(mAmountBigDecimal.toString());
					}
				}
			}
			else
			{
				// The re-entrant pass sees "0", which contains a digit, and parses it as zero
				// without changing the text.
				mEditText.setText("0");
				mAmountBigDecimal = BigDecimal.ZERO;
			}
		} else if (mFormat == TEXTFORMAT_PARTIAL_QUANTITY) {
			String rawNumber = "";
			rawNumber += aCharacterSequence.toString().replaceAll("[^\\d]", "");
			
			StringBuilder sb = new StringBuilder(rawNumber);
			while(sb.length() > 4 && sb.charAt(0) == '0') 			
				sb.deleteCharAt(0);
			while(sb.length() < 4) 			sb.insert(0, '0');
			// Works like the currency branch but with three decimals: "5" becomes "0005" and then
			// "0.005", "1234" becomes "1.234".
			sb.insert(sb.length() - 3, '.');

			mAmountBigDecimal = new BigDecimal(sb.toString());
			
			if (!mEditText.getText().toString().equals(mAmountBigDecimal.toString()))
				mEditText.setText(mAmountBigDecimal.toString());
		}
	}

	public void setAllowEmptyField(boolean aAllowEmptyField){
		mAllowEmptyField = aAllowEmptyField;
	}
	
	public AmountTextWatcher(EditText editText, int format, BigDecimal amountMax, boolean roundToInt, boolean showSymbol, int imeAction, Locale aLocale)
    {
        mEditText = editText;
        mFormat = format;
        mAmountMax = amountMax;
        mRoundToInt = roundToInt;
        mShowSymbol = showSymbol;
        mImeAction = imeAction;
        mLocale = aLocale;
        
        // Hard code input to number decimal
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The IME action is applied once here; mImeAction is not read again after this.
        if (mImeAction == IME_ACTION_NEXT){
        	editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        } else if (mImeAction == IME_ACTION_DONE){
        	editText.setImeOptions(EditorInfo.IME_ACTION_DONE);	
        }
        
        // Set cursor to end of text if user clicks
        mEditText.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View aView)
			{
				// Moves the cursor to the end so new digits are always appended, which the
				// right-to-left cents entry above relies on.
				mEditText.setSelection(mEditText.getText().length());
			}
		});
        
        // Ensure that the cursor is set to the end of the text when the view receives focus
        final Handler handler = new Handler();
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			public void onFocusChange(View aView, boolean aIsFocused)
			{
				if(aIsFocused)
				{
					// Posting defers the selection until the focus change has been handled; the
					// Handler is bound to the looper of the thread that built this watcher.
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							mEditText.setSelection(mEditText.getText().length());
						}
					});
				}
			}
		});
    }

	/**
	 * Left empty because onTextChanged does all the formatting.
	 */
	@Override public void beforeTextChanged(CharSequence aCharacterSequence, int aStart, int aCount, int aAfter) { }
	@Override public void afterTextChanged(Editable aEditable) { }
}
