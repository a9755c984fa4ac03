package com.selbetia.pos.library.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

public class LocaleUtils {

    /**
     * Get Context for a particular Locale
     * @param context
     * @param locale
     * @return Context with newly configured resources
     */
    public static Context withLocale(Context context, Locale locale) {
        // The Configuration from Resources is copied before setLocale, so the caller's context
        // keeps its own locale and only the returned context uses the new one.
        Configuration configuration = context.getResources().getConfiguration();
        Configuration tempConfiguration = new Configuration(configuration);
        tempConfiguration.setLocale(locale);
        return context.createConfigurationContext(tempConfiguration);
    }

    /**
     * Get resources for a particular Locale
     * @param context
     * @param locale
     * @return Resources
     */
    public static Resources getLocaleResources(Context context, Locale locale) {
        return withLocale(context, locale).getResources();
    }

    /**
     * Helper for retrieving "language tags" on platforms without Locale.toLanguageTag()
     * @param locale
     * @return locale language tag
     */
    public static String toLanguageTagCompat(Locale locale) {
        // Locale.toLanguageTag() exists only from API 21 (Lollipop). Older devices build the tag
        // by hand below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return locale.toLanguageTag();
        }

        
        String language = locale.getLanguage();
        String region = locale.getCountry();
        String variant = locale.getVariant();

        // special cases
        if (variant.equals("NY")) { // Norwegian Nynorsk -> nn-NO
            return "nn-NO";
        }
        if (variant.equals("TH")) { // Thailand Thai -> th-TH-u-nu-thai-x-lvariant-TH
            return "th-TH-u-nu-thai-x-lvariant-TH";
        }
        if (variant.equals("JP")) { // Japan Japanese -> ja-JP-u-ca-japanese-x-lvariant-JP
            return "ja-JP-u-ca-japanese-x-lvariant-JP";
        }

        // base language
        if (language.equals("iw")) { // old language code for Hebrew
            return "he-IL";
        }
        if (language.equals("in")) { // old language code for Indonesian
            return "id";
        }

        // no forced region, return base language code
        if (region.equals("")) {
            return language;
        }

        // no forced variant, return base language code with region
        if (variant.equals("")) {
            return language + "-" + region.toUpperCase();
        }

        // base language, region and variant
        return language + "-" + region.toUpperCase() + "-x-lvariant-" + variant.toUpperCase();
    }
}
