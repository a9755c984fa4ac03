/*
 * Binds the portrait invoice details layout, which holds a single RecyclerView under a
 * ConstraintLayout root. inflate builds the tree and calls bind, which finds the list by ID or
 * throws naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vitalpos.posmobile.R;

import androidx.viewbinding.ViewBindings;

/**
 * Binding for [layout/invoice_details_portrait:0].
 */
public final class InvoiceDetailsPortraitBinding {
    /**
     * List that shows the invoice details; its adapter and layout manager are not set in this
     * class and must be supplied by callers.
     */
    public final RecyclerView recyclerView;

    private final ConstraintLayout root;

    private InvoiceDetailsPortraitBinding(ConstraintLayout root, RecyclerView detailsRecyclerView) {
        this.root = root;
        this.recyclerView = detailsRecyclerView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static InvoiceDetailsPortraitBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.invoice_details_portrait, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InvoiceDetailsPortraitBinding bind(@NonNull View rootView) {

        int id;
        missingId:
        {
            // With one required view, details_recycler_view is the only ID that can ever reach the
            // throw below.
            id = R.id.details_recycler_view;
            RecyclerView detailsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (detailsRecyclerView == null) {
                break missingId;
            }

            // The cast assumes a ConstraintLayout root; any other root type throws
            // ClassCastException.
            return new InvoiceDetailsPortraitBinding((ConstraintLayout) rootView,
                    detailsRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
