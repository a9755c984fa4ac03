package com.selbetia.pos.library.webservices.transferobjects.invoice

import com.google.gson.annotations.SerializedName
import com.selbetia.pos.library.webservices.enums.AddressType
import com.selbetia.pos.library.webservices.enums.EmailAddressType
import com.selbetia.pos.library.webservices.enums.NamePrefixType
import com.selbetia.pos.library.webservices.enums.PhoneType
import com.selbetia.pos.library.webservices.transferobjects.BaseDto
import java.util.Date

/**
 * Defines a InvoiceRequestDto object
 */
data class InvoiceRequestDto(
    @SerializedName("TransactionId") val transactionId: Long?,
    @SerializedName("ParentInvoiceId") val parentInvoiceId: Long?,
    @SerializedName("DueDate") val dueDate: Date?,
    @SerializedName("FirstViewedDateTime") val firstViewedDateTime: Date?,
    @SerializedName("LastViewedDateTime") val lastViewedDateTime: Date?,
    @SerializedName("FirstSentDateTime") val firstSentDateTime: Date?,
    @SerializedName("LastSentDateTime") val lastSentDateTime: Date?,
    @SerializedName("SendEmail") val isSendEmail: Boolean?,
    @SerializedName("SendText") val isSendText: Boolean?,
    @SerializedName("PrefixId") val namePrefixType: NamePrefixType?,
    @SerializedName("FirstName") val firstName: String?,
    @SerializedName("MiddleInitial") val middleInitial: String?,
    @SerializedName("LastName") val lastName: String?,
    @SerializedName("BusinessName") val businessName: String?,

    @SerializedName("Address1") val address1: String?,
    @SerializedName("Address2") val address2: String?,
    @SerializedName("City") val city: String?,
    @SerializedName("StateId") val stateId: Int?,
    @SerializedName("Zip") val zip: String?,
    @SerializedName("CountryId") val countryId: Int?,
    @SerializedName("AddressTypeId") val addressType: AddressType?,

    @SerializedName("EmailAddress") val emailAddress: String?,
    @SerializedName("EmailAddressTypeId") val emailAddressType: EmailAddressType?,

    @SerializedName("PhoneNumber") val phoneNumber: String?,
    @SerializedName("PhoneTypeId") val phoneType: PhoneType?
  ): BaseDto()
