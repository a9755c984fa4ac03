/*
 * Binds the screen for editing funding business information: a save button, a scroll view and two
 * included sections for business address and business details. bind resolves each included section
 * as a plain view and passes it to that section's own binding, so callers get typed nested
 * bindings. Every lookup and nested bind runs in a fixed order, and the first failure ends the
 * method.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.vitalpos.posmobile.R;

public final class FundingEditBusinessInfoBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from button_save, whereas the bank-info screen uses btn_save for its save button.
   */
  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final FundingBusinessAddressBinding businessAddress;

  @NonNull
  public final FundingBusinessInfoBinding businessInfo;

  /**
   * The scroll view is required by bind but not kept, so this binding exposes only the root, the
   * button and the two nested bindings.
   */
  private FundingEditBusinessInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton saveButton, @NonNull FundingBusinessAddressBinding businessAddress,
      @NonNull FundingBusinessInfoBinding businessInfo, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.saveButton = saveButton;
    this.businessAddress = businessAddress;
    this.businessInfo = businessInfo;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FundingEditBusinessInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false and added by hand below, so bind gets the inflated root
    // rather than parent.
    View root = inflater.inflate(R.layout.funding_edit_account_business_info_fragment, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FundingEditBusinessInfoBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id still set.
    int id;
    missingId: {
      id = R.id.button_save;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.funding_business_address;
      View businessAddress = ViewBindings.findChildViewById(rootView, id);
      if (businessAddress == null) {
        break missingId;
      }
      // The nested bind runs before funding_business_information is looked up. An exception from
      // it leaves this method with the later views never checked.
      FundingBusinessAddressBinding binding_businessAddress = FundingBusinessAddressBinding.bind(businessAddress);

      id = R.id.funding_business_information;
      View businessInfo = ViewBindings.findChildViewById(rootView, id);
      if (businessInfo == null) {
        break missingId;
      }
      FundingBusinessInfoBinding binding_businessInfo = FundingBusinessInfoBinding.bind(businessInfo);

      id = R.id.scroll_funding_edit_business_info;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Reached only when every lookup and both nested binds succeed. The cast throws
      // ClassCastException for a root that is not a ConstraintLayout.
      return new FundingEditBusinessInfoBinding((ConstraintLayout) rootView, saveButton,
          binding_businessAddress, binding_businessInfo, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
