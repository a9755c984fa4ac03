/*
 * Holds the app, user, account, location and register details for the General section of the about
 * request.
 */
package com.selbetia.pos.library.webservices.transferobjects.about

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Only activeLocationId, registerId and syncDateTime are optional and default to null, so Kotlin
 * callers may leave them out; every other value must be supplied, and userId is a non-null Int.
 */
data class GeneralDto(
        @SerializedName("PosAppVersion")
        val appVersion: String,
        @SerializedName("Username")
        val userName: String,
        @SerializedName("UserId")
        val userId: Int,
        @SerializedName("AccountName")
        val accountName: String,
        @SerializedName("LocationName")
        val activeLocationName: String,
        @SerializedName("LocationId")
        val activeLocationId: Int? = null,
        @SerializedName("RegisterName")
        val registerName: String,
        @SerializedName("RegisterId")
        val registerId: Int? = null,
        @SerializedName("LastFullSyncDateTime")
        val syncDateTime: Date? = null
)
