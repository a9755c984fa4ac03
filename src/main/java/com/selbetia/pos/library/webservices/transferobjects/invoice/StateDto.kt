/*
 * Holds one state record as returned by the service, with its country id, abbreviation, numeric
 * state id and name bound to the annotated JSON keys.
 */
package com.selbetia.pos.library.webservices.transferobjects.invoice

import com.google.gson.annotations.SerializedName
import com.selbetia.pos.library.webservices.transferobjects.BaseDto

data class StateDto(
        @SerializedName("CountryId")
        val countryId: Int,

        @SerializedName("Abbreviation")
        val abbreviation: String?,

        @SerializedName("StateId")
        val stateId: Int,

        @SerializedName("Name")
        val name: String?
) : BaseDto()
