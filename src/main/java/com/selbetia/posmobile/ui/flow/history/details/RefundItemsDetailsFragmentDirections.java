/*
 * Supplies the navigation direction from the refund items details screen to the refund tenders
 * details screen.
 */
package com.selbetia.posmobile.ui.flow.history.details;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

public class RefundItemsDetailsFragmentDirections {
  /**
   * Private so the class serves only as a holder for its static factory.
   */
  private RefundItemsDetailsFragmentDirections() {
  }

  /**
   * Returns a direction with no arguments that wraps only the navigation action id.
   */
  public static NavDirections actionRefundItemsDetailsFragmentToRefundItemsToTendersDetailsFragment(
      ) {
    return new ActionOnlyNavDirections(R.id.action_refund_items_details_fragment_to_refund_items_to_tenders_details_fragment);
  }
}
