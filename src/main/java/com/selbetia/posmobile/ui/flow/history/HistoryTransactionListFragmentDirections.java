/*
 * Builds navigation actions out of the transaction list: one to the transaction details screen and
 * one to the refund amount graph, each an action with no arguments.
 */
package com.selbetia.posmobile.ui.flow.history;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

public class HistoryTransactionListFragmentDirections {
  /**
   * Only the static factories are used, so no instances are made.
   */
  private HistoryTransactionListFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionTransactionListFragmentToTransactionDetailsFragment(
      ) {
    return new ActionOnlyNavDirections(R.id.action_transaction_list_fragment_to_transaction_details_fragment);
  }

  @NonNull
  public static NavDirections actionTransactionListFragmentToRefundAmountNavGraph(
      ) {
    return new ActionOnlyNavDirections(R.id.action_transaction_list_fragment_to_refund_amount_nav_graph);
  }
}
