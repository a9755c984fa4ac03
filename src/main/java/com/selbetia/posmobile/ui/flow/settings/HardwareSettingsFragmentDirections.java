/*
 * Builds the navigation actions that lead out of the settings screen: two carry no arguments, and
 * the one into the hardware setup graph carries a show-back-button flag and a nav source. That
 * action keeps its arguments in a map filled by the constructor and setters. getArguments copies
 * them into a Bundle under the same string keys, and equals, hashCode and toString all read
 * through the typed getters.
 */
package com.selbetia.posmobile.ui.flow.settings;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

import java.util.HashMap;

/**
 * Exposes only static factories; the private constructor prevents instances.
 */
public class HardwareSettingsFragmentDirections {
  private HardwareSettingsFragmentDirections() {
  }

  public static ActionSettingsFragmentToHardwareSetupNavGraph actionSettingsFragmentToHardwareSetupNavGraph(
      boolean showBackButton, int navSource) {
    return new ActionSettingsFragmentToHardwareSetupNavGraph(showBackButton, navSource);
  }

  public static NavDirections actionSettingsFragmentToLaunchActivity() {
    return new ActionOnlyNavDirections(R.id.action_settings_fragment_to_launch_activity);
  }

  public static NavDirections actionSettingsFragmentToPrinterSetupFragment() {
    return new ActionOnlyNavDirections(R.id.action_settings_fragment_to_printer_setup_fragment);
  }

  @SuppressWarnings("unused")
  public static class ActionSettingsFragmentToHardwareSetupNavGraph implements NavDirections {
    /**
     * The constructor always sets both keys, so the getters' unboxing casts find a value; the
     * setters overwrite in place and return this for chaining.
     */
    private final HashMap arguments = new HashMap();

    private ActionSettingsFragmentToHardwareSetupNavGraph(boolean showBackButton, int navSource) {
      this.arguments.put("show_back_button", showBackButton);
      this.arguments.put("nav_source", navSource);
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // Two actions are equal only when they are the same class and match on key presence, flag,
      // nav source and action id.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSettingsFragmentToHardwareSetupNavGraph that = (ActionSettingsFragmentToHardwareSetupNavGraph) object;
      if (arguments.containsKey("show_back_button") != that.arguments.containsKey("show_back_button")) {
        return false;
      }
      if (getShowBackButton() != that.getShowBackButton()) {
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
    public int hashCode() {
      // For showBackButton true and navSource 470: 31*1+1 = 32, then 31*32+470 = 1462, then
      // 31*1462 plus the action id.
      int result = 1;
      result = 31 * result + (getShowBackButton() ? 1 : 0);
      result = 31 * result + getNavSource();
      result = 31 * result + getActionId();
      return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Each key is copied only if present, using putBoolean for the flag and putInt for the nav
      // source.
      if (arguments.containsKey("show_back_button")) {
        boolean showBackButton = (boolean) arguments.get("show_back_button");
        __result.putBoolean("show_back_button", showBackButton);
      }
      if (arguments.containsKey("nav_source")) {
        int navSource = (int) arguments.get("nav_source");
        __result.putInt("nav_source", navSource);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_settings_fragment_to_hardware_setup_nav_graph;
    }

    public boolean getShowBackButton() {
      return (boolean) arguments.get("show_back_button");
    }

    public int getNavSource() {
      return (int) arguments.get("nav_source");
    }

    public ActionSettingsFragmentToHardwareSetupNavGraph setShowBackButton(boolean showBackButton) {
      this.arguments.put("show_back_button", showBackButton);
      return this;
    }

    public ActionSettingsFragmentToHardwareSetupNavGraph setNavSource(int navSource) {
      this.arguments.put("nav_source", navSource);
      return this;
    }

    @Override
    public String toString() {
      return "ActionSettingsFragmentToHardwareSetupNavGraph(actionId=" + getActionId() + "){" +
          "showBackButton=" + getShowBackButton() +
          ", navSource=" + getNavSource() +
          "}";
    }
  }
}
