/*
 * Holds the single required boolean navigated_to_activation for SyncDialogFragment and converts it
 * to and from a Bundle. fromBundle rejects bundles without the key, while toBundle writes the key
 * only when it is present. The Builder either copies an existing instance's map or starts from the
 * boolean, and build copies its map into a new instance.
 */
package com.selbetia.posmobile.ui.flow.activation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SyncDialogFragmentArgs implements NavArgs {
    /**
     * A raw map keyed by argument name. Every way of building an instance puts the key, which the
     * unboxing getters rely on.
     */
    private final HashMap arguments = new HashMap();

    private SyncDialogFragmentArgs() {
    }

    private SyncDialogFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static SyncDialogFragmentArgs fromBundle(@NonNull Bundle bundle) {
        SyncDialogFragmentArgs __result = new SyncDialogFragmentArgs();
        // Sets the class loader so the bundle unparcels values with this app's classes.
        bundle.setClassLoader(SyncDialogFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("navigated_to_activation")) {
            boolean navigatedToActivation = bundle.getBoolean("navigated_to_activation");
            __result.arguments.put("navigated_to_activation", navigatedToActivation);
        } else {
            throw new IllegalArgumentException("Required argument \"navigated_to_activation\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public boolean getNavigatedToActivation() {
        return (boolean) arguments.get("navigated_to_activation");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("navigated_to_activation")) {
            boolean navigatedToActivation = (boolean) arguments.get("navigated_to_activation");
            __result.putBoolean("navigated_to_activation", navigatedToActivation);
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
        SyncDialogFragmentArgs that = (SyncDialogFragmentArgs) object;
        // Two instances differ if only one of them holds the key; otherwise the boolean values
        // decide.
        if (arguments.containsKey("navigated_to_activation") != that.arguments.containsKey("navigated_to_activation")) {
            return false;
        }
        return getNavigatedToActivation() == that.getNavigatedToActivation();
    }

    @Override
    public int hashCode() {
        // Examples: true hashes to 31 * 1 + 1 = 32, and false hashes to 31.
        int __result = 1;
        __result = 31 * __result + (getNavigatedToActivation() ? 1 : 0);
        return __result;
    }

    @Override
    public String toString() {
        return "SyncDialogFragmentArgs{"
                + "navigatedToActivation=" + getNavigatedToActivation()
                + "}";
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * Copies the map, so changes made through this builder do not alter original.
         */
        public Builder(SyncDialogFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        public Builder(boolean navigatedToActivation) {
            this.arguments.put("navigated_to_activation", navigatedToActivation);
        }

        @NonNull
        public SyncDialogFragmentArgs build() {
            // The private constructor copies the map again, so later builder changes do not affect
            // instances already built.
            SyncDialogFragmentArgs __result = new SyncDialogFragmentArgs(arguments);
            return __result;
        }

        @NonNull
        public Builder setNavigatedToActivation(boolean navigatedToActivation) {
            arguments.put("navigated_to_activation", navigatedToActivation);
            return this;
        }

        public boolean getNavigatedToActivation() {
            return (boolean) arguments.get("navigated_to_activation");
        }
    }
}
