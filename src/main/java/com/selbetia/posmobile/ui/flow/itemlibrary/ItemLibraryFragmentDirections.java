/*
 * Supplies the navigation action from the item library screen to its summary screen; the action
 * carries no arguments, so it wraps only the action id.
 */
package com.selbetia.posmobile.ui.flow.itemlibrary;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

public class ItemLibraryFragmentDirections {
  private ItemLibraryFragmentDirections() {
  }

  public static NavDirections actionItemLibraryFragmentToItemLibrarySummaryFragment(
      ) {
    return new ActionOnlyNavDirections(R.id.action_item_library_fragment_to_item_library_summary_fragment);
  }
}
