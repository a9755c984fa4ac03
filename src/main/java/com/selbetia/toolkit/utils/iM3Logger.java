package com.selbetia.toolkit.utils;

import android.util.Log;

/**
 * Logcat logging that can be switched off as a whole. Long messages can be split into lines
 * Logcat does not cut off, and each message can be framed by divider lines.
 */
public final class iM3Logger {
    /** Logcat drops the rest of a line longer than about 4 KB. */
    private static final int MAX_LINE_LENGTH = 4000;
    private static final String DIVIDER = "--------------------------------------------------";

    private static String defaultTag = "iM3";
    private static boolean enabled = true;
    private static boolean useDividers = false;
    private static boolean wrapLongLines = false;

    private iM3Logger() {
    }

    public static void setDefaultTag(String tag) {
        defaultTag = tag;
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static void setUseDividers(boolean dividers) {
        useDividers = dividers;
    }

    public static void setWrapLongLines(boolean wrap) {
        wrapLongLines = wrap;
    }

    public static void v(String tag, String msg) {
        log(Log.VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    /** Logs the stack trace under the default tag. */
    public static void w(Throwable t) {
        log(Log.WARN, defaultTag, Log.getStackTraceString(t));
    }

    /** Logs the stack trace under the simple name of the class it happened in. */
    public static void w(Class<?> source, Throwable t) {
        log(Log.WARN, source.getSimpleName(), Log.getStackTraceString(t));
    }

    public static void e(Class<?> source, Throwable t) {
        log(Log.ERROR, source.getSimpleName(), Log.getStackTraceString(t));
    }

    private static void log(int priority, String tag, String msg) {
        if (!enabled) {
            return;
        }
        String logTag = tag != null ? tag : defaultTag;
        String text = msg != null ? msg : "null";
        if (useDividers) {
            Log.println(priority, logTag, DIVIDER);
        }
        if (wrapLongLines) {
            for (int start = 0; start < text.length(); start += MAX_LINE_LENGTH) {
                Log.println(priority, logTag, text.substring(start, Math.min(text.length(), start + MAX_LINE_LENGTH)));
            }
        } else {
            Log.println(priority, logTag, text);
        }
        if (useDividers) {
            Log.println(priority, logTag, DIVIDER);
        }
    }
}
