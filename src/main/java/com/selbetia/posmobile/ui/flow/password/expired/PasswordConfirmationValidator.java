/*
 * Validator that passes only when a value equals the trimmed text of another password field.
 */
package com.selbetia.posmobile.ui.flow.password.expired;

import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.ui.views.iM3FormTextInputEditText;
import com.vitalpos.posmobile.R;

import validation.Validator;

public class PasswordConfirmationValidator implements Validator {

    private iM3FormTextInputEditText mFieldToCompare;

    public PasswordConfirmationValidator(iM3FormTextInputEditText fieldToCompare) {
        mFieldToCompare = fieldToCompare;
    }

    private String getFieldToComparePassword() {
        return (mFieldToCompare != null) ? mFieldToCompare.getValue().trim() : "";
    }

    @Override
    public String getMessage() {
        return PosMobileApp.getInstance().getString(R.string.password_expired_new_password_mismatch);
    }

    @Override
    public boolean isValid(String value) {
        // Exact, case-sensitive match. Only the other field is trimmed, so "abc " fails against
        // "abc". A null field compares against "".
        return value.equals(getFieldToComparePassword());
    }
}
