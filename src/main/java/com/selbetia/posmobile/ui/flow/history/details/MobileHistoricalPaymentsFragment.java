package com.selbetia.posmobile.ui.flow.history.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.adapter.MobilePaymentsAdapter;
import com.selbetia.posmobile.ui.adapter.MobileRefundsAdapter;
import com.vitalpos.posmobile.R;

import app.common.SaleMode;

import java.util.List;

import app.payment2.CheckoutTransaction;
import app.payment2.TenderRecord;

/**
 * Lists either a transaction's credit tenders or a set of refund tenders, depending on which
 * newInstance was used.
 */
public class MobileHistoricalPaymentsFragment extends MobileFragment<HistoricalPaymentsViewModel> {
    private ListView mPaymentsList;
    private TextView mLblNoPayments;
    private CheckoutTransaction mCart;
    private SaleMode mTransactionDetailsMode;

    private List<RefundItemsTenderWrapper> mSelectedTenders;

    private HistoricalPaymentsViewModel mViewModel;

    /**
     * Static method that can be used to create an instance of this fragment that lists the
     * payments of the given transaction.
     *
     * @param cart  the transaction that has the associated payments
     * @param mode  the transaction details mode passed to the payments adapter
     * @return      fragment instance
     */
    public static MobileHistoricalPaymentsFragment newInstance(CheckoutTransaction cart, SaleMode mode) {

        // State is held in fields, not in a Bundle argument. If neither field is set when the view
        // is created, the list stays empty.
        MobileHistoricalPaymentsFragment fragment = new MobileHistoricalPaymentsFragment();

        fragment.mCart = cart;
        fragment.mTransactionDetailsMode = mode;

        return fragment;
    }

    public static MobileHistoricalPaymentsFragment newInstance(List<RefundItemsTenderWrapper> selectedTenders) {

        MobileHistoricalPaymentsFragment fragment = new MobileHistoricalPaymentsFragment();

        fragment.mSelectedTenders = selectedTenders;

        return fragment;
    }

    /**
     * Sets up the payments of the given transaction on the list view.
     *
     * @param cart  the transaction that has the associated payment(s)
     */
    private void updateViews(CheckoutTransaction cart) {
        // Only credit tenders are listed. The adapter gets the details mode that was passed to
        // newInstance.
        ArrayAdapter<TenderRecord> adapter =
                new MobilePaymentsAdapter(getActivity(), mTransactionDetailsMode,
                        cart.getCreditTenders(), false, null, mViewModel.isCardholderNameDisplayed());

        // A transaction with a batch id gets the "no payments received" empty label
        if (cart.getBatchId() != null && cart.getBatchId() != -1) {
            // Otherwise the label keeps its layout text.
            mLblNoPayments.setText(R.string.invoice_transaction_no_payments_received);
        }

        mPaymentsList.setAdapter(adapter);

        adapter.notifyDataSetChanged();
    }

    private void updateViews(List<RefundItemsTenderWrapper> selectedTenders) {
        ArrayAdapter<RefundItemsTenderWrapper> adapter =
                new MobileRefundsAdapter(getActivity(), selectedTenders, false, null, mViewModel.isCardholderNameDisplayed());

        mPaymentsList.setAdapter(adapter);

        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view model must exist before updateViews, because both overloads read the
        // cardholder-name setting from it.
        mViewModel =
                new ViewModelProvider(this, new HistoricalPaymentsViewModel.Factory(getApp(), getApp().getConfigRepo()))
                        .get(HistoricalPaymentsViewModel.class);
        View view;

        view = inflater.inflate(R.layout.historical_payments_fragment, container, false);

        mPaymentsList = (ListView) view.findViewById(R.id.payments_list);

        mLblNoPayments = (TextView) view.findViewById(R.id.empty_payments_label);
        // The ListView shows this label whenever the adapter has no rows.
        mPaymentsList.setEmptyView(mLblNoPayments);

        // A cart takes precedence. Selected tenders are used only when no cart was given.
        if (mCart != null) {
            updateViews(mCart);
        } else if (mSelectedTenders != null) {
            updateViews(mSelectedTenders);
        }

        return view;
    }
}
