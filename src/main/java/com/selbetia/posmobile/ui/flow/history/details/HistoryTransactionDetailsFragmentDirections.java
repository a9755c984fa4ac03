/*
 * Builds navigation directions from the transaction details screen, either back to the transaction
 * list or into the refund selection graph. Neither direction carries arguments. The class holds
 * only static methods, and its private constructor blocks instances.
 */
package com.selbetia.posmobile.ui.flow.history.details;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

public class HistoryTransactionDetailsFragmentDirections {
    private HistoryTransactionDetailsFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionTransactionDetailsFragmentToTransactionListFragment() {
        return new ActionOnlyNavDirections(R.id.action_transaction_details_fragment_to_transaction_list_fragment);
    }

    @NonNull
    public static NavDirections transactionDetailsFragmentToRefundSelectionNavGraph() {
        return new ActionOnlyNavDirections(R.id.transaction_details_fragment_to_refund_selection_nav_graph);
    }
}
