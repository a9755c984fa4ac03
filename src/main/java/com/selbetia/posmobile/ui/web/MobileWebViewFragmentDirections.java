/*
 * Builds the navigation requests for the three actions that leave the screen whose action ids
 * start with mobileTosFragment. Each static factory returns a NavDirections object, which the
 * navigation component reads through getActionId and getArguments. The two custom direction
 * classes keep their arguments in a private map and copy them into a fresh Bundle on each
 * getArguments call. Equality and hashing combine the argument values with the action id, so two
 * requests for the same action with the same arguments compare equal.
 */
package com.selbetia.posmobile.ui.web;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

import java.util.HashMap;

/**
 * Only the static factory methods below create direction objects, because the constructor is
 * private.
 */
public class MobileWebViewFragmentDirections {
    private MobileWebViewFragmentDirections() {
    }

    /**
     * force_location_load is a required argument here, so the caller must supply it before the
     * object exists.
     */
    public static ActionMobileTosFragmentToInitialSetupNavGraph actionMobileTosFragmentToInitialSetupNavGraph(
            boolean forceLocationLoad) {
        return new ActionMobileTosFragmentToInitialSetupNavGraph(forceLocationLoad);
    }

    public static ActionMobileTosFragmentToLaunchActivity actionMobileTosFragmentToLaunchActivity() {
        return new ActionMobileTosFragmentToLaunchActivity();
    }

    /**
     * This action takes no arguments, so ActionOnlyNavDirections is enough and its argument Bundle
     * stays empty.
     */
    public static NavDirections actionMobileTosFragmentToUsernameLoginFragment() {
        return new ActionOnlyNavDirections(R.id.action_mobileTosFragment_to_usernameLoginFragment);
    }

    @SuppressWarnings("unused")
    public static class ActionMobileTosFragmentToInitialSetupNavGraph implements NavDirections {
        /**
         * Raw map from argument name to boxed Boolean, filled by the constructor and the setter
         * and read by getArguments and the getters.
         */
        @NonNull
        private final HashMap arguments = new HashMap();

        private ActionMobileTosFragmentToInitialSetupNavGraph(boolean forceLocationLoad) {
            this.arguments.put("force_location_load", forceLocationLoad);
        }

        @NonNull
        public ActionMobileTosFragmentToInitialSetupNavGraph setForceLocationLoad(boolean forceLocationLoad) {
            // Overwrites the value the constructor stored and returns this, so calls can be
            // chained before navigating.
            this.arguments.put("force_location_load", forceLocationLoad);
            return this;
        }

        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // The constructor always stores this key, so the bundle always carries
            // force_location_load.
            if (this.arguments.containsKey("force_location_load")) {
                boolean forceLocationLoad = ((Boolean) this.arguments.get("force_location_load"));
                __result.putBoolean("force_location_load", forceLocationLoad);
            }

            return __result;
        }

        @IdRes
        public int getActionId() {
            return R.id.action_mobileTosFragment_to_initial_setup_nav_graph;
        }

        public boolean getForceLocationLoad() {
            // The unboxing cast finds a Boolean because the constructor stored one under this key.
            return (boolean) this.arguments.get("force_location_load");
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                ActionMobileTosFragmentToInitialSetupNavGraph that = (ActionMobileTosFragmentToInitialSetupNavGraph) object;
                // Compares whether the key is present, then the value, then the action id.
                if (this.arguments.containsKey("force_location_load") != that.arguments.containsKey("force_location_load")) {
                    return false;
                } else if (this.getForceLocationLoad() != that.getForceLocationLoad()) {
                    return false;
                } else {
                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        public int hashCode() {
            int result = 1;
            // Standard 31-multiplier hash: for true and action id N the result is 31 * (31 + 1) +
            // N = 992 + N.
            result = 31 * result + (this.getForceLocationLoad() ? 1 : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        public String toString() {
            return "ActionMobileTosFragmentToInitialSetupNavGraph(actionId=" + this.getActionId() + "){" + "forceLocationLoad=" + this.getForceLocationLoad() + "}";
        }
    }

    @SuppressWarnings("unused")
    public static class ActionMobileTosFragmentToLaunchActivity implements NavDirections {
        @NonNull
        private final HashMap arguments = new HashMap();

        /**
         * No required arguments, and navigated_from_login is optional with a default.
         */
        private ActionMobileTosFragmentToLaunchActivity() {
        }

        @NonNull
        public ActionMobileTosFragmentToLaunchActivity setNavigatedFromLogin(boolean navigatedFromLogin) {
            this.arguments.put("navigated_from_login", navigatedFromLogin);
            return this;
        }

        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("navigated_from_login")) {
                boolean navigatedFromLogin = ((Boolean) this.arguments.get("navigated_from_login"));
                __result.putBoolean("navigated_from_login", navigatedFromLogin);
            } else {
                // An unset navigated_from_login still reaches the destination as true.
                __result.putBoolean("navigated_from_login", true);
            }

            return __result;
        }

        @IdRes
        public int getActionId() {
            return R.id.action_mobileTosFragment_to_launch_activity;
        }

        public boolean getNavigatedFromLogin() {
            // Reports true when the key was never set, which matches the default written by
            // getArguments.
            return !this.arguments.containsKey("navigated_from_login") || (boolean) this.arguments.get("navigated_from_login");
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                ActionMobileTosFragmentToLaunchActivity that = (ActionMobileTosFragmentToLaunchActivity) object;
                // Presence counts here, so an instance given setNavigatedFromLogin(true) is not
                // equal to one left at the default, even though both produce the same Bundle and
                // the same hashCode.
                if (this.arguments.containsKey("navigated_from_login") != that.arguments.containsKey("navigated_from_login")) {
                    return false;
                } else if (this.getNavigatedFromLogin() != that.getNavigatedFromLogin()) {
                    return false;
                } else {
                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        public int hashCode() {
            int result = 1;
            result = 31 * result + (this.getNavigatedFromLogin() ? 1 : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        public String toString() {
            return "ActionMobileTosFragmentToLaunchActivity(actionId=" + this.getActionId() + "){"
                    + "navigatedFromLogin=" + this.getNavigatedFromLogin() + "}";
        }
    }
}
