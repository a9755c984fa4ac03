/*
 * Carries the two arguments of the hardware permissions destination in a map keyed by their bundle
 * names: a navigation source int and a show-change-option flag. fromBundle reads them from a
 * navigation Bundle and fills -1 and false for absent keys. toBundle writes them back with the
 * same defaults, and the Builder copies or sets entries before build. equals and hashCode compare
 * the two values, so instances read from equal bundles match.
 */
package com.selbetia.posmobile.ui.flow.hardware;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class MobileHardwarePermissionsFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by "nav_source" and "show_change_option"; the values are boxed Integer and
   * Boolean, unboxed by the getters' casts.
   */
  private final HashMap arguments = new HashMap();

  private MobileHardwarePermissionsFragmentArgs() {
  }

  private MobileHardwarePermissionsFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static MobileHardwarePermissionsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    MobileHardwarePermissionsFragmentArgs __result = new MobileHardwarePermissionsFragmentArgs();
    // Sets the class loader before reading so the bundle can unparcel its contents with this app's
    // classes.
    bundle.setClassLoader(MobileHardwarePermissionsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("nav_source")) {
      int navSource;
      navSource = bundle.getInt("nav_source");
      __result.arguments.put("nav_source", navSource);
    } else {
      // An absent key defaults to -1, the same default that toBundle and the directions class use,
      // so a round trip keeps the value.
      __result.arguments.put("nav_source", -1);
    }
    if (bundle.containsKey("show_change_option")) {
      boolean showChangeOption;
      showChangeOption = bundle.getBoolean("show_change_option");
      __result.arguments.put("show_change_option", showChangeOption);
    } else {
      __result.arguments.put("show_change_option", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getNavSource() {
    // Unboxing cast that relies on the key being present, which fromBundle ensures by always
    // putting both entries.
    return (int) arguments.get("nav_source");
  }

  @SuppressWarnings("unchecked")
  public boolean getShowChangeOption() {
    return (boolean) arguments.get("show_change_option");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("nav_source")) {
      int navSource = (int) arguments.get("nav_source");
      __result.putInt("nav_source", navSource);
    } else {
      __result.putInt("nav_source", -1);
    }
    if (arguments.containsKey("show_change_option")) {
      boolean showChangeOption = (boolean) arguments.get("show_change_option");
      __result.putBoolean("show_change_option", showChangeOption);
    } else {
      __result.putBoolean("show_change_option", false);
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
    MobileHardwarePermissionsFragmentArgs that = (MobileHardwarePermissionsFragmentArgs) object;
    // Presence is compared before value, so instances that differ only in which keys were set are
    // unequal.
    if (arguments.containsKey("nav_source") != that.arguments.containsKey("nav_source")) {
      return false;
    }
    if (getNavSource() != that.getNavSource()) {
      return false;
    }
    if (arguments.containsKey("show_change_option") != that.arguments.containsKey("show_change_option")) {
      return false;
    }
    if (getShowChangeOption() != that.getShowChangeOption()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Worked example: navSource -1 and showChangeOption false give 31*1 + (-1) = 30, then 31*30 +
    // 0 = 930.
    result = 31 * result + getNavSource();
    result = 31 * result + (getShowChangeOption() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "MobileHardwarePermissionsFragmentArgs{"
        + "navSource=" + getNavSource()
        + ", showChangeOption=" + getShowChangeOption()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the entries of an existing instance, so setters change only the copy and leave the
     * original's map as it was.
     */
    public Builder(MobileHardwarePermissionsFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder() {
    }

    @NonNull
    public MobileHardwarePermissionsFragmentArgs build() {
      // The private constructor copies this map with putAll, so later setter calls on the builder
      // do not alter the built instance.
      MobileHardwarePermissionsFragmentArgs result = new MobileHardwarePermissionsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setNavSource(int navSource) {
      this.arguments.put("nav_source", navSource);
      return this;
    }

    @NonNull
    public Builder setShowChangeOption(boolean showChangeOption) {
      this.arguments.put("show_change_option", showChangeOption);
      return this;
    }

    @SuppressWarnings("unchecked")
    public int getNavSource() {
      return (int) arguments.get("nav_source");
    }

    @SuppressWarnings("unchecked")
    public boolean getShowChangeOption() {
      return (boolean) arguments.get("show_change_option");
    }
  }
}
