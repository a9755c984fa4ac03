/*
 * Typed wrapper for this screen's two navigation arguments, nav_source and show_change_option,
 * kept in an untyped HashMap under their bundle keys. fromBundle and toBundle fill any missing key
 * with the defaults -1 and false, so instances made by fromBundle always hold both entries. An
 * instance from the Builder holds only the keys that were set on it. equals, hashCode and toString
 * all work from these two values.
 */
package com.selbetia.posmobile.ui.flow.hardware;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class MobileHardwarePairingDeviceFragmentArgs implements NavArgs {
    /**
     * Raw map of boxed Integer and Boolean values keyed by the bundle key names; the getters unbox
     * them with casts.
     */
    private final HashMap arguments = new HashMap();

    private MobileHardwarePairingDeviceFragmentArgs() {
    }

    private MobileHardwarePairingDeviceFragmentArgs(HashMap argumentsMap) {
        arguments.putAll(argumentsMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static MobileHardwarePairingDeviceFragmentArgs fromBundle(@NonNull Bundle bundle) {
        MobileHardwarePairingDeviceFragmentArgs __result = new MobileHardwarePairingDeviceFragmentArgs();
        // Sets the loader the bundle uses when unparcelling its contents, before any value is
        // read.
        bundle.setClassLoader(MobileHardwarePairingDeviceFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("nav_source")) {
            int navSource;
            navSource = bundle.getInt("nav_source");
            __result.arguments.put("nav_source", navSource);
        } else {
            // A missing key gets the default -1, so getNavSource can unbox without meeting a null.
            __result.arguments.put("nav_source", -1);
        }
        if (bundle.containsKey("show_change_option")) {
            boolean showChangeOption;
            showChangeOption = bundle.getBoolean("show_change_option");
            __result.arguments.put("show_change_option", showChangeOption);
        } else {
            // Same defaulting for the flag: absent means false.
            __result.arguments.put("show_change_option", false);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public int getNavSource() {
        // Unboxing needs the key present; fromBundle always adds it, but a Builder instance
        // without setNavSource has no entry, and the cast then throws NullPointerException.
        return (int) arguments.get("nav_source");
    }

    @SuppressWarnings("unchecked")
    public boolean getShowChangeOption() {
        return (boolean) arguments.get("show_change_option");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // Absent keys are written with the same defaults as fromBundle, so a bundle produced here
        // always carries both keys.
        if (arguments.containsKey("nav_source")) {
            int navSource = (int) arguments.get("nav_source");
            __result.putInt("nav_source", navSource);
        } else {
            __result.putInt("nav_source", -1);
        }
        if (arguments.containsKey("show_change_option")) {
            boolean showChangeOption = (boolean) arguments.get("show_change_option");
            __result.putBoolean("show_change_option", showChangeOption);
        } else {
            __result.putBoolean("show_change_option", false);
        }
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        MobileHardwarePairingDeviceFragmentArgs that = (MobileHardwarePairingDeviceFragmentArgs) object;
        // Key presence is compared before the values, so two instances match only when both hold
        // the same keys with equal values.
        if (arguments.containsKey("nav_source") != that.arguments.containsKey("nav_source")) {
            return false;
        }
        if (getNavSource() != that.getNavSource()) {
            return false;
        }
        if (arguments.containsKey("show_change_option") != that.arguments.containsKey("show_change_option")) {
            return false;
        }
        if (getShowChangeOption() != that.getShowChangeOption()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example: navSource 470 with showChangeOption true gives (31 + 470) * 31 + 1 = 15532.
        result = 31 * result + getNavSource();
        result = 31 * result + (getShowChangeOption() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MobileHardwarePairingDeviceFragmentArgs{"
                + "navSource=" + getNavSource()
                + ", showChangeOption=" + getShowChangeOption()
                + "}";
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * Copies the original's entries into this builder's own map, so later setters leave the
         * original unchanged.
         */
        public Builder(MobileHardwarePairingDeviceFragmentArgs original) {
            arguments.putAll(original.arguments);
        }

        public Builder() {
        }

        @NonNull
        public MobileHardwarePairingDeviceFragmentArgs build() {
            // The private constructor copies the map again, so further setter calls on this
            // Builder do not change an instance already built.
            MobileHardwarePairingDeviceFragmentArgs result = new MobileHardwarePairingDeviceFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setNavSource(int navSource) {
            arguments.put("nav_source", navSource);
            return this;
        }

        @NonNull
        public Builder setShowChangeOption(boolean showChangeOption) {
            arguments.put("show_change_option", showChangeOption);
            return this;
        }

        @SuppressWarnings("unchecked")
        public int getNavSource() {
            return (int) arguments.get("nav_source");
        }

        @SuppressWarnings("unchecked")
        public boolean getShowChangeOption() {
            return (boolean) arguments.get("show_change_option");
        }
    }
}
