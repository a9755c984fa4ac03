/*
 * Supplies the navigation action that pops the email management screen, which
 * MobileEmailManagementFragment uses for both up and after a save.
 */
package com.selbetia.posmobile.ui.flow.profile;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

public class MobileEmailManagementFragmentDirections {
  private MobileEmailManagementFragmentDirections() {
  }

  public static NavDirections actionProfileManageEmailFragmentPop() {
    return new ActionOnlyNavDirections(R.id.action_profile_manage_email_fragment_pop);
  }
}
