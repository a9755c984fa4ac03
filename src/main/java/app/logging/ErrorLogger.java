package app.logging;

import android.util.Log;

/**
 * Static error log of the payment mapping code: each exception goes to Logcat with its stack trace.
 */
public final class ErrorLogger {
    private static final String TAG = "ErrorLogger";

    private ErrorLogger() {
    }

    public static void log(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
