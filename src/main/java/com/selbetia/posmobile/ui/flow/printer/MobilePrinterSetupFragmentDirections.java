/*
 * Supplies the one navigation action that pops the printer setup screen, as argument-free
 * directions for the NavController.
 */
package com.selbetia.posmobile.ui.flow.printer;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

public class MobilePrinterSetupFragmentDirections {
  private MobilePrinterSetupFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionPrinterSetupFragmentPop() {
    return new ActionOnlyNavDirections(R.id.action_printer_setup_fragment_pop);
  }
}
