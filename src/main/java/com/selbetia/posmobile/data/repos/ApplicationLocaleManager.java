/*
 * Contract for locale-aware display: formatting BigDecimal amounts as strings, and exposing the
 * currency locale and the app's current SupportedLocale.
 */
package com.selbetia.posmobile.data.repos;

import app.common.SupportedLocale;

import java.math.BigDecimal;
import java.util.Locale;

public interface ApplicationLocaleManager {

    String formatAmountForDisplay(BigDecimal amount);

    Locale getAppCurrencyLocale();

    SupportedLocale getCurrentAppLocale();
}
