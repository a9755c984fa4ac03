package com.selbetia.pos.library.webservices.transferobjects.about

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Only LocationId, RegisterId and LastFullSyncDateTime are nullable and may be omitted when
 * constructing. LastFullSyncDateTime's text form follows whatever date settings the Gson instance
 * has.
 */
data class GeneralDto(
        @SerializedName("PosAppVersion")
        val posAppVersion: String,
        @SerializedName("Username")
        val username: String,
        @SerializedName("UserId")
        val userId: Int,
        @SerializedName("AccountName")
        val accountName: String,
        @SerializedName("LocationName")
        val locationName: String,
        @SerializedName("LocationId")
        val locationId: Int? = null,
        @SerializedName("RegisterName")
        val registerName: String,
        @SerializedName("RegisterId")
        val registerId: Int? = null,
        @SerializedName("LastFullSyncDateTime")
        val lastFullSyncDateTime: Date? = null
)
