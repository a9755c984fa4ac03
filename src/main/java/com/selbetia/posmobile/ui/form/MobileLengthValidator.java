/*
 * Checks that a string's length lies within optional inclusive bounds, and can let empty input
 * pass. A caller-supplied message is returned as is. Otherwise the first failing check builds a
 * localized minimum- or maximum-characters message, which is kept for later calls.
 */
package com.selbetia.posmobile.ui.form;

import android.content.Context;
import android.text.TextUtils;

import com.selbetia.posmobile.PosMobileApp;
import com.vitalpos.posmobile.R;

import validation.Validator;

public class MobileLengthValidator implements Validator {

    /**
     * Either bound may be null, which skips that side of the check.
     */
    private Integer mMinLength;
    private Integer mMaxLength;
    private boolean mIsRequired;
    private String mMessage;

    /**
     * The two-argument form treats the field as required, so empty input is measured against the
     * bounds.
     */
    public MobileLengthValidator(Integer minLength, Integer maxLength) {
        this.mMinLength = minLength;
        this.mMaxLength = maxLength;
        this.mIsRequired = true;
    }

    public MobileLengthValidator(Integer minLength, Integer maxLength, boolean isRequired) {
        this.mMinLength = minLength;
        this.mMaxLength = maxLength;
        this.mIsRequired = isRequired;
    }

    public MobileLengthValidator(Integer minLength, Integer maxLength, String message) {
        this(minLength, maxLength);
        mMessage = message;
    }

    public MobileLengthValidator(Integer minLength, Integer maxLength, boolean isRequired, String message) {
        this(minLength, maxLength, isRequired);
        mMessage = message;
    }

    @Override
    public String getMessage() {
        return mMessage;
    }

    @Override
    public boolean isValid(String value) {
        // Optional fields accept null or empty values without any length check.
        if (!mIsRequired && TextUtils.isEmpty(value)) {
            return true;
        }

        boolean minLengthValid = true;
        // Bounds are inclusive: with a minimum of 3, a length of 3 passes and a length of 2 fails.
        if (mMinLength != null && value.length() < mMinLength) {
            minLengthValid = false;
        }

        boolean maxLengthValid = true;
        if (mMaxLength != null && value.length() > mMaxLength) {
            maxLengthValid = false;
        }

        if (minLengthValid && maxLengthValid) {
            return true;
        } else {
            // The message is built only while none is set, so later failures keep returning the
            // first text. Example: with bounds 3 and 5, "ab" fails the minimum and stores the
            // minimum-characters message formatted with 3.
            if (mMessage == null) {
                Context context = PosMobileApp.getInstance();
                // When both bounds fail, which happens only if the minimum exceeds the maximum,
                // the minimum message wins.
                mMessage = (!minLengthValid)
                        ? context.getString(R.string.error_minimum_characters, mMinLength)
                        : context.getString(R.string.error_maximum_characters, mMaxLength);
            }

            return false;
        }
    }
}
