/*
 * Required-field check that takes its logic from NotEmptyValidator and, when no text is given,
 * uses the localized required-field string as its message.
 */
package com.selbetia.posmobile.ui.form;

import com.selbetia.posmobile.PosMobileApp;
import com.vitalpos.posmobile.R;

import validation.NotEmptyValidator;

public class MobileNotEmptyValidator extends NotEmptyValidator {

    public MobileNotEmptyValidator() {
        super(PosMobileApp.getInstance().getString(R.string.form_validation_required));
    }

    public MobileNotEmptyValidator(String errorMessage) {
        super(errorMessage);
    }
}
