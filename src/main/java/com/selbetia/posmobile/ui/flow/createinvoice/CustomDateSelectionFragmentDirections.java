/*
 * Provides the navigation action from the custom date screen to the optional message screen, as
 * argument-free NavDirections built from one action id.
 */
package com.selbetia.posmobile.ui.flow.createinvoice;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

public class CustomDateSelectionFragmentDirections {
  private CustomDateSelectionFragmentDirections() {}

  public static NavDirections actionCustomDateSelectionFragmentToOptionalMessageFragment() {
    return new ActionOnlyNavDirections(R.id.action_custom_date_selection_fragment_to_optional_message_fragment);
  }
}
