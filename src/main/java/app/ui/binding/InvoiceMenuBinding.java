/*
 * Binds the invoice menu layout: inflate builds it, and bind requires both a filter options
 * RecyclerView and an invoice list FragmentContainerView before it wraps the ConstraintLayout
 * root. The first of the two ids that is missing ends bind with a NullPointerException naming it.
 * The RecyclerView is published as optionsList and the root through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.vitalpos.posmobile.R;
import androidx.viewbinding.ViewBindings;

public final class InvoiceMenuBinding {

@NonNull
private final ConstraintLayout root;

@NonNull
public final RecyclerView optionsList;

private InvoiceMenuBinding(@NonNull ConstraintLayout root,
    @NonNull RecyclerView filterOptionsList, @NonNull FragmentContainerView invoiceListFragment) {
  this.root = root;
  // optionsList holds the view found under the filter_options_list id; the field name differs from
  // the id.
  this.optionsList = filterOptionsList;
}

@NonNull
public ConstraintLayout getRoot() {
  return root;
}

@NonNull
public static InvoiceMenuBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // The inflater returns the layout's own root because attach is false. Attaching happens by hand,
  // which requires a non-null parent.
  View root = inflater.inflate(R.layout.fragment_invoice_menu, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static InvoiceMenuBinding bind(@NonNull View rootView) {
  // A missing view breaks out of this block with its id still set.
  int id;
  // filter_options_list is checked before invoice_list_fragment, so when both are missing only the
  // first is named in the exception.
  missingId: {
    id = R.id.filter_options_list;
    RecyclerView filterOptionsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
    if (filterOptionsList == null) {
      break missingId;
    }

    id = R.id.invoice_list_fragment;
    // If the view with this id is not a FragmentContainerView, the cast throws ClassCastException
    // rather than reaching the missing-view message.
    FragmentContainerView invoiceListFragment = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
    if (invoiceListFragment == null) {
      break missingId;
    }

    return new InvoiceMenuBinding((ConstraintLayout) rootView, filterOptionsList,
        invoiceListFragment);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
