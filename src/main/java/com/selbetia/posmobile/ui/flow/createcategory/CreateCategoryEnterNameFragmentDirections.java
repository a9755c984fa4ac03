/*
 * Offers the two exits from the enter-name screen as argument-free directions, one to the color
 * step and one to the summary, each wrapping only the matching navigation action id.
 */
package com.selbetia.posmobile.ui.flow.createcategory;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

public class CreateCategoryEnterNameFragmentDirections {
  private CreateCategoryEnterNameFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionEnterNameFragmentToChooseColorFragment(
      ) {
    return new ActionOnlyNavDirections(R.id.action_enter_name_fragment_to_choose_color_fragment);
  }

  @NonNull
  public static NavDirections actionEnterNameFragmentToSummaryFragment(
      ) {
    return new ActionOnlyNavDirections(R.id.action_enter_name_fragment_to_summary_fragment);
  }
}
