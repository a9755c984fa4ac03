/*
 * Accepts a card number only when the card type detected from it is in the supported list given at
 * construction. The detected type is remembered so the error message can name it, and a default
 * card-type name is used when no type was detected.
 */
package com.selbetia.posmobile.ui.form;

import com.selbetia.pos.library.webservices.enums.PaymentCardType;
import com.selbetia.posmobile.PosMobileApp;
import com.vitalpos.posmobile.R;

import java.util.List;

import validation.Validator;

public class MobileCreditCardTypeValidator implements Validator {

    /**
     * Written by isValid and read by getMessage, so the message reflects the last number checked.
     * It is null before the first check and when no type was detected.
     */
    private PaymentCardType mCardType;
    private final List<PaymentCardType> mSupportedPaymentCardTypes;

    public MobileCreditCardTypeValidator(List<PaymentCardType> supportedCardTypes) {
        mSupportedPaymentCardTypes = supportedCardTypes;
    }

    @Override
    public String getMessage() {
        String cardDisplayName = (mCardType != null)
                ? mCardType.displayName
                : PosMobileApp.getInstance().getString(R.string.checkout_default_card_type_name);

        return PosMobileApp.getInstance().getString(R.string.error_unsupported_credit_card_type, cardDisplayName);
    }

    @Override
    public boolean isValid(String creditCardNumber) {
        if (creditCardNumber != null) {
            mCardType = PaymentCardType.fromCardNumber(creditCardNumber);
            for (PaymentCardType cardType : mSupportedPaymentCardTypes) {
                // A number whose type cannot be detected never matches, even if the supported list
                // is non-empty.
                if (mCardType != null && cardType == mCardType) {
                    return true;
                }
            }
        }
        return false;
    }
}
