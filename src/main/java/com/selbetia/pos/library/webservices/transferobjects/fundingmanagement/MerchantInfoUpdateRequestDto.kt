/*
 * Builds the JSON body for updating a merchant's phones and addresses, using the same keys the
 * response uses.
 */
package com.selbetia.pos.library.webservices.transferobjects.fundingmanagement

import com.google.gson.annotations.SerializedName
import com.selbetia.pos.library.webservices.transferobjects.BaseDto

/**
 * All four properties are non-null, so each update must supply both phones and both addresses.
 */
data class MerchantInfoUpdateRequestDto(
    @SerializedName("MobilePhone")
    val mobilePhone: String,
    @SerializedName("HomePhone")
    val homePhone: String,
    @SerializedName("PhysicalAddress")
    val physicalAddress: MerchantAddressUpdateRequestDto,
    @SerializedName("MailAddress")
    val mailAddress: MerchantAddressUpdateRequestDto
) : BaseDto()
