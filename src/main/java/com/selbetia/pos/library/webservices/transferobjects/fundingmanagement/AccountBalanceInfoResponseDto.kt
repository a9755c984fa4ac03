/*
 * Reports an account's balance, pending and reserve amounts, read by Gson and extending BaseDto.
 */
package com.selbetia.pos.library.webservices.transferobjects.fundingmanagement

import com.google.gson.annotations.SerializedName
import com.selbetia.pos.library.webservices.transferobjects.BaseDto
import java.math.BigDecimal

/**
 * BigDecimal keeps the decimal amounts exact instead of rounding them as binary floating point.
 */
data class AccountBalanceInfoResponseDto(
    @SerializedName("BalanceAmount")
    val balanceAmount: BigDecimal,
    @SerializedName("PendingAmount")
    val pendingAmount: BigDecimal,
    @SerializedName("ReserveAmount")
    val reserveAmount: BigDecimal
): BaseDto() {
}
