/*
 * Holds a replacement primary bank account for a Gson request body, each property written under
 * the JSON key in its SerializedName annotation rather than its Kotlin name.
 */
package com.selbetia.pos.library.webservices.transferobjects.fundingmanagement

import com.google.gson.annotations.SerializedName
import com.selbetia.pos.library.webservices.transferobjects.BaseDto
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingBankAccountType

/**
 * All four values are non-null, so a caller building this in Kotlin must supply the whole bank
 * record at once.
 */
data class PrimaryBankInfoUpdateRequestDto(

    // --- Primary Bank Information ---
    @SerializedName("AccountNumber")
    val bankAccountNumber: String,

    @SerializedName("AccountCountryCode")
    val accountCountryCode: String,

    @SerializedName("BankAccountTypeId")
    val bankAccountType: FundingBankAccountType,

    @SerializedName("RoutingNumber")
    val routingNumber: String

) : BaseDto()
