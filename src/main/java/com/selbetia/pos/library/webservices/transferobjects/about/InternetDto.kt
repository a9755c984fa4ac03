/*
 * Carries the network details for the Internet section of the about request.
 */
package com.selbetia.pos.library.webservices.transferobjects.about

import com.google.gson.annotations.SerializedName

/**
 * All five values are non-null strings that a caller must always supply; network is written under
 * the key NetworkAdapterType.
 */
data class InternetDto(
        @SerializedName("NetworkName")
        val networkName: String,
        @SerializedName("NetworkAdapterType")
        val network: String,
        @SerializedName("NetworkIpAddress")
        val ipAddress: String,
        @SerializedName("NetworkDNS")
        val dns: String,
        @SerializedName("NetworkSubnet")
        val subnet: String
)
