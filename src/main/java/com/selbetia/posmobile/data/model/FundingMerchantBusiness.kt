/*
 * Holds a merchant's business details and derives a display phone number from them. The
 * formattedPhoneNumber getter first asks the platform to format phoneNumber for the US region. If
 * that gives null or a digits-only string, formatPhoneNumber inserts the punctuation by index
 * instead. Any exception on either path is logged and the result becomes null.
 */
package com.selbetia.posmobile.data.model

import android.telephony.PhoneNumberUtils
import com.selbetia.pos.library.webservices.enums.TimeZoneType
import com.selbetia.posmobile.utils.AppLogger
import java.math.BigDecimal
import java.util.regex.Pattern

data class FundingMerchantBusiness(
    val highestTicketAmount: BigDecimal,
    val websiteUrl: String,
    val legalName: String,
    val dba: String,
    val employerIdentificationNumber: Long?,
    val address: MerchantAddress,
    val phoneNumber: String,
    val timeZone: TimeZoneType?
) {

    // Formats a plain digit string as "(XXX) XXX-XXXX".
    @Throws(IllegalArgumentException::class)
    private fun formatPhoneNumber(): String {
        return try {
            // Inserts go from right to left so the earlier indices stay valid: "5551234567"
            // becomes "555123-4567", then "555 123-4567", then "555) 123-4567", then "(555)
            // 123-4567".
            StringBuilder(phoneNumber)
                .insert(6, '-')
                .insert(3, ' ')
                .insert(3, ')')
                .insert(0, '(')
                .toString()
        } catch (e: IndexOutOfBoundsException) {
            // With fewer than six characters, insert(6) is out of range, so the failure is logged
            // and rethrown as an IllegalArgumentException.
            AppLogger.logThrowable(TAG, e, "Exception caught while formatting phone number $phoneNumber")
            throw IllegalArgumentException("Invalid phone number format: $phoneNumber", e)
        }
    }

    val formattedPhoneNumber: String? get() {
        return try {
            val formattedPhoneNumber =
                PhoneNumberUtils.formatNumber(phoneNumber, "US")
            // Falls back to manual formatting when the platform left the number unformatted or failed.
            formattedPhoneNumber?.let {
                val stringToMatch = Pattern.compile("[0-9]+")
                val matcher = stringToMatch.matcher(it)

                if (matcher.matches()) {
                    formatPhoneNumber()
                } else {
                    it
                }
            } ?: formatPhoneNumber()

        } catch (e: Exception) {
            // This also catches the IllegalArgumentException from formatPhoneNumber, so callers
            // get null instead of an exception.
            AppLogger.logThrowable(TAG, e, "Exception caught while formatting phone number %s", phoneNumber)
            null
        }
    }

    companion object {
        const val TAG = "FundingMerchantBusiness"
    }
}
