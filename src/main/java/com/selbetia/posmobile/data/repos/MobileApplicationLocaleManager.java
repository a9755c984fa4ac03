/*
 * Implements ApplicationLocaleManager by delegating to the static LocaleManager and logging each
 * result at info level before returning it. Amount formatting and the currency locale both read
 * LocaleManager.getCurrentLocale() at call time, so a formatted amount follows the same locale
 * that getAppCurrencyLocale() returns at that moment.
 */
package com.selbetia.posmobile.data.repos;

import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.LocaleManager;

import app.common.SupportedLocale;

import java.math.BigDecimal;
import java.util.Locale;

public class MobileApplicationLocaleManager implements ApplicationLocaleManager {
    private static final String TAG = MobileApplicationLocaleManager.class.getName();

    @Override
    public String formatAmountForDisplay(BigDecimal amount) {
        // The formatter is looked up for the locale on every call, so a locale change takes effect
        // on the next amount formatted.
        String result = CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, amount);
        AppLogger.logInfo(TAG, "formatAmountForDisplay() called with result: %s", result);
        return result;
    }

    @Override
    public Locale getAppCurrencyLocale() {
        Locale result = LocaleManager.getCurrentLocale();
        AppLogger.logInfo(TAG, "getAppCurrencyLocale() called with result: %s", result);
        return result;
    }

    @Override
    public SupportedLocale getCurrentAppLocale() {
        // Comes from LocaleManager.getLanguage(), a different call from getCurrentLocale() used
        // by the two methods above.
        SupportedLocale result = LocaleManager.getLanguage();
        AppLogger.logInfo(TAG, "getCurrentAppLocale() called with result: %s", result);
        return result;
    }
}
