/*
 * Builds the navigation action from InitialSetupParentFragment to the setup summary, carrying the
 * booleans multiple_locations and multiple_registers. The static factory is the only way to create
 * an action, and its constructor sets both keys, so the getters always find a value. NavController
 * reads getActionId for the destination and getArguments for the Bundle passed to it; equality and
 * hashing cover both flags and the action id.
 */
package com.selbetia.posmobile.ui.flow.activation;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

import java.util.HashMap;

public class InitialSetupParentFragmentDirections {
  /**
   * Only the static factory is used; the class is never instantiated.
   */
  private InitialSetupParentFragmentDirections() {
  }

  public static ActionInitialSetupParentFragmentToSetupSummaryFragment actionInitialSetupParentFragmentToSetupSummaryFragment(
      boolean multipleLocations, boolean multipleRegisters) {
    return new ActionInitialSetupParentFragmentToSetupSummaryFragment(multipleLocations, multipleRegisters);
  }

  public static class ActionInitialSetupParentFragmentToSetupSummaryFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionInitialSetupParentFragmentToSetupSummaryFragment(boolean multipleLocations,
        boolean multipleRegisters) {
      // Both keys are set here and the setters only overwrite them, so the getters never unbox a
      // missing value.
      this.arguments.put("multiple_locations", multipleLocations);
      this.arguments.put("multiple_registers", multipleRegisters);
    }

    @SuppressWarnings("unchecked")
    public ActionInitialSetupParentFragmentToSetupSummaryFragment setMultipleLocations(
        boolean multipleLocations) {
      // Changes this action in place and returns it for chaining.
      this.arguments.put("multiple_locations", multipleLocations);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ActionInitialSetupParentFragmentToSetupSummaryFragment setMultipleRegisters(
        boolean multipleRegisters) {
      this.arguments.put("multiple_registers", multipleRegisters);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Both checks always pass for actions from the factory, so the Bundle holds both booleans.
      if (arguments.containsKey("multiple_locations")) {
        boolean multipleLocations = (boolean) arguments.get("multiple_locations");
        __result.putBoolean("multiple_locations", multipleLocations);
      }
      if (arguments.containsKey("multiple_registers")) {
        boolean multipleRegisters = (boolean) arguments.get("multiple_registers");
        __result.putBoolean("multiple_registers", multipleRegisters);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Nav graph action id that navigate resolves to the summary destination.
      return R.id.action_initialSetupParentFragment_to_setupSummaryFragment;
    }

    @SuppressWarnings("unchecked")
    public boolean getMultipleLocations() {
      return (boolean) arguments.get("multiple_locations");
    }

    @SuppressWarnings("unchecked")
    public boolean getMultipleRegisters() {
      return (boolean) arguments.get("multiple_registers");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionInitialSetupParentFragmentToSetupSummaryFragment that = (ActionInitialSetupParentFragmentToSetupSummaryFragment) object;
      if (arguments.containsKey("multiple_locations") != that.arguments.containsKey("multiple_locations")) {
        return false;
      }
      if (getMultipleLocations() != that.getMultipleLocations()) {
        return false;
      }
      if (arguments.containsKey("multiple_registers") != that.arguments.containsKey("multiple_registers")) {
        return false;
      }
      if (getMultipleRegisters() != that.getMultipleRegisters()) {
        return false;
      }
      // Also compares action ids, which are equal for any two instances of this class.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getMultipleLocations() ? 1 : 0);
      result = 31 * result + (getMultipleRegisters() ? 1 : 0);
      // For example, multipleLocations true and multipleRegisters false turn 1 into 32, then 992,
      // then 30752 plus the action id.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionInitialSetupParentFragmentToSetupSummaryFragment(actionId=" + getActionId() + "){"
          + "multipleLocations=" + getMultipleLocations()
          + ", multipleRegisters=" + getMultipleRegisters()
          + "}";
    }
  }
}
