/*
 * Describes the one navigation action from the summary screen to the sync screen, which carries
 * one boolean argument, navigated_to_activation. The static factory creates the action with that
 * value. A NavController given the action reads its id from getActionId and its arguments from the
 * Bundle that getArguments builds.
 */
package com.selbetia.posmobile.ui.flow.activation;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

import java.util.HashMap;

public class SetupSummaryFragmentDirections {
  /**
   * Private, since only the static factory and the nested class are used.
   */
  private SetupSummaryFragmentDirections() {
  }

  @NonNull
  public static ActionSetupSummaryFragmentToSyncFragment actionSetupSummaryFragmentToSyncFragment(
      boolean navigatedToActivation) {
    return new ActionSetupSummaryFragmentToSyncFragment(navigatedToActivation);
  }

  public static class ActionSetupSummaryFragmentToSyncFragment implements NavDirections {
    /**
     * The constructor always puts the key, so the getter's unboxing cast always finds a value.
     */
    private final HashMap arguments = new HashMap();

    private ActionSetupSummaryFragmentToSyncFragment(boolean navigatedToActivation) {
      this.arguments.put("navigated_to_activation", navigatedToActivation);
    }

    @NonNull
    public ActionSetupSummaryFragmentToSyncFragment setNavigatedToActivation(
        boolean navigatedToActivation) {
      this.arguments.put("navigated_to_activation", navigatedToActivation);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Always true, since the key is set at construction and never removed.
      if (arguments.containsKey("navigated_to_activation")) {
        boolean navigatedToActivation = (boolean) arguments.get("navigated_to_activation");
        __result.putBoolean("navigated_to_activation", navigatedToActivation);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_setupSummaryFragment_to_syncFragment;
    }

    @SuppressWarnings("unchecked")
    public boolean getNavigatedToActivation() {
      return (boolean) arguments.get("navigated_to_activation");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSetupSummaryFragmentToSyncFragment that = (ActionSetupSummaryFragmentToSyncFragment) object;
      if (arguments.containsKey("navigated_to_activation") != that.arguments.containsKey("navigated_to_activation")) {
        return false;
      }
      if (getNavigatedToActivation() != that.getNavigatedToActivation()) {
        return false;
      }
      // The action id is a fixed resource, so this check never separates two instances of this
      // class.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // For example, true gives 31*(31*1+1) plus the action id, which is 992 plus the id, and
      // false gives 961 plus the id.
      result = 31 * result + (getNavigatedToActivation() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSetupSummaryFragmentToSyncFragment(actionId=" + getActionId() + "){"
          + "navigatedToActivation=" + getNavigatedToActivation()
          + "}";
    }
  }
}
