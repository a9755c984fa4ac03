package com.selbetia.posmobile.ui.flow.funding;

import directions.FundingGraphDirections;

public class FundingBankTransferFragmentDirections {
    private FundingBankTransferFragmentDirections() {
    }

    /**
     * isEditing is passed unchanged to the shared edit-account-info action.
     */
    public static FundingGraphDirections.ActionEditAccountInfo actionGlobalFundingEditAccountInfoFragment(boolean isEditing) {
        return FundingGraphDirections.actionEditAccountInfo(isEditing);
    }
}
