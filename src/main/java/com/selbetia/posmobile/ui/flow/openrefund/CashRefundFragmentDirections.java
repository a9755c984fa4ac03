/*
 * Holds the single argument-free navigation action from the cash refund screen to the credit
 * refund screen. The class is only a static holder.
 */
package com.selbetia.posmobile.ui.flow.openrefund;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

public class CashRefundFragmentDirections {
    private CashRefundFragmentDirections() {
    }

    public static NavDirections cashRefundFragmentToCreditRefundFragment() {
        return new ActionOnlyNavDirections(R.id.cash_refund_fragment_to_credit_refund_fragment);
    }
}
