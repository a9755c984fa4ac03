/*
 * Builds navigation directions from the edit-account-info screen. One is a pop action with no
 * arguments; the other is the graph-wide action to this same screen, delegated to
 * `NavGraphDirections` with the `finishOnUpNavigation` flag.
 */
package com.selbetia.posmobile.ui.flow.funding;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import navgraph.NavGraphDirections;

import com.vitalpos.posmobile.R;

public class FundingEditAccountInfoFragmentDirections {
    private FundingEditAccountInfoFragmentDirections() {
    }

    public static NavDirections actionFundingEditAccountInfoFragmentPop() {
        // `ActionOnlyNavDirections` carries only the action id and an empty argument Bundle.
        return new ActionOnlyNavDirections(R.id.action_funding_edit_account_info_fragment_pop);
    }

    public static navgraph.NavGraphDirections.ActionGlobalFundingEditAccountInfoFragment actionGlobalFundingEditAccountInfoFragment(
            boolean finishOnUpNavigation) {
        return NavGraphDirections.actionGlobalFundingEditAccountInfoFragment(finishOnUpNavigation);
    }
}
