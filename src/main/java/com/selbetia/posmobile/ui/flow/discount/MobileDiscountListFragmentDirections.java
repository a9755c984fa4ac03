/*
 * Builds navigation actions for the discount list screen. Two fixed actions, each named by its
 * resource id and carrying no arguments, lead to item selection and to the manual discount screen.
 * The shared global action to item selection comes from GlobalDirections.
 */
package com.selbetia.posmobile.ui.flow.discount;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import directions.GlobalDirections;

import com.vitalpos.posmobile.R;

public class MobileDiscountListFragmentDirections {
    private MobileDiscountListFragmentDirections() {
    }

    /**
     * Leads to the same screen as the global action below, but through this screen's own action
     * id.
     */
    public static NavDirections actionMobileDiscountListFragmentToDiscountItemSelectionFragment() {
        return new ActionOnlyNavDirections(R.id.action_mobileDiscountListFragment_to_discountItemSelectionFragment);
    }

    public static NavDirections actionMobileDiscountListFragmentToMobileManualDiscountFragment() {
        return new ActionOnlyNavDirections(R.id.action_mobileDiscountListFragment_to_mobileManualDiscountFragment);
    }

    public static NavDirections actionGlobalDiscountItemSelectionFragment() {
        return GlobalDirections.actionGlobalDiscountItemSelectionFragment();
    }
}
