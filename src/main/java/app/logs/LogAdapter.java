/*
 * Forwards log calls to PosLogger, translating Android log priorities into java.util.logging
 * levels.
 */
package app.logs;

import android.util.Log;

import com.selbetia.pos.library.utils.PosLogger;

import java.util.logging.Level;

import logging.ErrorLogger;

class LogAdapter extends ErrorLogger.BaseLogAdapter {

    static final LogAdapter INSTANCE = new LogAdapter();

    /**
     * Private so INSTANCE is the only adapter.
     */
    private LogAdapter() {}

    @Override
    protected void log(int priority, String tag, String message, Throwable throwable) {
        String _tag = tag == null ? "TsysController" : tag;
        Level level = toJUL(priority);
        // A priority outside the mapped set drops the message, but a throwable is still logged.
        if (level != null) {
            PosLogger.logLevel(level, _tag, message);
        }
        if (throwable != null) {
            PosLogger.logThrowable(throwable);
        }
    }

    /**
     * VERBOSE maps to FINE and DEBUG to CONFIG; ASSERT and ERROR share SEVERE; any other value
     * returns null.
     */
    private static Level toJUL(int androidPriority) {
        switch (androidPriority) {
            case Log.VERBOSE:
                return Level.FINE;
            case Log.DEBUG:
                return Level.CONFIG;
            case Log.INFO:
                return Level.INFO;
            case Log.WARN:
                return Level.WARNING;
            case Log.ASSERT:
            case Log.ERROR:
                return Level.SEVERE;
        }
        return null;
    }
}
