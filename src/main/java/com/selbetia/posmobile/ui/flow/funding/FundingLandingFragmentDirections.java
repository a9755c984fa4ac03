/*
 * Supplies the navigation directions available from the funding landing screen. The two transfer
 * routes use argument-free `ActionOnlyNavDirections`, and the edit-account-info route is a local
 * class carrying the `finishOnUpNavigation` flag. The graph-wide route to that same screen is
 * delegated to `NavGraphDirections`. Callers get a direction from these static factories and hand
 * it to a NavController, which reads its action id and arguments.
 */
package com.selbetia.posmobile.ui.flow.funding;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import navgraph.NavGraphDirections;

import com.vitalpos.posmobile.R;

import java.util.HashMap;

public class FundingLandingFragmentDirections {
    private FundingLandingFragmentDirections() {
    }

    public static NavDirections actionFundingLandingFragmentToBankTransferFragment() {
        return new ActionOnlyNavDirections(R.id.action_funding_landing_fragment_to_bank_transfer_fragment);
    }

    public static NavDirections actionFundingLandingFragmentToFlashFundsTransferFragment() {
        return new ActionOnlyNavDirections(R.id.action_funding_landing_fragment_to_flash_funds_transfer_fragment);
    }

    /**
     * Returns the concrete action type rather than `NavDirections`, so the caller can still change
     * the flag through its setter before navigating.
     */
    public static ActionFundingLandingFragmentToFundingEditAccountInfoFragment actionFundingLandingFragmentToFundingEditAccountInfoFragment(
            boolean finishOnUpNavigation) {
        return new ActionFundingLandingFragmentToFundingEditAccountInfoFragment(finishOnUpNavigation);
    }

    public static navgraph.NavGraphDirections.ActionGlobalFundingEditAccountInfoFragment actionGlobalFundingEditAccountInfoFragment(
            boolean finishOnUpNavigation) {
        return NavGraphDirections.actionGlobalFundingEditAccountInfoFragment(finishOnUpNavigation);
    }

    /**
     * Mutable direction object: the constructor stores the flag and the setter overwrites it.
     * `getArguments` copies the current value into a new Bundle on each call, so a Bundle taken
     * earlier does not follow later setter calls.
     */
    public static class ActionFundingLandingFragmentToFundingEditAccountInfoFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * Private, so instances come only from the factory method above, which always supplies the
         * flag.
         */
        private ActionFundingLandingFragmentToFundingEditAccountInfoFragment(
                boolean finishOnUpNavigation) {
            this.arguments.put("finishOnUpNavigation", finishOnUpNavigation);
        }

        @SuppressWarnings("unchecked")
        public ActionFundingLandingFragmentToFundingEditAccountInfoFragment setFinishOnUpNavigation(
                boolean finishOnUpNavigation) {
            this.arguments.put("finishOnUpNavigation", finishOnUpNavigation);
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // The constructor always stores the key, so in practice the returned Bundle always
            // holds the flag.
            if (arguments.containsKey("finishOnUpNavigation")) {
                boolean finishOnUpNavigation = (boolean) arguments.get("finishOnUpNavigation");
                __result.putBoolean("finishOnUpNavigation", finishOnUpNavigation);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_funding_landing_fragment_to_funding_edit_account_info_fragment;
        }

        @SuppressWarnings("unchecked")
        public boolean getFinishOnUpNavigation() {
            return (boolean) arguments.get("finishOnUpNavigation");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionFundingLandingFragmentToFundingEditAccountInfoFragment that = (ActionFundingLandingFragmentToFundingEditAccountInfoFragment) object;
            if (arguments.containsKey("finishOnUpNavigation") != that.arguments.containsKey("finishOnUpNavigation")) {
                return false;
            }
            if (getFinishOnUpNavigation() != that.getFinishOnUpNavigation()) {
                return false;
            }
            // The action id is compared too, though this class returns a single resource constant,
            // so it never separates two instances that passed the class check.
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (getFinishOnUpNavigation() ? 1 : 0);
            // Mixes in the action id after the flag. The result is 31 * (31 + 1 or 0) + the id, so
            // the exact value depends on the integer assigned to the action resource.
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionFundingLandingFragmentToFundingEditAccountInfoFragment(actionId=" + getActionId() + "){"
                    + "finishOnUpNavigation=" + getFinishOnUpNavigation()
                    + "}";
        }
    }
}
