package com.selbetia.posmobile.ui.flow.funding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.FundingTransferBankInformationDialogBinding
import com.selbetia.pos.library.utils.CurrencyFormatter
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingTransferFeeType
import com.selbetia.posmobile.data.model.FundingBankAccount
import com.selbetia.posmobile.data.repos.MobileApplicationLocaleManager
import com.selbetia.posmobile.ui.dialog.MobileDialogFragment
import com.selbetia.posmobile.ui.views.setMobileClickListener
import com.vitalpos.posmobile.R
import java.math.BigDecimal

/**
 * The bank transfer's details: what may be transferred and its fee, and the bank account the
 * funds go to.
 */
class FundingTransferBankInformationDialogFragment : MobileDialogFragment<FundingTransferFundsViewModel>() {

    companion object {
        val TAG: String = FundingTransferBankInformationDialogFragment::class.java.simpleName

        fun newInstance(transferAmount: BigDecimal, account: FundingBankAccount) =
            FundingTransferBankInformationDialogFragment().apply {
                this.transferAmount = transferAmount
                this.account = account
            }
    }

    private var transferAmount: BigDecimal = BigDecimal.ZERO
    private var account: FundingBankAccount? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FundingTransferBankInformationDialogBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FundingTransferBankInformationDialogBinding.bind(view)
        val formatter = CurrencyFormatter.getInstance(MobileApplicationLocaleManager().getAppCurrencyLocale())
        account?.let {
            binding.labelAccountBalance.text = formatter.format(true, it.availableTransferAmount)
            binding.labelFee.text = when (it.feeType) {
                FundingTransferFeeType.Percentage -> "${it.transferFee}%"
                FundingTransferFeeType.Amount -> formatter.format(true, it.transferFee)
                else -> formatter.format(true, BigDecimal.ZERO)
            }
            binding.labelBankName.text = it.name
            binding.labelRoutingNumber.text = it.routingNumber
            binding.labelAccountNumber.text = getString(R.string.funding_transfer_bank_account_number_format, it.accountLastFour)
        }
        binding.btnOk.setMobileClickListener { dismiss() }
    }
}
