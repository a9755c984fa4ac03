// Stand-in for the payments SDK's logging settings (no registry serves the SDK).
package logging;

public final class LogConfig {
    private static boolean debugEnabled;
    private static boolean testMode;
    private static ErrorLogger.BaseLogAdapter logSink;

    private LogConfig() {}

    public static boolean isDebugEnabled() { return debugEnabled; }

    public static void setDebugEnabled(boolean enabled) { debugEnabled = enabled; }

    public static void setTestMode(boolean enabled) { testMode = enabled; }

    /** Outside test mode the log is written off the caller's thread (to the support log file). */
    public static boolean isAsyncLogging() { return !testMode; }

    static ErrorLogger.BaseLogAdapter getLogSink() { return logSink; }

    public static void setLogSink(ErrorLogger.BaseLogAdapter sink) { logSink = sink; }
}
