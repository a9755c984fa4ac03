package com.selbetia.pos.library.webservices.transferobjects.about

import com.google.gson.annotations.SerializedName

data class InternetDto(
        @SerializedName("NetworkName")
        val networkName: String,
        @SerializedName("NetworkAdapterType")
        val networkAdapterType: String,
        @SerializedName("NetworkIpAddress")
        val networkIpAddress: String,
        @SerializedName("NetworkDNS")
        val networkDNS: String,
        @SerializedName("NetworkSubnet")
        val networkSubnet: String
)
