package com.selbetia.pos.library.webservices.transferobjects.fundingmanagement

import com.google.gson.annotations.SerializedName
import com.selbetia.pos.library.webservices.transferobjects.BaseDto

/**
 * Dto class that holds the request to update merchant information.
 *
 */
data class MerchantAddressUpdateRequestDto (
    @SerializedName(value = "StreetAddress1")   val streetAddress1: String,
    @SerializedName(value = "StreetAddress2")   val streetAddress2: String?,
    @SerializedName(value = "City")             val city: String,
    @SerializedName(value = "CountryCode")      val countryCode: String,
    @SerializedName(value = "StateAbbreviation")val stateAbbreviation: String,
    @SerializedName(value = "ZipCode")          val zipCode: String
): BaseDto()
