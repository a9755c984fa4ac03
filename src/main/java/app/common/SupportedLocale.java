/*
 * Lists the locales the app supports; fromLocale returns the constant matched by Locale.equals, so
 * en_GB or plain en gives null.
 */
package app.common;

import java.util.Locale;

public enum SupportedLocale {
  USEnglish(Locale.US),
  CanadaEnglish(Locale.CANADA),
  CanadaFrench(Locale.CANADA_FRENCH), ;


  public final Locale locale;

  SupportedLocale(Locale locale) {
    this.locale = locale;
  }

  public static SupportedLocale fromLocale(Locale locale) {
    for (SupportedLocale supportedLocale : SupportedLocale.values()) {
      if (supportedLocale.locale.equals(locale)) {
        return supportedLocale;
      }
    }
    return null;
  }
}
