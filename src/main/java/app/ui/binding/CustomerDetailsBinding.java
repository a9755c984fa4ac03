/*
 * Binds the customer details layout to typed view references. inflate builds the tree and passes
 * its root to bind, which looks up sixteen children by id in a fixed order and throws with the
 * resource name of the first one missing. Every child here is required, the guideline included.
 * The binding keeps the root, the business divider, the business name and the five labels; the
 * address, email, item name and phone values and the other dividers are checked and then dropped.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

import androidx.viewbinding.ViewBindings;

public final class CustomerDetailsBinding {
  private final ConstraintLayout rootView;

  public final View businessDivider;

  public final iM3TextView businessName;

  public final iM3TextView lblAddress;

  public final iM3TextView lblBusinessName;

  public final iM3TextView lblEmail;

  public final iM3TextView lblItemName;

  public final iM3TextView lblPhone;

  /**
   * Stores eight of its parameters: the root, the business divider, the business name and the five
   * labels.
   */
  private CustomerDetailsBinding(ConstraintLayout rootView, iM3TextView address,
      View addressDivider, View businessDivider, iM3TextView businessName,
      ConstraintLayout layout, iM3TextView email, View emailDivider, Guideline guideline,
      iM3TextView itemName, iM3TextView lblAddress, iM3TextView lblBusinessName,
      iM3TextView lblEmail, iM3TextView lblItemName, iM3TextView lblPhone,
      View nameDivider, iM3TextView phone, View phoneDivider) {
    this.rootView = rootView;
    this.businessDivider = businessDivider;
    this.businessName = businessName;
    this.lblAddress = lblAddress;
    this.lblBusinessName = lblBusinessName;
    this.lblEmail = lblEmail;
    this.lblItemName = lblItemName;
    this.lblPhone = lblPhone;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CustomerDetailsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root itself. When attaching is requested,
    // the root is added to parent by hand, so parent must be non-null.
    View root = inflater.inflate(R.layout.customer_details_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CustomerDetailsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.address;
      iM3TextView address = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.address_divider;
      View addressDivider = ViewBindings.findChildViewById(rootView, id);
      if (addressDivider == null) {
        break missingId;
      }

      id = R.id.business_divider;
      View businessDivider = ViewBindings.findChildViewById(rootView, id);
      if (businessDivider == null) {
        break missingId;
      }

      id = R.id.business_name;
      iM3TextView businessName = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (businessName == null) {
        break missingId;
      }

      // Cast only after four lookups have passed, so a missing address, divider or business name
      // is reported before a root of the wrong type throws ClassCastException.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.email;
      iM3TextView email = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_divider;
      View emailDivider = ViewBindings.findChildViewById(rootView, id);
      if (emailDivider == null) {
        break missingId;
      }

      // The guideline is required, so a layout lacking it makes bind throw with the name of
      // R.id.guideline.
      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.item_name;
      iM3TextView itemName = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.lbl_address;
      iM3TextView lblAddress = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (lblAddress == null) {
        break missingId;
      }

      id = R.id.lbl_business_name;
      iM3TextView lblBusinessName = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (lblBusinessName == null) {
        break missingId;
      }

      id = R.id.lbl_email;
      iM3TextView lblEmail = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (lblEmail == null) {
        break missingId;
      }

      id = R.id.lbl_item_name;
      iM3TextView lblItemName = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (lblItemName == null) {
        break missingId;
      }

      id = R.id.lbl_phone;
      iM3TextView lblPhone = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (lblPhone == null) {
        break missingId;
      }

      id = R.id.name_divider;
      View nameDivider = ViewBindings.findChildViewById(rootView, id);
      if (nameDivider == null) {
        break missingId;
      }

      id = R.id.phone;
      iM3TextView phone = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phone_divider;
      View phoneDivider = ViewBindings.findChildViewById(rootView, id);
      if (phoneDivider == null) {
        break missingId;
      }

      // layout fills both the root and the layout argument.
      return new CustomerDetailsBinding(layout, address, addressDivider, businessDivider,
          businessName, layout, email, emailDivider, guideline, itemName, lblAddress,
          lblBusinessName, lblEmail, lblItemName, lblPhone, nameDivider, phone, phoneDivider);
    }
    // Example: with every view present except phone_divider, the last lookup sets id to
    // R.id.phone_divider, and that name goes into the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
