/*
 * Formats HTTP request/response details and log messages and sends them through iM3Logger and
 * StorageUtils.logToFile, both under one shared static state. The flag enabled starts false, so
 * setEnabled(true) must be called before any logging method writes anything. The format methods
 * only return text and ignore that flag. setTag changes the default tag used by logDebug,
 * logException and logThrowable. Each logging method cuts a dotted tag down to the part after its
 * last dot before writing.
 */
package com.selbetia.pos.library.utils;

import android.text.TextUtils;

import com.selbetia.toolkit.utils.iM3Logger;

import app.logging.CallerInfo;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 *
 * PosLogger
 * Custom logger implementation that wraps iM3Logger
 *
 */
public class PosLogger {

    /**
     * Checked by logHttp, logError, logLevel and logWithCallerInfo, which do nothing while it is
     * false.
     */
    private static boolean enabled = false;
    private static String tag = "im3pos";
    /**
     * Only decides whether printSeparator writes a dashed line before entries from logError and
     * logLevel.
     */
    private static boolean debugMode = false;

    /**
     * Builds text without logging it, always passing a null exception.
     */
    public static String formatRequest(String method, String url, String userAgent, Map<String, String> requestHeaderMap, String requestData, Map<String, String> responseHeaderMap, int responseCode, String responseData) {
        return buildLogMessage(method, url, userAgent, requestHeaderMap, requestData, responseHeaderMap, responseCode, responseData, null);
    }

    /**
     * A responseCode above zero marks a response as present and turns on the response sections.
     * For example, code 0 with no exception gives only the URL, agent, headers and body lines.
     */
    public static String buildLogMessage(String method, String url, String userAgent, Map<String, String> headers, String postData, Map<String, String> responseHeaders, int responseCode, String responseData, Exception ex) {
        String sep = createSeparator();

        StringBuilder sb = new StringBuilder();
        // Adds the "[Reference]" prefix when there is a response or an exception. Plain requests
        // from logRequest, which pass 0 and null, get no prefix.
        if (responseCode > 0 || ex != null) {
            sb.append("[Reference] ");
        }
        sb.append(method).append(" Request URL: ").append(url);

        // Adds the agent line only when the headers lack the exact key "User-Agent", so the value
        // is not printed twice.
        if (!TextUtils.isEmpty(userAgent) && (headers == null || headers.get("User-Agent") == null)) {
            sb.append("\n").append("User Agent: ").append(userAgent);
        }

        if (headers != null && headers.size() > 0) {
            sb.append("\n");
            // The label is "full" when a response code is present and "additional" otherwise.
            if (responseCode > 0)
                sb.append("Request Headers (full):");
            else
                sb.append("Request Headers (additional):");
            for (String name : headers.keySet()) {
                sb.append("\n").append("   ").append(name).append(" : ").append(headers.get(name));
            }
        }

        if (!TextUtils.isEmpty(postData)) {
            sb.append("\n").append("Request Body: ").append(postData);
        }

        // Separates the request part from the response part, only when a response is present.
        if (responseCode > 0) {
            sb.append("\n").append(sep);
        }

        // Response headers passed with responseCode 0 are dropped.
        if (responseHeaders != null && responseHeaders.size() > 0 && responseCode > 0) {
            sb.append("\n").append("Response Headers:");
            for (String name : responseHeaders.keySet()) {
                sb.append("\n").append("   ").append(name).append(" : ").append(responseHeaders.get(name));
            }
        }

        if (responseCode > 0) {
            sb.append("\n").append("Response Status: ").append(responseCode);
            // The response body is written only with a positive status, inside this block.
            if (!TextUtils.isEmpty(responseData)) {
                sb.append("\n").append("Response Body: ").append(responseData);
            }
        }

        // The exception's full stack trace follows its own separator, after any response text.
        if (ex != null) {
            sb.append("\n").append(sep);
            StringWriter sw = new StringWriter();
            ex.printStackTrace(new PrintWriter(sw));
            sb.append("\n").append("Exception: ").append(sw.toString());
        }
        return sb.toString();
    }

    /**
     * Same as formatRequest but with no request body.
     */
    public static String formatResponse(String method, String url, String userAgent, Map<String, String> headers, Map<String, String> responseHeaders, int responseCode, String responseData) {
        return buildLogMessage(method, url, userAgent, headers, null, responseHeaders, responseCode, responseData, null);
    }

    private static String createSeparator() {
        // The separator is 50 dashes.
        char[] chars = new char[50];
        Arrays.fill(chars, '-');
        return new String(chars);
    }

    private static String simpleClassName(String longClassName) {
        if (longClassName == null) return null;
        // For example, "com.x.Foo" gives "Foo". With no dot, lastIndexOf gives -1, so the
        // substring starts at 0 and the whole string is kept.
        return longClassName.substring(longClassName.lastIndexOf('.')+1);
    }

    private static void printSeparator(String tag) {
        if (debugMode) {
            String separator = createSeparator();
            iM3Logger.d(tag, separator);
            StorageUtils.logToFile(tag, separator);
        }
    }

    /**
     * Maps java.util.logging levels by threshold: SEVERE and above to e, WARNING to w, INFO to i,
     * CONFIG to d, and anything lower, such as FINE, to v.
     */
    private static void logRecord(String tag, LogRecord lr) {
        String msg = lr.getMessage();
        if (msg == null) msg = "null";
        int level = lr.getLevel().intValue();
        if (level >= Level.SEVERE.intValue()) {
            iM3Logger.e(tag, msg);

        } else if (level >= Level.WARNING.intValue()) {
            iM3Logger.w(tag, msg);

        } else if (level >= Level.INFO.intValue()) {
            iM3Logger.i(tag, msg);

        } else if (level >= Level.CONFIG.intValue()) {
            iM3Logger.d(tag, msg);

        } else {
            iM3Logger.v(tag, msg);
        }
    }

    public static void setTag(String libTag) {
        tag = libTag;
        // Also sets iM3Logger's default tag, so both keep the same value.
        iM3Logger.setDefaultTag(libTag);
    }

    /**
     * Each call also turns iM3Logger dividers off and long-line wrapping on, whatever the flag
     * value.
     */
    public static void setEnabled(boolean logEnabled) {
        enabled = logEnabled;
        iM3Logger.setEnabled(logEnabled);
        iM3Logger.setUseDividers(false);
        iM3Logger.setWrapLongLines(true);
    }

    public static void setDebugMode(boolean mode) {
        debugMode = mode;
    }

    public static void logDebug(CharSequence msg) {
        logDebugWithTag(tag, msg);
    }
    public static void logException(Exception e) {
        logError(tag, e);
    }

    public static void logDebugWithTag(String logTag, CharSequence msg) {
        // CONFIG maps to iM3Logger.d in logRecord, so this logs at debug level.
        logLevel(Level.CONFIG, logTag, msg);
    }

    public static void logRequest(String tag, String method, String url, String userAgent, Map<String, String> headers) {
        logHttp(tag, method, url, userAgent, headers, null, null, 0, null, null);
    }
    public static void logRequestError(String tag, String method, String url, String userAgent, Map<String, String> headers, Exception ex) {
        logHttp(tag, method, url, userAgent, headers, null, null, 0, null, ex);
    }
    public static void logRequestWithBody(String tag, String method, String url, String userAgent, Map<String, String> headers, String postData) {
        logHttp(tag, method, url, userAgent, headers, postData, null, 0, null, null);
    }
    public static void logRequestWithBodyError(String tag, String method, String url, String userAgent, Map<String, String> headers, String postData, Exception ex) {
        logHttp(tag, method, url, userAgent, headers, postData, null, 0, null, ex);
    }

    /**
     * Always writes at debug level, even when an exception is included, and copies the same text
     * to the file.
     */
    private static void logHttp(String greenTag, String method, String url, String userAgent, Map<String, String> headers, String postData, Map<String, String> responseHeaders, int responseCode, String responseData, Exception ex) {
        if (enabled) {
            String colorTag = simpleClassName(greenTag);
            String msg = buildLogMessage(method, url, userAgent, headers, postData, responseHeaders, responseCode, responseData, ex);
            iM3Logger.d(colorTag, msg);
            StorageUtils.logToFile(colorTag, msg);
        }
    }

    public static void logError(String logTag, Throwable t) {
        if (enabled) {
            String colorTag = simpleClassName(logTag);
            StringWriter sw = new StringWriter();
            // The stack trace is written at error level, after the separator if debug mode is on.
            t.printStackTrace(new PrintWriter(sw));
            String msg = sw.toString();
            printSeparator(colorTag);
            iM3Logger.e(colorTag, msg);
            StorageUtils.logToFile(colorTag, msg);
        }
    }

    public static void logThrowable(Throwable t) {
        logError(tag, t);
    }

    public static void logLevel(Level level, String logTag, CharSequence msg) {
        if (enabled) {
            String colorTag = simpleClassName(logTag);
            printSeparator(colorTag);
            // A null message is logged and stored as the text "null".
            if (msg != null) {
                logRecord(colorTag, new LogRecord(level, msg.toString()));
                StorageUtils.logToFile(colorTag, msg.toString());
            } else {
                logRecord(colorTag, new LogRecord(level, "null"));
                StorageUtils.logToFile(colorTag, "null");
            }
        }
    }

    public static void logWithCallerInfo(Level level, String logTag, CharSequence msg) {
        if (!enabled) return;
        // Joins the caller strings for index 2 and then index 1 with " -> " and adds " :: " before
        // the message, as in "A -> B :: msg". Either caller string may be null, and a null one is
        // skipped.
        String stringBuffer = "";

        // builds the call string
        String caller = CallerInfo.getCallerInfo(2);
        if (caller != null) {
            stringBuffer += caller;
        }
        caller = CallerInfo.getCallerInfo(1);
        if (caller != null) {
            if (stringBuffer.length() > 0)
                stringBuffer += " -> ";
            stringBuffer += caller;
        }

        if (stringBuffer.length() > 0)
            stringBuffer += " :: ";
        // Concatenating a null msg gives the text "null".
        stringBuffer += msg;
        logLevel(level, logTag, stringBuffer);
    }
}
