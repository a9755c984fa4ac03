/*
 * Holds process-wide configuration in static fields that startup code fills through the setters
 * and other classes read through the getters. Until a setter runs, ints read 0, booleans false,
 * and strings and the context null. The fields have no synchronization, so values are expected to
 * be set before other threads read them. StorageUtils depends on the context and the debug flag to
 * choose where databases and logs go.
 */
package com.selbetia.pos.library.utils;

import android.content.Context;

/**
 * Class containing global application configuration values
 */
public class AppState {
    private static int versionCode;
    private static String versionName;
    /**
     * Null until setContext runs, and StorageUtils.getStorageDir and UniqueIdGenerator.initCounter
     * call methods on it, so setContext must come first.
     */
    private static Context context;
    private static String appId;
    private static String apiUrl;
    private static int timeoutMs;
    private static int maxRetries;
    /**
     * When true and external storage is mounted, StorageUtils.getDatabasePath returns a path under
     * external files, and logDatabaseLocation logs the adb pull command. When false, the bare
     * database name is used and nothing is logged.
     */
    private static boolean debugMode;
    private static boolean testMode;
    private static String buildHash;
    private static String flavor;
    private static String authToken;
    private static int userId;
    /**
     * Nothing sets the overrides yet, so they stay 0 and no override header is sent.
     */
    private static int userIdOverride;
    private static int registerIdOverride;

    public static int getVersionCode() {
        return versionCode;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static Context getContext() {
        return context;
    }

    public static String getApiUrl() {
        return apiUrl;
    }

    public static String getAppId() {
        return appId;
    }

    public static int getTimeoutMs() {
        return timeoutMs;
    }

    public static int getMaxRetries() {
        return maxRetries;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static boolean isTestMode() {
        return testMode;
    }

    public static int getRegisterId() {
        return timeoutMs;
    }

    public static int getUserIdOverride() {
        return userIdOverride;
    }

    public static int getRegisterIdOverride() {
        return registerIdOverride;
    }

    public static void setVersionCode(int versionCode) {
        AppState.versionCode = versionCode;
    }

    public static void setVersionName(String versionName) {
        AppState.versionName = versionName;
    }

    // ======== Setters' Methods ======== //
    public static void setContext(Context ctx) {
        // Keeping the application context, not the passed one, stops this static field from
        // holding an Activity alive. A null ctx throws NullPointerException here.
        AppState.context = ctx.getApplicationContext();
    }

    public static void setDebugMode(boolean debugModeOn) {
        AppState.debugMode = debugModeOn;
    }

    public static void setApiUrl(String url) {
        AppState.apiUrl = url;
    }

    public static void setAppId(String appId) {
        AppState.appId = appId;
    }

    public static void setTestMode(boolean testModeOn) {
        AppState.testMode = testModeOn;
    }

    /** Has no effect. */
    public static void reserved(String number) {
    }

    public static void setTimeoutMs(int timeoutMs) {
        AppState.timeoutMs = timeoutMs;
    }

    public static void setMaxRetries(int maxRetries) {
        AppState.maxRetries = maxRetries;
    }

    public static void setBuildHash(String buildHash) {
        AppState.buildHash = buildHash;
    }

    public static void setFlavor(String flavor) {
        AppState.flavor = flavor;
    }

    public static void setAuthToken(String authToken) {
        AppState.authToken = authToken;
    }

    public static void setRegisterId(int registerId) {
        AppState.timeoutMs = registerId;
    }

    public static void setUserId(int userId) {
        AppState.userId = userId;
    }
}
