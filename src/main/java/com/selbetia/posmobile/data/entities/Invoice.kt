/*
 * Stores one invoice as a Room row in the "invoices" table, with invoice, customer contact and
 * address columns. It also derives display values from those columns: a one-line address, a
 * formatted phone number and an invoice status. formattedPhoneNumber uses the platform formatter
 * first and falls back on formatPhoneNumber, which logs and then throws IllegalArgumentException
 * when the number is too short. invoiceStatusType compares the due date with today, both cut to
 * midnight, and then maps the transaction status and type to an InvoiceStatus.
 */
package com.selbetia.posmobile.data.entities

import android.telephony.PhoneNumberUtils
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import app.common.InvoiceStatus
import com.selbetia.pos.library.webservices.enums.AddressType
import com.selbetia.pos.library.webservices.enums.EmailAddressType
import com.selbetia.pos.library.webservices.enums.NamePrefixType
import com.selbetia.pos.library.webservices.enums.PhoneType
import com.selbetia.pos.library.webservices.enums.TransactionStatusType
import com.selbetia.pos.library.webservices.enums.TransactionType
import com.selbetia.posmobile.data.converters.AddressTypeConverter
import com.selbetia.posmobile.data.converters.BigDecimalTypeConverter
import com.selbetia.posmobile.data.converters.DateTypeConverter
import com.selbetia.posmobile.data.converters.EmailAddressTypeConverter
import com.selbetia.posmobile.data.converters.NamePrefixTypeConverter
import com.selbetia.posmobile.data.converters.PhoneTypeConverter
import com.selbetia.posmobile.data.converters.TransactionStatusTypeConverter
import com.selbetia.posmobile.data.converters.TransactionTypeConverter
import com.selbetia.posmobile.data.repos.MobileApplicationLocaleManager
import com.selbetia.posmobile.utils.AppLogger
import java.math.BigDecimal
import java.util.Calendar
import java.util.Date
import java.util.regex.Pattern

/**
 * These converters apply to every column of the entity, so Room can store BigDecimal, Date and the
 * web-service enums. A new column of another non-primitive type needs its converter added here.
 */
@Entity(tableName = "invoices")
@TypeConverters(
    BigDecimalTypeConverter::class,
    DateTypeConverter::class,
    NamePrefixTypeConverter::class,
    AddressTypeConverter::class,
    EmailAddressTypeConverter::class,
    PhoneTypeConverter::class,
    TransactionStatusTypeConverter::class,
    TransactionTypeConverter::class
)
data class Invoice @JvmOverloads constructor(

    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "customer_id")
    val customerId: Int,
    @ColumnInfo(name = "invoice_number")
    val invoiceNumber: Long,
    @ColumnInfo(name = "qr_code_url")
    val qrCodeUrl: String,
    @ColumnInfo(name = "transaction_id")
    val transactionId: Long,
    @ColumnInfo(name = "total_due")
    val totalDue: BigDecimal,
    @ColumnInfo(name = "transaction_status_type")
    val transactionStatusType: TransactionStatusType,
    @ColumnInfo(name = "transaction_type_id")
    val transactionType: TransactionType,
    @ColumnInfo(name = "account_location_id")
    val accountLocationId: Int,
    @ColumnInfo(name = "due_date")
    val dueDate: Date,
    @ColumnInfo(name = "send_email")
    val isSendEmail: Boolean,
    @ColumnInfo(name = "send_text")
    val isSendText: Boolean,
    @ColumnInfo(name = "first_name")
    val firstName: String,
    @ColumnInfo(name = "last_name")
    val lastName: String,
    @ColumnInfo(name = "phone_number")
    val phoneNumber: String,
    @ColumnInfo(name = "phone_type")
    val phoneType: PhoneType,

    @ColumnInfo(name = "app_transaction_number")
    val appTransactionNumber: Long? = null,
    @ColumnInfo(name = "parent_invoice_id")
    val parentInvoiceId: Long? = null,
    @ColumnInfo(name = "first_viewed_date_time")
    val firstViewedDateTime: Date? = null,
    @ColumnInfo(name = "last_viewed_date_time")
    val lastViewedDateTime: Date? = null,
    @ColumnInfo(name = "first_sent_date_time")
    val firstSentDateTime: Date? = null,
    @ColumnInfo(name = "last_sent_date_time")
    val lastSentDateTime: Date? = null,
    @ColumnInfo(name = "prefix_id")
    val namePrefixType: NamePrefixType? = null,
    @ColumnInfo(name = "middle_initial")
    val middleInitial: String? = null,
    @ColumnInfo(name = "business_name")
    val businessName: String? = null,
    @ColumnInfo(name = "address1")
    val address1: String? = null,
    @ColumnInfo(name = "address2")
    val address2: String? = null,
    @ColumnInfo(name = "city")
    val city: String? = null,
    @ColumnInfo(name = "state_id")
    val stateId: Int? = null,
    @ColumnInfo(name = "zip")
    val zip: String? = null,
    @ColumnInfo(name = "country_id")
    val countryId: Int? = null,
    @ColumnInfo(name = "address_type")
    val addressType: AddressType? = null,
    @ColumnInfo(name = "email_address")
    val emailAddress: String? = null,
    @ColumnInfo(name = "email_address_type_id")
    val emailAddressType: EmailAddressType? = null,

    @ColumnInfo(name = "state_code")
    val stateCode: String? = null,
    @ColumnInfo(name = "state_name")
    val stateName: String? = null
) {

    /**
     * Formats [phoneNumber] as "(xxx) xxx-xxxx" by inserting parentheses, a space and a dash.
     *
     * @throws IllegalArgumentException If [phoneNumber] is too short to be formatted.
     */
    @Throws(IllegalArgumentException::class)
    private fun formatPhoneNumber() : String {
        val methodName = "Invoice.formatPhoneNumber"
        try {
            // Inserting from the highest index down keeps the lower indices valid. For
            // "5551234567" the steps give "555123-4567", then "555 123-4567", then "555)
            // 123-4567", then "(555) 123-4567". Digits after the tenth stay after the dash. A
            // number of fewer than six characters fails at the first insert.
            return StringBuilder(phoneNumber)
                .insert(6, '-')
                .insert(3, ' ')
                .insert(3, ')')
                .insert(0, '(')
                .toString()
        } catch (e : IndexOutOfBoundsException) {
            // The failure is logged before it is rethrown, and the original exception is kept as
            // the cause.
            AppLogger.logThrowable(methodName, e, "Failed to format phone number %s",
                phoneNumber
            )
            throw IllegalArgumentException("Invalid phone number format: $phoneNumber", e)
        }

    }

    /**
     * Builds a single-line address from this invoice's address fields.
     */
    fun getFormattedAddress(): String {
        val builder = StringBuilder()
        // address1 is always followed by a space, even when blank, while address2 is added only
        // when not blank and has no separator after it. For example, address1 "1 Main St", city
        // "Springfield", stateCode "IL" and zip "62701" give "1 Main St , Springfield, IL 62701".
        // If every field is null, the result is empty.
        address1?.let { builder.append("$address1 ") }
        address2?.let {
            if (!it.isBlank()) {
                builder.append(address2)
            }
        }
        city?.let {
            if (!it.isBlank()) {
                builder.append(", $city")
            }
        }
        stateCode?.let { builder.append(", $stateCode ") }
        zip?.let { builder.append(zip) }
        return builder.toString()
    }

    /**
     * Formats the invoice's phone number.
     */
    val formattedPhoneNumber: String get() {
        // PhoneNumberUtils.formatNumber returns null when it cannot format the number for the "US"
        // region, and only then is the local formatter used here. That fallback can throw
        // IllegalArgumentException.
        var formattedNumber = PhoneNumberUtils
            .formatNumber(phoneNumber, "US") ?: formatPhoneNumber()
        // If the result is still nothing but digits, the platform formatter left the number
        // unformatted, so the local "(xxx) xxx-xxxx" layout is applied instead. This step can also
        // throw for short numbers.
        val pattern = Pattern.compile("[0-9]+")
        val matcher = pattern.matcher(formattedNumber)
        if (matcher.matches()) {
            formattedNumber = formatPhoneNumber()
        }
        return formattedNumber
    }

    val invoiceStatusType: InvoiceStatus get() {
        // The calendar takes the app currency locale, and clearing the time fields leaves only the
        // date to compare. So a due date of today is not yet overdue.
        val currentDueDate = Calendar.getInstance(MobileApplicationLocaleManager().getAppCurrencyLocale())
        currentDueDate.time = dueDate
        currentDueDate[Calendar.HOUR_OF_DAY] = 0
        currentDueDate[Calendar.MINUTE] = 0
        currentDueDate[Calendar.SECOND] = 0
        currentDueDate[Calendar.MILLISECOND] = 0
        val today = Calendar.getInstance(MobileApplicationLocaleManager().getAppCurrencyLocale())
        today[Calendar.HOUR_OF_DAY] = 0
        today[Calendar.MINUTE] = 0
        today[Calendar.SECOND] = 0
        today[Calendar.MILLISECOND] = 0
        // Only unpaid or partly paid invoices past their due date become Overdue. Every other
        // status falls through to the mapping below, whatever the date.
        if (currentDueDate.before(today)) {
            if (transactionStatusType == TransactionStatusType.Suspended || transactionStatusType == TransactionStatusType.PartiallyCompleted) {
                return InvoiceStatus.Overdue
            }
        }
        // A Suspended invoice is Outstanding and a PartiallyCompleted one is PartiallyPaid. Any
        // status not named here also maps to Refunded.
        return when (transactionStatusType) {
            TransactionStatusType.Suspended -> InvoiceStatus.Outstanding
            TransactionStatusType.PartiallyCompleted -> InvoiceStatus.PartiallyPaid
            // A Completed transaction counts as Refunded when its type is one of the three refund
            // types, and as Paid otherwise.
            TransactionStatusType.Completed -> if (transactionType == TransactionType.Refund
                || transactionType == TransactionType.OpenAmountRefund
                || transactionType == TransactionType.OpenItemRefund
            ) {
                InvoiceStatus.Refunded
            } else InvoiceStatus.Paid
            TransactionStatusType.Cancelled -> InvoiceStatus.Cancelled
            TransactionStatusType.BadDebt -> InvoiceStatus.BadDebt
            else -> InvoiceStatus.Refunded
        }
    }

}
