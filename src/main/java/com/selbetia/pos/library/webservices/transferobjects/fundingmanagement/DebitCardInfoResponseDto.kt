/*
 * Describes the debit card for funding transfers: its CardLastFour value, flash-funds flags,
 * remaining limit, fees and available transfer amount, all read by Gson onto a BaseDto subclass.
 */
package com.selbetia.pos.library.webservices.transferobjects.fundingmanagement

import com.google.gson.annotations.SerializedName
import com.selbetia.pos.library.webservices.transferobjects.BaseDto
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingTransferFeeType
import java.math.BigDecimal

/**
 * Only cardLastFour is nullable; every amount is a BigDecimal, and the fee type arrives as a
 * FundingTransferFeeType enum.
 */
data class DebitCardInfoResponseDto(
    @SerializedName("CardLastFour")
    val cardLastFour: String?,
    @SerializedName("IsFlashFundsEnabled")
    val isFlashFundsEnabled: Boolean,
    @SerializedName("IsFlashFundsConfigured")
    val isFlashFundsConfigured: Boolean,
    @SerializedName("LimitRemainingAmount")
    val limitRemainingAmount: BigDecimal,
    @SerializedName("MinimumTransferAmountFee")
    val minimumTransferAmountFee: BigDecimal,
    @SerializedName("TransferFee")
    val transferFee: BigDecimal,
    @SerializedName("TransferFeeTypeId")
    val transferFeeType: FundingTransferFeeType,
    @SerializedName("AvailableTransferAmount")
    val availableTransferAmount: BigDecimal
): BaseDto() {
}
