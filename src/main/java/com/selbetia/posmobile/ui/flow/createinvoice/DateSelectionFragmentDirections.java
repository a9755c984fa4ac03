/*
 * Builds the two navigation actions out of the date selection screen, one to the optional message
 * screen and one to the custom date screen. Neither carries arguments, so each is an
 * ActionOnlyNavDirections holding only the action id.
 */
package com.selbetia.posmobile.ui.flow.createinvoice;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

public class DateSelectionFragmentDirections {
  /**
   * Private, so the class is used only through its static methods.
   */
  private DateSelectionFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionDateSelectionFragmentToOptionalMessageFragment() {
    return new ActionOnlyNavDirections(R.id.action_date_selection_fragment_to_optional_message_fragment);
  }

  @NonNull
  public static NavDirections actionDateSelectionFragmentToCustomDateSelectionFragment(
      ) {
    return new ActionOnlyNavDirections(R.id.action_date_selection_fragment_to_custom_date_selection_fragment);
  }
}
