/*
 * Immutable record of a bank account used for funding transfers, holding its ACH-out flags, fee
 * settings, masked account details and the amount available to transfer.
 */
package com.selbetia.posmobile.data.model

import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingBankAccountType
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingTransferFeeType
import java.math.BigDecimal

/**
 * The generated equals compares the BigDecimal fields with BigDecimal.equals, which counts scale,
 * so a fee of 1.0 and one of 1.00 make two accounts unequal.
 */
data class FundingBankAccount(
    val name: String,
    val achOutEnabled: Boolean,
    val achOutConfigured: Boolean,
    val transferFee: BigDecimal,
    val feeType: FundingTransferFeeType,
    val accountLastFour: String,
    val accountType: FundingBankAccountType,
    val routingNumber: String,
    val returnFee: BigDecimal,
    val availableTransferAmount: BigDecimal
)
