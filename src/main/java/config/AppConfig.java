package config;

import java.util.Locale;

/**
 * The build's constants: which release stage and languages it has, and the debug login it offers.
 * This build is a development build and carries no debug login.
 */
public final class AppConfig {

    public enum Stage {
        Development,
        Production
    }

    public static final Stage releaseStage = Stage.Development;

    /** An account id that is not a number, as here, means none. */
    public static final String DEBUG_ACCOUNT_ID = "";
    public static final String DEBUG_USER_NAME = "";
    public static final String DEBUG_PASSWORD = "";

    public static final Locale DEFAULT_LOCALE = Locale.US;
    public static final Locale[] SUPPORTED_LOCALES = {Locale.US, Locale.CANADA, Locale.CANADA_FRENCH};

    private AppConfig() {
    }
}
