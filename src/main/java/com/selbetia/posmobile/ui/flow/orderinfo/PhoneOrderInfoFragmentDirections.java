/*
 * Navigation directions for the phone order info screen. Its one action goes to the invoice number
 * screen and carries no arguments.
 */
package com.selbetia.posmobile.ui.flow.orderinfo;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

public class PhoneOrderInfoFragmentDirections {
    private PhoneOrderInfoFragmentDirections() {
    }

    public static NavDirections actionPhoneOrderInfoFragmentToInvoiceNumberFragment() {
        return new ActionOnlyNavDirections(R.id.action_phone_order_info_fragment_to_invoice_number_fragment);
    }
}
