// Stand-in for the payments SDK's logger (no registry serves the SDK): formats each message and
// hands it to the sink set in LogConfig, or to android.util.Log when none is set.
package logging;

import android.util.Log;

public class ErrorLogger {

    /** A log sink the app plugs in through LogConfig.setLogSink. */
    public abstract static class BaseLogAdapter {
        protected abstract void log(int priority, String tag, String message, Throwable throwable);
    }

    protected ErrorLogger() {}

    private static void write(int priority, Throwable throwable, String format, Object... args) {
        if (priority == Log.DEBUG && !LogConfig.isDebugEnabled()) {
            return;
        }
        String message = args == null || args.length == 0 ? format : String.format(format, args);
        BaseLogAdapter sink = LogConfig.getLogSink();
        if (sink != null) {
            sink.log(priority, null, message, throwable);
        } else {
            Log.println(priority, "Payments", message + (throwable != null ? "\n" + Log.getStackTraceString(throwable) : ""));
        }
    }

    public static void debug(String format, Object... args) { write(Log.DEBUG, null, format, args); }

    public static void info(String format, Object... args) { write(Log.INFO, null, format, args); }

    public static void warn(String format, Object... args) { write(Log.WARN, null, format, args); }

    public static void error(String format, Object... args) { write(Log.ERROR, null, format, args); }

    public static void error(Throwable throwable, String format, Object... args) { write(Log.ERROR, throwable, format, args); }

    public static void log(String message) { write(Log.INFO, null, message); }

    public static void logFormat(String format, Object... args) { write(Log.INFO, null, format, args); }
}
