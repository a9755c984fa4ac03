/*
 * Holds the four navigation arguments of the training sub-module screen in a raw HashMap keyed by
 * their Bundle names, and converts them to and from a Bundle. fromBundle requires a non-null
 * sub-module and fills each missing boolean with false, so every instance it returns has all four
 * keys. Builder starts from a sub-module or from an existing instance and sets values one at a
 * time; a boolean is present in its map only once set or copied. The getters, equals, hashCode and
 * toString read the map directly and assume the keys they read are present.
 */
package com.selbetia.posmobile.ui.flow.training;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class TrainingSubModuleFragmentArgs implements NavArgs {
  /**
   * Maps each argument name to its value. Booleans are stored boxed and unboxed by the getters, so
   * reading a boolean whose key is absent throws NullPointerException.
   */
  private final HashMap arguments = new HashMap();

  private TrainingSubModuleFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private TrainingSubModuleFragmentArgs(HashMap argumentsMap) {
    // Copies the builder's entries into this map. Later builder calls therefore do not change this
    // instance, though the sub-module object itself is shared.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static TrainingSubModuleFragmentArgs fromBundle(Bundle bundle) {
    TrainingSubModuleFragmentArgs __result = new TrainingSubModuleFragmentArgs();
    // The class loader lets the Bundle unmarshal the app's own Parcelable sub-module type when it
    // is read below.
    bundle.setClassLoader(TrainingSubModuleFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("training_sub_module")) {
      // Both checks test the class, not the value, so they give the same result on every call.
      if (Parcelable.class.isAssignableFrom(MobileTrainingSubModule.class) || 
          Serializable.class.isAssignableFrom(MobileTrainingSubModule.class)) {
        // Bundle.get returns the stored value whether it was put as a Parcelable or as a
        // Serializable.
        MobileTrainingSubModule trainingSubModule = (MobileTrainingSubModule) bundle.get("training_sub_module");
        if (trainingSubModule == null) {
          throw new IllegalArgumentException("Argument \"training_sub_module\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("training_sub_module", trainingSubModule);
      } else {
        throw new UnsupportedOperationException(MobileTrainingSubModule.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // The sub-module is required and has no default, so a Bundle without it fails here.
      throw new IllegalArgumentException("Required argument \"training_sub_module\" is missing and does not have an android:defaultValue");
    }
    // Each boolean falls back to false when its key is missing. For example, a Bundle holding only
    // the sub-module yields false for all three flags.
    if (bundle.containsKey("show_done_button")) {
      boolean showDoneButton = bundle.getBoolean("show_done_button");
      __result.arguments.put("show_done_button", showDoneButton);
    } else {
      __result.arguments.put("show_done_button", false);
    }
    if (bundle.containsKey("navigated_from_login")) {
      boolean navigatedFromLogin = bundle.getBoolean("navigated_from_login");
      __result.arguments.put("navigated_from_login", navigatedFromLogin);
    } else {
      __result.arguments.put("navigated_from_login", false);
    }
    if (bundle.containsKey("navigated_from_system_setup")) {
      boolean navigatedFromSystemSetup = bundle.getBoolean("navigated_from_system_setup");
      __result.arguments.put("navigated_from_system_setup", navigatedFromSystemSetup);
    } else {
      __result.arguments.put("navigated_from_system_setup", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public MobileTrainingSubModule getTrainingSubModule() {
    return (MobileTrainingSubModule) arguments.get("training_sub_module");
  }

  @SuppressWarnings("unchecked")
  public boolean getShowDoneButton() {
    // Unboxing throws NullPointerException if the key is absent. That never happens for an
    // instance from fromBundle, but it can for one built before this flag was set.
    return (boolean) arguments.get("show_done_button");
  }

  @SuppressWarnings("unchecked")
  public boolean getNavigatedFromLogin() {
    return (boolean) arguments.get("navigated_from_login");
  }

  @SuppressWarnings("unchecked")
  public boolean getNavigatedFromSystemSetup() {
    return (boolean) arguments.get("navigated_from_system_setup");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // When the sub-module key is absent, nothing is written for it. Absent booleans are written as
    // false, so the Bundle always carries all three flags.
    if (arguments.containsKey("training_sub_module")) {
      MobileTrainingSubModule trainingSubModule = (MobileTrainingSubModule) arguments.get("training_sub_module");
      // A null value also takes this branch and is stored as a null Parcelable.
      if (Parcelable.class.isAssignableFrom(MobileTrainingSubModule.class) || trainingSubModule == null) {
        __result.putParcelable("training_sub_module", (Parcelable) Parcelable.class.cast(trainingSubModule));
      } else if (Serializable.class.isAssignableFrom(MobileTrainingSubModule.class)) {
        __result.putSerializable("training_sub_module", (Serializable) Serializable.class.cast(trainingSubModule));
      } else {
        throw new UnsupportedOperationException(MobileTrainingSubModule.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("show_done_button")) {
      boolean showDoneButton = (boolean) arguments.get("show_done_button");
      __result.putBoolean("show_done_button", showDoneButton);
    } else {
      __result.putBoolean("show_done_button", false);
    }
    if (arguments.containsKey("navigated_from_login")) {
      boolean navigatedFromLogin = (boolean) arguments.get("navigated_from_login");
      __result.putBoolean("navigated_from_login", navigatedFromLogin);
    } else {
      __result.putBoolean("navigated_from_login", false);
    }
    if (arguments.containsKey("navigated_from_system_setup")) {
      boolean navigatedFromSystemSetup = (boolean) arguments.get("navigated_from_system_setup");
      __result.putBoolean("navigated_from_system_setup", navigatedFromSystemSetup);
    } else {
      __result.putBoolean("navigated_from_system_setup", false);
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    // Combines the four fields with the usual multiplier of 31, counting true as 1. For a null
    // sub-module and all flags false, the steps give 31, 961, 29791 and finally 923521.
    int __result = 1;
    __result = 31 * __result + (getTrainingSubModule() != null ? getTrainingSubModule().hashCode() : 0);
    __result = 31 * __result + (getShowDoneButton() ? 1 : 0);
    __result = 31 * __result + (getNavigatedFromLogin() ? 1 : 0);
    __result = 31 * __result + (getNavigatedFromSystemSetup() ? 1 : 0);
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    TrainingSubModuleFragmentArgs that = (TrainingSubModuleFragmentArgs) object;
    // For each field, checks first that both maps agree on whether the key is present, then
    // compares the values.
    if (arguments.containsKey("training_sub_module") != that.arguments.containsKey("training_sub_module")) {
      return false;
    }
    // Null-aware comparison that relies on the sub-module's own equals.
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
    return true;
  }

  @Override
  public String toString() {
    // Goes through the getters, so it needs every boolean key present, as with equals and
    // hashCode.
    return "TrainingSubModuleFragmentArgs{"
        + "trainingSubModule=" + getTrainingSubModule()
        + ", showDoneButton=" + getShowDoneButton()
        + ", navigatedFromLogin=" + getNavigatedFromLogin()
        + ", navigatedFromSystemSetup=" + getNavigatedFromSystemSetup()
        + "}";
  }

  /**
   * Mutable builder over its own map. build copies that map, so one builder can produce several
   * independent instances.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(TrainingSubModuleFragmentArgs original) {
      // Copies the original's entries, so setters on this builder never alter the original.
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull MobileTrainingSubModule trainingSubModule) {
      // The annotation is not enforced at runtime, so null is rejected explicitly.
      if (trainingSubModule == null) {
        throw new IllegalArgumentException("Argument \"training_sub_module\" is marked as non-null but was passed a null value.");
      }
      // Only the sub-module is set here; the three booleans stay absent until their setters run.
      this.arguments.put("training_sub_module", trainingSubModule);
    }

    @SuppressWarnings("unchecked")
    public TrainingSubModuleFragmentArgs build() {
      TrainingSubModuleFragmentArgs result = new TrainingSubModuleFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setTrainingSubModule(@NonNull MobileTrainingSubModule trainingSubModule) {
      if (trainingSubModule == null) {
        throw new IllegalArgumentException("Argument \"training_sub_module\" is marked as non-null but was passed a null value.");
      }
      // Replaces any earlier sub-module; null is rejected above.
      this.arguments.put("training_sub_module", trainingSubModule);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setShowDoneButton(boolean showDoneButton) {
      this.arguments.put("show_done_button", showDoneButton);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setNavigatedFromLogin(boolean navigatedFromLogin) {
      this.arguments.put("navigated_from_login", navigatedFromLogin);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setNavigatedFromSystemSetup(boolean navigatedFromSystemSetup) {
      this.arguments.put("navigated_from_system_setup", navigatedFromSystemSetup);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public MobileTrainingSubModule getTrainingSubModule() {
      return (MobileTrainingSubModule) arguments.get("training_sub_module");
    }

    @SuppressWarnings("unchecked")
    public boolean getShowDoneButton() {
      // Throws NullPointerException from unboxing unless this flag was set here or copied from an
      // instance that had it.
      return (boolean) arguments.get("show_done_button");
    }

    @SuppressWarnings("unchecked")
    public boolean getNavigatedFromLogin() {
      return (boolean) arguments.get("navigated_from_login");
    }

    @SuppressWarnings("unchecked")
    public boolean getNavigatedFromSystemSetup() {
      return (boolean) arguments.get("navigated_from_system_setup");
    }
  }
}
