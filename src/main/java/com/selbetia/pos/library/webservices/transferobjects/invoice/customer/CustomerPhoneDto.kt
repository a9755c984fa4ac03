/*
 * Holds one customer phone number as a Gson record; each SerializedName names the JSON key bound
 * to its property.
 */
package com.selbetia.pos.library.webservices.transferobjects.invoice.customer

import com.google.gson.annotations.SerializedName
import com.selbetia.pos.library.webservices.enums.PhoneType
import com.selbetia.pos.library.webservices.transferobjects.BaseDto

/**
 * Only phoneNumber is non-nullable; the PhoneTypeId key binds to a PhoneType enum property rather
 * than a number.
 */
data class CustomerPhoneDto(
    @SerializedName("CustomerPhoneId")      val customerPhoneId: Int?,
    @SerializedName("CustomerId")           val customerId : Int?,
    @SerializedName("PhoneNumber")          val phoneNumber : String,
    @SerializedName("PhoneTypeId")          val phoneType : PhoneType?,
    @SerializedName("SortOrder")            val sortOrder : Int?,
    @SerializedName("IsPrimary")            val isPrimary : Boolean?,
    @SerializedName("IsDNC")                val isDNC : Boolean?
) : BaseDto()
