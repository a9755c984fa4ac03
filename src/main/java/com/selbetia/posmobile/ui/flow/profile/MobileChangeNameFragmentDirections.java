/*
 * Supplies navigation directions for the change-name screen. Its single action carries no
 * arguments and only names an action id defined in the navigation graph.
 */
package com.selbetia.posmobile.ui.flow.profile;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

public class MobileChangeNameFragmentDirections {
    private MobileChangeNameFragmentDirections() {}

    @NonNull
    public static NavDirections actionProfileChangeNameFragmentPop() {
        return new ActionOnlyNavDirections(R.id.action_profile_change_name_fragment_pop);
    }
}
