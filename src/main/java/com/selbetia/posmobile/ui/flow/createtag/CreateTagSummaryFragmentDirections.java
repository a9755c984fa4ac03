/*
 * Gives the summary screen's three outgoing navigation actions as static factories, each
 * delegating to TagNavActions, so the same edit routes are shared with
 * EnterNameFragmentDirections; the private constructor blocks instances.
 */
package com.selbetia.posmobile.ui.flow.createtag;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import directions.TagNavActions;

public class CreateTagSummaryFragmentDirections {
  private CreateTagSummaryFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionTagSummaryToChooseColor() {
    return TagNavActions.actionTagSummaryToChooseColor();
  }

  @NonNull
  public static NavDirections actionTagSummaryToChooseIcon() {
    return TagNavActions.actionTagSummaryToChooseIcon();
  }

  @NonNull
  public static NavDirections actionTagSummaryToEnterName() {
    return TagNavActions.actionTagSummaryToEnterName();
  }
}
