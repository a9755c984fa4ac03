/*
 * Keeps two app-wide locales: currentLanguage, the supported UI language, and currentLocale, which
 * pairs that language with a country chosen from the currency code. applyDefaultLocale sets both
 * from the device's first preferred language and the stored currency code, then publishes them to
 * LocaleSettings as default and override locales. getCurrentLocale, getLanguage and
 * getLanguageLocale fall back to US English before anything has been applied.
 */
package com.selbetia.posmobile.utils;

import app.common.SupportedLocale;
import config.AppConfig;
import app.locale.LocaleSettings;
import androidx.core.os.LocaleListCompat;
import com.selbetia.posmobile.PosMobileApp;

import java.util.Arrays;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

public class LocaleManager
{
   private static final String TAG = "com.selbetia.posmobile.utils.a0";

   private static Locale currentLocale;
   private static SupportedLocale currentLanguage;

   @Deprecated
   public static Locale getCurrentLocale()
   {
      return currentLocale == null ? Locale.US : currentLocale;
   }

   public static String getCurrencySymbol()
   {
      String symbol = Currency.getInstance(currentLocale).getSymbol();
      // Strips word characters from the symbol, keeping only symbol marks; for example a symbol
      // shown as "US$" becomes "$".
      return symbol.replaceAll("\\w", "");
   }

   public static SupportedLocale getLanguage()
   {
      return currentLanguage == null ? SupportedLocale.USEnglish : currentLanguage;
   }

   @Deprecated
   public static Locale getLanguageLocale()
   {
      return currentLanguage == null ? Locale.US : currentLanguage.locale;
   }

   private static Locale detectDefaultLocale()
   {
      // Only the language of the first preferred locale is used; the country comes from
      // AppConfig.DEFAULT_LOCALE, except that French is paired with Canada. Example: a device set
      // to fr-FR gives fr_CA, and an unsupported language returns DEFAULT_LOCALE unchanged.
      String languageCode = LocaleListCompat.getDefault().get(0).getLanguage();

      String country = getFallbackLocale().getCountry();

      AppLogger.logInfo(TAG, "getDefaultLocale() called with: languageCode = [%s], country = [%s]", languageCode, country);

      if (isSupportedLanguage(languageCode))
      {
         if (languageCode.equals(Locale.FRENCH.getLanguage()))
         {
            country = Locale.CANADA.getCountry();
         }
         return new Locale(languageCode, country);
      }
      return getFallbackLocale();
   }

   private static Locale getFallbackLocale()
   {
      return AppConfig.DEFAULT_LOCALE;
   }

   private static List<Locale> getSupportedLocales()
   {
      return Arrays.asList(AppConfig.SUPPORTED_LOCALES);
   }

   public static void applyDefaultLocale()
   {
      // The language must be set first, because updateCurrencyLocale reads
      // currentLanguage.locale.
      currentLanguage = SupportedLocale.fromLocale(detectDefaultLocale());
      updateCurrencyLocale(PosMobileApp.getInstance().getConfigRepo().getCurrencyCode());
      publishLocaleChange(currentLanguage.locale, currentLocale);
   }

   private static boolean isSupportedLanguage(String languageCode)
   {
      for (Locale locale : getSupportedLocales())
      {
         if (languageCode.equals(locale.getLanguage()))
         {
            return true;
         }
      }
      return false;
   }

   public static void updateCurrencyLocale(String currencyCode)
   {
      // currentLanguage must already be set. Only "CAD" maps to Canada; every other code, null
      // included, maps to the US, so English with CAD gives en_CA.
      String language = currentLanguage.locale.getLanguage();
      String country;
      if ("CAD".equals(currencyCode))
      {
         country = Locale.CANADA.getCountry();
      }
      else
      {
         country = Locale.US.getCountry();
      }

      AppLogger.logInfo(TAG, "updateCurrencyLocale() called with: currencyCode = [%s], country = [%s] and language = [%s]", currencyCode, country, getLanguageLocale().getLanguage());
      currentLocale = new Locale(language, country);
   }

   private static void publishLocaleChange(Locale defaultLocale, Locale overrideLocale)
   {
      LocaleSettings.Builder builder = new LocaleSettings.Builder();
      builder.withDefaultLocale(defaultLocale);
      builder.withOverrideLocale(overrideLocale);
      LocaleSettings.getInstance().apply(builder);
   }
}
