/*
 * Binds the screen for editing funding contact information: a save button plus two included
 * address sections, each wrapped in its own nested binding. bind finds each included root by id
 * and immediately binds it with that section's binding class. Callers then reach the mailing and
 * physical address views through mailingAddress and physicalAddress. A missing required id ends in
 * a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.vitalpos.posmobile.R;

import androidx.viewbinding.ViewBindings;

public final class FundingEditContactInfoBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton saveButton;

  /**
   * Nested binding for the section included under R.id.funding_contact_mailing_address.
   */
  @NonNull
  public final FundingContactAddressBinding mailingAddress;

  @NonNull
  public final FundingPhysicalAddressBinding physicalAddress;

  /**
   * scrollView is required by bind but not stored.
   */
  private FundingEditContactInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton saveButton, @NonNull FundingContactAddressBinding mailingAddress,
      @NonNull FundingPhysicalAddressBinding physicalAddress, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.saveButton = saveButton;
    this.mailingAddress = mailingAddress;
    this.physicalAddress = physicalAddress;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FundingEditContactInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching, when requested, happens by addView after inflation and needs a non-null parent.
    View root = inflater.inflate(R.layout.funding_edit_account_contact_info_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FundingEditContactInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_save;
      MaterialButton saveButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.funding_contact_mailing_address;
      View mailingAddress = ViewBindings.findChildViewById(rootView, id);
      if (mailingAddress == null) {
        break missingId;
      }
      // The nested bind runs before later ids are checked, so a problem inside the included
      // section surfaces from that binding's own bind rather than from the checks below.
      FundingContactAddressBinding mailingAddressBinding = FundingContactAddressBinding.bind(mailingAddress);

      id = R.id.funding_contact_physical_address;
      View physicalAddress = ViewBindings.findChildViewById(rootView, id);
      if (physicalAddress == null) {
        break missingId;
      }
      FundingPhysicalAddressBinding physicalAddressBinding = FundingPhysicalAddressBinding.bind(physicalAddress);

      // Checked last: if only the scroll view is missing, both nested bindings have already been
      // created and are discarded when the exception is thrown.
      id = R.id.scroll_funding_edit_contact_info;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new FundingEditContactInfoBinding((ConstraintLayout) rootView, saveButton,
          mailingAddressBinding, physicalAddressBinding, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
