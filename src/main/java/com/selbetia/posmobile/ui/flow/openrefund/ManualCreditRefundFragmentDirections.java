/*
 * Provides the navigation action that pops ManualCreditRefundFragment, which its Back button uses;
 * the private constructor leaves the static factory as the only entry point.
 */
package com.selbetia.posmobile.ui.flow.openrefund;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

/**
 * Navigation directions from {@link ManualCreditRefundFragment}.
 */
public class ManualCreditRefundFragmentDirections {
    private ManualCreditRefundFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionManualCreditRefundFragmentPop() {
        return new ActionOnlyNavDirections(R.id.action_manual_credit_refund_fragment_pop);
    }

}
