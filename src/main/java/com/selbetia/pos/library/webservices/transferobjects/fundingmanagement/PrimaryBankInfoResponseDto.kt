/*
 * Describes the merchant's primary bank account and its outbound ACH transfer terms, as read by
 * Gson from a JSON response. Money values are BigDecimal, so each JSON number keeps its exact
 * decimal digits instead of being rounded through a double.
 */
package com.selbetia.pos.library.webservices.transferobjects.fundingmanagement

import com.google.gson.annotations.SerializedName
import com.selbetia.pos.library.webservices.transferobjects.BaseDto
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingBankAccountType
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingTransferFeeType
import java.math.BigDecimal

/**
 * Keys ending in Id are read into FundingTransferFeeType and FundingBankAccountType, so how each
 * JSON value maps to a constant follows how those enums are declared. The account is identified
 * only by its last four digits and the routing number, and both are nullable strings.
 */
data class PrimaryBankInfoResponseDto(
    @SerializedName("BankName")
    val bankName: String?,
    @SerializedName("IsAchOutEnabled")
    val isAchOutEnabled: Boolean,
    @SerializedName("IsAchOutConfigured")
    val isAchOutConfigured: Boolean,
    @SerializedName("TransferFee")
    val transferFee: BigDecimal,
    @SerializedName("TransferFeeTypeId")
    val transferFeeType: FundingTransferFeeType,
    @SerializedName("AccountLastFour")
    val accountLastFour: String?,
    @SerializedName("AchReturnAmountFee")
    val achReturnAmountFee: BigDecimal,
    @SerializedName("LimitRemainingAmount")
    val limitRemainingAmount: BigDecimal,
    @SerializedName("AvailableTransferAmount")
    val availableTransferAmount: BigDecimal,
    @SerializedName("AccountCountryCode")
    val accountCountryCode: String?,
    @SerializedName("BankAccountTypeId")
    val bankAccountType: FundingBankAccountType,
    @SerializedName("RoutingNumber")
    val routingNumber: String?
) : BaseDto()
