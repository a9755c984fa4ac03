/*
 * Builds NavDirections for the three destinations reachable from system setup. Static factories
 * create each action. Two of the actions keep their arguments in a private map, which getArguments
 * copies into a Bundle under the same key names, and the launch action carries no arguments. The
 * action classes have private constructors, so every instance starts with all its keys set, and
 * the fluent setters can only overwrite them. equals, hashCode and toString are built from the
 * same getters, so two actions with equal values and action id compare equal and hash alike.
 */
package com.selbetia.posmobile.ui.flow.activation.system;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

import java.util.HashMap;

public class SystemSetupFragmentDirections {
  /**
   * Private, so the class serves only as a holder of static factories.
   */
  private SystemSetupFragmentDirections() {
  }

  @NonNull
  public static ActionSystemSetupFragmentToTrainingNavGraph actionSystemSetupFragmentToTrainingNavGraph(
      boolean navigatedFromSystemSetup, boolean showBackButton) {
    return new ActionSystemSetupFragmentToTrainingNavGraph(navigatedFromSystemSetup, showBackButton);
  }

  @NonNull
  public static ActionSetupSummaryFragmentToHardwareSetupNavGraph actionSetupSummaryFragmentToHardwareSetupNavGraph(
      boolean showBackButton, int navSource) {
    return new ActionSetupSummaryFragmentToHardwareSetupNavGraph(showBackButton, navSource);
  }

  @NonNull
  public static NavDirections actionSetupSummaryFragmentToLaunchActivity(
      ) {
    // ActionOnlyNavDirections supplies just the action id and an empty argument bundle.
    return new ActionOnlyNavDirections(R.id.action_setupSummaryFragment_to_launch_activity);
  }

  public static class ActionSystemSetupFragmentToTrainingNavGraph implements NavDirections {
    /**
     * Raw map of boxed Boolean values. The keys are the same names used in the Bundle that
     * getArguments returns.
     */
    private final HashMap arguments = new HashMap();

    private ActionSystemSetupFragmentToTrainingNavGraph(boolean navigatedFromSystemSetup,
        boolean showBackButton) {
      this.arguments.put("navigated_from_system_setup", navigatedFromSystemSetup);
      this.arguments.put("show_back_button", showBackButton);
    }

    @NonNull
    public ActionSystemSetupFragmentToTrainingNavGraph setNavigatedFromSystemSetup(
        boolean navigatedFromSystemSetup) {
      this.arguments.put("navigated_from_system_setup", navigatedFromSystemSetup);
      return this;
    }

    @NonNull
    public ActionSystemSetupFragmentToTrainingNavGraph setShowBackButton(boolean showBackButton) {
      this.arguments.put("show_back_button", showBackButton);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Each key is checked before it is copied. Since the constructor puts both keys, both always
      // appear in the Bundle.
      if (arguments.containsKey("navigated_from_system_setup")) {
        boolean navigatedFromSystemSetup = (boolean) arguments.get("navigated_from_system_setup");
        __result.putBoolean("navigated_from_system_setup", navigatedFromSystemSetup);
      }
      if (arguments.containsKey("show_back_button")) {
        boolean showBackButton = (boolean) arguments.get("show_back_button");
        __result.putBoolean("show_back_button", showBackButton);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_systemSetupFragment_to_training_nav_graph;
    }

    @SuppressWarnings("unchecked")
    public boolean getNavigatedFromSystemSetup() {
      // Unboxes the stored Boolean. The constructor ensures the key is present.
      return (boolean) arguments.get("navigated_from_system_setup");
    }

    @SuppressWarnings("unchecked")
    public boolean getShowBackButton() {
      return (boolean) arguments.get("show_back_button");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSystemSetupFragmentToTrainingNavGraph that = (ActionSystemSetupFragmentToTrainingNavGraph) object;
      // Key presence is compared first, then the values, then the action id. All of them must
      // match for the actions to be equal.
      if (arguments.containsKey("navigated_from_system_setup") != that.arguments.containsKey("navigated_from_system_setup")) {
        return false;
      }
      if (getNavigatedFromSystemSetup() != that.getNavigatedFromSystemSetup()) {
        return false;
      }
      if (arguments.containsKey("show_back_button") != that.arguments.containsKey("show_back_button")) {
        return false;
      }
      if (getShowBackButton() != that.getShowBackButton()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Example with both flags true: 1, then 31*1+1=32, then 31*32+1=993, then 31*993+actionId
      // gives 30783+actionId, with the result wrapping as int arithmetic does.
      result = 31 * result + (getNavigatedFromSystemSetup() ? 1 : 0);
      result = 31 * result + (getShowBackButton() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // With both flags true, this reads
      // ActionSystemSetupFragmentToTrainingNavGraph(actionId=<id>){navigatedFromSystemSetup=true,
      // showBackButton=true}.
      return "ActionSystemSetupFragmentToTrainingNavGraph(actionId=" + getActionId() + "){"
          + "navigatedFromSystemSetup=" + getNavigatedFromSystemSetup()
          + ", showBackButton=" + getShowBackButton()
          + "}";
    }
  }

  public static class ActionSetupSummaryFragmentToHardwareSetupNavGraph implements NavDirections {
    /**
     * Holds a boxed Boolean under show_back_button and a boxed Integer under nav_source.
     */
    private final HashMap arguments = new HashMap();

    private ActionSetupSummaryFragmentToHardwareSetupNavGraph(boolean showBackButton,
        int navSource) {
      this.arguments.put("show_back_button", showBackButton);
      this.arguments.put("nav_source", navSource);
    }

    @NonNull
    public ActionSetupSummaryFragmentToHardwareSetupNavGraph setShowBackButton(boolean showBackButton) {
      this.arguments.put("show_back_button", showBackButton);
      return this;
    }

    @NonNull
    public ActionSetupSummaryFragmentToHardwareSetupNavGraph setNavSource(int navSource) {
      this.arguments.put("nav_source", navSource);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("show_back_button")) {
        boolean showBackButton = (boolean) arguments.get("show_back_button");
        __result.putBoolean("show_back_button", showBackButton);
      }
      if (arguments.containsKey("nav_source")) {
        // nav_source is stored with putInt, so it has to be read back as an int under the same
        // key.
        int navSource = (int) arguments.get("nav_source");
        __result.putInt("nav_source", navSource);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_setupSummaryFragment_to_hardware_setup_nav_graph;
    }

    @SuppressWarnings("unchecked")
    public boolean getShowBackButton() {
      return (boolean) arguments.get("show_back_button");
    }

    @SuppressWarnings("unchecked")
    public int getNavSource() {
      // Unboxes the stored Integer. The constructor ensures the key is present.
      return (int) arguments.get("nav_source");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSetupSummaryFragmentToHardwareSetupNavGraph that = (ActionSetupSummaryFragmentToHardwareSetupNavGraph) object;
      if (arguments.containsKey("show_back_button") != that.arguments.containsKey("show_back_button")) {
        return false;
      }
      if (getShowBackButton() != that.getShowBackButton()) {
        return false;
      }
      // The same presence-then-value check is applied to nav_source, and the action id is checked
      // last.
      if (arguments.containsKey("nav_source") != that.arguments.containsKey("nav_source")) {
        return false;
      }
      if (getNavSource() != that.getNavSource()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getShowBackButton() ? 1 : 0);
      // Example with showBackButton true and navSource 990: 31*1+1=32, then 31*32+990=1982, then
      // 31*1982+actionId gives 61442+actionId.
      result = 31 * result + getNavSource();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSetupSummaryFragmentToHardwareSetupNavGraph(actionId=" + getActionId() + "){"
          + "showBackButton=" + getShowBackButton()
          + ", navSource=" + getNavSource()
          + "}";
    }
  }
}
