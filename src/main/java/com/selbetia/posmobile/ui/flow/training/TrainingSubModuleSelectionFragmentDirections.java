/*
 * Builds the navigation actions that leave the training selection screen: two action-only
 * directions, to the launch activity and for popping this screen, and one with arguments that
 * opens a sub-module screen. The argument-carrying class keeps its values in a map keyed by
 * argument name, with the sub-module required at construction and three optional booleans set
 * through chainable setters. getArguments turns the map into a Bundle for the destination, writing
 * false for any boolean never set. equals, hashCode and toString all read the same four values
 * plus the action id.
 */
package com.selbetia.posmobile.ui.flow.training;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

import java.io.Serializable;
import java.util.HashMap;

public class TrainingSubModuleSelectionFragmentDirections {
  /**
   * Private so instances are never made; only the static factory methods are used.
   */
  private TrainingSubModuleSelectionFragmentDirections() {
  }

  /**
   * ActionOnlyNavDirections carries just the action id and an empty argument set.
   */
  public static NavDirections actionTrainingSubModuleSelectionFragmentToLaunchActivity() {
    return new ActionOnlyNavDirections(R.id.action_trainingSubModuleSelectionFragment_to_launch_activity);
  }

  public static NavDirections actionTrainingSubModuleSelectionFragmentPop() {
    return new ActionOnlyNavDirections(R.id.action_trainingSubModuleSelectionFragment_pop);
  }

  /**
   * The sub-module is the one required argument, so it is taken here; optional flags are added
   * afterwards with the setters.
   */
  public static ActionTrainingNavHostFragmentToTrainingSubModuleFragment actionTrainingNavHostFragmentToTrainingSubModuleFragment(
      @NonNull MobileTrainingSubModule trainingSubModule) {
    return new ActionTrainingNavHostFragmentToTrainingSubModuleFragment(trainingSubModule);
  }

  public static class ActionTrainingNavHostFragmentToTrainingSubModuleFragment implements NavDirections {
    /**
     * Keys are the same argument names later written into the Bundle, and a key is present only
     * once its value has been set.
     */
    private final HashMap arguments = new HashMap();

    private ActionTrainingNavHostFragmentToTrainingSubModuleFragment(@NonNull MobileTrainingSubModule trainingSubModule) {
      // The @NonNull annotation is not checked at run time, so a null sub-module is rejected here
      // by hand.
      if (trainingSubModule == null) {
        throw new IllegalArgumentException("Argument \"training_sub_module\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("training_sub_module", trainingSubModule);
    }

    public ActionTrainingNavHostFragmentToTrainingSubModuleFragment setTrainingSubModule(
        @NonNull MobileTrainingSubModule trainingSubModule) {
      if (trainingSubModule == null) {
        throw new IllegalArgumentException("Argument \"training_sub_module\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("training_sub_module", trainingSubModule);
      // Returning this lets callers chain setters onto the factory call, as the fragment does with
      // setNavigatedFromLogin.
      return this;
    }

    public ActionTrainingNavHostFragmentToTrainingSubModuleFragment setShowDoneButton(boolean showDoneButton) {
      // The primitive is boxed into the map, and the getters unbox it again on the way out.
      this.arguments.put("show_done_button", showDoneButton);
      return this;
    }

    public ActionTrainingNavHostFragmentToTrainingSubModuleFragment setNavigatedFromLogin(
        boolean navigatedFromLogin) {
      this.arguments.put("navigated_from_login", navigatedFromLogin);
      return this;
    }

    public ActionTrainingNavHostFragmentToTrainingSubModuleFragment setNavigatedFromSystemSetup(
        boolean navigatedFromSystemSetup) {
      this.arguments.put("navigated_from_system_setup", navigatedFromSystemSetup);
      return this;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }

      ActionTrainingNavHostFragmentToTrainingSubModuleFragment that = (ActionTrainingNavHostFragmentToTrainingSubModuleFragment) object;

      // Presence is compared before value, so one instance with a flag set and one without are
      // unequal even though both bundles would hold the same false.
      if (arguments.containsKey("training_sub_module") != that.arguments.containsKey("training_sub_module")) {
        return false;
      }
      if (getTrainingSubModule() != null ? !getTrainingSubModule().equals(that.getTrainingSubModule()) : that.getTrainingSubModule() != null) {
        return false;
      }
      if (arguments.containsKey("show_done_button") != that.arguments.containsKey("show_done_button")) {
        return false;
      }
      if (getShowDoneButton() != that.getShowDoneButton()) {
        return false;
      }
      if (arguments.containsKey("navigated_from_login") != that.arguments.containsKey("navigated_from_login")) {
        return false;
      }
      if (getNavigatedFromLogin() != that.getNavigatedFromLogin()) {
        return false;
      }
      if (arguments.containsKey("navigated_from_system_setup") != that.arguments.containsKey("navigated_from_system_setup")) {
        return false;
      }
      if (getNavigatedFromSystemSetup() != that.getNavigatedFromSystemSetup()) {
        return false;
      }
      // Both sides return the same constant id, so this check never fails between two instances of
      // this class.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Uses the usual multiply-by-31 fold: each boolean adds 1 or 0, and a null sub-module adds
      // 0.
      result = 31 * result + (getTrainingSubModule() != null ? getTrainingSubModule().hashCode() : 0);
      result = 31 * result + (getShowDoneButton() ? 1 : 0);
      result = 31 * result + (getNavigatedFromLogin() ? 1 : 0);
      result = 31 * result + (getNavigatedFromSystemSetup() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionTrainingNavHostFragmentToTrainingSubModuleFragment(actionId=" + getActionId() + "){"
          + "trainingSubModule=" + getTrainingSubModule()
          + ", showDoneButton=" + getShowDoneButton()
          + ", navigatedFromLogin=" + getNavigatedFromLogin()
          + ", navigatedFromSystemSetup=" + getNavigatedFromSystemSetup()
          + "}";
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle result = new Bundle();
      if (arguments.containsKey("training_sub_module")) {
        MobileTrainingSubModule trainingSubModule = (MobileTrainingSubModule) arguments.get("training_sub_module");
        // Which branch runs depends on the interfaces MobileTrainingSubModule declares, not on the
        // value; Parcelable is tried first, a null value is put as a Parcelable, and a type with
        // neither interface throws.
        if (Parcelable.class.isAssignableFrom(MobileTrainingSubModule.class) || trainingSubModule == null) {
          result.putParcelable("training_sub_module", Parcelable.class.cast(trainingSubModule));
        } else if (Serializable.class.isAssignableFrom(MobileTrainingSubModule.class)) {
          result.putSerializable("training_sub_module", Serializable.class.cast(trainingSubModule));
        } else {
          throw new UnsupportedOperationException(MobileTrainingSubModule.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // An unset flag is still written as false, so the receiving side finds every boolean key in
      // the Bundle.
      if (arguments.containsKey("show_done_button")) {
        boolean showDoneButton = (boolean) arguments.get("show_done_button");
        result.putBoolean("show_done_button", showDoneButton);
      } else {
        result.putBoolean("show_done_button", false);
      }
      if (arguments.containsKey("navigated_from_login")) {
        boolean navigatedFromLogin = (boolean) arguments.get("navigated_from_login");
        result.putBoolean("navigated_from_login", navigatedFromLogin);
      } else {
        result.putBoolean("navigated_from_login", false);
      }
      if (arguments.containsKey("navigated_from_system_setup")) {
        boolean navigatedFromSystemSetup = (boolean) arguments.get("navigated_from_system_setup");
        result.putBoolean("navigated_from_system_setup", navigatedFromSystemSetup);
      } else {
        result.putBoolean("navigated_from_system_setup", false);
      }
      return result;
    }

    @Override
    public int getActionId() {
      // Resource id of the navigation-graph action; the same value for every instance.
      return R.id.action_trainingNavHostFragment_to_trainingSubModuleFragment;
    }

    @SuppressWarnings("unchecked")
    public MobileTrainingSubModule getTrainingSubModule() {
      // The constructor and the setter both reject null, so for instances built here this returns
      // a non-null sub-module.
      return (MobileTrainingSubModule) arguments.get("training_sub_module");
    }

    public boolean getShowDoneButton() {
      return (boolean) arguments.get("show_done_button");
    }

    public boolean getNavigatedFromLogin() {
      return (boolean) arguments.get("navigated_from_login");
    }

    public boolean getNavigatedFromSystemSetup() {
      return (boolean) arguments.get("navigated_from_system_setup");
    }
  }
}
