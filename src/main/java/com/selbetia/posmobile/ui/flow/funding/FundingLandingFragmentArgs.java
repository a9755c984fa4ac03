/*
 * Holds the two boolean arguments of the funding landing screen,
 * `allowUsersToConfigureFundingAccounts` and `allowUsersToManageFunds`, and converts them between
 * a Bundle and typed getters. `fromBundle` requires both keys and throws otherwise, and the
 * Builder's value constructor takes both. `toBundle` writes back whichever keys the map holds. The
 * outer class and its Builder each keep values in a raw String-keyed map of boxed Booleans, which
 * `equals`, `hashCode` and `toString` read through the getters.
 */
package com.selbetia.posmobile.ui.flow.funding;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class FundingLandingFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private FundingLandingFragmentArgs() {
    }

    private FundingLandingFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("unchecked")
    public static FundingLandingFragmentArgs fromBundle(Bundle bundle) {
        FundingLandingFragmentArgs __result = new FundingLandingFragmentArgs();
        // Sets the class loader before reading, so any parcelled contents of the bundle are
        // unmarshalled with this app's classes.
        bundle.setClassLoader(FundingLandingFragmentArgs.class.getClassLoader());
        // Keys are checked in this order, so a bundle missing both reports only
        // `allowUsersToConfigureFundingAccounts`. Calling `getBoolean` alone would yield false for
        // an absent key instead of failing.
        if (bundle.containsKey("allowUsersToConfigureFundingAccounts")) {
            boolean allowUsersToConfigureFundingAccounts = bundle.getBoolean("allowUsersToConfigureFundingAccounts");
            __result.arguments.put("allowUsersToConfigureFundingAccounts", allowUsersToConfigureFundingAccounts);
        } else {
            throw new IllegalArgumentException("Required argument \"allowUsersToConfigureFundingAccounts\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("allowUsersToManageFunds")) {
            boolean allowUsersToManageFunds = bundle.getBoolean("allowUsersToManageFunds");
            __result.arguments.put("allowUsersToManageFunds", allowUsersToManageFunds);
        } else {
            throw new IllegalArgumentException("Required argument \"allowUsersToManageFunds\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public boolean getAllowUsersToConfigureFundingAccounts() {
        // The cast unboxes the stored Boolean, which is present because every construction path
        // stores both keys or throws.
        return (boolean) arguments.get("allowUsersToConfigureFundingAccounts");
    }

    public boolean getAllowUsersToManageFunds() {
        return (boolean) arguments.get("allowUsersToManageFunds");
    }

    @SuppressWarnings("unchecked")
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // Each key is written only if present. For instances built through this class both always
        // are, so the output Bundle holds exactly two booleans.
        if (arguments.containsKey("allowUsersToConfigureFundingAccounts")) {
            boolean allowUsersToConfigureFundingAccounts = (boolean) arguments.get("allowUsersToConfigureFundingAccounts");
            __result.putBoolean("allowUsersToConfigureFundingAccounts", allowUsersToConfigureFundingAccounts);
        }
        if (arguments.containsKey("allowUsersToManageFunds")) {
            boolean allowUsersToManageFunds = (boolean) arguments.get("allowUsersToManageFunds");
            __result.putBoolean("allowUsersToManageFunds", allowUsersToManageFunds);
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
        FundingLandingFragmentArgs that = (FundingLandingFragmentArgs) object;
        // Each argument is compared first by presence and then by value, returning at the first
        // difference.
        if (arguments.containsKey("allowUsersToConfigureFundingAccounts") != that.arguments.containsKey("allowUsersToConfigureFundingAccounts")) {
            return false;
        }
        if (getAllowUsersToConfigureFundingAccounts() != that.getAllowUsersToConfigureFundingAccounts()) {
            return false;
        }
        if (arguments.containsKey("allowUsersToManageFunds") != that.arguments.containsKey("allowUsersToManageFunds")) {
            return false;
        }
        return getAllowUsersToManageFunds() == that.getAllowUsersToManageFunds();
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Folds both flags in order. Both true gives 31 * (31 * 1 + 1) + 1 = 993; configure true
        // and manage false gives 992; the reverse gives 962; both false gives 961. All four
        // combinations therefore hash apart.
        result = 31 * result + (getAllowUsersToConfigureFundingAccounts() ? 1 : 0);
        result = 31 * result + (getAllowUsersToManageFunds() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "FundingLandingFragmentArgs{"
                + "allowUsersToConfigureFundingAccounts=" + getAllowUsersToConfigureFundingAccounts()
                + ", allowUsersToManageFunds=" + getAllowUsersToManageFunds()
                + "}";
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(FundingLandingFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        /**
         * Both flags are mandatory here, matching `fromBundle`, which rejects a bundle lacking
         * either one.
         */
        public Builder(boolean allowUsersToConfigureFundingAccounts, boolean allowUsersToManageFunds) {
            this.arguments.put("allowUsersToConfigureFundingAccounts", allowUsersToConfigureFundingAccounts);
            this.arguments.put("allowUsersToManageFunds", allowUsersToManageFunds);
        }

        public FundingLandingFragmentArgs build() {
            // The built instance copies this map, so later setter calls on the Builder do not
            // reach it.
            FundingLandingFragmentArgs result = new FundingLandingFragmentArgs(arguments);
            return result;
        }

        public boolean getAllowUsersToConfigureFundingAccounts() {
            return (boolean) arguments.get("allowUsersToConfigureFundingAccounts");
        }

        public boolean getAllowUsersToManageFunds() {
            return (boolean) arguments.get("allowUsersToManageFunds");
        }

        /**
         * Setters return the Builder, so calls can be chained before `build()`.
         */
        public Builder setAllowUsersToConfigureFundingAccounts(boolean allowUsersToConfigureFundingAccounts) {
            this.arguments.put("allowUsersToConfigureFundingAccounts", allowUsersToConfigureFundingAccounts);
            return this;
        }

        public Builder setAllowUsersToManageFunds(boolean allowUsersToManageFunds) {
            this.arguments.put("allowUsersToManageFunds", allowUsersToManageFunds);
            return this;
        }
    }
}
