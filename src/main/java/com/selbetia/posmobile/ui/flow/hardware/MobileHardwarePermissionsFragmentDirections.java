/*
 * Builds the navigation actions that leave the hardware permissions destination. One goes to the
 * pair-device destination and carries navSource and showChangeOption; the other pops and carries
 * no arguments. The pair-device action stores only the values set on it, and getArguments fills -1
 * and false for the rest when the navigation controller asks for the bundle. equals and hashCode
 * include the action id as well as both values.
 */
package com.selbetia.posmobile.ui.flow.hardware;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

import java.util.HashMap;

public class MobileHardwarePermissionsFragmentDirections {
  private MobileHardwarePermissionsFragmentDirections() {
  }

  @NonNull
  public static ActionPermissionsToHardwarePairDevice actionPermissionsToHardwarePairDevice(
      ) {
    return new ActionPermissionsToHardwarePairDevice();
  }

  @NonNull
  public static NavDirections actionHardwarePermissionFragmentPop() {
    // Carries only the action id; the pop action passes no arguments.
    return new ActionOnlyNavDirections(R.id.action_hardware_permission_fragment_pop);
  }

  public static class ActionPermissionsToHardwarePairDevice implements NavDirections {
    /**
     * Holds only explicitly set values; an unset key stays absent rather than holding its default.
     */
    private final HashMap arguments = new HashMap();

    private ActionPermissionsToHardwarePairDevice() {
    }

    @NonNull
    public ActionPermissionsToHardwarePairDevice setNavSource(int navSource) {
      this.arguments.put("nav_source", navSource);
      return this;
    }

    @NonNull
    public ActionPermissionsToHardwarePairDevice setShowChangeOption(boolean showChangeOption) {
      this.arguments.put("show_change_option", showChangeOption);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("nav_source")) {
        int navSource = (int) arguments.get("nav_source");
        __result.putInt("nav_source", navSource);
      } else {
        // This default matches MobileHardwarePermissionsFragmentArgs.fromBundle, so a destination
        // reading this bundle sees -1 whether or not setNavSource was called.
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
    public int getActionId() {
      return R.id.action_permissions_to_hardware_pair_device;
    }

    @SuppressWarnings("unchecked")
    public int getNavSource() {
      // Returns the same default that getArguments writes, so an unset value reads as -1 instead
      // of failing when unboxing null.
      if (!arguments.containsKey("nav_source")) {
        return -1;
      }
      return (int) arguments.get("nav_source");
    }

    @SuppressWarnings("unchecked")
    public boolean getShowChangeOption() {
      if (!arguments.containsKey("show_change_option")) {
        return false;
      }
      return (boolean) arguments.get("show_change_option");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionPermissionsToHardwarePairDevice that = (ActionPermissionsToHardwarePairDevice) object;
      // Presence is compared separately, so an action with nav_source explicitly set to -1 differs
      // from one where it was never set, even though both getters return -1.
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + getNavSource();
      result = 31 * result + (getShowChangeOption() ? 1 : 0);
      // With both defaults the first two steps give 930, as in the args class, so the final value
      // is 31*930 plus the action id.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPermissionsToHardwarePairDevice(actionId=" + getActionId() + "){"
          + "navSource=" + getNavSource()
          + ", showChangeOption=" + getShowChangeOption()
          + "}";
    }
  }
}
