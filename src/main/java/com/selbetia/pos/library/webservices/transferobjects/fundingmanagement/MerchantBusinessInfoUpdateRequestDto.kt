package com.selbetia.pos.library.webservices.transferobjects.fundingmanagement

import com.google.gson.annotations.SerializedName
import com.selbetia.pos.library.webservices.enums.TimeZoneType
import com.selbetia.pos.library.webservices.transferobjects.BaseDto

/**
 * Dto class that holds the request to update merchant information.
 *
 */
data class MerchantBusinessInfoUpdateRequestDto (
        @SerializedName(value = "BusinessLegalName")            val businessLegalName: String,
        @SerializedName(value = "DoingBusinessAs")              val doingBusinessAs: String,
        @SerializedName(value = "EmployerIdentificationNumber") val employerIdentificationNumber: Long?,
        @SerializedName(value = "TimeZoneId")                   val timeZone: TimeZoneType,
        @SerializedName(value = "PhoneNumber")                  val phoneNumber: String,
        @SerializedName(value = "Address")                      val businessAddress: MerchantAddressUpdateRequestDto
): BaseDto()
