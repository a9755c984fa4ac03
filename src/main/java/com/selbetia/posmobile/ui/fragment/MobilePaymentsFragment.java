/*
 * Lists the tenders of the checkout cart in a ListView, and the subclass chooses which tender
 * records to show. It uses a CheckoutDetailsViewModel scoped to the activity and built through
 * CheckoutViewModel.Factory, and it rebuilds the adapter on each resolved successful cart. A
 * fragment argument decides whether payments can be removed, and delete taps go to the callback
 * that a subclass registers. An invoice header appears when the activity intent carries an
 * InvoiceNumber extra, and on resume the list jumps to its last entry.
 */
package com.selbetia.posmobile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.adapter.MobilePaymentsAdapter;
import com.selbetia.posmobile.ui.flow.checkout.CheckoutViewModel;
import com.selbetia.posmobile.ui.flow.checkout.details.CheckoutDetailsViewModel;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import java.util.List;

import app.payment2.CheckoutTransaction;
import app.payment2.TenderRecord;

public abstract class MobilePaymentsFragment extends MobileFragment<CheckoutDetailsViewModel> {

    /**
     * Boolean argument key. When it is absent, or no arguments are given, removing payments stays
     * off.
     */
    public static final String ALLOW_VOID_PAYMENTS_ARG = "allow_remove_payments";

    private boolean mAllowRemovePayments;
    private PaymentsFragmentCallback mCallbacks;
    private View mInvoiceDetailsView;
    private ListView mPaymentsList;
    private MobilePaymentsAdapter mPaymentsListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mAllowRemovePayments = getArguments().getBoolean(ALLOW_VOID_PAYMENTS_ARG, false);
        }

        // Only resolved SUCCESS results rebuild the list; other resolved statuses keep the current
        // adapter.
        getViewModel().getCart().observe(this, cartResource -> {

            if (!Resource.isResolved(cartResource))
                return;

            if (cartResource.status.equals(Resource.ResourceStatus.SUCCESS)) {
                refresh(cartResource.data);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View paymentsView = inflater.inflate(R.layout.payments_fragment, container, false);
        mPaymentsList = paymentsView.findViewById(R.id.payments_list);
        View payments_empty_list = paymentsView.findViewById(R.id.empty_payments_label);
        // The ListView shows this label by itself whenever the adapter is unset or has no rows.
        mPaymentsList.setEmptyView(payments_empty_list);

        mInvoiceDetailsView = paymentsView.findViewById(R.id.invoice_details);
        // The invoice header keeps its layout default visibility unless the activity intent
        // carries InvoiceNumber.
        if (getActivity().getIntent().getExtras() != null && getActivity().getIntent().getExtras().containsKey("InvoiceNumber")) {
            mInvoiceDetailsView.setVisibility(View.VISIBLE);
            setupInvoiceDetails(paymentsView);
        }

        return paymentsView;
    }

    private void setupInvoiceDetails(View view) {
        TextView invoiceNumber = view.findViewById(R.id.invoice_number);
        TextView customerName = view.findViewById(R.id.invoice_customer_name);
        TextView customerPhoneNumber = view.findViewById(R.id.invoice_customer_phone_number);

        if (requireActivity().getIntent() != null && requireActivity().getIntent().hasExtra("InvoiceNumber")) {
            String invoiceNumberString = requireActivity().getIntent().getLongExtra("InvoiceNumber", -1) + "";
            invoiceNumber.setText(getString(R.string.receipt_invoice_number, invoiceNumberString));
        }
        customerName.setText(getActivity().getIntent().getStringExtra("InvoiceCustomerName"));
        customerPhoneNumber.setText(getActivity().getIntent().getStringExtra("InvoiceCustomerContact"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the callback that the subclass registered through setCallbacks.
        mCallbacks = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter exists only after the first refresh, so resuming before any cart arrives
        // does not scroll.
        if (mPaymentsListAdapter != null) {
            scrollListToBottom(mPaymentsListAdapter);
        }
    }

    public void refresh(CheckoutTransaction cart) {
        // A new adapter is built on every refresh instead of being updated. It gets the subclass's
        // chosen tenders, the remove setting, a lambda that sends deletions to mCallbacks, and the
        // view model's cardholder-name flag.
        mPaymentsListAdapter = new MobilePaymentsAdapter(getActivity(), getTendersToDisplay(cart), mAllowRemovePayments,
                (tenderToDelete) -> mCallbacks.onCartPaymentDeleteClicked(tenderToDelete),
                getViewModel().isCardholderNameDisplayed());
        mPaymentsList.setAdapter(mPaymentsListAdapter);
        mPaymentsListAdapter.notifyDataSetChanged();
    }

    private void scrollListToBottom(MobilePaymentsAdapter paymentsAdapter) {
        // Selects the last row: with 3 tenders, it selects index 2.
        mPaymentsList.setSelection(paymentsAdapter.getCount() - 1);
    }

    protected void setCallbacks(PaymentsFragmentCallback callbacks) {
        mCallbacks = callbacks;
    }

    /**
     * The subclass decides which tender records of the cart appear in the list.
     */
    public abstract List<TenderRecord> getTendersToDisplay(CheckoutTransaction cart);

    public interface PaymentsFragmentCallback {

        void onCartPaymentDeleteClicked(TenderRecord tender);
    }

    @Override
    protected CheckoutDetailsViewModel initViewModel() {
        // Scoped to the activity, so fragments of that activity that ask for this class get the
        // same view model instance. The factory receives the app's repositories.
        return new ViewModelProvider(requireActivity(),
                new CheckoutViewModel.Factory(getApp(), getApp().getCartRepo(),
                        getApp().getConfigRepo(), getApp().getHistoryRepo(),
                        getApp().getGiftCardProviderRepo(), getApp().getBatchRepo(),
                        getApp().getUserRepo(), getApp().getRegisterRepo(), getApp().getHardwareRepo(),
                        getApp().getAccountRepo(), getApp().getLocationRepo(), getApp().getInvoiceRepo()))
                .get(CheckoutDetailsViewModel.class);
    }
}
