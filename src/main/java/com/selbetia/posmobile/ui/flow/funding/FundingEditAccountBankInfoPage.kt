/*
 * Shows and edits the bank account that funding is paid to. The current account comes from the
 * shared view model's fundingAccount LiveData, and a form with confirm fields collects a
 * replacement. onViewCreated binds the view, registers validators, wires the account-type picker
 * and starts the observers. onResume asks the view model to load account information; each
 * emission fills the current-account card, sets the save label and reveals the root. Saving checks
 * for changes against the loaded account, then validates, then calls updateBankInfo in
 * lifecycleScope and reloads on success, while onPause wipes every field and hides the root.
 */
package com.selbetia.posmobile.ui.flow.funding

import android.app.AlertDialog
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BulletSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ui.binding.FundingEditBankInfoBinding
import com.selbetia.pos.library.utils.CurrencyFormatter
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingBankAccountType
import com.selbetia.posmobile.data.repos.MobileApplicationLocaleManager
import com.selbetia.posmobile.ui.getInteger
import com.selbetia.posmobile.ui.toast
import com.selbetia.posmobile.ui.MobileFragment
import com.selbetia.posmobile.ui.form.MobileLengthValidator
import com.selbetia.posmobile.ui.form.MobileNotEmptyValidator
import com.selbetia.posmobile.ui.views.SensitiveInputTransformationMethod
import com.selbetia.posmobile.ui.views.setMobileClickListener
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.utils.SessionId
import com.vitalpos.posmobile.R
import kotlinx.coroutines.launch
import java.math.BigDecimal
import validation.FormValidator
import validation.Validator

/**
 * The default factory is built from the application's repositories; because the view model is
 * scoped to the activity, the factory only takes effect when that activity has no instance yet.
 */
class FundingEditAccountBankInfoPage(
    viewModelFactory: ViewModelProvider.AndroidViewModelFactory =
        with(MobileFragment.getApp()) {
            FundingEditAccountBankInfoViewModel.Factory(
                this,
                fundingRepo,
                demographicsRepo,
                locationRepo
            )
        }
) : FundingEditAccountInfoPage<FundingEditAccountBankInfoViewModel>() {
    companion object {
        const val TAG = "FundingEditAccountBankInfoFragment"
        /**
         * Gap in pixels between each bullet and its text in the info dialog.
         */
        const val BULLET_SPAN_GAP_WIDTH = 30
    }

    // Set in onViewCreated and cleared in onDestroyView; every method here reads it through a null
    // check, so callbacks that arrive after the view is gone do nothing.
    private var binding: FundingEditBankInfoBinding? = null

    // Shared with other fragments of the same activity, so the loaded fundingAccount outlives this
    // page's view.
    private val editBankAccountViewModel: FundingEditAccountBankInfoViewModel by activityViewModels {
        viewModelFactory
    }

    // Holds the five field validators added in setupForm; validate() is called only from the save
    // button.
    private val bankAccountForm = FormValidator()

    // Hides the current-account card and empties both the read-only display and all five inputs;
    // called on pause and when no bank account is loaded.
    private fun clearForm() {
        val binding = this.binding ?: return
        binding.currentBankInfo.root.visibility = View.GONE

        binding.currentBankInfo.accountType.setText(null)
        binding.currentBankInfo.routingNumber.setText(null)
        binding.currentBankInfo.accountNumber.setText(null)

        binding.bankInfo.accountTypeField.setText(null)
        binding.bankInfo.routingNumberField.setText(null)
        binding.bankInfo.confirmRoutingNumberField.setText(null)
        binding.bankInfo.accountNumberField.setText(null)
        binding.bankInfo.confirmAccountNumberField.setText(null)
    }

    // The fourth bullet embeds the return fee, formatted with the app's currency locale, so the
    // text depends on the account loaded when the info button was wired.
    private fun composeEditBankAccountInfoPanelText(returnFee: BigDecimal?): Spannable {
        val infoOptionLines = listOf(
            getString(R.string.funding_edit_info_option_description_bank_info_1),
            getString(R.string.funding_edit_info_option_description_bank_info_2),
            getString(R.string.funding_edit_info_option_description_bank_info_3),
            getString(
                R.string.funding_edit_info_option_description_bank_info_4,
                CurrencyFormatter.getInstance(
                    MobileApplicationLocaleManager().getAppCurrencyLocale()
                ).format(true, returnFee)
            ),
            getString(R.string.funding_edit_info_option_description_bank_info_5)
        )

        val spannable = SpannableStringBuilder()
        infoOptionLines.forEachIndexed { index, line ->
            val localBuilder = SpannableStringBuilder(line)
            // The span covers exactly this line's characters, and each line is spanned in its own
            // builder before appending, so the separator newlines carry no bullet.
            localBuilder.setSpan(
                BulletSpan(
                    BULLET_SPAN_GAP_WIDTH,
                    ResourcesCompat.getColor(resources, R.color.text_normal, null)
                ),
                0,
                line.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )

            spannable.append(localBuilder)

            // Blank line between bullet items, none after the last one
            if (index < infoOptionLines.size - 1) {
                spannable.append('\n')
                spannable.append('\n')
            }
        }

        // Converts the builder to a SpannableString, which keeps the bullet spans but whose text
        // can no longer change.
        return SpannableString.valueOf(spannable)
    }

    // Any difference in type, routing number or last four digits counts as a change. The account
    // number is compared only by its last four digits against accountLastFour: entering 123456789
    // yields 6789, so a new number ending in the saved four digits, with the same type and routing
    // number, counts as unchanged and the save is skipped.
    private fun hasUnsavedChanges(): Boolean {
        val binding = this.binding ?: return false
        // Without a loaded bank account any entry counts as a change, so a first account can be saved.
        val savedBankInfo = editBankAccountViewModel.fundingAccount.value?.bankAccount ?: return true

        val newAccountNumber = binding.bankInfo.accountNumberField.valueOrNull
        val newRoutingNumber = binding.bankInfo.routingNumberField.valueOrNull
        // The tag, not the displayed text, carries the chosen FundingBankAccountType; the type
        // picker dialog sets it.
        val newAccountType = binding.bankInfo.accountTypeField.tag

        val hasChanges = savedBankInfo.accountType != newAccountType ||
                savedBankInfo.routingNumber != newRoutingNumber ||
                savedBankInfo.accountLastFour != newAccountNumber?.takeLast(4)

        return hasChanges
    }

    private fun observeBankAccountInfo() {
        // Each emission redraws the current-account card and the save label, then shows the root
        // that onPause hid.
        editBankAccountViewModel.fundingAccount.observe(viewLifecycleOwner) { fundingAccount ->
            val bankAccount = fundingAccount.bankAccount
            if (bankAccount != null) {
                binding?.let { binding ->
                    binding.currentBankInfo.root.visibility = View.VISIBLE
                    binding.currentBankInfo.accountType.text =
                        editBankAccountViewModel.wrapFundingBankAccountType(bankAccount.accountType).displayName
                    binding.currentBankInfo.routingNumber.text = bankAccount.routingNumber
                    binding.currentBankInfo.accountNumber.text = getString(
                        R.string.funding_bank_account_number_mask_format,
                        bankAccount.accountLastFour
                    )

                    binding.bankInfo.cardTitleLabel.text =
                        getString(R.string.funding_edit_account_bank_account_title_update_account)
                    binding.saveButton.setText(R.string.update)

                    // The info dialog needs the loaded account's return fee, so the info button is
                    // wired only once an account is present.
                    setupInfoButton(bankAccount.returnFee)
                }
            } else {
                binding?.let { binding ->
                    binding.currentBankInfo.root.visibility = View.GONE
                    binding.bankInfo.cardTitleLabel.text =
                        getString(R.string.funding_edit_account_bank_account_title_update_account)
                    binding.saveButton.setText(R.string.save)
                }
                // With no saved account the inputs are emptied as well.
                clearForm()
            }

            // Reveals the page only after account data has arrived.
            binding?.root?.let { it.isVisible = true }
        }
    }

    // Tapping the field opens a list of the view model's bank account types; the choice's enum
    // goes into the tag and its display name into the text, so later code can read the enum.
    private fun populateBankAccountTypeOptions() {
        val field = binding?.bankInfo?.accountTypeField ?: return
        field.setMobileClickListener {
            lifecycleScope.launch {
                val options = editBankAccountViewModel.bankAccountTypes

                val labels = options.map { it.displayName }.toTypedArray()
                AlertDialog.Builder(requireContext())
                    .setTitle(getString(R.string.select_bank_account_type))
                    .setItems(labels) { _, which ->
                        val selectedType = options[which]
                        field.tag = selectedType.fundingBankAccountType
                        field.setText(selectedType.displayName)
                    }
                    .setCancelable(true)
                    .create()
                    .show()
            }
        }
    }

    // Hands the update result to processResult. On success the account is reloaded without a
    // progress indicator; a retry runs this method again with whatever the fields hold at that
    // moment.
    private fun saveBankAccountInfo() {
        val binding = this.binding ?: return
        showSavingDialog(R.string.funding_edit_account_info_option_bank_info)

        val newBankInfo = binding.bankInfo
        lifecycleScope.launch {
            editBankAccountViewModel.updateBankInfo(
                fundingAccountId = SessionId.getSessionId(),
                type = newBankInfo.accountTypeField.tag as FundingBankAccountType,
                routingNumber = newBankInfo.routingNumberField.value,
                accountNumber = newBankInfo.accountNumberField.value.orEmpty()
            ).also {
                // The saving dialog is dismissed as soon as updateBankInfo returns, before the
                // result is processed.
                dismissSavingDialog()
                processResult(
                    result = it,
                    onSuccess = { loadAccountInformation(editBankAccountViewModel, showProgress = false) },
                    onRetry = { saveBankAccountInfo() }
                )
            }
        }
    }

    // Registers one validator per input; each confirm field gets a length check plus a match
    // against its original field.
    private fun setupForm() {
        val bankInfo = binding?.bankInfo ?: return
        val self = this
        bankAccountForm.apply {
            addItem(
                bankInfo.accountTypeField,
                MobileNotEmptyValidator(getString(R.string.error_funding_bank_account_type_required))
            )

            addItem(
                bankInfo.routingNumberField,
                MobileLengthValidator(
                    getInteger(R.integer.funding_bank_account_routing_number_min_length),
                    getInteger(R.integer.funding_bank_account_routing_number_max_length),
                    true,
                    getString(R.string.error_funding_bank_account_routing_number_required)
                )
            )

            addItem(
                bankInfo.confirmRoutingNumberField,
                MobileLengthValidator(
                    getInteger(R.integer.funding_bank_account_routing_number_min_length),
                    getInteger(R.integer.funding_bank_account_routing_number_max_length),
                    true,
                    getString(R.string.error_funding_bank_account_confirm_routing_number_mismatch)
                ),
                object : Validator {
                    override fun getMessage(): String =
                            self.getString(R.string.error_funding_bank_account_confirm_routing_number_mismatch)

                    // Reads the routing field at validation time, so an edit to the first field
                    // made after filling the confirm field is still caught on the next validate().
                    override fun isValid(input: String?): Boolean = bankInfo.routingNumberField.valueOrNull == input
                }
            )

            addItem(
                bankInfo.accountNumberField,
                MobileLengthValidator(
                    getInteger(R.integer.funding_bank_account_number_min_length),
                    getInteger(R.integer.funding_bank_account_number_max_length),
                    true,
                    getString(R.string.error_funding_bank_account_number_required)
                )
            )

            addItem(
                bankInfo.confirmAccountNumberField,
                MobileLengthValidator(
                    getInteger(R.integer.funding_bank_account_number_min_length),
                    getInteger(R.integer.funding_bank_account_number_max_length),
                    true,
                    getString(R.string.error_funding_bank_account_confirm_account_number_mismatch)
                ),
                object : Validator {
                    override fun getMessage(): String =
                            self.getString(R.string.error_funding_bank_account_confirm_account_number_mismatch)

                    // Same live comparison as for the routing number, against the account-number
                    // field.
                    override fun isValid(input: String?): Boolean = bankInfo.accountNumberField.valueOrNull == input
                }
            )
        }

        // Both account-number inputs display through SensitiveInputTransformationMethod with
        // MaskingMode.Start; a transformation method changes only what is shown, so value still
        // returns the raw digits.
        bankInfo.accountNumberField.transformationMethod =
            SensitiveInputTransformationMethod(SensitiveInputTransformationMethod.MaskingMode.Start.INSTANCE)
        bankInfo.confirmAccountNumberField.transformationMethod =
            SensitiveInputTransformationMethod(SensitiveInputTransformationMethod.MaskingMode.Start.INSTANCE)
    }

    private fun setupInfoButton(returnFee: BigDecimal?) {
        binding?.bankInfo?.infoButton?.setMobileClickListener {
            showInfoDialog(composeEditBankAccountInfoPanelText(returnFee))
        }
    }

    // The change check runs before validation, so an unchanged form is only logged, never
    // validated or saved.
    private fun setupSaveButton() {
        binding?.saveButton?.setMobileClickListener {
            if (hasUnsavedChanges()) {
                if (bankAccountForm.validate()) {
                    saveBankAccountInfo()
                } else {
                    toast(R.string.error_funding_edit_account_info_form_invalid)
                }
            } else {
                AppLogger.logInfo(TAG, "No unsaved changes detected.")
            }
        }
    }

    // Only inflates; the binding is created in onViewCreated, which binds this same root.
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FundingEditBankInfoBinding.inflate(inflater, container, false).root

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view reference; later callbacks see null and return early.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Wiping the form on pause removes the entered bank numbers while the page is in the
        // background; the root stays hidden until the next fundingAccount emission.
        clearForm()
        binding?.root?.let { it.isVisible = false }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume; when fundingAccount emits, the observer fills the card and
        // shows the root again.
        lifecycleScope.launch {
            editBankAccountViewModel.loadAccountInformation()
        }
    }

    // The binding must be set before the setup calls, because each of them returns early when it
    // is null.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FundingEditBankInfoBinding.bind(view)

        setupForm()
        populateBankAccountTypeOptions()

        observeLoadingStatus(editBankAccountViewModel)
        observeErrors(editBankAccountViewModel)
        observeBankAccountInfo()

        setupSaveButton()
    }
}
