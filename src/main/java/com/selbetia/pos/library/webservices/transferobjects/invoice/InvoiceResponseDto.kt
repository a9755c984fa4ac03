/*
 * Maps one invoice response from the web service into a flat, read-only record that holds invoice,
 * transaction, customer name, address, email and phone data together. Gson fills it by matching
 * each property's SerializedName key, such as "TotalDue", against the incoming JSON. Because the
 * class extends BaseDto, it can be used wherever that type is expected. Properties marked with ?
 * are the ones the declared types allow to be absent.
 */
package com.selbetia.pos.library.webservices.transferobjects.invoice

import com.google.gson.annotations.SerializedName
import com.selbetia.pos.library.webservices.enums.AddressType
import com.selbetia.pos.library.webservices.enums.EmailAddressType
import com.selbetia.pos.library.webservices.enums.InvoiceStateType
import com.selbetia.pos.library.webservices.enums.NamePrefixType
import com.selbetia.pos.library.webservices.enums.PhoneType
import com.selbetia.pos.library.webservices.enums.TransactionStatusType
import com.selbetia.pos.library.webservices.enums.TransactionType
import com.selbetia.pos.library.webservices.transferobjects.BaseDto
import java.math.BigDecimal
import java.util.Date

data class InvoiceResponseDto(
        @field:SerializedName("InvoiceId") val invoiceId: Long,
        @field:SerializedName("CustomerId") val customerId: Int,
        @field:SerializedName("InvoiceNumber") val invoiceNumber: Long,
        @field:SerializedName("InvoiceStateTypeId") val invoiceStateType: InvoiceStateType,
        @field:SerializedName("QRCodeUrl") val qRCodeUrl: String,
        @field:SerializedName("TransactionId") val transactionId: Long,
        @field:SerializedName("TotalDue") val totalDue: BigDecimal,
        @field:SerializedName("AppTransactionNumber") val appTransactionNumber: Long?,
        @field:SerializedName("TransactionStatusTypeId") val transactionStatusType: TransactionStatusType,
        @field:SerializedName("TransactionTypeId") val transactionType: TransactionType,
        @field:SerializedName("AccountLocationId") val accountLocationId: Int,
        @field:SerializedName("TransactionRevisionDateTime") val transactionRevisionDateTime: Date,
        @field:SerializedName("ParentInvoiceId") val parentInvoiceId: Long?,
        @field:SerializedName("DueDate") val dueDate: Date,
        @field:SerializedName("FirstViewedDateTime") val firstViewedDateTime: Date?,
        @field:SerializedName("LastViewedDateTime") val lastViewedDateTime: Date?,
        @field:SerializedName("FirstSentDateTime") val firstSentDateTime: Date?,
        @field:SerializedName("LastSentDateTime") val lastSentDateTime: Date?,
        @field:SerializedName("SendEmail") val isSendEmail: Boolean,
        @field:SerializedName("SendText") val isSendText: Boolean,
        @field:SerializedName("PrefixId") val namePrefixType: NamePrefixType?,
        @field:SerializedName("FirstName") val firstName: String,
        @field:SerializedName("MiddleInitial") val middleInitial: String?,
        @field:SerializedName("LastName") val lastName: String,
        @field:SerializedName("BusinessName") val businessName: String?,
        @field:SerializedName("Address1") val address1: String?,
        @field:SerializedName("Address2") val address2: String?,
        @field:SerializedName("City") val city: String?,
        @field:SerializedName("StateId") val stateId: Int?,
        @field:SerializedName("StateCode") val stateCode: String?,
        @field:SerializedName("StateName") val stateName: String?,
        @field:SerializedName("Zip") val zip: String?,
        @field:SerializedName("CountryId") val countryId: Int?,
        @field:SerializedName("AddressTypeId") val addressType: AddressType?,
        @field:SerializedName("EmailAddress") val emailAddress: String?,
        @field:SerializedName("EmailAddressTypeId") val emailAddressType: EmailAddressType?,
        @field:SerializedName("PhoneNumber") val phoneNumber: String,
        @field:SerializedName("PhoneTypeId") val phoneType: PhoneType
) : BaseDto()
