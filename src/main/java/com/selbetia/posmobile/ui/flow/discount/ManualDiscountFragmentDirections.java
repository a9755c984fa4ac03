/*
 * Offers this screen the global action to the discount item selection screen by delegating to
 * GlobalDirections; the private constructor keeps it from being instantiated.
 */
package com.selbetia.posmobile.ui.flow.discount;

import androidx.navigation.NavDirections;

import directions.GlobalDirections;

public class ManualDiscountFragmentDirections {
    private ManualDiscountFragmentDirections() {
    }

    public static NavDirections actionGlobalDiscountItemSelectionFragment() {
        return GlobalDirections.actionGlobalDiscountItemSelectionFragment();
    }
}
