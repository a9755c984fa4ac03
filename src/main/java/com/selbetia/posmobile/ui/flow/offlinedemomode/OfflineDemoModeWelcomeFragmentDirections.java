/*
 * Builds the navigation actions that leave the demo mode welcome screen: one to the current reader
 * screen with no arguments, and one into the hardware setup graph that carries nav_source and an
 * optional show_back_button. The second action keeps its arguments in a map filled by the
 * constructor and chained setters, and the navigation component reads them back as a Bundle
 * through getArguments together with the action id. Equality, hashing and the text form use the
 * same getters.
 */
package com.selbetia.posmobile.ui.flow.offlinedemomode;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

import java.util.HashMap;

public class OfflineDemoModeWelcomeFragmentDirections {
  private OfflineDemoModeWelcomeFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionDemoModeWelcomeFragmentToDemoModeCurrentReaderFragment() {
    // No arguments travel with this action, so ActionOnlyNavDirections supplies only the action id
    // and an empty argument bundle.
    return new ActionOnlyNavDirections(R.id.action_demo_mode_welcome_fragment_to_demo_mode_current_reader_fragment);
  }

  @NonNull
  public static ActionDemoModeWelcomeFragmentToHardwareSetupNavGraph actionDemoModeWelcomeFragmentToHardwareSetupNavGraph(
      int navSource) {
    return new ActionDemoModeWelcomeFragmentToHardwareSetupNavGraph(navSource);
  }

  public static class ActionDemoModeWelcomeFragmentToHardwareSetupNavGraph implements NavDirections {
    /**
     * Argument store keyed by the bundle names; nav_source is put at construction and can be
     * overwritten by setNavSource, while show_back_button appears only once setShowBackButton
     * runs.
     */
    private final HashMap arguments = new HashMap();

    private ActionDemoModeWelcomeFragmentToHardwareSetupNavGraph(int navSource) {
      this.arguments.put("nav_source", navSource);
    }

    @SuppressWarnings("unchecked")
    public ActionDemoModeWelcomeFragmentToHardwareSetupNavGraph setShowBackButton(
        boolean showBackButton) {
      // Returns this so calls chain, as in
      // actionDemoModeWelcomeFragmentToHardwareSetupNavGraph(1).setShowBackButton(true).
      this.arguments.put("show_back_button", showBackButton);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ActionDemoModeWelcomeFragmentToHardwareSetupNavGraph setNavSource(int navSource) {
      this.arguments.put("nav_source", navSource);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // A missing show_back_button is written as false so the destination always finds the key.
      if (arguments.containsKey("show_back_button")) {
        boolean showBackButton = (boolean) arguments.get("show_back_button");
        __result.putBoolean("show_back_button", showBackButton);
      }
      else {
        __result.putBoolean("show_back_button", false);
      }
      if (arguments.containsKey("nav_source")) {
        int navSource = (int) arguments.get("nav_source");
        __result.putInt("nav_source", navSource);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_demo_mode_welcome_fragment_to_hardware_setup_nav_graph;
    }

    @SuppressWarnings("unchecked")
    public boolean getShowBackButton() {
      return (boolean) arguments.get("show_back_button");
    }

    @SuppressWarnings("unchecked")
    public int getNavSource() {
      return (int) arguments.get("nav_source");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionDemoModeWelcomeFragmentToHardwareSetupNavGraph that = (ActionDemoModeWelcomeFragmentToHardwareSetupNavGraph) object;
      // Presence of each key is compared before its value, so an explicit false and an unset flag
      // count as different actions.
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
      int result = 1;
      // With showBackButton false and navSource 3 the fold gives 31*1+0=31, then 31*31+3=964, and
      // the action id is added after one more multiply by 31.
      result = 31 * result + (getShowBackButton() ? 1 : 0);
      result = 31 * result + getNavSource();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionDemoModeWelcomeFragmentToHardwareSetupNavGraph(actionId=" + getActionId() + "){"
          + "showBackButton=" + getShowBackButton()
          + ", navSource=" + getNavSource()
          + "}";
    }
  }
}
