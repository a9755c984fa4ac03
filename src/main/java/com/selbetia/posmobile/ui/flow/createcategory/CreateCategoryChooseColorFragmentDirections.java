/*
 * Navigation actions out of the color step, one to icon selection and one to the summary; each
 * wraps a navigation-graph action id and carries no arguments.
 */
package com.selbetia.posmobile.ui.flow.createcategory;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

public class CreateCategoryChooseColorFragmentDirections {
  private CreateCategoryChooseColorFragmentDirections() {
  }

  public static NavDirections actionChooseColorFragmentToChooseIconFragment() {
    return new ActionOnlyNavDirections(R.id.action_choose_color_fragment_to_choose_icon_fragment);
  }

  public static NavDirections actionChooseColorFragmentToSummaryFragment() {
    return new ActionOnlyNavDirections(R.id.action_choose_color_fragment_to_summary_fragment);
  }
}
