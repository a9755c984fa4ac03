package com.selbetia.posmobile.ui.flow.funding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.FundingTransferCompleteDialogBinding
import com.selbetia.pos.library.utils.CurrencyFormatter
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingTransferFundsType
import com.selbetia.posmobile.data.repos.MobileApplicationLocaleManager
import com.selbetia.posmobile.ui.dialog.MobileDialogFragment
import com.selbetia.posmobile.ui.views.setMobileClickListener
import com.vitalpos.posmobile.R
import java.math.BigDecimal

/**
 * Tells the user a funds transfer went through: the amount and where it went. OK runs onDone and
 * dismisses.
 */
class FundingTransferCompleteDialogFragment : MobileDialogFragment<FundingTransferFundsViewModel>() {

    companion object {
        val TAG: String = FundingTransferCompleteDialogFragment::class.java.simpleName

        fun newInstance(
            transferAmount: BigDecimal,
            transferType: FundingTransferFundsType,
            accountLastFour: String,
            onDone: () -> Unit
        ) = FundingTransferCompleteDialogFragment().apply {
            this.transferAmount = transferAmount
            this.transferType = transferType
            this.accountLastFour = accountLastFour
            this.onDone = onDone
        }
    }

    private var transferAmount: BigDecimal = BigDecimal.ZERO
    private var transferType: FundingTransferFundsType? = null
    private var accountLastFour: String = ""
    private var onDone: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FundingTransferCompleteDialogBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FundingTransferCompleteDialogBinding.bind(view)
        binding.amountTransferredValue.text =
            CurrencyFormatter.getInstance(MobileApplicationLocaleManager().getAppCurrencyLocale()).format(true, transferAmount)
        binding.transferToLabel.setText(
            if (transferType == FundingTransferFundsType.VisaDirect) R.string.label_funding_transfer_to_card
            else R.string.label_funding_transfer_to_bank
        )
        binding.transferToValue.text = getString(R.string.funding_bank_account_number_mask_format, accountLastFour)
        binding.btnOk.setMobileClickListener {
            onDone?.invoke()
            dismiss()
        }
    }
}
