/*
 * Holds the summary screen's two required boolean arguments, multiple_locations and
 * multiple_registers, in a map keyed by their bundle names. fromBundle reads both from a Bundle
 * and throws if either is absent, and toBundle writes them back. Builder fills the map from two
 * booleans or by copying an existing instance. equals, hashCode and toString all read through the
 * getters, so they work on the two flag values.
 */
package com.selbetia.posmobile.ui.flow.activation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SetupSummaryFragmentArgs implements NavArgs {
  /**
   * Values are boxed Booleans, unboxed by cast in the getters. Every path that creates an instance
   * puts both keys, so the getters never see a missing value.
   */
  private final HashMap arguments = new HashMap();

  private SetupSummaryFragmentArgs() {
  }

  private SetupSummaryFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static SetupSummaryFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SetupSummaryFragmentArgs __result = new SetupSummaryFragmentArgs();
    // The class loader is set on the bundle before any value is read.
    bundle.setClassLoader(SetupSummaryFragmentArgs.class.getClassLoader());
    // Neither argument has a default, so a bundle missing either key fails with
    // IllegalArgumentException and no partial instance is returned.
    if (bundle.containsKey("multiple_locations")) {
      boolean multipleLocations;
      multipleLocations = bundle.getBoolean("multiple_locations");
      __result.arguments.put("multiple_locations", multipleLocations);
    } else {
      throw new IllegalArgumentException("Required argument \"multiple_locations\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("multiple_registers")) {
      boolean multipleRegisters;
      multipleRegisters = bundle.getBoolean("multiple_registers");
      __result.arguments.put("multiple_registers", multipleRegisters);
    } else {
      throw new IllegalArgumentException("Required argument \"multiple_registers\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getMultipleLocations() {
    return (boolean) arguments.get("multiple_locations");
  }

  @SuppressWarnings("unchecked")
  public boolean getMultipleRegisters() {
    return (boolean) arguments.get("multiple_registers");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Both checks hold for every instance, given how instances are created, so both booleans are
    // always written.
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
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    SetupSummaryFragmentArgs that = (SetupSummaryFragmentArgs) object;
    // Compares key presence and then value for each argument, so two instances are equal only when
    // both flags match.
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For example, both true gives 31*(31*1+1)+1 = 993, locations true with registers false gives
    // 992, and both false gives 961.
    result = 31 * result + (getMultipleLocations() ? 1 : 0);
    result = 31 * result + (getMultipleRegisters() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SetupSummaryFragmentArgs{"
        + "multipleLocations=" + getMultipleLocations()
        + ", multipleRegisters=" + getMultipleRegisters()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the original's entries into the builder's own map, so setter calls on the builder
     * leave the original unchanged.
     */
    public Builder(SetupSummaryFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(boolean multipleLocations, boolean multipleRegisters) {
      this.arguments.put("multiple_locations", multipleLocations);
      this.arguments.put("multiple_registers", multipleRegisters);
    }

    @NonNull
    public SetupSummaryFragmentArgs build() {
      // The constructor copies the builder's map with putAll, so later setter calls on the builder
      // do not change an instance already built.
      SetupSummaryFragmentArgs result = new SetupSummaryFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setMultipleLocations(boolean multipleLocations) {
      this.arguments.put("multiple_locations", multipleLocations);
      return this;
    }

    @NonNull
    public Builder setMultipleRegisters(boolean multipleRegisters) {
      this.arguments.put("multiple_registers", multipleRegisters);
      return this;
    }

    @SuppressWarnings("unchecked")
    public boolean getMultipleLocations() {
      return (boolean) arguments.get("multiple_locations");
    }

    @SuppressWarnings("unchecked")
    public boolean getMultipleRegisters() {
      return (boolean) arguments.get("multiple_registers");
    }
  }
}
