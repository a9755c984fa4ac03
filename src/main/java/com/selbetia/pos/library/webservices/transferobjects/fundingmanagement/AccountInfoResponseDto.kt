/*
 * Carries a funding account's status as a single FundingAccountStatusType value read by Gson,
 * extending BaseDto.
 */
package com.selbetia.pos.library.webservices.transferobjects.fundingmanagement

import com.google.gson.annotations.SerializedName
import com.selbetia.pos.library.webservices.transferobjects.BaseDto
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingAccountStatusType

/**
 * It reads the JSON key FundingManagementAccountStatusTypeId, which differs from the property
 * name.
 */
data class AccountInfoResponseDto(
    @SerializedName("FundingManagementAccountStatusTypeId")
    val fundingAccountStatusType: FundingAccountStatusType
): BaseDto() {
}
