/*
 * Wraps the action ID from code entry to the summary in argument-free NavDirections; the class is
 * never instantiated.
 */
package com.selbetia.posmobile.ui.flow.createproduct;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

public class CreateProductEnterCodeFragmentDirections {
  private CreateProductEnterCodeFragmentDirections() {
  }

  public static NavDirections actionEnterCodeToSummary() {
    return new ActionOnlyNavDirections(R.id.action_enter_code_to_summary);
  }
}
