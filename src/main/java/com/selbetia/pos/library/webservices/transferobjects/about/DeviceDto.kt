package com.selbetia.pos.library.webservices.transferobjects.about

import com.google.gson.annotations.SerializedName

data class DeviceDto(
        @SerializedName("OSVersion")
        val osVersion: String,
        @SerializedName("FirmwareVersion")
        val firmwareVersion: String,
        @SerializedName("PaymentAppName")
        val paymentAppName: String,
        @SerializedName("PaymentAppVersion")
        val paymentAppVersion: String,
        @SerializedName("RegisterSerialNumber")
        val registerSerialNumber: String,
        @SerializedName("TerminalSerialNumber")
        val terminalSerialNumber: String,
        @SerializedName("DateTimeSyncStatus")
        val dateTimeSyncStatus: DateTimeSyncStatus,
        @SerializedName("Metadata")
        val metadata: Map<String, String>
)
