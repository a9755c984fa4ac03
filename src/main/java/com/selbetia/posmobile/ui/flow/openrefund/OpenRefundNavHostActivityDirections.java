/*
 * Static navigation helper that returns the open-refund activity action from ActionDirections; the
 * private constructor blocks instantiation.
 */
package com.selbetia.posmobile.ui.flow.openrefund;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import navgraph.ActionDirections;

public class OpenRefundNavHostActivityDirections {
  private OpenRefundNavHostActivityDirections() {
  }

  @NonNull
  public static NavDirections actionOpenRefundActivity() {
    return ActionDirections.actionOpenRefundActivity();
  }
}
