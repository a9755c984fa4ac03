/*
 * Binds a card of physical address fields for funding contact details. The card holds seven text
 * entry fields, each with its input layout and label, plus a card title, a divider, a container
 * and a checkbox for a different mailing address. Only bind is offered, so the card is always
 * bound inside a layout that already exists. bind casts the root to CardView first and then finds
 * the views in a fixed order, stopping at the first required one that is absent. btn_info and the
 * different-mail-address label are fetched without any check.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.selbetia.posmobile.ui.views.MobileCustomCheckBox;
import com.selbetia.posmobile.ui.views.iM3FormTextInputEditText;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

public final class FundingPhysicalAddressBinding {
  /**
   * Null when no btn_info view is found under the root. Unlike the other eight fields here,
   * callers must check it before use.
   */
  @Nullable
  public final AppCompatImageButton infoButton;

  @NonNull
  public final MobileCustomCheckBox differentMailingAddressCheckBox;

  /**
   * Only the seven entry fields are kept, not their TextInputLayouts or labels. This binding
   * therefore offers no access to hints, errors or label text.
   */
  @NonNull
  public final iM3FormTextInputEditText physicalAddress1;

  @NonNull
  public final iM3FormTextInputEditText physicalAddress2;

  @NonNull
  public final iM3FormTextInputEditText physicalCity;

  @NonNull
  public final iM3FormTextInputEditText physicalHomeNumber;

  @NonNull
  public final iM3FormTextInputEditText physicalMobileNumber;

  @NonNull
  public final iM3FormTextInputEditText physicalPostalCode;

  @NonNull
  public final iM3FormTextInputEditText physicalState;

  /**
   * Receives the root twice, as rootView and as cardView, both the same CardView. Of the
   * twenty-nine arguments, only the nine exposed views are stored.
   */
  private FundingPhysicalAddressBinding(@NonNull CardView rootView,
      @Nullable AppCompatImageButton infoButton, @NonNull CardView cardView,
      @NonNull MobileCustomCheckBox differentMailingAddressCheckBox,
      @NonNull ConstraintLayout physicalContainer, @NonNull View divider,
      @NonNull iM3FormTextInputEditText physicalAddress1,
      @NonNull iM3FormTextInputEditText physicalAddress2,
      @NonNull iM3FormTextInputEditText physicalCity,
      @NonNull iM3FormTextInputEditText physicalHomeNumber,
      @NonNull iM3FormTextInputEditText physicalMobileNumber,
      @NonNull iM3FormTextInputEditText physicalPostalCode,
      @NonNull iM3FormTextInputEditText physicalState,
      @NonNull TextInputLayout physicalAddress1Layout,
      @NonNull TextInputLayout physicalAddress2Layout, @NonNull TextInputLayout physicalCityLayout,
      @NonNull TextInputLayout physicalHomeNumberLayout,
      @NonNull TextInputLayout physicalMobileNumberLayout,
      @NonNull TextInputLayout physicalPostalCodeLayout,
      @NonNull TextInputLayout physicalStateLayout,
      @NonNull iM3TextView physicalAddressCardTitle,
      @NonNull iM3TextView differentMailAddressLabel,
      @NonNull iM3TextView physicalAddress1Label, @NonNull iM3TextView physicalAddress2Label,
      @NonNull iM3TextView physicalCityLabel, @NonNull iM3TextView physicalHomeNumberLabel,
      @NonNull iM3TextView physicalMobileNumberLabel,
      @NonNull iM3TextView physicalPostalCodeLabel, @NonNull iM3TextView physicalStateLabel) {
    this.infoButton = infoButton;
    this.differentMailingAddressCheckBox = differentMailingAddressCheckBox;
    this.physicalAddress1 = physicalAddress1;
    this.physicalAddress2 = physicalAddress2;
    this.physicalCity = physicalCity;
    this.physicalHomeNumber = physicalHomeNumber;
    this.physicalMobileNumber = physicalMobileNumber;
    this.physicalPostalCode = physicalPostalCode;
    this.physicalState = physicalState;
  }

  @NonNull
  public static FundingPhysicalAddressBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id still set.
    int id;
    missingId: {
      // Not required; may be null.
      id = R.id.btn_info;
      // No null check follows. The id set on the line above is overwritten by the next lookup, so
      // it can never reach the error message.
      AppCompatImageButton infoButton = ViewBindings.findChildViewById(rootView, id);

      // The cast runs before any required lookup. A root that is not a CardView therefore throws
      // ClassCastException even when views are also missing.
      CardView cardView = (CardView) rootView;

      // From here each required view is checked in turn. The first absent one ends the block and
      // is named in the exception.
      id = R.id.checkbox_funding_different_mailing_address;
      MobileCustomCheckBox differentMailingAddressCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (differentMailingAddressCheckBox == null) {
        break missingId;
      }

      id = R.id.container_funding_contact_physical_address;
      ConstraintLayout physicalContainer = ViewBindings.findChildViewById(rootView, id);
      if (physicalContainer == null) {
        break missingId;
      }

      id = R.id.divider_funding_contact_physical_address_card_title;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // All seven entry fields are checked before any of their input layouts. If both
      // field_funding_contact_physical_city and input_funding_contact_physical_city are absent,
      // the message names the field.
      id = R.id.field_funding_contact_physical_address_1;
      iM3FormTextInputEditText physicalAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (physicalAddress1 == null) {
        break missingId;
      }

      id = R.id.field_funding_contact_physical_address_2;
      iM3FormTextInputEditText physicalAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (physicalAddress2 == null) {
        break missingId;
      }

      id = R.id.field_funding_contact_physical_city;
      iM3FormTextInputEditText physicalCity = ViewBindings.findChildViewById(rootView, id);
      if (physicalCity == null) {
        break missingId;
      }

      id = R.id.field_funding_contact_physical_home_number;
      iM3FormTextInputEditText physicalHomeNumber = ViewBindings.findChildViewById(rootView, id);
      if (physicalHomeNumber == null) {
        break missingId;
      }

      id = R.id.field_funding_contact_physical_mobile_number;
      iM3FormTextInputEditText physicalMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (physicalMobileNumber == null) {
        break missingId;
      }

      id = R.id.field_funding_contact_physical_postal_code;
      iM3FormTextInputEditText physicalPostalCode = ViewBindings.findChildViewById(rootView, id);
      if (physicalPostalCode == null) {
        break missingId;
      }

      id = R.id.field_funding_contact_physical_state;
      iM3FormTextInputEditText physicalState = ViewBindings.findChildViewById(rootView, id);
      if (physicalState == null) {
        break missingId;
      }

      // The input layouts are required even though none is stored. A layout that drops one fails
      // here, although no field of this binding would refer to it.
      id = R.id.input_funding_contact_physical_address_1;
      TextInputLayout physicalAddress1Layout = ViewBindings.findChildViewById(rootView, id);
      if (physicalAddress1Layout == null) {
        break missingId;
      }

      id = R.id.input_funding_contact_physical_address_2;
      TextInputLayout physicalAddress2Layout = ViewBindings.findChildViewById(rootView, id);
      if (physicalAddress2Layout == null) {
        break missingId;
      }

      id = R.id.input_funding_contact_physical_city;
      TextInputLayout physicalCityLayout = ViewBindings.findChildViewById(rootView, id);
      if (physicalCityLayout == null) {
        break missingId;
      }

      id = R.id.input_funding_contact_physical_home_number;
      TextInputLayout physicalHomeNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (physicalHomeNumberLayout == null) {
        break missingId;
      }

      id = R.id.input_funding_contact_physical_mobile_number;
      TextInputLayout physicalMobileNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (physicalMobileNumberLayout == null) {
        break missingId;
      }

      id = R.id.input_funding_contact_physical_postal_code;
      TextInputLayout physicalPostalCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (physicalPostalCodeLayout == null) {
        break missingId;
      }

      id = R.id.input_funding_contact_physical_state;
      TextInputLayout physicalStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (physicalStateLayout == null) {
        break missingId;
      }

      // The card title is required, while the different-mail-address label that follows is not.
      id = R.id.label_contact_physical_address_card_title;
      iM3TextView physicalAddressCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (physicalAddressCardTitle == null) {
        break missingId;
      }

      // Not required; may be null.
      id = R.id.label_funding_contact_different_mail_address;
      // Fetched without a null check, so a layout lacking it still binds. Like btn_info, its id is
      // overwritten by the next lookup before any break can use it.
      iM3TextView differentMailAddressLabel = ViewBindings.findChildViewById(rootView, id);

      // The seven labels are required and checked in the same order as the fields and layouts:
      // address 1, address 2, city, home number, mobile number, postal code, state.
      id = R.id.label_funding_contact_physical_address_1;
      iM3TextView physicalAddress1Label = ViewBindings.findChildViewById(rootView, id);
      if (physicalAddress1Label == null) {
        break missingId;
      }

      id = R.id.label_funding_contact_physical_address_2;
      iM3TextView physicalAddress2Label = ViewBindings.findChildViewById(rootView, id);
      if (physicalAddress2Label == null) {
        break missingId;
      }

      id = R.id.label_funding_contact_physical_city;
      iM3TextView physicalCityLabel = ViewBindings.findChildViewById(rootView, id);
      if (physicalCityLabel == null) {
        break missingId;
      }

      id = R.id.label_funding_contact_physical_home_number;
      iM3TextView physicalHomeNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (physicalHomeNumberLabel == null) {
        break missingId;
      }

      id = R.id.label_funding_contact_physical_mobile_number;
      iM3TextView physicalMobileNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (physicalMobileNumberLabel == null) {
        break missingId;
      }

      id = R.id.label_funding_contact_physical_postal_code;
      iM3TextView physicalPostalCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (physicalPostalCodeLabel == null) {
        break missingId;
      }

      id = R.id.label_funding_contact_physical_state;
      iM3TextView physicalStateLabel = ViewBindings.findChildViewById(rootView, id);
      if (physicalStateLabel == null) {
        break missingId;
      }

      // Reached only when every required lookup has passed. rootView is passed both as the root
      // and, through cardView, as the card, so both arguments refer to one object.
      return new FundingPhysicalAddressBinding((CardView) rootView, infoButton, cardView,
          differentMailingAddressCheckBox, physicalContainer, divider, physicalAddress1,
          physicalAddress2, physicalCity, physicalHomeNumber, physicalMobileNumber,
          physicalPostalCode, physicalState, physicalAddress1Layout, physicalAddress2Layout,
          physicalCityLayout, physicalHomeNumberLayout, physicalMobileNumberLayout,
          physicalPostalCodeLayout, physicalStateLayout, physicalAddressCardTitle,
          differentMailAddressLabel, physicalAddress1Label, physicalAddress2Label,
          physicalCityLabel, physicalHomeNumberLabel, physicalMobileNumberLabel,
          physicalPostalCodeLabel, physicalStateLabel);
    }
    // Runs only after a break, with id holding the failed required lookup's id. The optional
    // views' ids are always overwritten before a break can occur.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
