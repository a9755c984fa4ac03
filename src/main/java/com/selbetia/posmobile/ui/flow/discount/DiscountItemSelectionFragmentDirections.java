/*
 * Navigation helper that delegates to the shared global action, so this fragment and other callers
 * reach the same destination.
 */
package com.selbetia.posmobile.ui.flow.discount;

import androidx.navigation.NavDirections;

import directions.GlobalDirections;

public class DiscountItemSelectionFragmentDirections {
	/**
	 * Private constructor: the class only exposes static factory methods.
	 */
	private DiscountItemSelectionFragmentDirections() {
	}

	public static NavDirections actionGlobalDiscountItemSelectionFragment() {
		return GlobalDirections.actionGlobalDiscountItemSelectionFragment();
	}
}
