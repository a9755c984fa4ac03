package com.selbetia.pos.library.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Class containing file I/O methods
 */
public class StorageUtils {
    private static final String TAG = "com.selbetia.pos.library.utils.k";

    private static String baseName = "im3pos";

    // ========= Database Files Access ========= //
    public static void deleteFile(String path) {
        // A missing file is ignored, and the result of delete() is not checked.
        if (fileExists(path))
            new File(path).delete();
    }

    public static boolean fileExists(String path) {
        return (new File(path)).exists();
    }

    /** Return a database path to use for a DB with the given name. */
    public static String getDatabasePath(String dbName) {
        // Only debug mode with mounted shared storage puts the database in the app's external
        // files dir, where it can be pulled. Any other case, or any exception, returns the bare
        // name for the caller to resolve, so toggling debug mode switches which database file is
        // opened.
        if (AppState.isDebugMode() && isExternalStorageWritable()) {
            try {
                File dbFile = new File(getStorageDir(), "/db/" + dbName);
                dbFile.getParentFile().mkdirs();
                return dbFile.toString();
            } catch (Exception e) {
                PosLogger.logError(TAG, e);
                return dbName;
            }
        } else
            return dbName;
    }

    private static File getStorageDir() {
        File path = AppState.getContext().getExternalFilesDir(null);
        if (path != null)
            return path;
        else {
            // getExternalFilesDir returns null when shared storage is unavailable; the fallback is
            // the external root plus baseName, so it depends on baseName at call time.
            File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
            return new File(dir, "/" + baseName + "/");
        }
    }

    /**
     * Return the absolute path to a Context's private files directory; i.e. activity.getFilesDir().getAbsolutePath();
     */
    public static String getFilesDirPath(Context ctx) {
        return ctx.getFilesDir().getAbsolutePath();
    }

    // ====== Log Files Access ====== //
    /** Builds a file name for log files */
    private static String buildLogFileName() {
        // One file per local calendar day, named baseName_yyyyMMdd.txt; Locale.US keeps the digits
        // ASCII whatever the device language.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setTimeZone(TimeZone.getDefault());
        return baseName + "_" + format.format(new Date()) + ".txt";
    }

    /**
     * Returns null when the directory cannot be set up; callers must check.
     */
    private static File getLogFile(String filename) {
        File logsDir = null;
        try {
            logsDir = new File(getStorageDir(), "/logs/" + filename);
            logsDir.getParentFile().mkdirs();
            return logsDir;
        } catch (Exception e) {
            Log.e(TAG, "getLogStoragePath() failed to access writeable storage", e);
        }
        return null;
    }

    private static String currentTimestamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(new Date());
    }

    // ======== Storage Utility Calls ======== //
    /** Checks if external storage is available for read and write */
    private static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    // ========== Image Methods ========== //
    /** Returns a Bitmap from a specified file path string */
    public static Bitmap decodeSampledBitmap(String path, boolean scaleDown) {
        try {
            // Decode bitmap in sampled mode with lower quality setting.
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 takes half the memory of ARGB_8888 and has no alpha channel. inSampleSize 2
            // halves each dimension, leaving a quarter of the pixels.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            if (scaleDown == true) {
                options.inSampleSize = 2;
            }
            // Gives null when the file cannot be decoded, as does any exception below.
            return BitmapFactory.decodeFile(path, options);

        } catch (Exception e) {
            PosLogger.logException(e);
            return null;
        }
    }

    // ======= Database Troubleshooting Methods ========= //
    /**
     * Print to logcat the adb shell command to get the database used by the current configuration. Used for database troubleshooting.
     */
    @SuppressLint({"SdCardPath", "HardwareIds"})
    public static void logDatabaseLocation(String dbName) {
        if (!AppState.isDebugMode())
            return;

        String basePath = System.getenv("EXTERNAL_STORAGE");
        if (basePath == null)
            basePath = "/sdcard/";

        File path = AppState.getContext().getExternalFilesDir(null);
        String dbPath;
        if (path != null) {
            String relPath = path.getPath();
            // On emulated storage the app path is rebuilt from basePath and the part after
            // "/Android/", giving the path seen from adb shell. For example,
            // ".../emulated/0/Android/data/x/files" with basePath "/sdcard" becomes
            // "/sdcard/Android/data/x/files". A path without "/Android/" is kept as is.
            if (Environment.isExternalStorageEmulated()) {
                String[] tokens = relPath.split("\\/Android\\/");
                if (tokens.length >= 2)
                    relPath = basePath + "/Android/" + tokens[1];
            }
            dbPath = relPath + "/db/" + dbName;
        } else {
            // Mirrors the fallback directory used by getStorageDir.
            dbPath = basePath + "/" + baseName + "/db/" + dbName;
        }
        PosLogger.logDebugWithTag(TAG, "DATABASE \"" + dbName + "\" RETRIEVABLE VIA: adb -s " + Build.SERIAL + " pull " + dbPath);
    }

    // ======== Logging Files ========= //
    /**
     * Appends the passed in message to the daily log file in the logs folder of the external storage directory.
     * A null text writes an empty line.
     */
    static void logToFile(String tag, String text) {
        try {
            // Without mounted storage the message is dropped silently.
            if (isExternalStorageWritable()) {
                File targetFile = getLogFile(buildLogFileName());
                if (targetFile == null)
                    return;

                // Opened in append mode so every call on the same day adds to one file, each line
                // as "timestamp : tag  >  text".
                FileOutputStream fileOutputStream = new FileOutputStream(targetFile, true);
                PrintWriter printWriter = new PrintWriter(fileOutputStream);
                // write timestamp()
                if (text != null) {
                    printWriter.append(currentTimestamp()).append(" : ").append(tag).append("  >  ").append(text).append("\n");
                } else {
                    // A null text writes only a newline; tag and timestamp are dropped.
                    printWriter.append("\n");
                }
                printWriter.flush();
                printWriter.close();
                fileOutputStream.close();
            }
        } catch (IOException ex) {
            Log.e(TAG, "logToFile() failed to access writeable storage", ex);
        }
    }

    /**
     * Affects log names and fallback directories from the next call on; paths already handed out
     * keep the old name.
     */
    public static void setBaseName(String baseName) {
        StorageUtils.baseName = baseName;
    }
}
