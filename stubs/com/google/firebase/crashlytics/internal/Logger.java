package com.google.firebase.crashlytics.internal;

import android.util.Log;

/**
 * Stand-in for the Crashlytics SDK's internal logger (the SDK itself is stood in for by
 * FirebaseCrashlytics in the package above): writes to logcat under the tag "FirebaseCrashlytics".
 */
public class Logger {
    private static final Logger DEFAULT_LOGGER = new Logger("FirebaseCrashlytics");

    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger() {
        return DEFAULT_LOGGER;
    }

    public void d(String text) {
        Log.d(tag, text);
    }

    public void w(String text) {
        Log.w(tag, text);
    }
}
