/*
 * Accepts a string only when it fully matches the given regular expression, and lets empty input
 * pass for optional fields. On a mismatch it sets the localized special-characters error as its
 * message.
 */
package com.selbetia.posmobile.ui.form;

import android.content.Context;
import android.text.TextUtils;

import com.selbetia.posmobile.PosMobileApp;
import com.vitalpos.posmobile.R;

import validation.Validator;

public class MobileRegexValidator implements Validator {

    private String mRegex;
    private boolean mIsRequired;
    private String mMessage;

    public MobileRegexValidator(String regex, boolean isRequired) {
        mRegex = regex;
        mIsRequired = isRequired;
    }

    @Override
    public String getMessage() {
        return mMessage;
    }

    @Override
    public boolean isValid(String value) {
        if (!mIsRequired && TextUtils.isEmpty(value)) {
            return true;
        }

        Context context = PosMobileApp.getInstance();
        // String.matches needs the whole value to match, so the pattern [a-z]+ rejects "ab1". A
        // null value on a required field fails.
        if (value != null && value.matches(mRegex)) {
            return true;
        } else {
            mMessage = context.getString(R.string.error_special_characters);
            return false;
        }
    }
}
