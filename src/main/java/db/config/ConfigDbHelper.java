package db.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps which of the two config database files is the primary one. A sync flips the flag before it
 * writes and flips it back when it fails.
 */
public final class ConfigDbHelper {
    public static final String PRIMARY_DATABASE_NAME = "config.db";
    public static final String SECONDARY_DATABASE_NAME = "config_secondary.db";

    private static final String PREFS_NAME = "config_db";
    private static final String KEY_DB_PRIMARY = "db_primary";

    private ConfigDbHelper() {
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isDbPrimary(Context context) {
        return getPrefs(context).getBoolean(KEY_DB_PRIMARY, true);
    }

    public static void setDbPrimary(Context context, boolean primary) {
        getPrefs(context).edit().putBoolean(KEY_DB_PRIMARY, primary).commit();
    }

    public static String getDatabaseName(Context context) {
        return isDbPrimary(context) ? PRIMARY_DATABASE_NAME : SECONDARY_DATABASE_NAME;
    }
}
