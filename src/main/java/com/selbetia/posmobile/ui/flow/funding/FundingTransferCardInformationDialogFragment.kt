package com.selbetia.posmobile.ui.flow.funding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.FundingTransferCardInformationDialogBinding
import com.selbetia.pos.library.utils.CurrencyFormatter
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingTransferFeeType
import com.selbetia.posmobile.data.model.FundingCard
import com.selbetia.posmobile.data.repos.MobileApplicationLocaleManager
import com.selbetia.posmobile.ui.dialog.MobileDialogFragment
import com.selbetia.posmobile.ui.views.setMobileClickListener
import com.vitalpos.posmobile.R
import java.math.BigDecimal

/**
 * The instant transfer's details: what may be transferred, the daily limit, the fees, and the card
 * the funds go to.
 */
class FundingTransferCardInformationDialogFragment : MobileDialogFragment<FundingTransferFundsViewModel>() {

    companion object {
        val TAG: String = FundingTransferCardInformationDialogFragment::class.java.simpleName

        fun newInstance(transferAmount: BigDecimal, card: FundingCard) =
            FundingTransferCardInformationDialogFragment().apply {
                this.transferAmount = transferAmount
                this.card = card
            }
    }

    private var transferAmount: BigDecimal = BigDecimal.ZERO
    private var card: FundingCard? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FundingTransferCardInformationDialogBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FundingTransferCardInformationDialogBinding.bind(view)
        val formatter = CurrencyFormatter.getInstance(MobileApplicationLocaleManager().getAppCurrencyLocale())
        card?.let {
            binding.accountBalanceValue.text = formatter.format(true, it.availableTransferAmount)
            binding.dailyLimitValue.text = formatter.format(true, it.limitRemainingAmount)
            binding.feeValue.text = when (it.feeType) {
                FundingTransferFeeType.Percentage -> "${it.transferFee}%"
                FundingTransferFeeType.Amount -> formatter.format(true, it.transferFee)
                else -> formatter.format(true, BigDecimal.ZERO)
            }
            binding.minimumFeeValue.text = formatter.format(true, it.minimumTransferAmountFee)
            binding.cardNumberValue.text = getString(R.string.funding_bank_account_number_mask_format, it.lastFour)
        }
        binding.btnOk.setMobileClickListener { dismiss() }
    }
}
