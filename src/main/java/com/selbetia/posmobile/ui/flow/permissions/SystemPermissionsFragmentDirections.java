/*
 * Static holder of navigation directions for the system permissions screen; the private
 * constructor blocks instances.
 */
package com.selbetia.posmobile.ui.flow.permissions;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import navigation.NavigationActions;

import com.vitalpos.posmobile.R;

public class SystemPermissionsFragmentDirections {

    private SystemPermissionsFragmentDirections() {}

    public static NavDirections actionGlobalSystemPermissionsFragment() {
        return NavigationActions.actionGlobalSystemPermissionsFragment();
    }

    /**
     * Builds a direction that carries only the pop action id and no arguments.
     */
    public static NavDirections actionSystemPermissionsFragmentPop() {
        return new ActionOnlyNavDirections(R.id.action_systemPermissionsFragment_pop);
    }

}
