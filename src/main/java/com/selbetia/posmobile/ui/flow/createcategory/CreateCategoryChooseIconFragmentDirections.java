/*
 * Single argument-free navigation action from icon selection to the summary, wrapping the graph's
 * action id.
 */
package com.selbetia.posmobile.ui.flow.createcategory;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

public class CreateCategoryChooseIconFragmentDirections {
  private CreateCategoryChooseIconFragmentDirections() {}

  public static NavDirections actionChooseIconFragmentToSummaryFragment() {
    return new ActionOnlyNavDirections(R.id.action_choose_icon_fragment_to_summary_fragment);
  }
}
