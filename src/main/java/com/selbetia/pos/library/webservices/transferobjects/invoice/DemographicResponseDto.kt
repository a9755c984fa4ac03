package com.selbetia.pos.library.webservices.transferobjects.invoice

import com.google.gson.annotations.SerializedName
import com.selbetia.pos.library.webservices.transferobjects.BaseDto

/**
 * Defines a DemographicResponseDto object
 */
data class DemographicResponseDto(
    @SerializedName("Countries") val countries: List<CountryDto>?,
    @SerializedName("States") val states: List<StateDto>?
): BaseDto()
