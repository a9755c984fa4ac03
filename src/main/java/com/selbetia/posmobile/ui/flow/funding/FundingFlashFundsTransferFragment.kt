/*
 * Fills a debit card transfer screen from the funding account and lets the user enter an amount
 * and start a transfer. The view binding lives from onViewCreated to onDestroyView, and every
 * later use goes through a safe call, so callbacks that arrive after the view is gone do nothing.
 * Each time the account LiveData emits with a debit card, the labels are rewritten and the number
 * pad, transfer button and info icon are rebuilt for that card. The transfer button checks for a
 * positive amount and then opens the confirmation dialog from the base class with the VisaDirect
 * type.
 */
package com.selbetia.posmobile.ui.flow.funding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.FundingFlashFundsTransferBinding
import com.selbetia.pos.library.utils.CurrencyEditWatcher
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingTransferFeeType
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingTransferFundsType
import com.selbetia.posmobile.data.model.FundingCard
import com.selbetia.posmobile.data.repos.MobileApplicationLocaleManager
import com.selbetia.posmobile.ui.MobileFragment
import com.selbetia.posmobile.ui.toast
import com.selbetia.posmobile.ui.views.setMobileClickListener
import com.vitalpos.posmobile.R
import java.math.BigDecimal

class FundingFlashFundsTransferFragment(
    viewModelFactory: ViewModelProvider.Factory = FundingTransferFundsViewModel.Factory(
        MobileFragment.getApp(),
        MobileFragment.getApp().fundingRepo
    ),
) : FundingBaseTransferFragment(viewModelFactory) {

    private var binding: FundingFlashFundsTransferBinding? = null

    /** The amount field's watcher: the one before it is detached, or it rewrites the field from its own amount. */
    private var amountWatcher: CurrencyEditWatcher? = null

    /**
     * Inflates a binding only to return its root view; the binding kept in the field is created
     * from that view by bind in onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FundingFlashFundsTransferBinding.inflate(inflater, container, false).root

    override fun onDestroyView() {
        super.onDestroyView()

        // Releases the view references, because the fragment can outlive its view.
        binding = null
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, which the lifecycle places after onViewCreated has registered the
        // observers.
        loadAccountDetails()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must be set before the observers below, because their callbacks read binding.
        binding = FundingFlashFundsTransferBinding.bind(view)
        setupNavBar(R.string.funding_flash_funds_fragment_title)

        observeLoadingStatus()
        observeLoadingErrors()
        observeFundingAccount()
    }

    /**
     * An account without a debit card leaves every field and button unchanged. Each emission
     * replaces the number pad formatter and the click listeners, so the newest card's values are
     * always the ones used.
     */
    private fun observeFundingAccount() =
        fundsTransferViewModel.fundingAccount.observe(viewLifecycleOwner) { account ->
            account.debitCard?.let { card ->
                binding?.apply {
                    availableAmountValue.text = currencyManager.format(true, card.availableTransferAmount)
                    accountBalanceValue?.text = currencyManager.format(true, account.accountBalance.availableAmount)
                    transferDailyLimitValue?.text = currencyManager.format(true, card.limitRemainingAmount)
                    cardNumberValue?.text =
                        getString(R.string.funding_bank_account_number_mask_format, card.lastFour)
                    // The Percentage case passes false to format and appends a percent sign, so a
                    // fee of 1.5 shows as the formatted number followed by "%".
                    transferFeeValue?.text = when (card.feeType) {
                        FundingTransferFeeType.None -> currencyManager.format(true, BigDecimal.ZERO)
                        FundingTransferFeeType.Amount -> currencyManager.format(true, card.transferFee)
                        FundingTransferFeeType.Percentage -> "${currencyManager.format(false, card.transferFee)}%"
                    }
                    minimumFeeValue?.text = currencyManager.format(true, card.minimumTransferAmountFee)

                    // Called on every emission, which resets the entered amount to zero whenever
                    // the account refreshes.
                    setupNumberPad(card.availableTransferAmount)
                    setupTransferButton(card)
                    setupLearnMoreButton(card)
                }
            }
        }

    private fun setupLearnMoreButton(card: FundingCard) {
        binding?.apply {
            toolTipIcon?.setMobileClickListener {
                showCardTransferLearnMoreDialog(card)
            }
        }
    }


    private fun setupNumberPad(decimal: BigDecimal) {
        binding?.apply {
            amountWatcher?.detachWatcher()
            // Passes zero and the card's available transfer amount, as received in decimal, along
            // with the app's currency locale.
            val formatter = CurrencyEditWatcher(
                amountField,
                BigDecimal.ZERO,
                decimal,
                false,
                true,
                1,
                MobileApplicationLocaleManager().appCurrencyLocale
            )
            formatter.value = BigDecimal.ZERO
            amountWatcher = formatter

            // The keypad and the field share this single formatter, so digits typed on the keypad
            // and the field's text come from one value.
            keypadTransferAmount.run {
                setCurrencyFormatter(formatter)
                setOutputTextView(amountField)
                setResetForInitialClick(true)
            }

            // Sets the value to zero again after the keypad holds this formatter.
            formatter.value = BigDecimal.ZERO
        }
    }

    private fun setupTransferButton(card: FundingCard) {
        binding?.apply {
            transferButton.setMobileClickListener {
                // Falls back to zero when the binding has been cleared or nothing was entered,
                // which leads to the too-low toast.
                val amount = binding?.keypadTransferAmount?.enteredValue ?: BigDecimal.ZERO

                when {
                    // Zero or a negative amount, for example 0.00, only shows a toast and opens no
                    // dialog.
                    amount <= BigDecimal.ZERO -> toast(R.string.error_funding_transfer_amount_too_low)
                    else -> {
                        // Takes the fee type and fee from the card that was current when this
                        // listener was set.
                        showTransferConfirmationDialog(
                            null,
                            transferType = FundingTransferFundsType.VisaDirect,
                            transferAmount = keypadTransferAmount.enteredValue,
                            lastFour = card.lastFour,
                            feeType = card.feeType,
                            feeAmount = card.transferFee
                        )
                    }
                }
            }
        }
    }

    private fun showCardTransferLearnMoreDialog(card: FundingCard) {
        binding?.apply {
            // Reads the amount when the icon is tapped, so the dialog shows what has been typed so
            // far.
            val amount = keypadTransferAmount.enteredValue
            FundingTransferCardInformationDialogFragment.newInstance(amount, card)
                .show(parentFragmentManager, FundingTransferCardInformationDialogFragment.TAG)
        }
    }

}
