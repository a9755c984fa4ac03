/*
 * Static factories for the two navigation actions out of the contact info screen, to the invoice
 * summary and to date selection; each returns an action that carries no arguments.
 */
package com.selbetia.posmobile.ui.flow.createinvoice;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

public class ContactInfoFragmentDirections {
    private ContactInfoFragmentDirections() {
    }

    public static NavDirections actionContactInfoFragmentToInvoiceSummaryFragment() {
        return new ActionOnlyNavDirections(R.id.action_contact_info_fragment_to_invoice_summary_fragment);
    }

    public static NavDirections actionContactInfoFragmentToDateSelectionFragment() {
        return new ActionOnlyNavDirections(R.id.action_contact_info_fragment_to_date_selection_fragment);
    }
}
