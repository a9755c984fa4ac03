/*
 * Holds a merchant's contact details as read by Gson from a JSON response, with each property
 * bound to its PascalCase key through @SerializedName.
 */
package com.selbetia.pos.library.webservices.transferobjects.fundingmanagement

import com.google.gson.annotations.SerializedName
import com.selbetia.pos.library.webservices.transferobjects.BaseDto

/**
 * Every property is nullable, so a key the response leaves out or sends as null stays null;
 * PhysicalAddress and MailAddress each nest a separate MerchantAddressResponseDto.
 */
data class MerchantInfoResponseDto(
    @SerializedName("FirstName")
    val firstName: String?,
    @SerializedName("MiddleInitial")
    val middleInitial: String?,
    @SerializedName("LastName")
    val lastName: String?,
    @SerializedName("Email")
    val email: String?,
    @SerializedName("ExternalId")
    val externalId: String?,
    @SerializedName("MobilePhone")
    val mobilePhone: String?,
    @SerializedName("HomePhone")
    val homePhone: String?,
    @SerializedName("PhysicalAddress")
    val physicalAddressResponse: MerchantAddressResponseDto?,
    @SerializedName("MailAddress")
    val mailAddressResponse: MerchantAddressResponseDto?
) : BaseDto()
