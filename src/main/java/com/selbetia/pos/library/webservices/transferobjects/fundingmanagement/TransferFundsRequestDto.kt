/*
 * Requests a funds transfer of a given type, serialized by Gson under the keys TransferFundsTypeId
 * and Amount.
 */
package com.selbetia.pos.library.webservices.transferobjects.fundingmanagement

import com.google.gson.annotations.SerializedName
import com.selbetia.pos.library.webservices.transferobjects.BaseDto
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingTransferFundsType
import java.math.BigDecimal

/**
 * BigDecimal keeps the requested amount's exact decimal value instead of rounding it through a
 * binary floating-point type.
 */
data class TransferFundsRequestDto(
    @SerializedName("TransferFundsTypeId")
    val transferFundsType: FundingTransferFundsType,
    @SerializedName("Amount")
    val requestedAmount: BigDecimal
) : BaseDto()
