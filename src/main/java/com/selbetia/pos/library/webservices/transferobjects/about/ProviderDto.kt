/*
 * Carries one provider entry read by Gson, using the PascalCase keys given in each SerializedName
 * annotation.
 */
package com.selbetia.pos.library.webservices.transferobjects.about

import com.google.gson.annotations.SerializedName
import com.selbetia.pos.library.webservices.enums.ProviderInterfaceType
import com.selbetia.pos.library.webservices.enums.ProviderType

/**
 * Type and interface ids arrive as enum values, while metadata holds arbitrary string key-value
 * pairs.
 */
data class ProviderDto(
    @SerializedName("ProviderTypeId")
    val providerTypeId: ProviderType,

    @SerializedName("ProviderInterfaceTypeId")
    val providerInterfaceTypeId: ProviderInterfaceType,

    @SerializedName("Metadata")
    val metadata: Map<String, String>
) {
}
