/*
 * Static builders for the navigation actions that leave the profile management screen. Each one
 * wraps a single action id in an ActionOnlyNavDirections, and MobileProfileManagementFragment
 * picks one per tapped option.
 */
package com.selbetia.posmobile.ui.flow.profile;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

public class MobileProfileManagementFragmentDirections {
    /**
     * Private, so the class is never instantiated and only its static methods are used.
     */
    private MobileProfileManagementFragmentDirections() {}

    @NonNull
    public static NavDirections actionProfileManagementFragmentToChangeNameFragment() {
        // Action-only directions carry no arguments, so the destination receives an empty argument
        // set.
        return new ActionOnlyNavDirections(R.id.action_profile_management_fragment_to_change_name_fragment);
    }

    @NonNull
    public static NavDirections actionProfileManagementFragmentToChangePasswordFragment() {
        return new ActionOnlyNavDirections(R.id.action_profile_management_fragment_to_change_password_fragment);
    }

    @NonNull
    public static NavDirections actionProfileManagementFragmentToManageEmailFragment() {
        return new ActionOnlyNavDirections(R.id.action_profile_management_fragment_to_manage_email_fragment);
    }

    @NonNull
    public static NavDirections actionProfileManagementFragmentToManagePinFragment() {
        return new ActionOnlyNavDirections(R.id.action_profile_management_fragment_to_manage_pin_fragment);
    }
}
