/*
 * Carries four navigation arguments for the hardware selection screen (two boolean flags and two
 * ints), keyed by string in a private map. fromBundle reads a Bundle and stores every key, using
 * false or -1 for any that are absent. toBundle writes the map back with the same defaults, so a
 * bundle survives the round trip. Builder gathers values in its own map and copies them into a new
 * instance on build. equals, hashCode and toString all read through the typed getters.
 */
package com.selbetia.posmobile.ui.flow.hardware;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class MobileHardwareSelectionFragmentArgs implements NavArgs {
  /**
   * Maps each argument key to a boxed Boolean or Integer; the getters cast and unbox, so every key
   * a getter reads must be present.
   */
  private final HashMap arguments = new HashMap();

  private MobileHardwareSelectionFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private MobileHardwareSelectionFragmentArgs(HashMap argumentsMap) {
    // Copies the entries instead of keeping the builder's map, so setter calls made on the builder
    // after build do not change an instance already built.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static MobileHardwareSelectionFragmentArgs fromBundle(@NonNull Bundle bundle) {
    MobileHardwareSelectionFragmentArgs __result = new MobileHardwareSelectionFragmentArgs();
    // Points the bundle at this class's loader before any value is read, so unparcelling resolves
    // against the app's classes.
    bundle.setClassLoader(MobileHardwareSelectionFragmentArgs.class.getClassLoader());
    // Every key is stored even when the bundle lacks it, with false for the flags and -1 for the
    // ints. An instance from fromBundle therefore always holds all four keys, and its getters
    // never unbox a missing value.
    if (bundle.containsKey("show_back_button")) {
      boolean showBackButton;
      showBackButton = bundle.getBoolean("show_back_button");
      __result.arguments.put("show_back_button", showBackButton);
    } else {
      __result.arguments.put("show_back_button", false);
    }
    if (bundle.containsKey("force_selection")) {
      boolean forceSelection;
      forceSelection = bundle.getBoolean("force_selection");
      __result.arguments.put("force_selection", forceSelection);
    } else {
      __result.arguments.put("force_selection", false);
    }
    if (bundle.containsKey("nav_destination")) {
      int navDestination;
      navDestination = bundle.getInt("nav_destination");
      __result.arguments.put("nav_destination", navDestination);
    } else {
      // The ints default to -1 here and in toBundle; the hosting activity uses the same -1
      // fallback for its source extra.
      __result.arguments.put("nav_destination", -1);
    }
    if (bundle.containsKey("nav_source")) {
      int navSource;
      navSource = bundle.getInt("nav_source");
      __result.arguments.put("nav_source", navSource);
    } else {
      __result.arguments.put("nav_source", -1);
    }
    return __result;
  }

  /**
   * Unboxes the stored value directly. Callers rely on the key being present: fromBundle
   * guarantees that, while a Builder-built instance has the key only if the matching setter was
   * called.
   */
  @SuppressWarnings("unchecked")
  public boolean getShowBackButton() {
    return (boolean) arguments.get("show_back_button");
  }

  @SuppressWarnings("unchecked")
  public boolean getForceSelection() {
    return (boolean) arguments.get("force_selection");
  }

  @SuppressWarnings("unchecked")
  public int getNavDestination() {
    return (int) arguments.get("nav_destination");
  }

  @SuppressWarnings("unchecked")
  public int getNavSource() {
    return (int) arguments.get("nav_source");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    // Applies fromBundle's defaults key by key, so even an instance built with unset keys yields a
    // complete Bundle: false for both flags and -1 for both ints.
    Bundle __result = new Bundle();
    if (arguments.containsKey("show_back_button")) {
      boolean showBackButton = (boolean) arguments.get("show_back_button");
      __result.putBoolean("show_back_button", showBackButton);
    } else {
      __result.putBoolean("show_back_button", false);
    }
    if (arguments.containsKey("force_selection")) {
      boolean forceSelection = (boolean) arguments.get("force_selection");
      __result.putBoolean("force_selection", forceSelection);
    } else {
      __result.putBoolean("force_selection", false);
    }
    if (arguments.containsKey("nav_destination")) {
      int navDestination = (int) arguments.get("nav_destination");
      __result.putInt("nav_destination", navDestination);
    } else {
      __result.putInt("nav_destination", -1);
    }
    if (arguments.containsKey("nav_source")) {
      int navSource = (int) arguments.get("nav_source");
      __result.putInt("nav_source", navSource);
    } else {
      __result.putInt("nav_source", -1);
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    // Folds the four values in order with multiplier 31. With showBackButton true, forceSelection
    // false and both ints -1, the steps are 1, then 32, then 992, then 30751, then 953280.
    int __result = 1;
    __result = 31 * __result + (getShowBackButton() ? 1 : 0);
    __result = 31 * __result + (getForceSelection() ? 1 : 0);
    __result = 31 * __result + getNavDestination();
    __result = 31 * __result + getNavSource();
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
    MobileHardwareSelectionFragmentArgs that = (MobileHardwareSelectionFragmentArgs) object;
    // Key presence is compared before each value, so instances differ when one holds a key the
    // other lacks. The value checks go through the getters and so need every key present on both
    // sides.
    if (arguments.containsKey("show_back_button") != that.arguments.containsKey("show_back_button")) {
      return false;
    }
    if (getShowBackButton() != that.getShowBackButton()) {
      return false;
    }
    if (arguments.containsKey("force_selection") != that.arguments.containsKey("force_selection")) {
      return false;
    }
    if (getForceSelection() != that.getForceSelection()) {
      return false;
    }
    if (arguments.containsKey("nav_destination") != that.arguments.containsKey("nav_destination")) {
      return false;
    }
    if (getNavDestination() != that.getNavDestination()) {
      return false;
    }
    if (arguments.containsKey("nav_source") != that.arguments.containsKey("nav_source")) {
      return false;
    }
    if (getNavSource() != that.getNavSource()) {
      return false;
    }
    return true;
  }

  @Override
  public String toString() {
    return "MobileHardwareSelectionFragmentArgs{"
        + "showBackButton=" + getShowBackButton()
        + ", forceSelection=" + getForceSelection()
        + ", navDestination=" + getNavDestination()
        + ", navSource=" + getNavSource()
        + "}";
  }

  /**
   * Starts either empty or from a copy of an existing instance's map. Setters return the builder
   * for chaining, and build copies the map once more.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(MobileHardwareSelectionFragmentArgs original) {
      // Copies the original's entries, so setters called on this builder leave the original
      // instance unchanged.
      this.arguments.putAll(original.arguments);
    }

    public Builder() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public MobileHardwareSelectionFragmentArgs build() {
      MobileHardwareSelectionFragmentArgs result = new MobileHardwareSelectionFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setShowBackButton(boolean showBackButton) {
      this.arguments.put("show_back_button", showBackButton);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setForceSelection(boolean forceSelection) {
      this.arguments.put("force_selection", forceSelection);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setNavDestination(int navDestination) {
      this.arguments.put("nav_destination", navDestination);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setNavSource(int navSource) {
      this.arguments.put("nav_source", navSource);
      return this;
    }

    /**
     * These getters also unbox directly. Reading a key that has not been set, including right
     * after the no-argument constructor, cannot fall back to a default the way toBundle does.
     */
    @SuppressWarnings("unchecked")
    public boolean getShowBackButton() {
      return (boolean) arguments.get("show_back_button");
    }

    @SuppressWarnings("unchecked")
    public boolean getForceSelection() {
      return (boolean) arguments.get("force_selection");
    }

    @SuppressWarnings("unchecked")
    public int getNavDestination() {
      return (int) arguments.get("nav_destination");
    }

    @SuppressWarnings("unchecked")
    public int getNavSource() {
      return (int) arguments.get("nav_source");
    }
  }
}
