/*
 * Supplies the navigation actions that leave the hardware selection screen: a bare pop action,
 * plus one action to device pairing and one to permissions. Each of the last two carries a source
 * int and a change-option flag. Those action classes keep explicitly set values in a private map,
 * and getArguments and the getters substitute -1 and false for keys never set, so a caller may set
 * none, one or both. Instances come only from the static factory methods, because the constructors
 * are private.
 */
package com.selbetia.posmobile.ui.flow.hardware;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

import java.util.HashMap;

public class MobileHardwareSelectionFragmentDirections {
  /**
   * Private and empty; the class is used only through its static methods.
   */
  private MobileHardwareSelectionFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionHardwareSelectionFragmentPop() {
    // The pop action needs only its action id, and ActionOnlyNavDirections supplies empty
    // arguments.
    return new ActionOnlyNavDirections(R.id.action_hardware_selection_fragment_pop);
  }

  @NonNull
  public static ActionHardwareSelectionToHardwarePairDevice actionHardwareSelectionToHardwarePairDevice(
      ) {
    // Returns an action with no arguments set; chain setNavSource and setShowChangeOption on it
    // before navigating.
    return new ActionHardwareSelectionToHardwarePairDevice();
  }

  @NonNull
  public static ActionHardwareSelectionToPermissions actionHardwareSelectionToPermissions() {
    return new ActionHardwareSelectionToPermissions();
  }

  public static class ActionHardwareSelectionToHardwarePairDevice implements NavDirections {
    /**
     * Holds only the arguments set explicitly. A missing key is what lets getArguments and the
     * getters fall back to their defaults.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionHardwareSelectionToHardwarePairDevice() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionHardwareSelectionToHardwarePairDevice setNavSource(int navSource) {
      // Returns this, so both setters can be chained on the object the factory method returns.
      this.arguments.put("nav_source", navSource);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionHardwareSelectionToHardwarePairDevice setShowChangeOption(
        boolean showChangeOption) {
      this.arguments.put("show_change_option", showChangeOption);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_hardware_selection_to_hardware_pair_device;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      // Always writes both keys, so the destination receives -1 and false rather than missing keys
      // when nothing was set.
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

    /**
     * As in getArguments, an unset nav_source reads as -1 and an unset show_change_option as false.
     */
    @SuppressWarnings("unchecked")
    public int getNavSource() {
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
    @SuppressWarnings("unchecked")
    public int hashCode() {
      int __result = 1;
      // Combines the two arguments and the action id with multiplier 31. For navSource 3 and
      // showChangeOption true: 1 becomes 34, then 1055, then 32705 plus the action id.
      __result = 31 * __result + getNavSource();
      __result = 31 * __result + (getShowChangeOption() ? 1 : 0);
      __result = 31 * __result + getActionId();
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
      ActionHardwareSelectionToHardwarePairDevice that = (ActionHardwareSelectionToHardwarePairDevice) object;
      // Key presence is compared as well as value. An action with nav_source explicitly set to -1
      // is therefore not equal to one left unset, even though both getters return -1 and both hash
      // alike.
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
    public String toString() {
      return "ActionHardwareSelectionToHardwarePairDevice(actionId=" + getActionId() + "){"
          + "navSource=" + getNavSource()
          + ", showChangeOption=" + getShowChangeOption()
          + "}";
    }
  }

  /**
   * Same shape as the pairing action but leads to permissions. Its bundle and hash take the two
   * keys in the opposite order, which changes hash values but not the bundle contents.
   */
  public static class ActionHardwareSelectionToPermissions implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionHardwareSelectionToPermissions() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionHardwareSelectionToPermissions setNavSource(int navSource) {
      this.arguments.put("nav_source", navSource);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionHardwareSelectionToPermissions setShowChangeOption(boolean showChangeOption) {
      this.arguments.put("show_change_option", showChangeOption);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_hardware_selection_to_permissions;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("show_change_option")) {
        boolean showChangeOption = (boolean) arguments.get("show_change_option");
        __result.putBoolean("show_change_option", showChangeOption);
      } else {
        __result.putBoolean("show_change_option", false);
      }
      if (arguments.containsKey("nav_source")) {
        int navSource = (int) arguments.get("nav_source");
        __result.putInt("nav_source", navSource);
      } else {
        __result.putInt("nav_source", -1);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public int getNavSource() {
      // The -1 default matches the one getArguments writes, so the getter and the bundle agree for
      // an unset source.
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
    @SuppressWarnings("unchecked")
    public int hashCode() {
      int __result = 1;
      // The flag is folded in first here, so equal values hash differently than in the pairing
      // action. equals never compares across the two classes, because it checks getClass first.
      __result = 31 * __result + (getShowChangeOption() ? 1 : 0);
      __result = 31 * __result + getNavSource();
      __result = 31 * __result + getActionId();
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
      ActionHardwareSelectionToPermissions that = (ActionHardwareSelectionToPermissions) object;
      // Uses the same presence-then-value comparison as the pairing action, applied with the flag
      // first.
      if (arguments.containsKey("show_change_option") != that.arguments.containsKey("show_change_option")) {
        return false;
      }
      if (getShowChangeOption() != that.getShowChangeOption()) {
        return false;
      }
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
    public String toString() {
      return "ActionHardwareSelectionToPermissions(actionId=" + getActionId() + "){"
          + "showChangeOption=" + getShowChangeOption()
          + ", navSource=" + getNavSource()
          + "}";
    }
  }
}
