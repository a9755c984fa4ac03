/*
 * Reformats a phone number for display in national style using libphonenumber. The app locale's
 * country supplies the default region. The original string is returned unchanged when parsing
 * fails or the parsed number is not valid.
 */
package com.selbetia.posmobile.ui;

import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.LocaleManager;

import java.util.Locale;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

public final class TextView_extKt {
    public static final String formatPhoneNumber(String phoneNumber, String classTag) {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        String result = phoneNumber;
        try {
            Locale appLocale = LocaleManager.getLanguage().locale;
            String defaultCountry = appLocale.getCountry();
            // Numbers without a leading + and country code are interpreted in the app locale's
            // region.
            PhoneNumber numberProto = phoneUtil.parse(phoneNumber, defaultCountry);
            if (phoneUtil.isValidNumber(numberProto)) {
                // Only valid numbers are reformatted; anything else keeps the caller's text as
                // given.
                result = phoneUtil.format(numberProto, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
            }
        } catch (NumberParseException parseException) {
            // A parse failure is logged under the caller's tag and not rethrown, so the caller
            // still receives the input string.
            AppLogger.logThrowable(classTag, parseException, parseException.toString());
        }
        return result;
    }
}
