/*
 * Static navigation actions for the name step. The moves to color and to summary are argument-less
 * ActionOnlyNavDirections built from action ids. The three summary edit actions delegate to
 * TagNavActions, so they match the ones in CreateTagSummaryFragmentDirections. The private
 * constructor prevents instances.
 */
package com.selbetia.posmobile.ui.flow.createtag;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import directions.TagNavActions;

import com.vitalpos.posmobile.R;

public class EnterNameFragmentDirections {
  private EnterNameFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionEnterNameToChooseColor() {
    return new ActionOnlyNavDirections(R.id.action_enter_name_to_choose_color);
  }

  @NonNull
  public static NavDirections actionEnterNameToSummary() {
    return new ActionOnlyNavDirections(R.id.action_enter_name_to_summary);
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
