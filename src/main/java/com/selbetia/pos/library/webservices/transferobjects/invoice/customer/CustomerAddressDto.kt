/*
 * Describes one customer address as exchanged with the service: street lines, city, zip, an
 * address type and flags, with state and country each given as an id, a code and a name. Gson maps
 * each property through its SerializedName key, so renaming a Kotlin property leaves the JSON
 * unchanged, while editing a key string changes what is read and written.
 */
package com.selbetia.pos.library.webservices.transferobjects.invoice.customer

import com.google.gson.annotations.SerializedName
import com.selbetia.pos.library.webservices.enums.AddressType
import com.selbetia.pos.library.webservices.transferobjects.BaseDto

/**
 * Every property is nullable, so a key missing from the JSON leaves that property null.
 */
data class CustomerAddressDto(
        @SerializedName("CustomerAddressId")
        val customerAddressId: Int?,

        @SerializedName("CustomerId")
        val customerId: Int?,

        @SerializedName("Address1")
        val address1: String?,

        @SerializedName("Address2")
        val address2: String?,

        @SerializedName("City")
        val city: String?,

        @SerializedName("StateId")
        val stateId: Int?,

        @SerializedName("StateCode")
        val stateCode: String?,

        @SerializedName("StateName")
        val stateName: String?,

        @SerializedName("Zip")
        val zip: String?,

        @SerializedName("CountryId")
        val countryId: Int?,

        @SerializedName("CountryCode")
        val countryCode: String?,

        @SerializedName("CountryName")
        val countryName: String?,

        @SerializedName("AddressTypeId")
        val addressType: AddressType?,

        @SerializedName("SortOrder")
        val sortOrder: Int?,

        @SerializedName("IsPrimary")
        val isPrimary: Boolean?,

        @SerializedName("IsDNC")
        val isDNC: Boolean?
) : BaseDto()
