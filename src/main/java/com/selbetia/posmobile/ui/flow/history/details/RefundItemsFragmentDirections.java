/*
 * Holds the single argument-free navigation action from the refund item selection screen to the
 * refund tenders screen.
 */
package com.selbetia.posmobile.ui.flow.history.details;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

public class RefundItemsFragmentDirections
{
    private RefundItemsFragmentDirections()
    {
    }

    public static NavDirections actionRefundItemsFragmentToRefundItemsToTendersFragment()
    {
        return new ActionOnlyNavDirections(R.id.action_refund_items_fragment_to_refund_items_to_tenders_fragment);

    }

}
