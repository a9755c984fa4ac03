/*
 * Shows an invoice number input and mirrors every edit into the activity-scoped OrderInfoViewModel
 * through editInvoiceNumber. onCreateView inflates the layout. onViewCreated then obtains the
 * shared view model, looks up the input field and attaches a text watcher. On each change the
 * watcher reads the whole field through getFieldText, so the view model always receives the full
 * current text rather than a delta. Nothing is read back from the view model, so the field starts
 * with whatever the layout holds.
 */
package com.selbetia.posmobile.ui.flow.orderinfo;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.views.iM3FormTextInputEditText;
import com.selbetia.posmobile.utils.SimpleTextWatcher;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.vitalpos.posmobile.R;

public class InvoiceNumberFragment extends MobileFragment<BaseViewModel> {
    public static final String TAG = PhoneOrderInfoFragment.class.getName();

    /*********************************************************************************************
     *
     * VARIABLES
     *
     ********************************************************************************************/
    private OrderInfoViewModel mViewModel;

    /**
     * Assigned in onViewCreated. displayInvoiceNumber and getFieldText both dereference it, so
     * neither may run before that lookup.
     */
    private iM3FormTextInputEditText mFieldInvoiceNumber;

    /*********************************************************************************************
     *
     * LIFECYCLE
     *
     ********************************************************************************************/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_invoice_number, container, false);
    }

    /*********************************************************************************************
     *
     * OVERRIDDEN METHODS
     *
     ********************************************************************************************/
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Get the ViewModel provider from the activity:
        ViewModelProvider viewModelProvider = new ViewModelProvider(requireActivity(), new OrderInfoViewModel.Factory(
                getApp(),
                getApp().getCartRepo(),
                getApp().getAccountRepo(),
                getApp().getUserRepo(),
                getApp().getConfigRepo()
        ));
        // Get the View Model to share between these Fragments
        mViewModel = viewModelProvider.get(OrderInfoViewModel.class);

        // Views
        mFieldInvoiceNumber = view.findViewById(R.id.field_invoice_number);

        // Runs last because it uses the field at once, and the watcher it adds calls mViewModel;
        // both are assigned just above.
        displayInvoiceNumber();
    }


    /*********************************************************************************************
     *
     * METHODS
     *
     ********************************************************************************************/

    private void displayInvoiceNumber() {
        mFieldInvoiceNumber.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Fires after every change, deletions included, so clearing the field still sends
                // an update with an empty string instead of skipping it.
                mViewModel.editInvoiceNumber(getFieldText());
            }
        });
    }

    private String getFieldText() {
        // Returns null only when the field has no Editable at all; an empty field yields an empty
        // string, not null.
        return mFieldInvoiceNumber.getText() != null
                ? mFieldInvoiceNumber.getText().toString()
                : null;
    }
}
