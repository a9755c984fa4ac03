/*
 * Provides the navigation actions available from the training sub-module screen. The only one
 * carries no arguments and targets the action_trainingSubModuleFragment_pop resource.
 */
package com.selbetia.posmobile.ui.flow.training;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

public class TrainingSubModuleFragmentDirections {
  private TrainingSubModuleFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionTrainingSubModuleFragmentPop() {
    // Each call returns a new action object whose argument Bundle is empty.
    return new ActionOnlyNavDirections(R.id.action_trainingSubModuleFragment_pop);
  }
}
