/*
 * Supplies the navigation action that pops the PIN management screen, through a static factory on
 * a class that cannot be instantiated.
 */
package com.selbetia.posmobile.ui.flow.profile;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

public class ProfilePinManagementFragmentDirections {
    private ProfilePinManagementFragmentDirections() {}

    @NonNull
    public static NavDirections actionManagePinFragmentPop() {
        return new ActionOnlyNavDirections(R.id.action_manage_pin_fragment_pop);
    }
}
