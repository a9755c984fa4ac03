package com.selbetia.posmobile.utils;

import android.os.Build;
import android.provider.Settings;

import com.selbetia.posmobile.PosMobileApp;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Device checks reported to the server with each register update, and the check of a typed
 * password against a stored hashed one.
 */
public final class DeviceSecurity {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/app/Superuser.apk", "/data/local/xbin/su", "/data/local/bin/su"};

    /**
     * A build signed with test keys, or an su binary in a usual place, counts as rooted.
     */
    public static boolean isRooted() {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isDeveloperMode() {
        return Settings.Global.getInt(PosMobileApp.getInstance().getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }

    /**
     * Hashed passwords (password format 1) are the hex SHA-256 of the password; the comparison
     * ignores case. A null on either side never matches.
     */
    public static boolean checkPassword(String password, String hashedPassword) {
        if (password == null || hashedPassword == null) {
            return false;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString().equalsIgnoreCase(hashedPassword);
        } catch (NoSuchAlgorithmException e) {
            AppLogger.logThrowable("DeviceSecurity", e, "SHA-256 not available");
            return false;
        }
    }
}
