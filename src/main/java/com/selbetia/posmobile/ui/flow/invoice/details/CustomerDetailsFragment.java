package com.selbetia.posmobile.ui.flow.invoice.details;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.binding.CustomerDetailsBinding;

import com.selbetia.posmobile.data.entities.Invoice;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

/**
 * The customer tab of an invoice's details: name, phone, email and address, and the business name
 * when the invoice has one. The invoice is fixed at construction; a tab the system makes again
 * takes the one the details dialog's shared view model holds, and stays empty when that holds none
 * (after a process restore).
 */
public final class CustomerDetailsFragment extends MobileFragment<BaseViewModel> {
    private Invoice invoice;

    public CustomerDetailsFragment() {
    }

    public CustomerDetailsFragment(Invoice invoice) {
        this.invoice = invoice;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (invoice == null) {
            Resource<Invoice> selected = ((InvoiceDetailsLandscapeDialog) requireParentFragment()).getInvoiceDetailsViewModel().getSelectedInvoice().getValue();
            invoice = selected == null ? null : selected.data;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CustomerDetailsBinding binding = CustomerDetailsBinding.inflate(inflater, container, false);
        if (invoice == null) {
            return binding.getRoot();
        }
        String firstName = invoice.getFirstName();
        String lastName = invoice.getLastName();
        showValue(binding.lblItemName, ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim());
        showValue(binding.lblPhone, invoice.getFormattedPhoneNumber());
        showValue(binding.lblEmail, invoice.getEmailAddress());
        showValue(binding.lblAddress, TextUtils.isEmpty(invoice.getAddress1()) ? null : invoice.getFormattedAddress());
        boolean hasBusiness = !TextUtils.isEmpty(invoice.getBusinessName());
        binding.lblBusinessName.setText(invoice.getBusinessName());
        binding.lblBusinessName.setVisibility(hasBusiness ? View.VISIBLE : View.GONE);
        binding.businessName.setVisibility(hasBusiness ? View.VISIBLE : View.GONE);
        binding.businessDivider.setVisibility(hasBusiness ? View.VISIBLE : View.GONE);
        return binding.getRoot();
    }

    private static void showValue(TextView view, String value) {
        view.setText(TextUtils.isEmpty(value) ? view.getContext().getString(R.string.invoice_details_no_data) : value);
    }
}
