/*
 * Provides the argument-free navigation action from the customer info screen to the contact info
 * screen, as NavDirections wrapping one action id.
 */
package com.selbetia.posmobile.ui.flow.createinvoice;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

public class CustomerInfoFragmentDirections {
  private CustomerInfoFragmentDirections() {}

  public static NavDirections actionCustomerInfoFragmentToContactInfoFragment() {
    return new ActionOnlyNavDirections(R.id.action_customer_info_fragment_to_contact_info_fragment);
  }
}
