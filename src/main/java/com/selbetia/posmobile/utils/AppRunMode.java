/*
 * Reads and writes app-wide run state kept in the app's preference store: the run mode, the stored
 * public key parts, the last sale mode and several setup and connection flags. Each getter reads
 * the preferences again on every call, so nothing is cached here. setRunTimeMode is the only
 * method with side effects beyond a write. When the new mode falls in a different type group from
 * the stored one, it reinitialises either the demo data or the real data sources and server, and
 * only then stores the new mode.
 */
package com.selbetia.posmobile.utils;

import com.selbetia.posmobile.PosMobileApp;
import com.vitalpos.posmobile.R;

import app.common.SaleType;
import app.constants.PreferenceKey;
import com.selbetia.pos.library.utils.CryptoHelper;

import java.security.PublicKey;

public final class AppRunMode {
    private static final String TAG = "com.selbetia.posmobile.utils.j0";

    public static boolean isLocationTerminalsSupported() {
        return PosMobileApp.getInstance().getPrefs().getBoolean(PreferenceKey.LOCATION_TERMINALS_SUPPORTED); //terminals at location
    }


    /**
     * Removes both parts together, because getPublicKey rebuilds the key from the modulus and the
     * exponent as a pair.
     */
    public static void clearPublicKey() {
        PosMobileApp.getInstance().getPrefs().remove(PreferenceKey.PUBLIC_KEY_MODULUS);
        PosMobileApp.getInstance().getPrefs().remove(PreferenceKey.PUBLIC_KEY_EXPONENT);
    }

    /**
     * Builds a new key from the two stored strings on each call.
     */
    public static PublicKey getPublicKey() {
        return CryptoHelper.createPublicKey(
                PosMobileApp.getInstance().getPrefs().getString(PreferenceKey.PUBLIC_KEY_MODULUS),
                PosMobileApp.getInstance().getPrefs().getString(PreferenceKey.PUBLIC_KEY_EXPONENT)
        );
    }

    @Deprecated
    public static RunMode getRunTimeMode() {
        // The stored value must be the exact name of a RunMode constant, or valueOf throws
        // IllegalArgumentException. When nothing is stored, the fallback is the name of DEFAULT.
        String value = PosMobileApp.getInstance().getPrefs().getString(PreferenceKey.RUN_TIME_MODE, RunMode.DEFAULT.toString());
        return RunMode.valueOf(value);
    }

    public static SaleType getMostRecentSaleMode() {
        // The contains check keeps a missing entry from reaching SaleType.valueOf, so an absent
        // value means STANDARD.
        if (PosMobileApp.getInstance().getPrefs().contains(PreferenceKey.MOST_RECENTLY_USED_SALE_MODE)) {
            return SaleType.valueOf(PosMobileApp.getInstance().getPrefs().getString(PreferenceKey.MOST_RECENTLY_USED_SALE_MODE));
        }
        return SaleType.STANDARD;
    }

    public static boolean isDemo() {
        // True for both demo modes, even though they sit in different type groups.
        return getRunTimeMode().equals(RunMode.DEMO_ONLINE) || getRunTimeMode().equals(RunMode.DEMO_OFFLINE);
    }

    @Deprecated
    public static boolean isFullSyncComplete() {
        return PosMobileApp.getInstance().getPrefs().getBoolean(PreferenceKey.FULL_SYNC_COMPLETE);
    }

    public static void setHardwareSelectionCompleted(boolean completed) {
        PosMobileApp.getInstance().getPrefs().set(PreferenceKey.HARDWARE_SELECTION_COMPLETED, completed);
    }

    @Deprecated
    public static boolean isInitialSetupCompleted() {
        return PosMobileApp.getInstance().getPrefs().getBoolean(PreferenceKey.INITIAL_SETUP_COMPLETED);
    }

    public static boolean isConnected() {
        return PosMobileApp.getInstance().getPrefs().getBoolean(PreferenceKey.CONNECTION_STATUS_IS_CONNECTED);
    }

    public static boolean isDemoOffline() {
        return getRunTimeMode().equals(RunMode.DEMO_OFFLINE);
    }

    @Deprecated
    public static boolean isDemoOnline() {
        return getRunTimeMode().equals(RunMode.DEMO_ONLINE);
    }

    public static boolean isOpenAmountRefundCart() {
        return PosMobileApp.getInstance().getPrefs().getBoolean(PreferenceKey.IS_OPEN_AMOUNT_REFUND_CART);
    }

    public static boolean isOpenAmountRefundWithParentTransaction() {
        return PosMobileApp.getInstance().getPrefs().getBoolean(PreferenceKey.IS_OPEN_AMOUNT_REFUND_WITH_PARENT_TRANSACTION);
    }

    @Deprecated
    public static boolean isTraining() {
        return getRunTimeMode().equals(RunMode.TRAINING);
    }

    public static void setOnboardingCompleted(boolean completed) {
        PosMobileApp.getInstance().getPrefs().set(PreferenceKey.ONBOARDING_COMPLETED, completed);
    }

    public static void setRunTimeMode(RunMode newRunMode) {

        AppLogger.logInfo(TAG, "setRunTimeMode " + newRunMode);

        // Only the type groups are compared: DEFAULT, TRAINING and DEMO_ONLINE share type 0, and
        // DEMO_OFFLINE alone has type 1. Going from TRAINING to DEFAULT reinitialises nothing.
        // DEFAULT to DEMO_OFFLINE runs initDemoMode. DEMO_OFFLINE to DEFAULT runs initDataSources
        // and then initServer.
        if(newRunMode.differsFrom(getRunTimeMode())){
            if(newRunMode == RunMode.DEMO_OFFLINE){
                PosMobileApp.getInstance().initDemoMode();
            } else {
                PosMobileApp.getInstance().initDataSources();
                // The new mode is not stored yet, so the isDemoOffline check inside initServer
                // still sees the old mode. When leaving DEMO_OFFLINE, that lets it restore the
                // server from the saved URL.
                ServerManager.initServer();
            }
        }

        // Written after any reinitialisation, and written even when the type group is unchanged.
        PosMobileApp.getInstance().getPrefs().set(PreferenceKey.RUN_TIME_MODE, newRunMode.toString());
    }

    public enum RunMode {

        DEFAULT(0, true),
        TRAINING(0, true, false, R.string.training_mode_prompt_header, R.string.training_mode_message),
        DEMO_ONLINE(0, true, true, R.string.demo_mode, R.string.demo_mode_message),
        DEMO_OFFLINE(1, true, false, R.string.demo_mode, R.string.demo_mode_touch_to_exit_message);


        /**
         * Groups the modes for differsFrom; modes that share a value switch between each other
         * without reinitialising.
         */
        private final int type;
        private final boolean enabled;
        private final boolean online;
        private final int titleResId;
        private final int messageResId;

        /**
         * Short form: enabled is false, so no banner shows, the flag given is online, and both the
         * title and message resources are 0.
         */
        RunMode(int type, boolean online) {
            this(type, false, online, 0, 0);
        }

        RunMode(int type, boolean enabled, boolean online, int titleResId, int messageResId) {
            this.type = type;
            this.enabled = enabled;
            this.online = online;
            this.titleResId = titleResId;
            this.messageResId = messageResId;
        }

        public int getMessageResId() {
            return messageResId;
        }

        public int getTitleResId() {
            return titleResId;
        }

        /**
         * Compares type only, so two different modes with the same type count as not differing.
         */
        public boolean differsFrom(RunMode newRunMode) {
            return this.type != newRunMode.type;
        }

        public boolean isOnline() {
            return online;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
