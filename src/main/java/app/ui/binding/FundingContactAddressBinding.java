package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.selbetia.posmobile.ui.views.iM3FormTextInputEditText;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

import androidx.viewbinding.ViewBindings;

public final class FundingContactAddressBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Maps to field_funding_contact_mailing_address_1. The field names in this class are shorter
   * than the layout ids, which all carry the funding contact mailing prefix.
   */
  @NonNull
  public final iM3FormTextInputEditText addressLine1Field;

  @NonNull
  public final iM3FormTextInputEditText addressLine2Field;

  @NonNull
  public final iM3FormTextInputEditText cityField;

  @NonNull
  public final iM3FormTextInputEditText postalCodeField;

  @NonNull
  public final iM3FormTextInputEditText stateField;

  /**
   * Argument order must match the call in bind. Several neighbouring parameters share a type (five
   * edit fields, five input layouts, six text views), so a swap would compile but bind the wrong
   * view.
   */
  private FundingContactAddressBinding(@NonNull CardView rootView,
      @NonNull CardView contactMailingAddressCard,
      @NonNull ConstraintLayout containerFundingContactMailingAddress,
      @NonNull View dividerFundingContactMailingAddressCardTitle,
      @NonNull iM3FormTextInputEditText fieldFundingContactMailingAddress1,
      @NonNull iM3FormTextInputEditText fieldFundingContactMailingAddress2,
      @NonNull iM3FormTextInputEditText fieldFundingContactMailingCity,
      @NonNull iM3FormTextInputEditText fieldFundingContactMailingPostalCode,
      @NonNull iM3FormTextInputEditText fieldFundingContactMailingState,
      @NonNull TextInputLayout inputFundingContactMailingAddress1,
      @NonNull TextInputLayout inputFundingContactMailingAddress2,
      @NonNull TextInputLayout inputFundingContactMailingCity,
      @NonNull TextInputLayout inputFundingContactMailingPostalCode,
      @NonNull TextInputLayout inputFundingContactMailingState,
      @NonNull iM3TextView labelContactMailingAddressCardTitle,
      @NonNull iM3TextView labelFundingContactMailingAddress1,
      @NonNull iM3TextView labelFundingContactMailingAddress2,
      @NonNull iM3TextView labelFundingContactMailingCity,
      @NonNull iM3TextView labelFundingContactMailingPostalCode,
      @NonNull iM3TextView labelFundingContactMailingState) {
    this.rootView = rootView;
    this.addressLine1Field = fieldFundingContactMailingAddress1;
    this.addressLine2Field = fieldFundingContactMailingAddress2;
    this.cityField = fieldFundingContactMailingCity;
    this.postalCodeField = fieldFundingContactMailingPostalCode;
    this.stateField = fieldFundingContactMailingState;
  }

  /**
   * Unlike the other bindings in this package, the root here is a CardView, matching the cast in
   * bind.
   */
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Callers must inflate or include the card layout themselves and pass its top view here. Any
   * root that is not a CardView is rejected by the cast below.
   */
  @NonNull
  public static FundingContactAddressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root itself serves as the card view. This cast runs before any lookup, so a root that
      // is not a CardView throws ClassCastException before any missing-id check can run.
      CardView contactMailingAddressCard = (CardView) rootView;

      // Eighteen child lookups follow in a fixed order: the container, the divider, the five edit
      // fields, their five input layouts, then six labels.
      id = R.id.container_funding_contact_mailing_address;
      ConstraintLayout containerFundingContactMailingAddress =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerFundingContactMailingAddress == null) {
        break missingId;
      }

      id = R.id.divider_funding_contact_mailing_address_card_title;
      View dividerFundingContactMailingAddressCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (dividerFundingContactMailingAddressCardTitle == null) {
        break missingId;
      }

      // Edit fields are looked up before their TextInputLayout wrappers. If both a field and its
      // wrapper were absent, the message names the field.
      id = R.id.field_funding_contact_mailing_address_1;
      iM3FormTextInputEditText fieldFundingContactMailingAddress1 =
          (iM3FormTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (fieldFundingContactMailingAddress1 == null) {
        break missingId;
      }

      id = R.id.field_funding_contact_mailing_address_2;
      iM3FormTextInputEditText fieldFundingContactMailingAddress2 =
          (iM3FormTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (fieldFundingContactMailingAddress2 == null) {
        break missingId;
      }

      id = R.id.field_funding_contact_mailing_city;
      iM3FormTextInputEditText fieldFundingContactMailingCity =
          (iM3FormTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (fieldFundingContactMailingCity == null) {
        break missingId;
      }

      id = R.id.field_funding_contact_mailing_postal_code;
      iM3FormTextInputEditText fieldFundingContactMailingPostalCode =
          (iM3FormTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (fieldFundingContactMailingPostalCode == null) {
        break missingId;
      }

      id = R.id.field_funding_contact_mailing_state;
      iM3FormTextInputEditText fieldFundingContactMailingState =
          (iM3FormTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (fieldFundingContactMailingState == null) {
        break missingId;
      }

      // Example: if only the city wrapper is missing, the first nine lookups pass and id becomes
      // R.id.input_funding_contact_mailing_city. The check then breaks, and the exception message
      // names that id.
      id = R.id.input_funding_contact_mailing_address_1;
      TextInputLayout inputFundingContactMailingAddress1 =
          (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputFundingContactMailingAddress1 == null) {
        break missingId;
      }

      id = R.id.input_funding_contact_mailing_address_2;
      TextInputLayout inputFundingContactMailingAddress2 =
          (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputFundingContactMailingAddress2 == null) {
        break missingId;
      }

      id = R.id.input_funding_contact_mailing_city;
      TextInputLayout inputFundingContactMailingCity =
          (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputFundingContactMailingCity == null) {
        break missingId;
      }

      id = R.id.input_funding_contact_mailing_postal_code;
      TextInputLayout inputFundingContactMailingPostalCode =
          (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputFundingContactMailingPostalCode == null) {
        break missingId;
      }

      id = R.id.input_funding_contact_mailing_state;
      TextInputLayout inputFundingContactMailingState =
          (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputFundingContactMailingState == null) {
        break missingId;
      }

      // Labels come last, so a layout missing only a label still fails, after every field and
      // wrapper has been found.
      id = R.id.label_contact_mailing_address_card_title;
      iM3TextView labelContactMailingAddressCardTitle =
          (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelContactMailingAddressCardTitle == null) {
        break missingId;
      }

      id = R.id.label_funding_contact_mailing_address_1;
      iM3TextView labelFundingContactMailingAddress1 =
          (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFundingContactMailingAddress1 == null) {
        break missingId;
      }

      id = R.id.label_funding_contact_mailing_address_2;
      iM3TextView labelFundingContactMailingAddress2 =
          (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFundingContactMailingAddress2 == null) {
        break missingId;
      }

      id = R.id.label_funding_contact_mailing_city;
      iM3TextView labelFundingContactMailingCity =
          (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFundingContactMailingCity == null) {
        break missingId;
      }

      id = R.id.label_funding_contact_mailing_postal_code;
      iM3TextView labelFundingContactMailingPostalCode =
          (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFundingContactMailingPostalCode == null) {
        break missingId;
      }

      id = R.id.label_funding_contact_mailing_state;
      iM3TextView labelFundingContactMailingState =
          (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFundingContactMailingState == null) {
        break missingId;
      }

      // The root is passed twice, once as the binding root and once as contactMailingAddressCard.
      // Both are the same CardView instance.
      return new FundingContactAddressBinding((CardView) rootView, contactMailingAddressCard,
          containerFundingContactMailingAddress, dividerFundingContactMailingAddressCardTitle,
          fieldFundingContactMailingAddress1, fieldFundingContactMailingAddress2,
          fieldFundingContactMailingCity, fieldFundingContactMailingPostalCode,
          fieldFundingContactMailingState, inputFundingContactMailingAddress1,
          inputFundingContactMailingAddress2, inputFundingContactMailingCity,
          inputFundingContactMailingPostalCode, inputFundingContactMailingState,
          labelContactMailingAddressCardTitle, labelFundingContactMailingAddress1,
          labelFundingContactMailingAddress2, labelFundingContactMailingCity,
          labelFundingContactMailingPostalCode, labelFundingContactMailingState);
    }
    // Reached only through a break, so id holds the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
