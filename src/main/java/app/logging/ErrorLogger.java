package app.logging;

import android.util.Log;

/**
 * Static logging facade of the payment and reader code. Messages with arguments are formatted with
 * String.format. Everything goes to the installed BaseLogAdapter, or to Logcat while none is
 * installed. Only logException names a tag; the adapter picks one for the other messages.
 */
public final class ErrorLogger {
    private static final String TAG = "ErrorLogger";

    /**
     * Receives every message with its Android priority. Subclasses decide where it is written.
     */
    public abstract static class BaseLogAdapter {
        protected abstract void log(int priority, String tag, String message, Throwable throwable);
    }

    private static volatile BaseLogAdapter adapter;

    private ErrorLogger() {
    }

    /** Replaces the adapter; null returns to Logcat. */
    public static void setLogAdapter(BaseLogAdapter logAdapter) {
        adapter = logAdapter;
    }

    public static void debug(String format, Object... args) {
        write(Log.DEBUG, null, format(format, args), null);
    }

    public static void info(String format, Object... args) {
        write(Log.INFO, null, format(format, args), null);
    }

    public static void warn(String format, Object... args) {
        write(Log.WARN, null, format(format, args), null);
    }

    public static void error(String format, Object... args) {
        write(Log.ERROR, null, format(format, args), null);
    }

    public static void error(Throwable throwable, String format, Object... args) {
        write(Log.ERROR, null, format(format, args), throwable);
    }

    /** Logs the text as it is, without formatting. */
    public static void log(String message) {
        write(Log.INFO, null, message, null);
    }

    public static void log(Throwable throwable) {
        write(Log.ERROR, null, String.valueOf(throwable), throwable);
    }

    public static void logFormat(String format, Object... args) {
        write(Log.INFO, null, format(format, args), null);
    }

    public static void logException(String tag, Throwable throwable) {
        write(Log.ERROR, tag, String.valueOf(throwable), throwable);
    }

    /**
     * Without arguments the text is kept as it is, so a '%' in a plain message is safe.
     */
    private static String format(String format, Object... args) {
        return args == null || args.length == 0 ? format : String.format(format, args);
    }

    private static void write(int priority, String tag, String message, Throwable throwable) {
        BaseLogAdapter current = adapter;
        if (current != null) {
            current.log(priority, tag, message, throwable);
        } else {
            Log.println(priority, tag != null ? tag : TAG, throwable == null ? String.valueOf(message) : message + "\n" + Log.getStackTraceString(throwable));
        }
    }
}
