/*
 * Binds the business information card of a funding form: legal name, DBA, tax ID and confirm tax
 * ID, each with an edit field, an input layout and a label, plus the card title, container and
 * divider. bind treats the root itself as the card, then looks up fifteen children in ID order and
 * throws on the first missing one. Only the four edit fields are exposed, for callers that read or
 * fill in the form values.
 */
package app.ui.binding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.selbetia.posmobile.ui.views.iM3FormTextInputEditText;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

import androidx.viewbinding.ViewBindings;

public final class FundingBusinessInfoBinding {
  /**
   * Edit field for re-entering the tax ID; nothing in this class compares it with
   * taxIdNumberField, so any match check is left to callers.
   */
  public final iM3FormTextInputEditText confirmTaxIdNumberField;
  public final iM3FormTextInputEditText dbaField;
  public final iM3FormTextInputEditText legalNameField;
  public final iM3FormTextInputEditText taxIdNumberField;

  private FundingBusinessInfoBinding(CardView rootView, CardView businessInfoCard,
      ConstraintLayout businessInfoContainer, View businessInfoCardTitleDivider,
      iM3FormTextInputEditText confirmTaxIdNumberField, iM3FormTextInputEditText dbaField,
      iM3FormTextInputEditText legalNameField, iM3FormTextInputEditText taxIdNumberField,
      TextInputLayout confirmTaxIdNumberInput, TextInputLayout dbaInput,
      TextInputLayout legalNameInput, TextInputLayout taxIdNumberInput,
      iM3TextView businessInfoCardTitle, iM3TextView labelBusinessConfirmTaxIdNumber,
      iM3TextView labelBusinessDba, iM3TextView labelBusinessLegalName,
      iM3TextView labelBusinessTaxIdNumber) {
    this.confirmTaxIdNumberField = confirmTaxIdNumberField;
    this.dbaField = dbaField;
    this.legalNameField = legalNameField;
    this.taxIdNumberField = taxIdNumberField;
  }



  public static FundingBusinessInfoBinding bind(View rootView) {

    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a CardView throws
      // ClassCastException immediately, ahead of every missing-view check.
      CardView businessInfoCard = (CardView) rootView;
      // Lookups follow the alphabetical order of the IDs; id is updated before each one so the
      // throw below can name whichever view was not found first.
      id = R.id.container_funding_business_information;
      ConstraintLayout businessInfoContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (businessInfoContainer == null) {
        break missingId;
      }

      id = R.id.divider_funding_business_info_card_title;
      View businessInfoCardTitleDivider = ViewBindings.findChildViewById(rootView, id);
      if (businessInfoCardTitleDivider == null) {
        break missingId;
      }

      // Each of the four fields has a matching TextInputLayout and label looked up further down;
      // all twelve are required, so a layout lacking any one of them cannot be bound.
      id = R.id.field_funding_business_confirm_tax_id_number;
      iM3FormTextInputEditText confirmTaxIdNumberField = (iM3FormTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (confirmTaxIdNumberField == null) {
        break missingId;
      }

      id = R.id.field_funding_business_dba;
      iM3FormTextInputEditText dbaField = (iM3FormTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (dbaField == null) {
        break missingId;
      }

      id = R.id.field_funding_business_legal_name;
      iM3FormTextInputEditText legalNameField = (iM3FormTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (legalNameField == null) {
        break missingId;
      }

      id = R.id.field_funding_business_tax_id_number;
      iM3FormTextInputEditText taxIdNumberField = (iM3FormTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (taxIdNumberField == null) {
        break missingId;
      }

      id = R.id.input_funding_business_confirm_tax_id_number;
      TextInputLayout confirmTaxIdNumberInput = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (confirmTaxIdNumberInput == null) {
        break missingId;
      }

      id = R.id.input_funding_business_dba;
      TextInputLayout dbaInput = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (dbaInput == null) {
        break missingId;
      }

      id = R.id.input_funding_business_legal_name;
      TextInputLayout legalNameInput = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (legalNameInput == null) {
        break missingId;
      }

      id = R.id.input_funding_business_tax_id_number;
      TextInputLayout taxIdNumberInput = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (taxIdNumberInput == null) {
        break missingId;
      }

      id = R.id.label_business_info_card_title;
      iM3TextView businessInfoCardTitle = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (businessInfoCardTitle == null) {
        break missingId;
      }

      id = R.id.label_funding_business_confirm_tax_id_number;
      iM3TextView labelBusinessConfirmTaxIdNumber = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelBusinessConfirmTaxIdNumber == null) {
        break missingId;
      }

      id = R.id.label_funding_business_dba;
      iM3TextView labelBusinessDba = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelBusinessDba == null) {
        break missingId;
      }

      id = R.id.label_funding_business_legal_name;
      iM3TextView labelBusinessLegalName = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelBusinessLegalName == null) {
        break missingId;
      }

      id = R.id.label_funding_business_tax_id_number;
      iM3TextView labelBusinessTaxIdNumber = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelBusinessTaxIdNumber == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed; the root is cast to CardView again here,
      // which cannot fail since the same cast already passed at the start.
      return new FundingBusinessInfoBinding((CardView) rootView, businessInfoCard, businessInfoContainer, businessInfoCardTitleDivider, confirmTaxIdNumberField, dbaField, legalNameField, taxIdNumberField, confirmTaxIdNumberInput, dbaInput, legalNameInput, taxIdNumberInput, businessInfoCardTitle, labelBusinessConfirmTaxIdNumber, labelBusinessDba, labelBusinessLegalName, labelBusinessTaxIdNumber);
    }
    // For example, if label_funding_business_dba is missing, every earlier lookup succeeded and id
    // still holds that label's ID, so the message names it and label_funding_business_legal_name
    // and label_funding_business_tax_id_number are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
