/*
 * Holds one connection's status entry as read by Gson.
 */
package com.selbetia.pos.library.webservices.transferobjects.about

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * The Kotlin names differ from the JSON keys: description reads ConnectionName, and
 * responseWaitTime reads LastSuccessfulMessageDateTime as a Date.
 */
data class RabbitDto(
    @SerializedName("ConnectionName")
    val description: String,

    @SerializedName("ConnectionStatus")
    val connectionStatus: String,

    @SerializedName("LastSuccessfulMessageDateTime")
    val responseWaitTime: Date
) {
}
