/*
 * Shows one tab of the invoice details dialog, listing a cart's merchant and customer action notes
 * in a vertical RecyclerView. The cart comes from the constructor or, failing that, from the
 * parent dialog's view model in onCreate. The list is built once in onViewCreated, and the view
 * binding is held only between onCreateView and onDestroyView.
 */
package com.selbetia.posmobile.ui.flow.invoice.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.payment2.CheckoutTransaction;
import app.ui.binding.InvoiceActivityLogsBinding;

import com.selbetia.pos.library.webservices.enums.NoteType;
import com.selbetia.posmobile.data.entities.Note;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.Resource;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the cart's activity notes vertically. The cart is fixed at construction and kept for the
 * fragment's whole lifetime; a tab the system makes again takes the one the details dialog's
 * shared view model holds, and stays empty when that holds none (after a process restore).
 */
public final class InvoiceActivityLogsFragment extends MobileFragment<BaseViewModel> {
    private InvoiceActivityLogsBinding binding;
    /**
     * Stays null when neither the constructor nor the parent dialog's view model supplies a cart;
     * onViewCreated then builds nothing.
     */
    private CheckoutTransaction cart;

    public final CheckoutTransaction getCart() {
        return this.cart;
    }

    /**
     * Used when the system recreates the fragment; it leaves cart null so onCreate looks it up.
     */
    public InvoiceActivityLogsFragment() {
    }

    public InvoiceActivityLogsFragment(CheckoutTransaction cart) {
        this.cart = cart;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (cart == null) {
            // The cast requires this fragment to be a child of InvoiceDetailsLandscapeDialog; any
            // other parent throws ClassCastException. If no Resource has been posted yet, cart
            // stays null.
            Resource<CheckoutTransaction> selected = ((InvoiceDetailsLandscapeDialog) requireParentFragment()).getInvoiceDetailsViewModel().getSelectedInvoiceCart().getValue();
            cart = selected == null ? null : selected.data;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        InvoiceActivityLogsBinding inflated = InvoiceActivityLogsBinding.inflate(inflater, container, false);
        // Kept in a field so onViewCreated can reach the views; it is cleared in onDestroyView so
        // the destroyed view hierarchy is not retained.
        this.binding = inflated;
        return inflated != null ? inflated.getRoot() : null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        InvoiceActivityLogsBinding binding = this.binding;
        // Without a binding or a cart, the list is left without a layout manager or adapter.
        if (binding != null && cart != null) {
            RecyclerView activityLogsRecyclerView = binding.activityLogsRecyclerView;
            if (activityLogsRecyclerView != null) {
                activityLogsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                List<Note> list = this.cart.getNoteList();
                // A null or empty note list leaves the RecyclerView with no adapter, so nothing is
                // drawn.
                if (list != null && !list.isEmpty()) {
                    ListAdapter activityLogsAdapter = new ActivityLogsAdapter();
                    // Only merchant and customer actions are shown in the activity log
                    List<Note> destination = new ArrayList<>();
                    for (Note note : list) {
                        if (note.getNoteType() == NoteType.MerchantAction
                                || note.getNoteType() == NoteType.CustomerAction) {
                            destination.add(note);
                        }
                    }
                    // Submits a Kotlin copy of the filtered list. If no note matches, an empty
                    // list is submitted and the tab shows no rows.
                    activityLogsAdapter.submitList(kotlin.collections.CollectionsKt.toList(destination));
                    activityLogsRecyclerView.setAdapter(activityLogsAdapter);
                }
            }
        }
    }
}
