/*
 * Binds the customer search screen of the create-invoice flow. inflate creates the view tree from
 * its layout, and bind resolves nine required children by id, throwing a NullPointerException that
 * names the first absent one. The constructor keeps only the add-customer row, the result list,
 * the search field, the empty-results text and the progress bar as public fields. The image, the
 * container, the input layout and the row label must exist but are not retained.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.selbetia.posmobile.ui.views.iM3FormTextInputEditText;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

import androidx.viewbinding.ViewBindings;

public final class CreateInvoiceCustomerSearchBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to the add_new_customer_container RelativeLayout, so a listener set here applies to the
   * whole container, not to a button class.
   */
  @NonNull
  public final RelativeLayout addCustomerButton;

  @NonNull
  public final RecyclerView customerRecyclerView;

  @NonNull
  public final iM3FormTextInputEditText searchEditText;

  /**
   * Bound to R.id.no_customers_found.
   */
  @NonNull
  public final iM3TextView noResultsTextView;

  /**
   * Here the progress_bar id must be a real ProgressBar, while the customer-info layout casts the
   * same id to FrameLayout, so the two layouts cannot share one view type for it without breaking
   * a cast.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Parameters follow bind's lookup order; four of them are only checked for presence and then
   * dropped.
   */
  private CreateInvoiceCustomerSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout addNewCustomerContainer, @NonNull ImageView addNewCustomerImage,
      @NonNull LinearLayout containerCustomerSearch, @NonNull RecyclerView customerList,
      @NonNull iM3FormTextInputEditText searchField, @NonNull TextInputLayout searchInputLayout,
      @NonNull iM3TextView addnewCustomerLabel, @NonNull iM3TextView noCustomersLabel,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.addCustomerButton = addNewCustomerContainer;
    this.customerRecyclerView = customerList;
    this.searchEditText = searchField;
    this.noResultsTextView = noCustomersLabel;
    this.progressBar = progressBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent only supplies layout params during inflation. Attaching is done with addView, which
   * needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static CreateInvoiceCustomerSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.create_invoice_customer_search_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateInvoiceCustomerSearchBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out of this block and skips the return; id still holds the
    // failing id for the message below.
    missingId: {
      id = R.id.add_new_customer_container;
      RelativeLayout addNewCustomerContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (addNewCustomerContainer == null) {
        break missingId;
      }

      id = R.id.add_new_customer_image;
      ImageView addNewCustomerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (addNewCustomerImage == null) {
        break missingId;
      }

      id = R.id.container_customer_search;
      LinearLayout containerCustomerSearch = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerCustomerSearch == null) {
        break missingId;
      }

      id = R.id.customer_list;
      RecyclerView customerList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (customerList == null) {
        break missingId;
      }

      id = R.id.field_search_customers;
      iM3FormTextInputEditText searchField = (iM3FormTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.input_customer_search;
      TextInputLayout searchInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchInputLayout == null) {
        break missingId;
      }

      // label_new_customer is also an id in the customer-info layout. Each binding searches only
      // under its own rootView, so the shared name does not clash.
      id = R.id.label_new_customer;
      iM3TextView addnewCustomerLabel = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (addnewCustomerLabel == null) {
        break missingId;
      }

      id = R.id.no_customers_found;
      iM3TextView noCustomersLabel = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (noCustomersLabel == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new CreateInvoiceCustomerSearchBinding((ConstraintLayout) rootView,
          addNewCustomerContainer, addNewCustomerImage, containerCustomerSearch, customerList,
          searchField, searchInputLayout, addnewCustomerLabel, noCustomersLabel, progressBar);
    }
    // Reached only by a break, with id set to the first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
