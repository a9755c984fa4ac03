/*
 * Carries the single boolean navigation argument `finishOnUpNavigation` for the edit-account-info
 * screen, converting it between a Bundle and a typed object. `fromBundle` reads and validates an
 * incoming Bundle, the Builder assembles values for outgoing navigation, and `toBundle` writes
 * them back out. All three share one String-keyed map holding a boxed Boolean. Every construction
 * path shown either stores the key or throws, so the getters can unbox without a null check.
 */
package com.selbetia.posmobile.ui.flow.funding;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class FundingEditAccountInfoFragmentArgs implements NavArgs {
    /**
     * Raw map from argument name to boxed value. The getters cast and unbox it, so an absent key
     * would surface as a NullPointerException rather than a default.
     */
    private final HashMap arguments = new HashMap();

    private FundingEditAccountInfoFragmentArgs() {
    }

    private FundingEditAccountInfoFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("unchecked")
    public static FundingEditAccountInfoFragmentArgs fromBundle(Bundle bundle) {
        FundingEditAccountInfoFragmentArgs __result = new FundingEditAccountInfoFragmentArgs();
        bundle.setClassLoader(FundingEditAccountInfoFragmentArgs.class.getClassLoader());
        // `Bundle.getBoolean` returns false for an absent key, so this explicit presence check
        // turns a missing argument into an error instead of a silent false.
        if (bundle.containsKey("finishOnUpNavigation")) {
            boolean finishOnUpNavigation = bundle.getBoolean("finishOnUpNavigation");
            __result.arguments.put("finishOnUpNavigation", finishOnUpNavigation);
        } else {
            throw new IllegalArgumentException("Required argument \"finishOnUpNavigation\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public boolean getFinishOnUpNavigation() {
        return (boolean) arguments.get("finishOnUpNavigation");
    }

    @SuppressWarnings("unchecked")
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("finishOnUpNavigation")) {
            boolean finishOnUpNavigation = (boolean) arguments.get("finishOnUpNavigation");
            __result.putBoolean("finishOnUpNavigation", finishOnUpNavigation);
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
        FundingEditAccountInfoFragmentArgs that = (FundingEditAccountInfoFragmentArgs) object;
        // Presence is compared before value, so two instances differ when only one of them holds
        // the key.
        if (arguments.containsKey("finishOnUpNavigation") != that.arguments.containsKey("finishOnUpNavigation")) {
            return false;
        }
        return getFinishOnUpNavigation() == that.getFinishOnUpNavigation();
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Starts from 1, so a true flag hashes to 31 * 1 + 1 = 32 and false to 31.
        result = 31 * result + (getFinishOnUpNavigation() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "FundingEditAccountInfoFragmentArgs{"
                + "finishOnUpNavigation=" + getFinishOnUpNavigation()
                + "}";
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(FundingEditAccountInfoFragmentArgs original) {
            // Copies the entries, so changes made through this Builder leave the original instance
            // unchanged.
            this.arguments.putAll(original.arguments);
        }

        public Builder(boolean finishOnUpNavigation) {
            this.arguments.put("finishOnUpNavigation", finishOnUpNavigation);
        }

        public FundingEditAccountInfoFragmentArgs build() {
            // The private constructor copies the map again, so setters called on the Builder after
            // `build()` do not alter the built object.
            FundingEditAccountInfoFragmentArgs result = new FundingEditAccountInfoFragmentArgs(arguments);
            return result;
        }

        public boolean getFinishOnUpNavigation() {
            return (boolean) arguments.get("finishOnUpNavigation");
        }

        public Builder setFinishOnUpNavigation(boolean finishOnUpNavigation) {
            this.arguments.put("finishOnUpNavigation", finishOnUpNavigation);
            return this;
        }
    }
}
