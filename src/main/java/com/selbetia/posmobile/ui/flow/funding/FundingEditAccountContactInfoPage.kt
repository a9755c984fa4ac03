/*
 * Lets a user edit a funding merchant's physical address, mobile and home phones and an optional
 * separate mailing address, then save them through the edit view model. The view model's
 * fundingAccount LiveData fills the fields through bindUi. The Save button checks for changes
 * against that same account, runs one or both FormValidators, and calls saveContactInfo.
 * saveContactInfo sends the fields and then reloads the account. The
 * differentMailingAddressCheckBox chooses whether the mailing fields are shown, validated and
 * sent. Fields are cleared on pause and the account is reloaded on resume, so each visit starts
 * from the stored data rather than stale input.
 */
package com.selbetia.posmobile.ui.flow.funding

import android.app.AlertDialog
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BulletSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.selbetia.posmobile.data.model.FundingAccount
import com.selbetia.posmobile.ui.MobileFragment
import com.selbetia.posmobile.ui.form.MobileLengthValidator
import com.selbetia.posmobile.ui.form.MobileNotEmptyValidator
import com.selbetia.posmobile.ui.getInteger
import com.selbetia.posmobile.ui.toast
import com.selbetia.posmobile.ui.views.setMobileClickListener
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.utils.SessionId
import com.vitalpos.posmobile.R
import app.ui.binding.FundingEditContactInfoBinding
import kotlinx.coroutines.launch
import validation.FormValidator

/**
 * The default factory builds the view model from the app's funding, demographics and location
 * repositories; tests or callers can pass another factory.
 */
class FundingEditAccountContactInfoPage(
    viewModelFactory: ViewModelProvider.AndroidViewModelFactory = MobileFragment.getApp().run {
        FundingEditAccountContactInfoViewModel.Factory(
            this,
            fundingRepo,
            demographicsRepo,
            locationRepo
        )
    }
) : FundingEditAccountInfoPage<FundingEditAccountContactInfoViewModel>() {

    companion object {
        const val TAG = "FundingEditAccountContactInfoPage"
        /**
         * Gap between the bullet and the text of the info-panel description, passed to BulletSpan
         * as a pixel width.
         */
        const val BULLET_SPAN_GAP_WIDTH = 30
    }

    // Scoped to the activity, so the view model and its loaded account outlive this fragment's
    // view and can be shared with other pages of the same activity.
    private val editContactInfoViewModel: FundingEditAccountContactInfoViewModel by activityViewModels { viewModelFactory }

    // Set in onViewCreated and cleared in onDestroyView; every helper goes through the null check,
    // so callbacks that fire after the view is gone do nothing.
    private var binding: FundingEditContactInfoBinding? = null

    // The physical and mailing fields use separate validators so the mailing rules can be skipped
    // when the mailing form is hidden.
    private val updatePhysicalContactInfoForm = FormValidator()
    private val updateMailingContactInfoForm = FormValidator()

    // One watcher instance is attached to both phone fields, so they share a single formatter.
    private val phoneNumberFormattingTextWatcher = PhoneNumberFormattingTextWatcher()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is not kept here; onViewCreated binds to the returned root and stores that
        // instance.
        return FundingEditContactInfoBinding.inflate(inflater, container, false).root
    }

    override fun onDestroyView() {
        // Dropping the binding lets the view hierarchy be collected while the fragment instance
        // itself stays alive.
        this.binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Clearing on pause, together with the reload in onResume, means fields never keep unsaved
        // edits from an earlier visit.
        clearForms()
    }

    override fun onResume() {
        super.onResume()
        // The reload makes the fundingAccount observer fire again, and bindUi then refills the
        // cleared fields.
        loadAccountInformation()
    }

    // Every setup helper reads the binding, so it must be assigned first. Validators and listeners
    // are registered once per view creation.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FundingEditContactInfoBinding.bind(view)
        composePhysicalAddressForm()
        composeMailingAddressForm()
        setDifferentMailingAddressCheckboxClickListener()
        setSaveButtonClickListener()
        setInfoButtonClickListener()
        populateStateOptions()
        observeLoadingStatus(editContactInfoViewModel)
        observeErrors(editContactInfoViewModel)
        observeCurrentContactInfo()
    }

    private fun clearForms() {
        binding?.physicalAddress?.apply {
            physicalAddress1.setText(null)
            physicalAddress2.setText(null)
            physicalCity.setText(null)
            physicalState.setText(null)
            physicalPostalCode.setText(null)
            physicalMobileNumber.setText(null)
            physicalHomeNumber.setText(null)
        }
        binding?.mailingAddress?.apply {
            addressLine1Field.setText(null)
            addressLine2Field.setText(null)
            cityField.setText(null)
            stateField.setText(null)
            postalCodeField.setText(null)
        }
    }

    // Builds the info dialog text: one bullet span covers the whole resource string, drawn in the
    // normal text colour.
    private fun composeEditContactInfoPanelText(): Spannable {
        val textStr = getString(R.string.funding_edit_info_option_description_contact_info)
        val spannableString = SpannableStringBuilder(textStr)
        // INCLUSIVE_EXCLUSIVE makes text inserted at the start take the bullet, while text
        // appended at the end does not.
        spannableString.setSpan(
            BulletSpan(
                BULLET_SPAN_GAP_WIDTH,
                ResourcesCompat.getColor(resources, R.color.text_normal, null)
            ),
            0,
            textStr.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // Converts the builder into a fixed Spannable that keeps its spans for the dialog.
        return SpannableString.valueOf(spannableString)
    }

    // Registers the mailing rules. Lengths and messages come from integer and string resources, so
    // the limits can change without code edits.
    private fun composeMailingAddressForm() {
        binding?.mailingAddress?.apply {
            updateMailingContactInfoForm.addItem(
                addressLine1Field,
                MobileLengthValidator(
                    getInteger(R.integer.funding_merchant_mailing_address_1_min_length),
                    getInteger(R.integer.funding_merchant_mailing_address_1_max_length),
                    true,
                    getString(R.string.error_funding_merchant_mailing_address_required)
                )
            )
            // The second address line gets no error message and passes false where the required
            // lines pass true, so it is the only optional mailing text field.
            updateMailingContactInfoForm.addItem(
                addressLine2Field,
                MobileLengthValidator(
                    getInteger(R.integer.funding_merchant_mailing_address_2_min_length),
                    getInteger(R.integer.funding_merchant_mailing_address_2_max_length),
                    false
                )
            )
            updateMailingContactInfoForm.addItem(
                cityField,
                MobileLengthValidator(
                    getInteger(R.integer.funding_merchant_mailing_city_min_length),
                    getInteger(R.integer.funding_merchant_mailing_city_max_length),
                    true,
                    getString(R.string.error_funding_merchant_mailing_city_required)
                )
            )
            // State is picked from a dialog rather than typed, so it is only checked for being
            // non-empty.
            updateMailingContactInfoForm.addItem(
                stateField,
                MobileNotEmptyValidator(getString(R.string.error_funding_merchant_mailing_state_required))
            )
            updateMailingContactInfoForm.addItem(
                postalCodeField,
                MobileLengthValidator(
                    getInteger(R.integer.funding_merchant_mailing_postal_code_min_length),
                    getInteger(R.integer.funding_merchant_mailing_postal_code_max_length),
                    true,
                    getString(R.string.error_funding_merchant_mailing_postal_code_required)
                )
            )
        }
    }

    // Mirrors the mailing rules for the physical address and adds required checks for both phone
    // numbers.
    private fun composePhysicalAddressForm() {
        binding?.physicalAddress?.apply {
            updatePhysicalContactInfoForm.addItem(
                physicalAddress1,
                MobileLengthValidator(
                    getInteger(R.integer.funding_merchant_physical_address_1_min_length),
                    getInteger(R.integer.funding_merchant_physical_address_1_max_length),
                    true,
                    getString(R.string.error_funding_merchant_physical_address_required)
                )
            )
            updatePhysicalContactInfoForm.addItem(
                physicalAddress2,
                MobileLengthValidator(
                    getInteger(R.integer.funding_merchant_physical_address_2_min_length),
                    getInteger(R.integer.funding_merchant_physical_address_2_max_length),
                    false
                )
            )
            updatePhysicalContactInfoForm.addItem(
                physicalCity,
                MobileLengthValidator(
                    getInteger(R.integer.funding_merchant_physical_city_min_length),
                    getInteger(R.integer.funding_merchant_physical_city_max_length),
                    true,
                    getString(R.string.error_funding_merchant_physical_city_required)
                )
            )
            updatePhysicalContactInfoForm.addItem(
                physicalState,
                MobileNotEmptyValidator(getString(R.string.error_funding_merchant_physical_state_required))
            )
            updatePhysicalContactInfoForm.addItem(
                physicalPostalCode,
                MobileLengthValidator(
                    getInteger(R.integer.funding_merchant_physical_postal_code_min_length),
                    getInteger(R.integer.funding_merchant_physical_postal_code_max_length),
                    true,
                    getString(R.string.error_funding_merchant_physical_postal_code_required)
                )
            )
            // Phones are only checked for being non-empty; length and format are left to the
            // formatting watcher and the server.
            updatePhysicalContactInfoForm.addItem(
                physicalMobileNumber,
                MobileNotEmptyValidator(getString(R.string.error_funding_merchant_physical_mobile_phone_required))
            )
            updatePhysicalContactInfoForm.addItem(
                physicalHomeNumber,
                MobileNotEmptyValidator(getString(R.string.error_funding_merchant_physical_home_phone_required))
            )
        }
    }

    // Compares every field with the loaded account and returns true on the first difference. It
    // returns false when the binding, the account or its merchant is missing, and in that case the
    // Save button only logs.
    private fun hasUnsavedChanges(): Boolean {
        val binding = binding ?: return false
        val account = editContactInfoViewModel.fundingAccount.value ?: return false
        val merchant = account.merchant ?: return false

        val physicalBinding = binding.physicalAddress
        val physicalAddress = merchant.physicalAddress

        // Strips everything but digits, because the formatting watcher adds separators to the
        // text. For example, "(555) 123-4567" becomes "5551234567" before it is compared with the
        // stored value.
        val mobileNumberInput = physicalBinding.physicalMobileNumber.valueOrNull
            ?.replace("\\D".toRegex(), "")
        val homeNumberInput = physicalBinding.physicalHomeNumber.valueOrNull
            ?.replace("\\D".toRegex(), "")
        val mobileNumberOriginal = merchant.mobilePhone
        val homeNumberOriginal = merchant.homePhone

        // Text fields are compared through valueOrNull, so an empty field matches a null stored
        // value.
        val isPhysicalChanged = physicalBinding.physicalAddress1.valueOrNull != physicalAddress.streetAddress1 ||
                physicalBinding.physicalAddress2.valueOrNull != physicalAddress.streetAddress2 ||
                physicalBinding.physicalCity.valueOrNull != physicalAddress.city ||
                physicalBinding.physicalState.valueOrNull != physicalAddress.stateAbbreviation ||
                physicalBinding.physicalPostalCode.valueOrNull != physicalAddress.postalCode ||
                mobileNumberInput != mobileNumberOriginal ||
                homeNumberInput != homeNumberOriginal

        val mailingAddress = merchant.mailingAddress
        val isDifferentMailingAddressChecked = physicalBinding.differentMailingAddressCheckBox.isChecked()
        val hasNoMailingAddress = mailingAddress == null

        // True if the checkbox no longer matches whether the merchant has a mailing address
        val isMailingOptionChanged = isDifferentMailingAddressChecked != hasNoMailingAddress

        // Mailing fields only count while the mailing form is shown (checkbox unchecked)
        val isMailingChanged = !isDifferentMailingAddressChecked &&
                (binding.mailingAddress.addressLine1Field.valueOrNull != mailingAddress?.streetAddress1 ||
                        binding.mailingAddress.addressLine2Field.valueOrNull != mailingAddress?.streetAddress2 ||
                        binding.mailingAddress.cityField.valueOrNull != mailingAddress?.city ||
                        binding.mailingAddress.stateField.valueOrNull != mailingAddress?.stateAbbreviation ||
                        binding.mailingAddress.postalCodeField.valueOrNull != mailingAddress?.postalCode)

        // Any one of the three groups differing is enough to allow a save.
        return isPhysicalChanged || isMailingOptionChanged || isMailingChanged
    }

    // Passes the flag through to the base-class loader; the default true is used on resume, and
    // saving passes false.
    private fun loadAccountInformation(showSavedSnackBar: Boolean = true) {
        loadAccountInformation(editContactInfoViewModel, showSavedSnackBar)
    }

    // Tied to the view lifecycle, so emissions stop when the view is destroyed and start again for
    // a new view.
    private fun observeCurrentContactInfo() {
        editContactInfoViewModel.fundingAccount.observe(viewLifecycleOwner) { fundingAccount ->
            bindUi(fundingAccount)
        }
    }

    // Writes the account into every field, including the hidden mailing ones, so toggling the
    // checkbox later shows the stored mailing data.
    private fun bindUi(fundingAccount: FundingAccount) {
        binding?.apply {
            physicalAddress.apply {
                physicalAddress1.setText(fundingAccount.merchant.physicalAddress.streetAddress1)
                physicalAddress2.setText(fundingAccount.merchant.physicalAddress.streetAddress2)
                physicalCity.setText(fundingAccount.merchant.physicalAddress.city)
                // A merchant with no stored state gets the view model's default state code instead
                // of an empty field.
                physicalState.setText(
                    fundingAccount.merchant.physicalAddress.stateAbbreviation
                        ?: editContactInfoViewModel.getDefaultStateCode()
                )
                physicalPostalCode.setText(fundingAccount.merchant.physicalAddress.postalCode)
                physicalMobileNumber.setText(fundingAccount.merchant.mobilePhone)
                physicalHomeNumber.setText(fundingAccount.merchant.homePhone)
                // Removing before adding keeps exactly one registration per field, even though
                // bindUi runs on every LiveData emission.
                physicalMobileNumber.removeTextChangedListener(phoneNumberFormattingTextWatcher)
                physicalHomeNumber.removeTextChangedListener(phoneNumberFormattingTextWatcher)
                physicalMobileNumber.addTextChangedListener(phoneNumberFormattingTextWatcher)
                physicalHomeNumber.addTextChangedListener(phoneNumberFormattingTextWatcher)
                // Checked means the merchant has no separate mailing address. This drives both the
                // visibility below and the save branch.
                differentMailingAddressCheckBox.setChecked(fundingAccount.merchant.mailingAddress == null)
            }
            mailingAddress.apply {
                // Set directly as well as by the checkbox listener, so visibility is right even if
                // setChecked leaves the checked state unchanged.
                root.visibility =
                    if (fundingAccount.merchant.mailingAddress == null) View.GONE else View.VISIBLE
                addressLine1Field.setText(fundingAccount.merchant.mailingAddress?.streetAddress1)
                addressLine2Field.setText(fundingAccount.merchant.mailingAddress?.streetAddress2)
                cityField.setText(fundingAccount.merchant.mailingAddress?.city)
                stateField.setText(
                    fundingAccount.merchant.mailingAddress?.stateAbbreviation
                        ?: editContactInfoViewModel.getDefaultStateCode()
                )
                postalCodeField.setText(fundingAccount.merchant.mailingAddress?.postalCode)
            }
        }
    }

    // Both state fields open the same picker. Each tap launches a coroutine, because getStates is
    // awaited before the dialog can be built.
    private fun populateStateOptions() {
        binding?.physicalAddress?.physicalState?.let { fldState ->
            fldState.setMobileClickListener {
                lifecycleScope.launch {
                    // The dialog's "which" index is an index into this same list, so the list
                    // order must not change between building the items and reading them.
                    val stateCodeList = editContactInfoViewModel.getStates()
                    AlertDialog.Builder(requireContext())
                        .setTitle(getString(R.string.select_state))
                        .setItems(stateCodeList.map { it.abbreviation }.toTypedArray()) { _, which ->
                            fldState.setText(
                                stateCodeList[which].abbreviation
                            )
                        }.setCancelable(true).create().show()
                }
            }
        }
        binding?.mailingAddress?.stateField?.let { fldState ->
            fldState.setMobileClickListener {
                lifecycleScope.launch {
                    val stateCodeList = editContactInfoViewModel.getStates()
                    AlertDialog.Builder(requireContext())
                        .setTitle(getString(R.string.select_state))
                        .setItems(stateCodeList.map { it.abbreviation }.toTypedArray()) { _, which ->
                            fldState.setText(
                                stateCodeList[which].abbreviation
                            )
                        }.setCancelable(true).create().show()
                }
            }
        }
    }

    // Shows the saving dialog, then sends the fields. The checkbox decides whether the mailing
    // fields are included. The optional second lines go through valueOrNull, and the other fields
    // go through value.
    private fun saveContactInfo(processId: String) {
        showSavingDialog(R.string.funding_edit_account_info_option_contact_info)
        lifecycleScope.launch {
            // With no view left there is nothing to read, so the coroutine ends before the update
            // call.
            val binding = binding ?: return@launch
            val differentAddressCheckBox = binding.physicalAddress.differentMailingAddressCheckBox
            // Unchecked means the mailing form is visible and was validated, so its fields are
            // sent along with the physical ones.
            val updateResult = if (!differentAddressCheckBox.isChecked()) {
                editContactInfoViewModel.updateContactInfo(
                    accountId = SessionId.getSessionId(),
                    street1 = binding.physicalAddress.physicalAddress1.value,
                    street2 = binding.physicalAddress.physicalAddress2.valueOrNull,
                    city = binding.physicalAddress.physicalCity.value,
                    state = binding.physicalAddress.physicalState.value,
                    postalCode = binding.physicalAddress.physicalPostalCode.value,
                    mobilePhone = binding.physicalAddress.physicalMobileNumber.value,
                    homePhone = binding.physicalAddress.physicalHomeNumber.value,
                    mailingStreet1 = binding.mailingAddress.addressLine1Field.value,
                    mailingStreet2 = binding.mailingAddress.addressLine2Field.valueOrNull,
                    mailingCity = binding.mailingAddress.cityField.value,
                    mailingState = binding.mailingAddress.stateField.value,
                    mailingPostalCode = binding.mailingAddress.postalCodeField.value
                )
            } else {
                // Checked: only the physical address and phones are sent, with no mailing
                // arguments.
                editContactInfoViewModel.updateContactInfo(
                    accountId = SessionId.getSessionId(),
                    street1 = binding.physicalAddress.physicalAddress1.value,
                    street2 = binding.physicalAddress.physicalAddress2.valueOrNull,
                    city = binding.physicalAddress.physicalCity.value,
                    state = binding.physicalAddress.physicalState.value,
                    postalCode = binding.physicalAddress.physicalPostalCode.value,
                    mobilePhone = binding.physicalAddress.physicalMobileNumber.value,
                    homePhone = binding.physicalAddress.physicalHomeNumber.value
                )
            }
            // The dialog is dismissed before the result is handled, so any error or retry UI from
            // processResult is not covered by it.
            dismissSavingDialog()
            // The first lambda runs on success: it reloads without the snack bar and shows a toast
            // naming the contact-info option instead.
            processResult(
                updateResult,
                {
                    loadAccountInformation(showSavedSnackBar = false)
                    toast(
                        getString(
                            R.string.funding_edit_account_info_success_format,
                            getString(R.string.funding_edit_account_info_option_contact_info)
                        )
                    )
                },
                {
                    // The second lambda calls the whole save again with the same processId, which
                    // reopens the saving dialog and reads the current field values.
                    saveContactInfo(processId)
                }
            )
        }
    }

    // Checking the box hides the mailing form and unchecking it shows the form. This matches
    // hasUnsavedChanges, which ignores mailing fields while the box is checked.
    private fun setDifferentMailingAddressCheckboxClickListener() {
        binding?.apply {
            physicalAddress.differentMailingAddressCheckBox.setOnCheckedChangeListener { _, isChecked ->
                mailingAddress.root.setVisibility(
                    if (!isChecked) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                )
            }
        }
    }

    // The info button shows the bulleted description built by composeEditContactInfoPanelText.
    private fun setInfoButtonClickListener() {
        binding?.physicalAddress?.infoButton?.setMobileClickListener {
            showInfoDialog(composeEditContactInfoPanelText())
        }
    }

    // Order matters: the change check runs first, then the physical validation, and the mailing
    // validation only runs when the mailing form is shown. Both invalid cases show the same toast.
    private fun setSaveButtonClickListener() {
        binding?.apply {
            saveButton.setMobileClickListener {
                // An unchanged form is never validated or sent.
                if (hasUnsavedChanges()) {
                    // Validated before the mailing form, so a physical error stops the save even
                    // if the mailing fields are fine.
                    val isPhysicalAddressFormValid = updatePhysicalContactInfoForm.validate()

                    if (isPhysicalAddressFormValid) {
                        val differentAddressCheckBox =
                            physicalAddress.differentMailingAddressCheckBox
                        // When checked, the mailing fields are hidden and not sent, so their
                        // validator is skipped.
                        if (differentAddressCheckBox.isChecked()) {
                            saveContactInfo(processId = SessionId.getSessionId())
                        } else {
                            if (updateMailingContactInfoForm.validate()) {
                                saveContactInfo(processId = SessionId.getSessionId())
                            } else {
                                toast(R.string.error_funding_edit_account_info_form_invalid)
                            }
                        }
                    } else {
                        toast(R.string.error_funding_edit_account_info_form_invalid)
                    }
                } else {
                    // No request is made, and the user gets no on-screen feedback for this case.
                    AppLogger.logInfo(TAG, "No unsaved changes detected.")
                }
            }
        }
    }

}
