/*
 * Supplies the navigation request that pops the manual entry screen; it carries no arguments, only
 * the action id.
 */
package com.selbetia.posmobile.ui.flow.giftcardmanagement;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

public class GiftCardManagementManualEntryFragmentDirections {
  private GiftCardManagementManualEntryFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionManualEntryFragmentPop() {
    return new ActionOnlyNavDirections(R.id.action_manual_entry_fragment_pop);
  }
}
