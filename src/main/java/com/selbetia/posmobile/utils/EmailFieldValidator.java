package com.selbetia.posmobile.utils;

import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.toolkit.utils.iM3ValidationHelper;
import com.vitalpos.posmobile.R;

import validation.Validator;

/**
 * Validates an email address field. An empty value is not an address; forms that allow an empty
 * field add no such validator.
 */
public class EmailFieldValidator implements Validator {

    @Override
    public boolean isValid(String content) {
        return iM3ValidationHelper.isEmail(content);
    }

    @Override
    public String getMessage() {
        return PosMobileApp.getInstance().getString(R.string.error_invalid_email);
    }
}
