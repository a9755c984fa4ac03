/*
 * Builds navigation actions that leave the customer search screen, for use with the Navigation
 * component. The date selection action carries no arguments and is a plain
 * ActionOnlyNavDirections. The customer info action stores an optional empty_search_results flag
 * in a map and turns it into a Bundle when navigation asks for its arguments. Instances come only
 * from the static factory methods, since both constructors are private.
 */
package com.selbetia.posmobile.ui.flow.createinvoice;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

import java.util.HashMap;

public class CustomerSearchFragmentDirections {

    private CustomerSearchFragmentDirections() {
    }

    public static ActionSearchFragmentToCustomerInfoFragment actionSearchFragmentToCustomerInfoFragment() {
        return new ActionSearchFragmentToCustomerInfoFragment();
    }

    public static NavDirections actionSearchFragmentToDateSelectionFragment() {
        return new ActionOnlyNavDirections(R.id.action_search_fragment_to_date_selection_fragment);
    }

    public static class ActionSearchFragmentToCustomerInfoFragment implements NavDirections {
        /**
         * Holds only arguments that were set explicitly; an absent key means getArguments applies
         * the default.
         */
        private final HashMap arguments = new HashMap();

        private ActionSearchFragmentToCustomerInfoFragment() {
        }

        @SuppressWarnings("unchecked")
        public ActionSearchFragmentToCustomerInfoFragment setEmptySearchResults(boolean emptySearchResults) {
            this.arguments.put("empty_search_results", emptySearchResults);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // When the flag was never set, the bundle still gets empty_search_results with the
            // default true, so the destination always receives a value.
            if (arguments.containsKey("empty_search_results")) {
                boolean emptySearchResults = (boolean) arguments.get("empty_search_results");
                __result.putBoolean("empty_search_results", emptySearchResults);
            } else {
                __result.putBoolean("empty_search_results", true);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_search_fragment_to_customer_info_fragment;
        }

        @SuppressWarnings("unchecked")
        public boolean getEmptySearchResults() {
            return (boolean) arguments.get("empty_search_results");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            ActionSearchFragmentToCustomerInfoFragment that = (ActionSearchFragmentToCustomerInfoFragment) object;

            // Two actions are unequal if only one of them has the flag set, even when the other's
            // default would give the same value.
            if (arguments.containsKey("empty_search_results") != that.arguments.containsKey("empty_search_results")) {
                return false;
            }
            if (getEmptySearchResults() != that.getEmptySearchResults()) {
                return false;
            }
            return getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Combines the flag and the action id with the usual 31 multiplier, covering the same
            // values that equals compares.
            result = 31 * result + (getEmptySearchResults() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionSearchFragmentToCustomerInfoFragment(actionId=" + getActionId() + "){"
                    + "emptySearchResults=" + getEmptySearchResults()
                    + "}";
        }
    }
}
