/*
 * Gives the bank transfer screen the global action to the account info edit screen, passing
 * isEditing through to NavGraphDirections unchanged.
 */
package com.selbetia.posmobile.ui.flow.funding;

import navgraph.NavGraphDirections;

public class FundingBankTransferFragmentDirections {
    private FundingBankTransferFragmentDirections() {
    }

    public static NavGraphDirections.ActionGlobalFundingEditAccountInfoFragment actionGlobalFundingEditAccountInfoFragment(boolean isEditing) {
        return NavGraphDirections.actionGlobalFundingEditAccountInfoFragment(isEditing);
    }
}
