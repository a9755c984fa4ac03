/*
 * Writes each log message to the daily log file on AsyncTask's background executor so the caller
 * never waits on file I/O; the priority and throwable are not written.
 */
package app.logs;

import android.os.AsyncTask;

import logging.ErrorLogger;

class AsyncLogAdapter extends ErrorLogger.BaseLogAdapter {

    static final AsyncLogAdapter INSTANCE = new AsyncLogAdapter();

    @Override
    protected void log(int priority, String tag, final String message, Throwable throwable) {
        final String _tag = tag == null ? "TsysController" : tag;
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                DailyFileLogger.logToFile(_tag, message);
            }
        });
    }
}
