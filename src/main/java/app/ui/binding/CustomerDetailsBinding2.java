/*
 * Binds five text views of a customer details block that sits inside another layout. Only bind is
 * offered, with no inflate and no getRoot, so callers pass in a view tree that already exists.
 * bind checks the views in a fixed order and throws naming the first one absent. Otherwise it
 * returns an object whose fields hold all five views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

public final class CustomerDetailsBinding2 {
  @NonNull
  public final iM3TextView txtBusinessName;

  @NonNull
  public final iM3TextView txtCustomerAddress;

  @NonNull
  public final iM3TextView txtCustomerEmail;

  @NonNull
  public final iM3TextView txtCustomerName;

  @NonNull
  public final iM3TextView txtCustomerPhone;

  /**
   * The root must be a RelativeLayout but is not stored, so this binding gives no way back to it.
   */
  private CustomerDetailsBinding2(@NonNull RelativeLayout rootView,
      @NonNull iM3TextView businessName, @NonNull iM3TextView customerAddress,
      @NonNull iM3TextView customerEmail, @NonNull iM3TextView customerName,
      @NonNull iM3TextView customerPhone) {
    this.txtBusinessName = businessName;
    this.txtCustomerAddress = customerAddress;
    this.txtCustomerEmail = customerEmail;
    this.txtCustomerName = customerName;
    this.txtCustomerPhone = customerPhone;
  }

  @NonNull
  public static CustomerDetailsBinding2 bind(@NonNull View rootView) {
    // A missing required view breaks out with its id still set.
    int id;
    // Each lookup must succeed before the next runs. With both txt_customer_email and
    // txt_customer_phone absent, the message names txt_customer_email.
    missingId: {
      id = R.id.txt_business_name;
      iM3TextView businessName = ViewBindings.findChildViewById(rootView, id);
      if (businessName == null) {
        break missingId;
      }

      id = R.id.txt_customer_address;
      iM3TextView customerAddress = ViewBindings.findChildViewById(rootView, id);
      if (customerAddress == null) {
        break missingId;
      }

      id = R.id.txt_customer_email;
      iM3TextView customerEmail = ViewBindings.findChildViewById(rootView, id);
      if (customerEmail == null) {
        break missingId;
      }

      id = R.id.txt_customer_name;
      iM3TextView customerName = ViewBindings.findChildViewById(rootView, id);
      if (customerName == null) {
        break missingId;
      }

      id = R.id.txt_customer_phone;
      iM3TextView customerPhone = ViewBindings.findChildViewById(rootView, id);
      if (customerPhone == null) {
        break missingId;
      }

      // The RelativeLayout cast still runs although the constructor drops the root. A root of
      // another type therefore throws ClassCastException, but only after all five views are found.
      return new CustomerDetailsBinding2((RelativeLayout) rootView, businessName, customerAddress,
          customerEmail, customerName, customerPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
