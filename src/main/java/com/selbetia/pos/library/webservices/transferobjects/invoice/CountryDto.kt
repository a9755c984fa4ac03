package com.selbetia.pos.library.webservices.transferobjects.invoice

import com.google.gson.annotations.SerializedName
import com.selbetia.pos.library.webservices.transferobjects.BaseDto

/**
 * Defines a CountryDto object
 */
data class CountryDto(
    @SerializedName("CountryId") val countryId: Int,
    @SerializedName("Abbreviation") val abbreviation: String?,
    @SerializedName("Name") val name: String?
): BaseDto()
