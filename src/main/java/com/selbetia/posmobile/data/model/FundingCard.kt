/*
 * Immutable record of a card used for flash funding, holding its enablement flags, fee settings,
 * remaining limit and available transfer amount.
 */
package com.selbetia.posmobile.data.model

import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingTransferFeeType
import java.math.BigDecimal

/**
 * All properties are vals, so changing a fee or limit means calling copy(), which keeps every
 * other field.
 */
data class FundingCard(
    val lastFour: String,
    val flashFundingEnabled: Boolean,
    val flashFundingConfigured: Boolean,
    val transferFee: BigDecimal,
    val feeType: FundingTransferFeeType,
    val limitRemainingAmount: BigDecimal,
    val minimumTransferAmountFee: BigDecimal,
    val availableTransferAmount: BigDecimal
)
