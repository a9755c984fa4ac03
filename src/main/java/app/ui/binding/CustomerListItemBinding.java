/*
 * Gives typed access to the five text views of a customer list row: address, business name,
 * contact number, customer name and email. inflate creates the row and passes it to bind, which
 * requires all five ids and throws with the name of the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

import androidx.viewbinding.ViewBindings;

public final class CustomerListItemBinding {
  private final ConstraintLayout rootView;

  public final iM3TextView addressLabel;

  public final iM3TextView businessNameLabel;

  public final iM3TextView contactNumberLabel;

  public final iM3TextView customerNameLabel;

  public final iM3TextView emailAddressLabel;

  private CustomerListItemBinding(ConstraintLayout rootView, iM3TextView addressLabel,
      iM3TextView businessNameLabel, iM3TextView contactNumberLabel, iM3TextView customerNameLabel,
      iM3TextView emailAddressLabel) {
    this.rootView = rootView;
    this.addressLabel = addressLabel;
    this.businessNameLabel = businessNameLabel;
    this.contactNumberLabel = contactNumberLabel;
    this.customerNameLabel = customerNameLabel;
    this.emailAddressLabel = emailAddressLabel;
  }

  /**
   * Inflates with attachToRoot false and adds the row afterwards only when asked, so parent may be
   * null only when attachToParent is false.
   */
  public static CustomerListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.customer_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, so a row missing several views reports only the first; for
   * example, if both contact_number_label and email_address_label are missing, the message names
   * only contact_number_label.
   */
  public static CustomerListItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.address_label;
      iM3TextView addressLabel = ViewBindings.findChildViewById(rootView, id);
      if (addressLabel == null) {
        break missingId;
      }

      id = R.id.business_name_label;
      iM3TextView businessNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (businessNameLabel == null) {
        break missingId;
      }

      id = R.id.contact_number_label;
      iM3TextView contactNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (contactNumberLabel == null) {
        break missingId;
      }

      id = R.id.customer_name_label;
      iM3TextView customerNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (customerNameLabel == null) {
        break missingId;
      }

      id = R.id.email_address_label;
      iM3TextView emailAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailAddressLabel == null) {
        break missingId;
      }

      // All five looked-up views are stored; the root must be a ConstraintLayout or this cast
      // throws ClassCastException.
      return new CustomerListItemBinding((ConstraintLayout) rootView, addressLabel,
          businessNameLabel, contactNumberLabel, customerNameLabel, emailAddressLabel);
    }
    // getResourceName turns the int id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }
}
