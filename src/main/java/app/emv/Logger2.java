/*
 * Static logging front that sends debug, info and error messages to a PairCallback sink: a custom
 * one when set, otherwise one that writes to Android Log. Silent mode is on at start; it drops
 * info and error messages and blocks setDebugEnabled. Debug output therefore needs
 * setSilent(false) before setDebugEnabled(true). Exceptions are logged as errors carrying their
 * full stack trace.
 */
package app.emv;

import android.util.Log;

import device.api.PairCallback;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;

public final class Logger2 {
    private static PairCallback defaultLogger = new AndroidLogSink();
    private static boolean debugEnabled;
    private static PairCallback customLogger;
    private static boolean silent = true;

    private static void log(int level, String tag, String message) {
        // The sink's three callbacks act as level channels: onPairRemoved carries debug,
        // onPairUpdated carries info and onPairAdded carries error. Any other level is dropped.
        PairCallback sink = customLogger != null ? customLogger : defaultLogger;
        if (level == Log.DEBUG) {
            sink.onPairRemoved(tag, message);
        } else if (level != Log.INFO) {
            if (level == Log.ERROR) {
                sink.onPairAdded(tag, message);
            }
        } else {
            sink.onPairUpdated(tag, message);
        }
    }

    public static void setDebugEnabled(boolean debugEnabled) {
        // While silent, the call is ignored and the flag keeps its previous value.
        if (!silent) {
            Logger2.debugEnabled = debugEnabled;
        }
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void setSilent(boolean silent) {
        Logger2.silent = silent;
    }

    public static void logException(String tag, Exception exc) {
        // A null exception logs nothing, and because the message goes through error, silent mode
        // drops it too.
        if (exc != null) {
            StringWriter stringWriter = new StringWriter();
            exc.printStackTrace(new PrintWriter(stringWriter));
            error(tag, stringWriter.toString());
        }
    }

    public static void debug(String tag, String message) {
        // Only the debug flag is checked here, not silent, so debug output continues after a later
        // setSilent(true).
        if (debugEnabled && tag != null && message != null) {
            log(Log.DEBUG, tag, message);
        }
    }

    public static void debugMap(String tag, HashMap<String, String> hashMap) {
        if (hashMap != null) {
            StringBuilder sb = new StringBuilder();
            Iterator<String> it = hashMap.keySet().iterator();
            // An empty map gives "{\n\n}". Entries follow HashMap iteration order, not insertion
            // order.
            sb.append("{\n");
            while (it.hasNext()) {
                String next = it.next();
                sb.append(next);
                sb.append(":");
                sb.append(hashMap.get(next));
                sb.append("\n");
            }
            sb.append("\n}");
            debug(tag, sb.toString());
        }
    }

    public static void error(String tag, String message) {
        if (!silent && tag != null && message != null) {
            log(Log.ERROR, tag, message);
        }
    }

    public static void info(String tag, String message) {
        if (!silent && tag != null && message != null) {
            log(Log.INFO, tag, message);
        }
    }

    /**
     * Default sink that maps error to Log.e, debug to Log.d and info to Log.i.
     */
    private static class AndroidLogSink implements PairCallback {
        @Override
        public void onPairAdded(String tag, String msg) {
            Log.e(tag, msg);
        }

        @Override
        public void onPairRemoved(String tag, String msg) {
            Log.d(tag, msg);
        }

        @Override
        public void onPairUpdated(String tag, String msg) {
            Log.i(tag, msg);
        }
    }
}
