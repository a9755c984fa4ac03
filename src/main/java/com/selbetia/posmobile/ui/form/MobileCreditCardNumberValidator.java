/*
 * Checks a card number by delegating to CardNumberUtils.isValidCardNumber and gives the localized
 * invalid-card-number string as its error message.
 */
package com.selbetia.posmobile.ui.form;

import com.selbetia.pos.library.utils.CardNumberUtils;
import com.selbetia.posmobile.PosMobileApp;
import com.vitalpos.posmobile.R;

import validation.Validator;

public class MobileCreditCardNumberValidator implements Validator {

    @Override
    public String getMessage() {
        return PosMobileApp.getInstance().getString(R.string.error_invalid_card_number);
    }

    @Override
    public boolean isValid(String creditCardNumber) {
        return CardNumberUtils.isValidCardNumber(creditCardNumber);
    }
}
