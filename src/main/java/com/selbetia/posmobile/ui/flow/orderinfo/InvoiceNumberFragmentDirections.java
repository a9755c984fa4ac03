/*
 * Supplies the single navigation action from the invoice number screen to the phone order info
 * screen; the private constructor keeps the class from being instantiated.
 */
package com.selbetia.posmobile.ui.flow.orderinfo;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

public class InvoiceNumberFragmentDirections {
  private InvoiceNumberFragmentDirections() {
  }

  public static NavDirections actionInvoiceNumberFragmentToPhoneOrderInfoFragment() {
    return new ActionOnlyNavDirections(R.id.action_invoice_number_fragment_to_phone_order_info_fragment);
  }
}
