/*
 * Models a point-of-sale customer with lists of phones, email addresses and postal addresses, and
 * derives display strings and "primary" values from those lists. Most getters pick the entry
 * flagged primary and otherwise fall back to the first entry, so list order matters when nothing
 * is flagged. The display-formatting getters instead read only the first entry of each list. The
 * update methods build a new phone or email list and assign it back to the property, while
 * setState changes an existing address object directly.
 */
package com.selbetia.posmobile.data.model.invoice

import android.telephony.PhoneNumberUtils
import com.selbetia.pos.library.webservices.enums.EmailAddressType
import com.selbetia.pos.library.webservices.enums.NamePrefixType
import com.selbetia.posmobile.data.entities.State
import com.selbetia.posmobile.utils.AppLogger
import java.util.Date
import java.util.regex.Pattern

/**
 * A data class used to represent a customer
 *
 * @property customerId - A unique identifier
 * @property accountId - The account number associated to the customer
 * @property firstName - A string containing the first name of the customer
 * @property lastName - A string containing the last name of the customer
 * @property namePrefixType - An Enum to determine the name prefix (Mr, Mrs, Ms, Dr., etc)
 * @property middleInitial - A string containing a middle initial
 * @property businessName - A string containing the business's name
 * @property isBusiness - Determines if the customer is a business
 * @property dateOfBirth - A date object containing the customer's date of birth
 * @property isActive - Determines if this is an active account
 * @property isDOI - The customer's DOI flag
 * @property signupLocationId - The id of the location where the customer signed up
 * @property customerPhones - A list of customer phones
 * @property customerEmailAddresses - A list of the customer's email addresses
 * @property customerAddresses - A list of the customer's addresses
 */
data class Customer @JvmOverloads constructor(
  val customerId: Int,
  val accountId: Int,
  var firstName: String,
  var lastName: String,
  val namePrefixType: NamePrefixType?,
  val middleInitial: String? = null,
  var businessName: String? = null,
  var isBusiness: Boolean = false,
  val dateOfBirth: Date? = null,
  val isActive: Boolean = false,
  val isDOI: Boolean = false,
  val signupLocationId: Int? = null,
  var customerPhones: List<CustomerPhone> = listOf(),
  var customerEmailAddresses: List<CustomerEmailAddress> = listOf(),
  var customerAddresses: List<CustomerAddress> = listOf()
) {
    companion object {
        /**
         * Log tag passed to AppLogger when phone formatting fails.
         */
        const val TAG = "Customer"
    }

    /**
     * Builds a US-style phone string from the first phone's raw number by inserting separators.
     * The inserts run from right to left so earlier indexes are not shifted: "5551234567" becomes
     * "555123-4567", then "555 123-4567", then "555) 123-4567", then "(555) 123-4567". Only call
     * it when customerPhones is non-empty.
     */
    @Throws(IllegalArgumentException::class)
    private fun formatPhoneNumber(): String {
        return try {
            StringBuilder(customerPhones[0].phoneNumber)
                .insert(6, '-')
                .insert(3, ' ')
                .insert(3, ')')
                .insert(0, '(').toString()
        } catch (e: IndexOutOfBoundsException) {
            // A number shorter than six characters makes insert(6, ...) fail. The failure is
            // logged and then rethrown as IllegalArgumentException, which callers of
            // formattedPhoneNumber will see.
            AppLogger.logThrowable(
                TAG,
                e,
                "Unhandled exception caught while formatting primary phone number ${customerPhones[0].phoneNumber}"
            )
            throw IllegalArgumentException("Invalid phone number format: ${customerPhones[0].phoneNumber}", e)
        }
    }

    /**
     * Joins the name parts with single spaces, for example "Ann", "B", "Lee" gives "Ann B Lee".
     * With no middle initial it gives "Ann Lee". An empty, non-null initial still adds its space.
     */
    val customerFullName: String
        get() {
            return StringBuilder().apply {
                append(firstName)
                middleInitial?.let { mi ->
                    append(" ").append(mi)
                }
                append(" ").append(lastName)
            }.toString()
        }

    /**
     * Returns null when there are no phones or the first phone's number is blank. Like
     * formatPhoneNumber, it uses the first list entry, not the phone flagged primary.
     */
    val formattedPhoneNumber: String?
        get() {
            if (customerPhones.isNotEmpty() && customerPhones[0].phoneNumber.isNotBlank()) {
                // Format the phone number for the US region.
                var formattedPhoneNumber = PhoneNumberUtils.formatNumber(
                        customerPhones[0].phoneNumber,
                        "US"
                    )

                // If the number could not be formatted (null or digits only), fall back to
                // putting the area code in parentheses and separating the rest manually.
                if (formattedPhoneNumber != null) {
                    // The digits-only check needs the whole string to match. PhoneNumberUtils
                    // sometimes returns the input unchanged, and in that case the manual
                    // formatting is applied.
                    val numericPattern = Pattern.compile("[0-9]+")
                    val matcher = numericPattern.matcher(formattedPhoneNumber)
                    if (matcher.matches()) {
                        formattedPhoneNumber = formatPhoneNumber()
                    }
                } else {
                    // PhoneNumberUtils.formatNumber returns null when it cannot format the input,
                    // so the manual formatter is used here.
                    formattedPhoneNumber = formatPhoneNumber()
                }

                // A number that reaches formatPhoneNumber with fewer than six characters makes
                // this getter throw instead of returning null.
                return formattedPhoneNumber
            }
            return null
        }

    /**
     * Builds a single-line address from the first address only. For example, "12 Main St", null,
     * "Springfield", "IL", "62701" becomes "12 Main St, Springfield, IL 62701". It returns null
     * when isCustomerAddressAvailable is false or nothing was appended.
     */
    val formattedAddress: String?
        get() {
            if (!isCustomerAddressAvailable()) {
                return null
            }

            val formattedAddressBuilder = StringBuilder()
            val primaryAddress = customerAddresses[0]
            primaryAddress.address1?.let { address1 ->
                formattedAddressBuilder.append(address1)
            }
            primaryAddress.address2?.let { address2 ->
                if (address2.isNotBlank()) {
                    // Commas depend on whether earlier fields are non-null, not on whether they
                    // are blank or were actually appended.
                    if (primaryAddress.address1 != null) {
                        formattedAddressBuilder.append(", ")
                    }
                    formattedAddressBuilder.append(address2)
                }
            }
            primaryAddress.city?.let { city ->
                if (city.isNotBlank()) {
                    if (primaryAddress.address1 != null || primaryAddress.address2 != null) {
                        formattedAddressBuilder.append(", ")
                    }
                    formattedAddressBuilder.append(city)
                }
            }
            // A stateCode that is present is preferred. If stateCode is null, the State
            // abbreviation is used. A blank stateCode adds nothing and does not fall back to the
            // abbreviation.
            if (primaryAddress.stateCode != null) {
                if (primaryAddress.stateCode?.isNotBlank() == true) {
                    if (primaryAddress.address1 != null || primaryAddress.address2 != null || primaryAddress.city != null) {
                        formattedAddressBuilder.append(", ")
                    }
                    formattedAddressBuilder.append(primaryAddress.stateCode)
                }
            } else {
                primaryAddress.state?.abbreviation?.let { abbreviation ->
                    if (primaryAddress.address1 != null || primaryAddress.address2 != null || primaryAddress.city != null) {
                        formattedAddressBuilder.append(", ")
                    }
                    formattedAddressBuilder.append(abbreviation)
                }
            }
            primaryAddress.zip?.let { zip ->
                if (zip.isNotBlank()) {
                    // The zip follows the state after a space, not a comma. It is added without a
                    // separator if it is the only field.
                    if (formattedAddressBuilder.isNotEmpty()) {
                        formattedAddressBuilder.append(" ")
                    }
                    formattedAddressBuilder.append(zip)
                }
            }

            return if (formattedAddressBuilder.isNotBlank()) {
                formattedAddressBuilder.toString()
            } else {
                null
            }
        }

    /**
     * Returns the number of the first phone flagged primary, or else the first phone's number.
     * Returns null only when the list is empty.
     */
    val primaryPhoneNumber: String?
        get() = when (customerPhones.isNotEmpty()) {
            true -> {
                val primaryPhone = customerPhones.firstOrNull { phone -> phone.isPrimary == true }
                primaryPhone?.phoneNumber ?: customerPhones[0].phoneNumber
            }
            else -> null
        }

    val primaryEmailAddress: String?
        get() = when {
            // The blank check looks at the first entry, even when a later entry is the primary
            // one. If the first email is blank, the result is null whatever the others contain.
            customerEmailAddresses.isNotEmpty() && customerEmailAddresses[0].emailAddress.isNotBlank() -> {
                val primaryEmailAddress = customerEmailAddresses.firstOrNull { emailAddress -> emailAddress.isPrimary == true }
                primaryEmailAddress?.emailAddress ?: customerEmailAddresses[0].emailAddress
            }
            else -> null
        }

    /**
     * Each primary-address getter falls back field by field. If the primary address has a null
     * address1, the first address's address1 is returned, even though it belongs to a different
     * address.
     */
    val primaryAddress1: String?
        get() = when (customerAddresses.isNotEmpty()) {
            true -> {
                val primaryAddress = customerAddresses.firstOrNull { address -> address.isPrimary == true }
                primaryAddress?.address1 ?: customerAddresses[0].address1
            }
            else -> null
        }

    val primaryAddress2: String?
        get() = when (customerAddresses.isNotEmpty()) {
            true -> {
                val primaryAddress = customerAddresses.firstOrNull { address -> address.isPrimary == true }
                primaryAddress?.address2 ?: customerAddresses[0].address2
            }
            else -> null
        }

    val primaryCity: String?
        get() = when (customerAddresses.isNotEmpty()) {
            true -> {
                val primaryAddress = customerAddresses.firstOrNull { address -> address.isPrimary == true }
                primaryAddress?.city ?: customerAddresses[0].city
            }
            else -> null
        }

    val primaryZip: String?
        get() = when (customerAddresses.isNotEmpty()) {
            true -> {
                val primaryAddress = customerAddresses.firstOrNull { address -> address.isPrimary == true }
                primaryAddress?.zip ?: customerAddresses[0].zip
            }
            else -> null
        }

    /**
     * stateId uses the same primary-then-first fallback, so a null id on the primary address takes
     * the first address's id.
     */
    val primaryStateId: Int?
        get() = when (customerAddresses.isNotEmpty()) {
            true -> {
                val primaryAddress = customerAddresses.firstOrNull { address -> address.isPrimary == true }
                primaryAddress?.stateId ?: customerAddresses[0].stateId
            }
            else -> null
        }

    val primaryStateName: String?
        get() = when (customerAddresses.isNotEmpty()) {
            true -> {
                val primaryAddress = customerAddresses.firstOrNull { address -> address.isPrimary == true }
                primaryAddress?.stateName ?: customerAddresses[0].stateName
            }
            else -> null
        }

    /**
     * The same lookup as the other primary-address getters. It is separate from the stateCode
     * logic inside formattedAddress, which always uses the first address.
     */
    val stateCode: String?
        get() = when (customerAddresses.isNotEmpty()) {
            true -> {
                val primaryAddress = customerAddresses.firstOrNull { address -> address.isPrimary == true }
                primaryAddress?.stateCode ?: customerAddresses[0].stateCode
            }
            else -> null
        }

    /**
     * Returns the State object of the primary address, falling back to the first address's State
     * under the same rule.
     */
    val state: State?
        get() = when (customerAddresses.isNotEmpty()) {
            true -> {
                val primaryAddress = customerAddresses.firstOrNull { address -> address.isPrimary == true }
                primaryAddress?.state ?: customerAddresses[0].state
            }
            else -> null
        }

    /**
     * True only for a non-null, non-empty name. A name made only of spaces still counts as valid.
     */
    val isValidBusinessName: Boolean
        get() = businessName?.isNotEmpty() ?: false

    /**
     * Sets the state on the primary address, or on the first address if none is flagged. It throws
     * IndexOutOfBoundsException when customerAddresses is empty. The existing address object is
     * changed in place, so every holder of that object sees the change.
     */
    fun setState(newStateCode: State) {
        val primaryAddress = customerAddresses.firstOrNull { address -> address.isPrimary == true }
        primaryAddress?.apply {
            state = newStateCode
        } ?: customerAddresses[0].apply {
            state = newStateCode
        }
    }

    /**
     * Checks only the first address. It is enough for any of address1, city, zip or stateName to
     * be non-blank, while address2 and stateCode are not considered.
     */
    private fun isCustomerAddressAvailable(): Boolean {
        return customerAddresses.isNotEmpty() && (!customerAddresses[0].address1.isNullOrBlank() ||
                (!customerAddresses[0].city.isNullOrBlank() ||
                (!customerAddresses[0].zip.isNullOrBlank() ||
                (!customerAddresses[0].stateName.isNullOrBlank()))))
    }

    /**
     * Does nothing when the list is empty or the number is unchanged. CustomerPhone is rebuilt
     * instead of edited, with every other field copied from the matched phone.
     */
    fun updatePrimaryPhoneNumber(phoneNumber: String) {
        // First check to see if there is a primary phone in list of customer phones
        val primaryPhone = customerPhones.firstOrNull { phone -> phone.isPrimary == true } ?: customerPhones.firstOrNull()

        // Only update the value of the primary phone number if it does not match
        primaryPhone?.apply {
            if (this.phoneNumber != phoneNumber) {
                // The list is copied and then assigned back, so the original list object is never
                // modified.
                val mutablePhonesList = customerPhones.toMutableList()

                mutablePhonesList.listIterator().let { customerPhonesIterator ->
                    while (customerPhonesIterator.hasNext()) {
                        val customerPhone = customerPhonesIterator.next()
                        // The match is by customerPhoneId. The first entry with the same id as the
                        // chosen phone is replaced, and break stops the scan there.
                        if (this.customerPhoneId == customerPhone.customerPhoneId) {
                            customerPhonesIterator.set(CustomerPhone(
                                    customerPhoneId = this.customerPhoneId,
                                    phoneNumber = phoneNumber,
                                    phoneType = this.phoneType,
                                    sortOrder = this.sortOrder,
                                    isPrimary = this.isPrimary,
                                    isDNC = this.isDNC
                                )
                            )
                            break
                        }
                    }
                }

                this@Customer.customerPhones = mutablePhonesList
            }
        }
    }

    /**
     * With no email addresses, it appends a new Personal address marked primary, with null id,
     * sort order and DNC flag. Otherwise it replaces the primary or first address when the text
     * differs. The chosen address is found by the same primary-then-first rule as
     * primaryEmailAddress.
     */
    fun updatePrimaryEmailAddress(newEmailAddress: String) {
        // First check to see if there is a primary email address in list of customer email addresses
        val primaryEmailAddress = customerEmailAddresses.firstOrNull { emailAddress -> emailAddress.isPrimary == true } ?: customerEmailAddresses.firstOrNull()

        if (primaryEmailAddress == null) {
            val customerEmailAddressesList = customerEmailAddresses.toMutableList()
            customerEmailAddressesList.add(CustomerEmailAddress(
                customerEmailId = null,
                emailAddress = newEmailAddress,
                emailAddressType = EmailAddressType.Personal,
                sortOrder = null,
                isPrimary = true,
                isDNC = null
            ))
            customerEmailAddresses = customerEmailAddressesList
        } else if (primaryEmailAddress.emailAddress != newEmailAddress) {
            val mutableEmailsList = customerEmailAddresses.toMutableList()
            mutableEmailsList.listIterator().let { customerEmailsIterator ->
                while (customerEmailsIterator.hasNext()) {
                    val customerEmail = customerEmailsIterator.next()
                    // The match is by customerEmailId. If the chosen address has a null id, the
                    // first entry with a null id is replaced.
                    if (customerEmail.customerEmailId == primaryEmailAddress.customerEmailId) {
                        customerEmailsIterator.set(CustomerEmailAddress(
                                customerEmailId = customerEmail.customerEmailId,
                                emailAddress = newEmailAddress,
                                emailAddressType = customerEmail.emailAddressType,
                                sortOrder = customerEmail.sortOrder,
                                isPrimary = customerEmail.isPrimary,
                                isDNC = customerEmail.isDNC
                            )
                        )
                        break
                    }
                }
            }
            // Assigning the copied list replaces the property's value, leaving any earlier list
            // reference unchanged.
            customerEmailAddresses = mutableEmailsList
        }
    }
}
