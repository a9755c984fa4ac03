/*
 * Exposes the graph-wide action to the edit-account-info screen from the flash funds transfer
 * screen by delegating to `NavGraphDirections` with the `finishOnUpNavigation` flag.
 */
package com.selbetia.posmobile.ui.flow.funding;

import navgraph.NavGraphDirections;

public class FundingFlashFundsTransferFragmentDirections {
    private FundingFlashFundsTransferFragmentDirections() {
    }

    public static navgraph.NavGraphDirections.ActionGlobalFundingEditAccountInfoFragment actionGlobalFundingEditAccountInfoFragment(
            boolean finishOnUpNavigation) {
        return NavGraphDirections.actionGlobalFundingEditAccountInfoFragment(finishOnUpNavigation);
    }
}
