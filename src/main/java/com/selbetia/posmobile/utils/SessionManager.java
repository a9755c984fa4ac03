/*
 * Passes lock-screen and logout requests to whatever listens for them, using the preference store
 * as a mailbox. A request method clears the previous entry, writes its details, sets a flag and
 * sends a local broadcast. The receiver then calls getLockScreenState or getLogoutState, which
 * return the details once and clear them, so a second call returns null. The public methods are
 * synchronized on the class, so a read cannot interleave with a write of the same entry. In
 * offline demo mode a lock request becomes a logout, and a logout leaves demo mode.
 */
package com.selbetia.posmobile.utils;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selbetia.posmobile.PosMobileApp;

import app.constants.PreferenceKey;
import session.LockRequest;
import session.LogoutState;

public final class SessionManager {

    /**
     * Removes the flag along with the details, so a request that has been read is not seen again.
     */
    private static void clearLockScreenState() {
        PosMobileApp.getInstance().getPrefs().remove(PreferenceKey.LOCK_SCREEN_BROADCAST_FLAG);
        PosMobileApp.getInstance().getPrefs().remove(PreferenceKey.LOCK_SCREEN_REQUESTED);
        PosMobileApp.getInstance().getPrefs().remove(PreferenceKey.LOCK_SCREEN_MESSAGE);
        PosMobileApp.getInstance().getPrefs().remove(PreferenceKey.LOCK_SCREEN_CALLING_CLASS);
    }

    private static void clearLogoutState() {
        PosMobileApp.getInstance().getPrefs().remove(PreferenceKey.LOGOUT_BROADCAST_FLAG);
        PosMobileApp.getInstance().getPrefs().remove(PreferenceKey.LOGOUT_TITLE);
        PosMobileApp.getInstance().getPrefs().remove(PreferenceKey.LOGOUT_MESSAGE);
        PosMobileApp.getInstance().getPrefs().remove(PreferenceKey.LOGOUT_RESET_APP);
        PosMobileApp.getInstance().getPrefs().remove(PreferenceKey.LOGOUT_START_OFFLINE_DEMO_MODE);
        PosMobileApp.getInstance().getPrefs().remove(PreferenceKey.LOGIN_WITH_USERNAME);
    }

    public static synchronized LockRequest getLockScreenState() {
        // Null means no request is pending.
        if (!isFlagSet(PreferenceKey.LOCK_SCREEN_BROADCAST_FLAG)) return null;

        LockRequest state = new LockRequest();
        state.setRequested(PosMobileApp.getInstance().getPrefs().getBoolean(PreferenceKey.LOCK_SCREEN_REQUESTED));
        state.setMessage(PosMobileApp.getInstance().getPrefs().getString(PreferenceKey.LOCK_SCREEN_MESSAGE));
        state.setCallingClass(PosMobileApp.getInstance().getPrefs().getString(PreferenceKey.LOCK_SCREEN_CALLING_CLASS));

        // Reading consumes the request.
        clearLockScreenState();
        return state;
    }


    public static synchronized LogoutState getLogoutState() {
        if (!isFlagSet(PreferenceKey.LOGOUT_BROADCAST_FLAG)) return null;

        LogoutState state = new LogoutState();
        state.setTitle(PosMobileApp.getInstance().getPrefs().getString(PreferenceKey.LOGOUT_TITLE));
        state.setMessage(PosMobileApp.getInstance().getPrefs().getString(PreferenceKey.LOGOUT_MESSAGE));
        state.setResetApp(PosMobileApp.getInstance().getPrefs().getBoolean(PreferenceKey.LOGOUT_RESET_APP));
        state.setStartOfflineDemoMode(PosMobileApp.getInstance().getPrefs().getBoolean(PreferenceKey.LOGOUT_START_OFFLINE_DEMO_MODE));
        state.setLoginWithUsername(PosMobileApp.getInstance().getPrefs().getBoolean(PreferenceKey.LOGIN_WITH_USERNAME));

        clearLogoutState();
        return state;
    }

    private static boolean isFlagSet(PreferenceKey k) {
        return PosMobileApp.getInstance().getPrefs().getBoolean(k);
    }

    private static void setFlagAndBroadcast(PreferenceKey k, String action) {

        // The flag is set before sending, so a receiver that reacts at once finds it.
        PosMobileApp.getInstance().getPrefs().set(k, true);

        Intent intent = new Intent(action);
        LocalBroadcastManager.getInstance(PosMobileApp.getInstance()).sendBroadcast(intent);
    }

    public static synchronized void lockScreen(String callingClass) {
        lockScreenWithMessage(callingClass, null);
    }

    public static synchronized void lockScreenWithMessage(String callingClass, String message) {
        // Offline demo has no lock screen, so the session ends instead.
        if (AppRunMode.isDemoOffline()) {
            logout();
            return;
        }

        // Clearing first stops a message or calling class from an earlier request surviving when
        // this call passes null.
        clearLockScreenState();
        PosMobileApp.getInstance().getPrefs().set(PreferenceKey.LOCK_SCREEN_REQUESTED, true);
        if (callingClass != null) {
            PosMobileApp.getInstance().getPrefs().set(PreferenceKey.LOCK_SCREEN_CALLING_CLASS, callingClass);
        }
        if (message != null){
            PosMobileApp.getInstance().getPrefs().set(PreferenceKey.LOCK_SCREEN_MESSAGE, message);
        }

        setFlagAndBroadcast(PreferenceKey.LOCK_SCREEN_BROADCAST_FLAG, "event_lock_screen");
    }

    public static synchronized void logout() {
        performLogout(null, null, false, false, false);
    }

    public static synchronized void logoutWithMessage(String message) {
        performLogout(null, message, false, false, false);
    }

    public static synchronized void logoutWithTitle(String title, String message) {
        // The only wrapper that asks for a username login.
        performLogout(title, message, false, false, true);
    }

    public static synchronized void logoutWithReset(String title, String message, boolean resetApp) {
        performLogout(title, message, resetApp, false, false);
    }

    public static synchronized void performLogout(String title, String message, boolean resetApp, boolean startOfflineDemoMode, boolean loginWithUsername){
        clearLogoutState();
        PosMobileApp.getInstance().getPrefs().set(PreferenceKey.LOGOUT_TITLE, title);
        PosMobileApp.getInstance().getPrefs().set(PreferenceKey.LOGOUT_MESSAGE, message);
        // Checked before any mode change below, so it reflects the mode at the start of the
        // logout.
        if (AppRunMode.isDemoOffline()) {
            // Always reset program state
            PosMobileApp.getInstance().getPrefs().set(PreferenceKey.LOGOUT_RESET_APP, true);
            // Switch back to default mode
            AppRunMode.setRunTimeMode(AppRunMode.RunMode.DEFAULT);
            // Forced to false so that logging out of offline demo never restarts it. The switch to
            // DEFAULT above has already reinitialised the data sources and the server.
            startOfflineDemoMode = false;
        } else {
            PosMobileApp.getInstance().getPrefs().set(PreferenceKey.LOGOUT_RESET_APP, resetApp);
        }
        // From any other mode, this switches to DEMO_OFFLINE right away, which runs initDemoMode
        // before the broadcast goes out.
        if (startOfflineDemoMode) {
            AppRunMode.setRunTimeMode(AppRunMode.RunMode.DEMO_OFFLINE);
        }
        PosMobileApp.getInstance().getPrefs().set(PreferenceKey.LOGOUT_START_OFFLINE_DEMO_MODE, startOfflineDemoMode);
        PosMobileApp.getInstance().getPrefs().set(PreferenceKey.LOGIN_WITH_USERNAME, loginWithUsername);

        // Sent last, after every logout detail has been stored.
        setFlagAndBroadcast(PreferenceKey.LOGOUT_BROADCAST_FLAG, "event_logout");
    }
}
