/*
 * Holds a customer's name, business flags, birth date and lists of phones, emails and addresses,
 * and builds display text from them. Only the first entry of each list is used. The formatting
 * methods and the primary getters all read index 0.
 */
package com.selbetia.posmobile.data.model.invoice

import com.selbetia.pos.library.webservices.enums.NamePrefixType
import com.selbetia.posmobile.utils.AppLogger
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Date
import java.util.Locale

/**
 * The three lists have no default, so every constructor overload, including those generated for
 * Java, must be given them.
 */
data class CustomerRequest @JvmOverloads constructor(
    val namePrefixType: NamePrefixType? = null,
    var firstName: String? = null,
    val middleInitial: String? = null,
    var lastName: String? = null,

    var businessName: String? = null,
    var isBusiness: Boolean? = null,
    var dateOfBirth: Date? = null,
    val isActive: Boolean? = null,
    val isDOI: Boolean? = null,
    val signupLocationId: Int? = null,

    var customerPhones: List<CustomerPhone>,
    var customerEmailAddresses: List<CustomerEmailAddress>,
    var customerAddresses: List<CustomerAddress>
) {
    /**
     * Only the first address is checked. An empty list gives false before any index is read.
     */
    private fun isCustomerAddressAvailable(): Boolean {
        return !customerAddresses.isNullOrEmpty() &&
                (!customerAddresses[0].address1.isNullOrBlank()
                        || !customerAddresses[0].city.isNullOrBlank()
                        || !customerAddresses[0].zip.isNullOrBlank()
                        || !customerAddresses[0].stateName.isNullOrEmpty())
    }

    /**
     * The middle initial is added only when non-null. For example, Ann, B, Lee gives "Ann B Lee",
     * and without the initial "Ann Lee".
     */
    fun getCustomerFullName(): String {
        val fullName = StringBuilder()
        fullName.append(firstName)
        if (middleInitial != null) fullName.append(" ").append(middleInitial)
        fullName.append(" ").append(lastName)
        return fullName.toString()
    }

    /**
     * Returns null when the first address has no usable field; missing parts are skipped,
     * e.g. "1 Main St, Apt 2, Springfield, IL, 62701".
     */
    fun getFormattedAddress(): String? {
        if (!isCustomerAddressAvailable()) return null
        val address = StringBuilder()
        address.appendAddressPart(customerAddresses[0].address1)

        address.appendAddressPart(customerAddresses[0].address2)

        address.appendAddressPart(customerAddresses[0].city)

        address.appendAddressPart(customerAddresses[0].stateName)

        address.appendAddressPart(customerAddresses[0].zip)
        return address.toString()
    }

    /**
     * The separator goes before each part after the first one appended, so a city and zip alone
     * give "Springfield, 62701".
     */
    private fun StringBuilder.appendAddressPart(part: String?) {
        if (part == null) return
        if (isNotEmpty()) append(", ")
        append(part)
    }

    fun getFormattedPhoneNumber(): String? {
        // An empty list or a blank first number returns null before the phone library is used.
        if (customerPhones.isEmpty() || customerPhones[0].phoneNumber.isNullOrBlank()) return null
        val phoneUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()
        try {
            val numberProto: PhoneNumber =
                phoneUtil.parse(customerPhones[0].phoneNumber, Locale.getDefault().country)
            // Only a number the library judges valid is reformatted in national style; an invalid
            // one falls through to the raw text.
            if (phoneUtil.isValidNumber(numberProto)) {
                return phoneUtil.format(
                    numberProto,
                    PhoneNumberUtil.PhoneNumberFormat.NATIONAL
                )
            }
        } catch (numberParseException: Exception) {
            // When parsing fails, the raw number is logged and returned unchanged.
            AppLogger.logThrowable(
                TAG,
                numberParseException,
                "Exception caught while formatting primary phone number ${customerPhones[0].phoneNumber}"
            )
            return customerPhones[0].phoneNumber
        }
        return customerPhones[0].phoneNumber
    }

    /**
     * These getters return null for an empty list, and also when the first entry's field is null.
     */
    val primaryEmailAddress: String? get() {
        if (customerEmailAddresses.isNotEmpty()) {
            return customerEmailAddresses[0].emailAddress
        }
        return null
    }

    val primaryPhoneNumber: String? get() {
        if (customerPhones.isNotEmpty()) return customerPhones[0].phoneNumber
        return null
    }

    val primaryAddress1: String? get() {
        if (customerAddresses.isNotEmpty()) return customerAddresses[0].address1
        return null
    }

    val primaryAddress2: String? get() {
        if (customerAddresses.isNotEmpty()) return customerAddresses[0].address2
        return null
    }

    val primaryStateId: Int? get() {
        if (customerAddresses.isNotEmpty()) return customerAddresses[0].stateId
        return null
    }

    val primaryStateName: String? get() {
        if (customerAddresses.isNotEmpty()) return customerAddresses[0].stateName
        return null
    }

    val primaryCity: String? get() {
        if (customerAddresses.isNotEmpty()) return customerAddresses[0].city
        return null
    }

    val primaryZip: String? get() {
        if (customerAddresses.isNotEmpty()) return customerAddresses[0].zip
        return null
    }

    companion object {
        /**
         * Labels the log entries from the phone formatting fallback.
         */
        const val TAG = "CustomerRequest"
    }
}
