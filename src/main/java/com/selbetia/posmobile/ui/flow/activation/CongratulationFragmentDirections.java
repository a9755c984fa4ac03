/*
 * Builds the navigation action from the congratulation screen to the training sub-module screen
 * and packs its arguments into a Bundle. A caller gets an action from the static factory, which
 * requires the sub-module, then can chain setters for the done-button and login flags before
 * passing it to NavController.navigate, which reads getActionId and getArguments. Arguments live
 * in a map keyed by their bundle names, so an unset flag stays absent from the map until
 * getArguments writes its default. equals and hashCode compare the stored values, so two actions
 * with the same arguments count as equal.
 */
package com.selbetia.posmobile.ui.flow.activation;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.selbetia.posmobile.ui.flow.training.MobileTrainingSubModule;
import com.vitalpos.posmobile.R;

import java.io.Serializable;
import java.util.HashMap;

public class CongratulationFragmentDirections {
  private CongratulationFragmentDirections() {
  }

  public static ActionCongratulationFragmentToTrainingSubModuleFragment actionCongratulationFragmentToTrainingSubModuleFragment(
      MobileTrainingSubModule trainingSubModule) {
    return new ActionCongratulationFragmentToTrainingSubModuleFragment(trainingSubModule);
  }

  public static class ActionCongratulationFragmentToTrainingSubModuleFragment implements NavDirections {
    /**
     * Keys are the argument names written to the Bundle; each setter overwrites its key, so the
     * last call wins.
     */
    private final HashMap arguments = new HashMap();

    private ActionCongratulationFragmentToTrainingSubModuleFragment(
        MobileTrainingSubModule trainingSubModule) {
      // Null is rejected here and in setTrainingSubModule, so once an action is built its map
      // always holds a non-null sub-module.
      if (trainingSubModule == null) {
        throw new IllegalArgumentException("Argument \"training_sub_module\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("training_sub_module", trainingSubModule);
    }

    public ActionCongratulationFragmentToTrainingSubModuleFragment setTrainingSubModule(
        MobileTrainingSubModule trainingSubModule) {
      if (trainingSubModule == null) {
        throw new IllegalArgumentException("Argument \"training_sub_module\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("training_sub_module", trainingSubModule);
      return this;
    }

    public ActionCongratulationFragmentToTrainingSubModuleFragment setShowDoneButton(
        boolean showDoneButton) {
      // The flag is stored boxed as a Boolean; getArguments unboxes it again.
      this.arguments.put("show_done_button", showDoneButton);
      return this;
    }

    public ActionCongratulationFragmentToTrainingSubModuleFragment setNavigatedFromLogin(
        boolean navigatedFromLogin) {
      this.arguments.put("navigated_from_login", navigatedFromLogin);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      // The sub-module is written as a Parcelable when its class implements Parcelable, otherwise
      // as a Serializable; an enum would take the Serializable branch because every Java enum is
      // Serializable, and a type that is neither makes this method throw.
      if (arguments.containsKey("training_sub_module")) {
        MobileTrainingSubModule trainingSubModule = (MobileTrainingSubModule) arguments.get("training_sub_module");
        if (Parcelable.class.isAssignableFrom(MobileTrainingSubModule.class) || trainingSubModule == null) {
          __outArguments.putParcelable("training_sub_module", (Parcelable) Parcelable.class.cast(trainingSubModule));
        } else if (Serializable.class.isAssignableFrom(MobileTrainingSubModule.class)) {
          __outArguments.putSerializable("training_sub_module", (Serializable) Serializable.class.cast(trainingSubModule));
        } else {
          throw new UnsupportedOperationException(MobileTrainingSubModule.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // Unset flags are still written, as false, so the destination always finds both booleans in
      // the Bundle.
      if (arguments.containsKey("show_done_button")) {
        boolean showDoneButton = (boolean) arguments.get("show_done_button");
        __outArguments.putBoolean("show_done_button", showDoneButton);
      } else {
        __outArguments.putBoolean("show_done_button", false);
      }
      if (arguments.containsKey("navigated_from_login")) {
        boolean navigatedFromLogin = (boolean) arguments.get("navigated_from_login");
        __outArguments.putBoolean("navigated_from_login", navigatedFromLogin);
      } else {
        __outArguments.putBoolean("navigated_from_login", false);
      }
      return __outArguments;
    }

    @Override
    public int getActionId() {
      return R.id.action_congratulationFragment_to_trainingSubModuleFragment;
    }

    @SuppressWarnings("unchecked")
    public MobileTrainingSubModule getTrainingSubModule() {
      return (MobileTrainingSubModule) arguments.get("training_sub_module");
    }

    @SuppressWarnings("unchecked")
    public boolean getShowDoneButton() {
      return (boolean) arguments.get("show_done_button");
    }

    @SuppressWarnings("unchecked")
    public boolean getNavigatedFromLogin() {
      return (boolean) arguments.get("navigated_from_login");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionCongratulationFragmentToTrainingSubModuleFragment that = (ActionCongratulationFragmentToTrainingSubModuleFragment) object;
      // Key presence is compared before each value, so an action whose flag was explicitly set to
      // false is not equal to one where the flag was never set.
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // The result starts at 1, and each step multiplies by 31 and adds the next part: the
      // sub-module's hash, 1 or 0 for each flag, then the action id, matching the fields that
      // equals compares.
      result = 31 * result + (getTrainingSubModule() != null ? getTrainingSubModule().hashCode() : 0);
      result = 31 * result + (getShowDoneButton() ? 1 : 0);
      result = 31 * result + (getNavigatedFromLogin() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCongratulationFragmentToTrainingSubModuleFragment(actionId=" + getActionId() + "){"
          + "trainingSubModule=" + getTrainingSubModule()
          + ", showDoneButton=" + getShowDoneButton()
          + ", navigatedFromLogin=" + getNavigatedFromLogin()
          + "}";
    }
  }
}
