/*
 * Chooses which backend environment the API client and the audit uploader talk to, and saves that
 * choice. At start-up, initServer restores it from the saved server URL when switching is allowed,
 * and otherwise from the saved enum index. switchServer changes it on request. Each path goes
 * through applyServer, which clears the active account, location and register when the base URL
 * moves away from the one the config repository holds. The result is then mirrored to the audit
 * server, with Custom and unknown cases falling back to the Dev audit server.
 */
package com.selbetia.posmobile.utils;

import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.repos.AccountRepo;
import com.selbetia.posmobile.data.repos.ConfigRepo;
import com.selbetia.posmobile.data.repos.LocationRepo;
import com.selbetia.posmobile.data.repos.RegisterRepo;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.constants.MoneyConstants;
import app.constants.PreferenceKey;
import app.webapi.PosApiClient;
import audit.upload.AuditServerClient;
import config.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class ServerManager {
    /**
     * True in a Development build, in offline demo mode, or for a confirmed user.
     */
    public static boolean isServerSwitchAllowed(boolean isConfirmedUser) {
        boolean isDemoOffline = AppRunMode.isDemoOffline();

        return AppConfig.environment == MoneyConstants.Environment.Development || isDemoOffline || isConfirmedUser;
    }

    /**
     * Maps the environment currently set on PosApiClient. Custom has no case and falls through to
     * Dev.
     */
    private static AuditServerClient.AuditServer mapServerEnvironment() {
        switch (PosApiClient.getEnvironment()) {
            case Dev:
                return AuditServerClient.AuditServer.Dev;
            case Test:
                return AuditServerClient.AuditServer.Test;
            case UAT:
                return AuditServerClient.AuditServer.UAT;
            case Demo:
                return AuditServerClient.AuditServer.Demo;
            case Production:
                return AuditServerClient.AuditServer.Production;
        }

        return AuditServerClient.AuditServer.Dev;
    }

    public static List<String> getServerNames() {
        List<String> names = new ArrayList<>();

        for (PosApiClient.Environment mode : PosApiClient.Environment.values()) {
            names.add(mode.name());
        }

        return names;
    }

    /**
     * The same mapping as mapServerEnvironment, but for the mode passed in rather than the current
     * one.
     */
    private static void applyServerEnvironment(PosApiClient.Environment mode) {
        if (mode == PosApiClient.Environment.Dev) {
            AuditServerClient.setServer(AuditServerClient.AuditServer.Dev);
        } else if (mode == PosApiClient.Environment.Test) {
            AuditServerClient.setServer(AuditServerClient.AuditServer.Test);
        } else if (mode == PosApiClient.Environment.UAT) {
            AuditServerClient.setServer(AuditServerClient.AuditServer.UAT);
        } else if (mode == PosApiClient.Environment.Demo) {
            AuditServerClient.setServer(AuditServerClient.AuditServer.Demo);
        } else if (mode == PosApiClient.Environment.Production) {
            AuditServerClient.setServer(AuditServerClient.AuditServer.Production);
        } else {
            AuditServerClient.setServer(AuditServerClient.AuditServer.Dev);
        }
    }

    /**
     * Returns false only when no URL is saved. A saved URL that matches no known base URL is
     * treated as a custom host, so any other string becomes the Custom environment.
     */
    private static boolean restoreServerFromUrl() {
        String serverUrl = PosMobileApp.getInstance().getPrefs().getString(PreferenceKey.SERVER_URL, null);

        if (serverUrl != null) {
            if (serverUrl.equals(PosApiClient.Environment.Dev.getBaseUrl())) {
                applyServer(PosApiClient.Environment.Dev);
            } else if (serverUrl.equals(PosApiClient.Environment.Test.getBaseUrl())) {
                applyServer(PosApiClient.Environment.Test);
            } else if (serverUrl.equals(PosApiClient.Environment.UAT.getBaseUrl())) {
                applyServer(PosApiClient.Environment.UAT);
            } else if (serverUrl.equals(PosApiClient.Environment.Demo.getBaseUrl())) {
                applyServer(PosApiClient.Environment.Demo);
            } else if (serverUrl.equals(PosApiClient.Environment.Production.getBaseUrl())) {
                applyServer(PosApiClient.Environment.Production);
            } else {
                PosApiClient.Environment.setCustomHost(serverUrl);
                applyServer(PosApiClient.Environment.Custom);
            }

            // Reads back the environment that applyServer set, so a custom URL maps the audit
            // server to Dev.
            applyServerEnvironment(PosApiClient.getEnvironment());
            return true;
        }

        return false;
    }

    private static void restoreServerFromIndex() {
        PosApiClient.Environment mode;

        if (PosMobileApp.getInstance().getPrefs().contains(PreferenceKey.SERVER)) {
            // The index is an enum ordinal. Reordering Environment changes which server a saved
            // index means, and an out-of-range index throws ArrayIndexOutOfBoundsException.
            mode = PosApiClient.Environment.values()[PosMobileApp.getInstance().getPrefs().getInt(PreferenceKey.SERVER, 0)];
        } else {
            mode = AppConfig.defaultServer;
        }

        // SERVER_URL is stored as well, so the next initServer that allows switching takes the URL
        // path.
        saveServer(mode);
        AuditServerClient.setServer(mapServerEnvironment());
        PosMobileApp.getInstance().getPrefs().set(PreferenceKey.SERVER_URL, mode.getBaseUrl());
    }

    private static void saveServer(PosApiClient.Environment mode) {
        applyServer(mode);
        // Stores the ordinal PosApiClient now reports, which restoreServerFromIndex reads back
        // later.
        PosMobileApp.getInstance().getPrefs().set(PreferenceKey.SERVER, PosApiClient.getEnvironment().ordinal());
    }

    public static void initServer() {
        // When switching is not allowed, any saved URL is ignored, and the saved index or the
        // configured default wins.
        if (isServerSwitchAllowed(false) == false) {
            restoreServerFromIndex();
        } else if (restoreServerFromUrl() == false) {
            restoreServerFromIndex();
        }

        // Tags crash reports with the base URL now in use.
        FirebaseCrashlytics.getInstance().setCustomKey("Server", PosApiClient.getEnvironment().getBaseUrl());
    }

    public static void switchServer(boolean isConfirmedUser, PosApiClient.Environment mode, String customUrl) {
        if (!isServerSwitchAllowed(isConfirmedUser)) {
            throw new IllegalStateException("Server switching not permitted in this configuration");
        }

        // customUrl is read only for Custom; for every other mode it is ignored.
        if (mode == PosApiClient.Environment.Custom) {
            PosApiClient.Environment.setCustomHost(customUrl);
        }

        saveServer(mode);

        // Without a confirmed user only the index is saved, so a URL saved earlier still takes
        // precedence at the next initServer where switching is allowed.
        if (isConfirmedUser) {
            PosMobileApp.getInstance().getPrefs().set(PreferenceKey.SERVER_URL, mode.getBaseUrl());
        }

        applyServerEnvironment(mode);
    }

    private static void applyServer(PosApiClient.Environment mode) {
        PosMobileApp app = PosMobileApp.getInstance();
        ConfigRepo configRepo = app.getConfigRepo();
        AccountRepo accountRepo = app.getAccountRepo();
        LocationRepo locationRepo = app.getLocationRepo();
        RegisterRepo registerRepo = app.getRegisterRepo();

        String serverUrl = configRepo.getServerUrl();

        // A null config URL clears nothing. Only a different, non-null URL drops the active
        // account, location and register.
        if (serverUrl != null && !mode.getBaseUrl().equals(serverUrl)) {
            /* Server has changed */
            accountRepo.clearActiveAccount();
            locationRepo.clearActiveLocation();
            registerRepo.clearActiveRegister();
        }

        PosApiClient.setEnvironment(mode);
    }
}
