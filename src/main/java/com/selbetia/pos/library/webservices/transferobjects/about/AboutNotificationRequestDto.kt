/*
 * Defines the top-level payload for an about notification request, nesting general, device and
 * connection details plus a list of providers.
 */
package com.selbetia.pos.library.webservices.transferobjects.about

import com.google.gson.annotations.SerializedName
import com.selbetia.pos.library.webservices.transferobjects.BaseDto

/**
 * Gson reads and writes each property under its SerializedName key rather than its Kotlin name, so
 * notificationType travels as EmailTo.
 */
data class AboutNotificationRequestDto(
        @SerializedName("EmailTo")
        val notificationType: String?,
        @SerializedName("General")
        val general: GeneralDto,
        @SerializedName("Device")
        val device: DeviceDto,
        @SerializedName("Connection")
        val connections: ConnectionDto,
        @SerializedName("Providers")
        val providers: List<ProviderDto>
) : BaseDto()
