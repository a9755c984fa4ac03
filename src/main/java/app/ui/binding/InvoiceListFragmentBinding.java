/*
 * Binds the invoice list screen: a search field inside its input layout, a scan button, the
 * invoice RecyclerView and an empty-state text view. inflate builds the tree and calls bind, which
 * resolves all five children by ID and throws on the first missing one. All five child views and
 * the root are exposed, so callers can wire search input, scanning and the list contents.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.selbetia.posmobile.ui.views.iM3FormTextInputEditText;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

import androidx.viewbinding.ViewBindings;

/**
 * Binding for [layout/invoice_list_fragment:0].
 */
public final class InvoiceListFragmentBinding {
  public final AppCompatImageButton scanButton;

  public final iM3TextView emptyView;

  public final iM3FormTextInputEditText fieldSearchInvoices;

  public final RecyclerView invoiceList;

  /**
   * The edit field and its TextInputLayout are exposed separately; the layout carries hint and
   * error display, the field carries the typed text.
   */
  public final TextInputLayout inputSearchInvoices;

  private final ConstraintLayout root;

  private InvoiceListFragmentBinding(ConstraintLayout root, AppCompatImageButton btnScanInvoiceNumber,
      iM3TextView emptyView, iM3FormTextInputEditText fieldSearchInvoices,
      TextInputLayout inputSearchInvoices, RecyclerView invoiceList) {
    this.root = root;
    this.scanButton = btnScanInvoiceNumber;
    this.emptyView = emptyView;
    this.fieldSearchInvoices = fieldSearchInvoices;
    this.inputSearchInvoices = inputSearchInvoices;
    this.invoiceList = invoiceList;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static InvoiceListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attaching happens below, and needs a non-null
    // parent when attachToParent is true because addView is called on it.
    View root = inflater.inflate(R.layout.invoice_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvoiceListFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      // IDs are checked in alphabetical order; id is updated before each lookup so the throw
      // reports the exact view that was missing.
      id = R.id.btn_scan_invoice_number;
      AppCompatImageButton btnScanInvoiceNumber = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnScanInvoiceNumber == null) {
        break missingId;
      }

      id = R.id.empty_view;
      iM3TextView emptyView = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.field_search_invoices;
      iM3FormTextInputEditText fieldSearchInvoices = (iM3FormTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (fieldSearchInvoices == null) {
        break missingId;
      }

      id = R.id.input_search_invoices;
      TextInputLayout inputSearchInvoices = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputSearchInvoices == null) {
        break missingId;
      }

      id = R.id.invoice_list;
      RecyclerView invoiceList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (invoiceList == null) {
        break missingId;
      }

      return new InvoiceListFragmentBinding((ConstraintLayout) rootView,
          btnScanInvoiceNumber, emptyView, fieldSearchInvoices, inputSearchInvoices, invoiceList);
    }
    // For example, if input_search_invoices is missing, the button, empty view and field were
    // already found, id holds input_search_invoices, and invoice_list is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
