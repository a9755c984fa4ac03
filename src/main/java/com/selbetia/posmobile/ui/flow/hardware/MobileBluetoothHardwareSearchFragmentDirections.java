/*
 * Provides the navigation action that pops the Bluetooth hardware search screen, used when the
 * search runs inside the settings flow.
 */
package com.selbetia.posmobile.ui.flow.hardware;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

public class MobileBluetoothHardwareSearchFragmentDirections {
  private MobileBluetoothHardwareSearchFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionHardwareBluetoothSearchFragmentPop() {
    return new ActionOnlyNavDirections(R.id.action_hardware_bluetooth_search_fragment_pop);
  }
}
