/*
 * Checks a CVV's length against the card number currently held by the given CardNumberTextWatcher.
 * Empty input passes, and a failed check records the value that the error text is formatted with.
 */
package com.selbetia.posmobile.ui.form;

import android.text.TextUtils;

import com.selbetia.pos.library.utils.CardNumberUtils;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.utils.CardNumberTextWatcher;
import com.vitalpos.posmobile.R;

import validation.Validator;

public class MobileCvvValidator implements Validator {

    private int mExpectedLength;
    private CardNumberTextWatcher mCreditCardWatcher;

    public MobileCvvValidator(CardNumberTextWatcher creditCardWatcher) {
        mCreditCardWatcher = creditCardWatcher;
    }

    @Override
    public String getMessage() {
        return PosMobileApp.getInstance().getString(R.string.error_invalid_cvv, mExpectedLength);
    }

    @Override
    public boolean isValid(String cvv) {
        // An empty or null CVV passes here, so emptiness has to be caught by another validator.
        if (!TextUtils.isEmpty(cvv)) {
            String rawCardNumber = mCreditCardWatcher.getRawNumber();
            if (!CardNumberUtils.hasValidLength(cvv, rawCardNumber)) {
                // Stores what detectCardType returns for the raw number. getMessage passes it as
                // the format argument of the error string, so the message is only current after a
                // failed isValid.
                mExpectedLength = CardNumberUtils.detectCardType(mCreditCardWatcher.getRawNumber());
                return false;
            }
        }
        return true;
    }
}
