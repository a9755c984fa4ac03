/*
 * Bundles an update for one funding account group: the group type is required, while the merchant,
 * business and primary bank sections are each optional nested request objects.
 */
package com.selbetia.pos.library.webservices.transferobjects.fundingmanagement

import com.google.gson.annotations.SerializedName
import com.selbetia.pos.library.webservices.transferobjects.BaseDto
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingAccountGroupType

/**
 * With Gson's default settings a null section is left out of the JSON instead of being sent as
 * null; nothing here checks which sections a given group type needs.
 */
data class UpdateFundingAccountInfoRequestDto(
    @SerializedName("FundingManagementAccountGroupTypeId")
    val fundingManagementAccountGroupType: FundingAccountGroupType,
    @SerializedName("MerchantInformation")
    val merchantInformation: MerchantInfoUpdateRequestDto?,
    @SerializedName("MerchantBusinessInformation")
    val merchantBusinessInformation: MerchantBusinessInfoUpdateRequestDto?,
    @SerializedName("PrimaryBankInformation")
    val primaryBankInformation: PrimaryBankInfoUpdateRequestDto?
) : BaseDto()
