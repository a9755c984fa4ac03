/*
 * Builds navigation directions from the refund selection fragment; its single action takes no
 * arguments and targets the receipt selection graph.
 */
package com.selbetia.posmobile.ui.flow.refund;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

public class RefundSelectionFragmentDirections {
    private RefundSelectionFragmentDirections() {
    }

    public static NavDirections actionRefundSelectionFragmentToReceiptSelectionNavGraph() {
        return new ActionOnlyNavDirections(R.id.action_refund_selection_fragment_to_receipt_selection_nav_graph);
    }
}
