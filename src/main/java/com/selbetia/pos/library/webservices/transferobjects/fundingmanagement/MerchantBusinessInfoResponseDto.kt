package com.selbetia.pos.library.webservices.transferobjects.fundingmanagement

import com.google.gson.annotations.SerializedName
import com.selbetia.pos.library.webservices.enums.TimeZoneType
import com.selbetia.pos.library.webservices.transferobjects.BaseDto
import java.math.BigDecimal

/**
 * Dto class that holds the response for a request for merchant information.
 *
 */
data class MerchantBusinessInfoResponseDto (
        @SerializedName(value = "HighestTicketAmount")              val highestTicketAmount: BigDecimal,
        @SerializedName(value = "WebsiteURL")                       val websiteURL: String?,
        @SerializedName(value = "BusinessLegalName")                val businessLegalName: String?,
        @SerializedName(value = "DoingBusinessAs")                  val doingBusinessAs: String?,
        @SerializedName(value = "EmployerIdentificationNumber")     val employerIdentificationNumber: Long?,
        @SerializedName(value = "TimeZoneId")                       val timeZone: TimeZoneType,
        @SerializedName(value = "PhoneNumber")                      val phoneNumber: String?,
        @SerializedName(value = "Address")                          val address: MerchantAddressResponseDto?
): BaseDto()
