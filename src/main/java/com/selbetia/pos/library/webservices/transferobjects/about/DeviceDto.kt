/*
 * Describes the device for the about request, using SerializedName keys that differ from most of
 * the property names.
 */
package com.selbetia.pos.library.webservices.transferobjects.about

import com.google.gson.annotations.SerializedName

/**
 * For example, model is written as PaymentAppName and screenSize as RegisterSerialNumber;
 * serialNumber is the only nullable value, and the time-server map is written as a JSON object
 * under Metadata.
 */
data class DeviceDto(
        @SerializedName("OSVersion")
        val androidOsVersion: String,
        @SerializedName("FirmwareVersion")
        val manufacturer: String,
        @SerializedName("PaymentAppName")
        val model: String,
        @SerializedName("PaymentAppVersion")
        val deviceType: String,
        @SerializedName("RegisterSerialNumber")
        val screenSize: String,
        @SerializedName("TerminalSerialNumber")
        val serialNumber: String?,
        @SerializedName("DateTimeSyncStatus")
        val dateTimeSyncMode: DateTimeSyncStatus,
        @SerializedName("Metadata")
        val dateTimeSyncTimeServers: Map<String, String>
)
