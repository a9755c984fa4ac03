/*
 * Holds one customer email address as a Gson record; each SerializedName names the JSON key bound
 * to its property.
 */
package com.selbetia.pos.library.webservices.transferobjects.invoice.customer

import com.google.gson.annotations.SerializedName
import com.selbetia.pos.library.webservices.enums.EmailAddressType
import com.selbetia.pos.library.webservices.transferobjects.BaseDto

/**
 * Only emailAddress is non-nullable; the EmailAddressTypeId key binds to an EmailAddressType enum
 * property rather than a number.
 */
data class CustomerEmailAddressDto(
    @SerializedName("CustomerEmailAddressId")     val customerEmailAddressId: Int?,
    @SerializedName("CustomerId")                 val customerId : Int?,
    @SerializedName("EmailAddress")               val emailAddress : String,
    @SerializedName("EmailAddressTypeId")         val emailAddressType : EmailAddressType?,
    @SerializedName("SortOrder")                  val sortOrder : Int?,
    @SerializedName("IsPrimary")                  val isPrimary : Boolean?,
    @SerializedName("IsDNC")                      val isDNC : Boolean?
) : BaseDto()
