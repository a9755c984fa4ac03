/*
 * Shows a bank account's transfer details and lets the user key in an amount to move to that
 * account. Each resume reloads the account, and each account emission fills the labels and then
 * rebuilds the number pad, transfer button and tooltip from that account, so they always act on
 * the latest data. The binding exists only between onViewCreated and onDestroyView, and callbacks
 * reach it through safe calls, so an emission or click after the view is gone does nothing. The
 * transfer button accepts only positive amounts and hands them to the shared confirmation dialog
 * as an ACH transfer.
 */
package com.selbetia.posmobile.ui.flow.funding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import com.selbetia.pos.library.utils.CurrencyEditWatcher
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingTransferFundsType
import com.selbetia.posmobile.data.model.FundingBankAccount
import com.selbetia.posmobile.data.repos.MobileApplicationLocaleManager
import com.selbetia.posmobile.ui.MobileFragment
import com.selbetia.posmobile.ui.toast
import com.selbetia.posmobile.ui.views.setMobileClickListener

import app.ui.binding.FundingBankTransferBinding

import com.vitalpos.posmobile.R

import java.math.BigDecimal

class FundingBankTransferFragment(
    viewModelFactory: ViewModelProvider.Factory
) : FundingBaseTransferFragment(viewModelFactory) {

    /**
     * The system recreates fragments through a no-argument constructor, so this one builds the
     * view model factory from the application's own funding repository.
     */
    constructor() : this(
        FundingTransferFundsViewModel.Factory(
            MobileFragment.getApp(),
            MobileFragment.getApp().fundingRepo
        )
    )

    private var binding: FundingBankTransferBinding? = null

    /** The amount field's watcher: the one before it is detached, or it rewrites the field from its own amount. */
    private var amountWatcher: CurrencyEditWatcher? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FundingBankTransferBinding.bind(view)

        setupNavBar(R.string.funding_bank_transfer_fragment_title)

        observeLoadingStatus()
        observeLoadingErrors()
        observeFundingAccount()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes balances after returning from another screen or from
        // the confirmation dialog.
        loadAccountDetails()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This binding is used only to return the root view; the field is filled by binding the
        // same view again in onViewCreated.
        val binding = FundingBankTransferBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun observeFundingAccount() {
        // The observer is tied to the view's lifecycle; an account without bank details leaves the
        // screen as it was.
        fundsTransferViewModel
            .fundingAccount
            .observe(viewLifecycleOwner) { account ->
                account
                    .bankAccount
                    ?.let { bankAccountDetails ->
                        binding?.run {
                            availableAmountValueLabel.text =
                                currencyManager.format(
                                    true,
                                    bankAccountDetails.availableTransferAmount
                                )

                            // The balance comes from the account as a whole, while the other
                            // amounts come from the bank account details.
                            accountBalanceValueLabel?.text =
                                currencyManager.format(
                                    true,
                                    account.accountBalance.availableAmount
                                )

                            labelTransferFeeValue?.text =
                                currencyManager.format(
                                    true,
                                    bankAccountDetails.transferFee
                                )
                            bankNameValueLabel?.text = bankAccountDetails.name
                            labelRoutingNumberValue?.text = bankAccountDetails.routingNumber
                            accountNumberValueLabel?.text =
                                getString(
                                    R.string.funding_transfer_bank_account_number_format,
                                    bankAccountDetails.accountLastFour
                                )

                            // These run on every emission, so the click listeners are replaced and
                            // capture the newest account rather than the first one loaded.
                            setupNumberPad(bankAccountDetails.availableTransferAmount)
                            setupTransferButton(bankAccountDetails)
                            setupLearnMoreButton(bankAccountDetails)
                        }
                    }
            }
    }

    private fun setupLearnMoreButton(account: FundingBankAccount) {
        binding?.imgToolTip?.setMobileClickListener {
            showBankTransferLearnMoreDialog(account)
        }
    }

    private fun setupNumberPad(decimal: BigDecimal) {
        binding?.run {
            amountWatcher?.detachWatcher()
            // The watcher is given zero and the account's available transfer amount, along with
            // the app's currency locale.
            val watcher = CurrencyEditWatcher(
                amountField,
                BigDecimal.ZERO,
                decimal,
                false,
                true,
                1,
                MobileApplicationLocaleManager().getAppCurrencyLocale()
            )

            watcher.setValue(BigDecimal.ZERO)
            amountWatcher = watcher

            keypadTransferAmount.setCurrencyFormatter(watcher)
            keypadTransferAmount.setOutputTextView(amountField)
            keypadTransferAmount.setResetForInitialClick(true)
            // After the keypad is wired to the watcher the field is set to zero again, so each new
            // account emission starts the entry from zero.
            watcher.setValue(BigDecimal.ZERO)
        }
    }

    private fun setupTransferButton(account: FundingBankAccount) {
        binding?.transferButton?.setMobileClickListener {
            // A missing binding or entered value counts as zero and so falls into the too-low
            // branch.
            val amountToTransfer = binding?.keypadTransferAmount?.enteredValue ?: BigDecimal.ZERO

            // Zero or negative amounts are rejected: 0.00 shows the toast, while 12.50 opens the
            // confirmation dialog.
            if (amountToTransfer <= BigDecimal.ZERO) {
                toast(R.string.error_funding_transfer_amount_too_low)
            } else {
                // The account name doubles as the reference number, and the fee type and amount
                // come from the same account.
                showTransferConfirmationDialog(
                    referenceNumber = account.name,
                    transferAmount = amountToTransfer,
                    lastFour = account.accountLastFour,
                    transferType = FundingTransferFundsType.Ach,
                    feeType = account.feeType,
                    feeAmount = account.transferFee
                )
            }
        }
    }

    private fun showBankTransferLearnMoreDialog(account: FundingBankAccount) {
        binding?.run {
            // The amount keyed in so far is handed to the information dialog together with the
            // account.
            val currentAmount = keypadTransferAmount.enteredValue

            FundingTransferBankInformationDialogFragment
                .newInstance(currentAmount, account)
                .show(parentFragmentManager, FundingTransferBankInformationDialogFragment.TAG)
        }
    }
}
