/*
 * Keeps one shared pair of locales, which are set together through a Builder and read to produce a
 * currency formatter and a language tag. The formatter uses the override locale first, then the
 * default, then Locale.US. The language tag ignores the override and uses only the default or
 * Locale.US.
 */
package app.locale;

import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.pos.library.utils.LocaleUtils;

import java.util.Locale;

public class LocaleSettings {

    private static LocaleSettings instance;

    private Locale defaultLocale;
    private Locale overrideLocale;

    private LocaleSettings() {
    }

    /**
     * Lazily creates the single instance; synchronization keeps concurrent first calls from
     * creating two instances.
     */
    public synchronized static LocaleSettings getInstance() {
        if (instance == null) {
            instance = new LocaleSettings();
        }
        return instance;
    }

    public CurrencyFormatter getLocaleConfig() {
        Locale finalLocale = overrideLocale;
        if (finalLocale == null) {
            finalLocale = defaultLocale != null ? defaultLocale : Locale.US;
        }
        return CurrencyFormatter.getInstance(finalLocale);
    }

    public String getLocaleCode() {
        Locale finalLocale = defaultLocale != null ? defaultLocale : Locale.US;
        return LocaleUtils.toLanguageTagCompat(finalLocale);
    }

    /**
     * Replaces both locales at once, so a Builder field left unset resets the stored value to
     * null.
     */
    public synchronized void apply(Builder builder) {
        this.defaultLocale = builder.defaultLocale;
        this.overrideLocale = builder.overrideLocale;
    }

    public static class Builder {
        private Locale defaultLocale;
        private Locale overrideLocale;

        public Builder withOverrideLocale(Locale overrideLocale) {
            this.overrideLocale = overrideLocale;
            return this;
        }

        public Builder withDefaultLocale(Locale defaultLocale) {
            this.defaultLocale = defaultLocale;
            return this;
        }
    }

}
