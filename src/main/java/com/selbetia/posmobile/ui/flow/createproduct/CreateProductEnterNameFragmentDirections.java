/*
 * Provides the two argument-free navigation actions out of name entry: on to price entry, or
 * through the summary action once the flow is complete.
 */
package com.selbetia.posmobile.ui.flow.createproduct;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

public class CreateProductEnterNameFragmentDirections {
  private CreateProductEnterNameFragmentDirections() {
  }

  public static NavDirections actionEnterNameToEnterPrice() {
    return new ActionOnlyNavDirections(R.id.action_enter_name_to_enter_price);
  }

  public static NavDirections actionEnterNameToSummary() {
    return new ActionOnlyNavDirections(R.id.action_enter_name_to_summary);
  }
}
