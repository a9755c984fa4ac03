package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Crashlytics (crash reporting to Google's servers). The served SDK cannot
 * run here: its 18.4.3 registrar does not link against the firebase-sessions 2.0.7 that
 * firebase-perf needs, and it would send reports off the machine. This one keeps the custom keys
 * and writes logs and recorded exceptions, with those keys, to logcat.
 */
public class FirebaseCrashlytics {
    private static final String TAG = "Crashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final Map<String, String> customKeys = new LinkedHashMap<>();
    private boolean collectionEnabled;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    public void log(String message) {
        Log.i(TAG, message);
    }

    /**
     * The report carries the custom keys set so far, as a real report would.
     */
    public synchronized void recordException(Throwable throwable) {
        Log.e(TAG, "recorded exception, keys " + customKeys + (collectionEnabled ? "" : " (collection off)"), throwable);
    }
}
