/*
 * Builds the navigation action that pops the change-password screen, so the fragment can return to
 * the previous destination without knowing the action id.
 */
package com.selbetia.posmobile.ui.flow.profile;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

public class MobileChangePasswordFragmentDirections
{
    private MobileChangePasswordFragmentDirections()
    {
    }

    public static NavDirections actionProfileChangePasswordFragmentPop()
    {
        return new ActionOnlyNavDirections(R.id.action_profile_change_password_fragment_pop);
    }
}
