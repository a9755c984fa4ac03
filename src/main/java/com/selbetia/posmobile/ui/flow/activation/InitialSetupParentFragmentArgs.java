/*
 * Carries the single boolean argument force_location_load into InitialSetupParentFragment and
 * converts it to and from a Bundle. Values sit in a raw HashMap under the bundle key; fromBundle
 * and Builder(boolean) always set the key, and build copies the builder's map into a new instance.
 * equals, hashCode and toString all read the value through getForceLocationLoad.
 */
package com.selbetia.posmobile.ui.flow.activation;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class InitialSetupParentFragmentArgs implements NavArgs {
  /**
   * Values are autoboxed Booleans; reading the key when it is absent unboxes null and throws
   * NullPointerException.
   */
  private final HashMap arguments = new HashMap();

  private InitialSetupParentFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private InitialSetupParentFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static InitialSetupParentFragmentArgs fromBundle(Bundle bundle) {
    InitialSetupParentFragmentArgs __result = new InitialSetupParentFragmentArgs();
    // Set before reading so the bundle unparcels its contents with this class's loader.
    bundle.setClassLoader(InitialSetupParentFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("force_location_load")) {
      boolean forceLocationLoad = bundle.getBoolean("force_location_load");
      __result.arguments.put("force_location_load", forceLocationLoad);
    } else {
      // A missing key fails here rather than falling back to a default value.
      throw new IllegalArgumentException("Required argument \"force_location_load\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public boolean getForceLocationLoad() {
    return (boolean) arguments.get("force_location_load");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Round trip: new Builder(true).build().toBundle() holds force_location_load=true, and
    // fromBundle on that bundle returns true.
    if (arguments.containsKey("force_location_load")) {
      boolean forceLocationLoad = (boolean) arguments.get("force_location_load");
      __result.putBoolean("force_location_load", forceLocationLoad);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    InitialSetupParentFragmentArgs that = (InitialSetupParentFragmentArgs) object;
    // Presence is compared first; the value check below then unboxes both, which holds for
    // instances that have the key.
    if (arguments.containsKey("force_location_load") != that.arguments.containsKey("force_location_load")) {
      return false;
    }
    if (getForceLocationLoad() != that.getForceLocationLoad()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For example, true gives 31 * 1 + 1 = 32 and false gives 31.
    result = 31 * result + (getForceLocationLoad() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "InitialSetupParentFragmentArgs{"
        + "forceLocationLoad=" + getForceLocationLoad()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(InitialSetupParentFragmentArgs original) {
      // putAll copies into this builder's own map, so setters here leave the original args
      // unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(boolean forceLocationLoad) {
      this.arguments.put("force_location_load", forceLocationLoad);
    }

    public InitialSetupParentFragmentArgs build() {
      // The constructor copies the map, so later builder setters do not alter the built args.
      InitialSetupParentFragmentArgs result = new InitialSetupParentFragmentArgs(arguments);
      return result;
    }

    public Builder setForceLocationLoad(boolean forceLocationLoad) {
      arguments.put("force_location_load", forceLocationLoad);
      return this;
    }

    @SuppressWarnings("unchecked")
    public boolean getForceLocationLoad() {
      return (boolean) arguments.get("force_location_load");
    }
  }
}
