/*
 * Builds the navigation action that leads from the demo mode card reader screen into the hardware
 * setup graph, carrying two arguments. The factory method takes a required nav_source; the
 * returned object stores it in an argument map, accepts an optional show_back_button through
 * chained setters, and turns the map into a Bundle when the navigation component asks for
 * getArguments. Equality, hashing and the text form all read the same map through the getters.
 */
package com.selbetia.posmobile.ui.flow.offlinedemomode;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

import java.util.HashMap;

public class OfflineDemoModeCardReaderFragmentDirections {
  private OfflineDemoModeCardReaderFragmentDirections() {
  }

  public static ActionDemoModeCardReaderFragmentToHardwareSetupNavGraph actionDemoModeCardReaderFragmentToHardwareSetupNavGraph(
      int navSource) {
    return new ActionDemoModeCardReaderFragmentToHardwareSetupNavGraph(navSource);
  }

  public static class ActionDemoModeCardReaderFragmentToHardwareSetupNavGraph implements NavDirections {
    /**
     * Raw map keyed by the bundle argument names; the constructor always puts nav_source, while
     * show_back_button is present only after setShowBackButton.
     */
    private final HashMap arguments = new HashMap();

    private ActionDemoModeCardReaderFragmentToHardwareSetupNavGraph(int navSource) {
      this.arguments.put("nav_source", navSource);
    }

    @SuppressWarnings("unchecked")
    public ActionDemoModeCardReaderFragmentToHardwareSetupNavGraph setShowBackButton(
        boolean showBackButton) {
      this.arguments.put("show_back_button", showBackButton);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ActionDemoModeCardReaderFragmentToHardwareSetupNavGraph setNavSource(int navSource) {
      this.arguments.put("nav_source", navSource);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // show_back_button falls back to false when never set, so the destination always receives
      // the key; nav_source is copied whenever present, which the constructor guarantees.
      Bundle __result = new Bundle();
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
      return R.id.action_demo_mode_card_reader_fragment_to_hardware_setup_nav_graph;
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
      ActionDemoModeCardReaderFragmentToHardwareSetupNavGraph that = (ActionDemoModeCardReaderFragmentToHardwareSetupNavGraph) object;
      // Each argument's key presence is compared before its value, then the action id, so an
      // action with show_back_button explicitly set to false differs from one where it was never
      // set.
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
      // Standard 31-multiplier fold: with showBackButton true and navSource 2 the first two steps
      // give 31*1+1=32, then 31*32+2=994, before the action id is folded in.
      result = 31 * result + (getShowBackButton() ? 1 : 0);
      result = 31 * result + getNavSource();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionDemoModeCardReaderFragmentToHardwareSetupNavGraph(actionId=" + getActionId() + "){"
          + "showBackButton=" + getShowBackButton()
          + ", navSource=" + getNavSource()
          + "}";
    }
  }
}
