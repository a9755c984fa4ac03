/*
 * Provides the two argument-free navigation actions out of price entry: on to code entry, or
 * through the summary action once the flow is complete.
 */
package com.selbetia.posmobile.ui.flow.createproduct;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

public class CreateProductEnterPriceFragmentDirections {
  private CreateProductEnterPriceFragmentDirections() {
  }

  public static NavDirections actionEnterPriceToEnterCode() {
    return new ActionOnlyNavDirections(R.id.action_enter_price_to_enter_code);
  }

  public static NavDirections actionEnterPriceToSummary() {
    return new ActionOnlyNavDirections(R.id.action_enter_price_to_summary);
  }
}
