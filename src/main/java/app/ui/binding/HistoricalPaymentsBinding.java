/*
 * Binds the historical payments layout: inflate builds the view tree from its layout resource and
 * hands the new root to bind. bind finds the empty-payments label and the payments ListView and
 * wraps them with the FrameLayout root. A missing child stops bind with a NullPointerException
 * naming the id it failed on, and a child of the wrong class fails at its cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;
import androidx.viewbinding.ViewBindings;

public final class HistoricalPaymentsBinding {

@NonNull
private final FrameLayout root;

@NonNull
public final iM3TextView emptyPaymentsLabel;

@NonNull
public final ListView paymentsList;

private HistoricalPaymentsBinding(@NonNull FrameLayout root,
    @NonNull iM3TextView emptyPaymentsLabel, @NonNull ListView paymentsList) {
  this.root = root;
  this.emptyPaymentsLabel = emptyPaymentsLabel;
  this.paymentsList = paymentsList;
}

@NonNull
public FrameLayout getRoot() {
  return root;
}

@NonNull
public static HistoricalPaymentsBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Inflating with attach set to false while still passing parent lets the inflater derive layout
  // params from parent and return the layout's own root, which is the view bind must receive.
  View root = inflater.inflate(R.layout.historical_payments_fragment, parent, false);
  if (attachToParent) {
    // When attachToParent is true, parent must be non-null or this call throws, even though the
    // parameter is marked nullable.
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static HistoricalPaymentsBinding bind(@NonNull View rootView) {
  // A missing view breaks out of this block with its id still set.
  int id;
  missingId: {
    id = R.id.empty_payments_label;
    iM3TextView emptyPaymentsLabel = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
    if (emptyPaymentsLabel == null) {
      break missingId;
    }

    id = R.id.payments_list;
    ListView paymentsList = (ListView) ViewBindings.findChildViewById(rootView, id);
    if (paymentsList == null) {
      break missingId;
    }

    return new HistoricalPaymentsBinding((FrameLayout) rootView, emptyPaymentsLabel, paymentsList);
  }
  // getResourceName turns the int id into its full package:type/entry name so the message is
  // readable.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
