/*
 * Binds a customer-selection section of a checkout invoice screen. inflate builds
 * standard_checkout_invoice_fragment, and bind looks up two optional guidelines and seven required
 * views, failing on the first required one that is absent. The constructor keeps the new-customer
 * and search-customer containers as public fields. It stores the root twice: as the private
 * rootView returned by getRoot and as the public rootView_.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

public final class StandardCheckoutInvoiceBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout newCustomerContainer;

  @NonNull
  public final ConstraintLayout searchCustomerContainer;

  /**
   * Holds the same object as rootView, because bind passes the root cast to ConstraintLayout for
   * both parameters.
   */
  @NonNull
  public final ConstraintLayout rootView_;

  private StandardCheckoutInvoiceBinding(@NonNull ConstraintLayout rootView,
      Guideline guidelineDueDateHorizontalTop,
      Guideline guidelineDueDateVerticalLeft, @NonNull ImageView imageNewCustomer,
      @NonNull ImageView imageSearchCustomer, @NonNull iM3TextView labelNewCustomer,
      @NonNull iM3TextView labelSearchCustomer, @NonNull iM3TextView labelSelectCustomer,
      @NonNull ConstraintLayout newCustomerContainer,
      @NonNull ConstraintLayout searchCustomerContainer, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.newCustomerContainer = newCustomerContainer;
    this.searchCustomerContainer = searchCustomerContainer;
    this.rootView_ = root;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StandardCheckoutInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    Object root = inflater.inflate(R.layout.standard_checkout_invoice_fragment, parent, false);
    if (attachToParent) {
      parent.addView((View) root);
    }
    return bind((View) root);
  }

  @NonNull
  public static StandardCheckoutInvoiceBinding bind(@NonNull View rootView) {
    // The guidelines are optional and may be null.
    Guideline guidelineDueDateHorizontalTop = ViewBindings.findChildViewById(rootView,
        R.id.guideline_due_date_horizontal_top);
    Guideline guidelineDueDateVerticalLeft = ViewBindings.findChildViewById(rootView,
        R.id.guideline_due_date_verticalLeft);
    // Because the optional lookups run before this block, id only ever holds a required view's ID
    // when the error path runs.
    int id;
    missingId: {
      id = R.id.image_new_customer;
      ImageView imageNewCustomer = ViewBindings.findChildViewById(rootView, id);
      if (imageNewCustomer == null) {
        break missingId;
      }

      id = R.id.image_search_customer;
      ImageView imageSearchCustomer = ViewBindings.findChildViewById(rootView, id);
      if (imageSearchCustomer == null) {
        break missingId;
      }

      id = R.id.label_new_customer;
      iM3TextView labelNewCustomer = ViewBindings.findChildViewById(rootView, id);
      if (labelNewCustomer == null) {
        break missingId;
      }

      id = R.id.label_search_customer;
      iM3TextView labelSearchCustomer = ViewBindings.findChildViewById(rootView, id);
      if (labelSearchCustomer == null) {
        break missingId;
      }

      id = R.id.label_select_customer;
      iM3TextView labelSelectCustomer = ViewBindings.findChildViewById(rootView, id);
      if (labelSelectCustomer == null) {
        break missingId;
      }

      id = R.id.new_customer_container;
      ConstraintLayout newCustomerContainer = ViewBindings.findChildViewById(rootView, id);
      if (newCustomerContainer == null) {
        break missingId;
      }

      id = R.id.search_customer_container;
      ConstraintLayout searchCustomerContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchCustomerContainer == null) {
        break missingId;
      }

      // This repeats the cast of rootView, so the constructor's root parameter and rootView are
      // the same object.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new StandardCheckoutInvoiceBinding((ConstraintLayout) rootView,
          guidelineDueDateHorizontalTop, guidelineDueDateVerticalLeft, imageNewCustomer,
          imageSearchCustomer, labelNewCustomer, labelSearchCustomer, labelSelectCustomer,
          newCustomerContainer, searchCustomerContainer, root);
    }
    // The first failed check, in the order from image_new_customer through
    // search_customer_container, decides which resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
