/*
 * Builds the navigation action from the optional message step to the invoice summary; the action
 * carries no arguments, and the private constructor keeps the class static-only.
 */
package com.selbetia.posmobile.ui.flow.createinvoice;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

public class OptionalMessageFragmentDirections {
  private OptionalMessageFragmentDirections() {
  }

  public static NavDirections actionOptionalMessageFragmentToInvoiceSummaryFragment() {
    return new ActionOnlyNavDirections(R.id.action_optional_message_fragment_to_invoice_summary_fragment);
  }
}
