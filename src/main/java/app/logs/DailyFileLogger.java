/*
 * Appends timestamped lines to one text file per day under a LOGS folder in the app's internal
 * files directory, and deletes day files older than thirty days. logToFile names today's file and
 * asks getLogFile for it. getLogFile runs deleteExpiredLogs whenever that file does not exist yet,
 * so pruning happens when a write finds no file for the current day rather than on a timer.
 * getLogDirectory finds the same folder through a supplied Context. Failures go to the Android log
 * and the line is dropped instead of thrown.
 */
package app.logs;

import android.content.Context;
import android.util.Log;

import com.selbetia.pos.library.utils.AppState;
import com.selbetia.pos.library.utils.PosLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

class DailyFileLogger {
    /**
     * Tag for this class's own failures in Log.e and PosLogger; the written lines carry the
     * caller's tag instead.
     */
    private static final String logTag = "k9.l";
    /**
     * Thirty days is 2,592,000,000 ms, measured from local midnight of the date in a file's name.
     */
    private static final long retentionMillis = TimeUnit.DAYS.toMillis(30);

    private static File logsDirectory() {
        // The folder comes from the AppState context, so logToFile needs no Context argument.
        File filesDir = AppState.getContext().getFilesDir();
        return filesDir != null ? new File(filesDir.getAbsolutePath(), "/LOGS/") : null;
    }

    static File getLogDirectory(Context context) {
        String logsFolderPath = getLogsFolderPath(context);
        return logsFolderPath == null ? null : new File(logsFolderPath);
    }

    /**
     * The default time zone makes files roll over at local midnight. The name is LOGS_, eight date
     * digits and .txt, which is the shape deleteExpiredLogs matches.
     */
    private static String dailyLogFileName() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        return "LOGS_" + simpleDateFormat.format(new Date()) + ".txt";
    }

    private static String getLogsFolderPath(Context context) {
        return getStoragePath(context, "LOGS");
    }

    private static File getLogFile(String fileName) {
        try {
            File file = new File(logsDirectory(), "/" + fileName);
            // A missing day file triggers the directory scan; writes to an existing file skip it.
            if (!file.exists()) {
                deleteExpiredLogs();
            }
            //noinspection ResultOfMethodCallIgnored
            file.getParentFile().mkdirs();
            return file;
        } catch (Exception e) {
            // Any exception from pruning or folder creation becomes null, so logToFile skips the
            // line instead of failing its caller.
            Log.e(logTag, "getLogStoragePath() failed to access writeable storage", e);
            return null;
        }
    }

    private static String currentTimestamp() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        return simpleDateFormat.format(new Date());
    }

    private static String getStoragePath(Context context, String storageFolderName) {
        File filesDir;
        try {
            if (storageFolderName != null) {
                filesDir = new File(context.getFilesDir(), "/" + storageFolderName + "/");
            } else {
                filesDir = context.getFilesDir();
            }
            //noinspection ResultOfMethodCallIgnored
            filesDir.getParentFile().mkdirs();
            if (!filesDir.exists()) {
                return null;
            }
            return filesDir.toString();
        } catch (Exception e) {
            PosLogger.logError(logTag, e);
            return null;
        }
    }

    /**
     * Each call opens the day file in append mode, writes one line and closes it, so a day change
     * between calls switches files by itself. A line is timestamp, " : ", tag, "  >  ", message; a
     * null message writes an empty line with no timestamp or tag.
     */
    static void logToFile(String tag, String str) {
        try {
            File logFile = getLogFile(dailyLogFileName());
            if (logFile == null) {
                return;
            }
            FileOutputStream fos = new FileOutputStream(logFile, true);
            PrintWriter printWriter = new PrintWriter(fos);
            if (str != null) {
                printWriter.append(currentTimestamp()).append(" : ").append(tag).append("  >  ").append(str).append("\n");
            } else {
                printWriter.append("\n");
            }
            printWriter.flush();
            printWriter.close();
            fos.close();
        } catch (IOException e) {
            Log.e(logTag, "logToFile() failed to access internal storage", e);
        }
    }

    private static void deleteExpiredLogs() {
        File logsDir = logsDirectory();
        if (logsDir.isDirectory()) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            // Only plain files matching the day-file name are considered, so other files in the
            // folder are left alone.
            if (retentionMillis != 0) {
                File[] files = logsDir.listFiles();
                for (int i = 0; files != null && i < files.length; i++) {
                    File file = files[i];
                    if (!file.isDirectory()) {
                        Pattern p = Pattern.compile("LOGS_[0-9]{8}\\.txt");
                        String fileName = file.getName();
                        if (p.matcher(fileName).matches()) {
                            try {
                                // Dropping the five-character prefix leaves the eight digits the
                                // regex guaranteed.
                                String strDate = fileName.substring(5).substring(0, 8);
                                Date fileDate = sdf.parse(strDate);
                                // The parsed date is local midnight. With today as day D, a file
                                // for D-30 is deleted at any hour of D, while a file for D-29 is
                                // kept, since its age is 29 days plus the hours since midnight.
                                if (System.currentTimeMillis() - fileDate.getTime() >= retentionMillis) {
                                    //noinspection ResultOfMethodCallIgnored
                                    file.delete();
                                }
                            } catch (ParseException e) {
                                // A name that fails to parse is reported and the file is kept.
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }
}
