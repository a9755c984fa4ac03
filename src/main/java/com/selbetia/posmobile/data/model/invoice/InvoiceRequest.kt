/*
 * Holds the fields of an invoice as one immutable value: the linked transaction and parent
 * invoice, due date, whether to send by email or text, the customer's name, address and contact
 * details, and view and send timestamps.
 */
package com.selbetia.posmobile.data.model.invoice

import com.selbetia.pos.library.webservices.enums.AddressType
import com.selbetia.pos.library.webservices.enums.EmailAddressType
import com.selbetia.pos.library.webservices.enums.NamePrefixType
import com.selbetia.pos.library.webservices.enums.PhoneType
import java.util.Date

data class InvoiceRequest @JvmOverloads constructor(
    val transactionId: Long? = null,
    val dueDate: Date? = null,
    val isSendEmail: Boolean? = null,
    val isSendText: Boolean? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val businessName: String? = null,
    val address1: String? = null,
    val address2: String? = null,
    val city: String? = null,
    val stateId: Int? = null,
    val zip: String? = null,
    val addressType: AddressType? = null,
    val emailAddress: String? = null,
    val emailAddressType: EmailAddressType? = null,
    val phoneNumber: String? = null,
    val phoneType: PhoneType? = null,
    val parentInvoiceId: Long? = null,
    val firstViewedDateTime: Date? = null,
    val lastViewedDateTime: Date? = null,
    val firstSentDateTime: Date? = null,
    val lastSentDateTime: Date? = null,
    val namePrefixType: NamePrefixType? = null,
    val middleInitial: String? = null,
    val countryId: Int? = null,
)
