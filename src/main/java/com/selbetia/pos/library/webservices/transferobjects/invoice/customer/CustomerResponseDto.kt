package com.selbetia.pos.library.webservices.transferobjects.invoice.customer

import com.google.gson.annotations.SerializedName
import com.selbetia.pos.library.webservices.enums.NamePrefixType
import com.selbetia.pos.library.webservices.transferobjects.BaseDto
import java.util.Date

/**
 * This represents the Customer DTO object received from the API
 */
data class CustomerResponseDto(
    /**
     * The associated Customer Id
     */
    @SerializedName("CustomerId") val customerId: Int,

    /**
     * The associated Account Id
     */
    @SerializedName("AccountId") val accountId: Int,

    /**
     * The name prefix enum type this customer has, if applicable
     */
    @SerializedName("PrefixId") val namePrefixType: NamePrefixType?,

    /**
     * The customer's first name, if applicable
     */
    @SerializedName("FirstName") val firstName: String?,

    /**
     * The customer's middle initial, if applicable
     */
    @SerializedName("MiddleInitial") val middleInitial: String?,

    /**
     * The customer's last name, if applicable
     */
    @SerializedName("LastName") val lastName: String?,

    /**
     * The customer's business name, if it is considered a business
     */
    @SerializedName("BusinessName") val businessName: String?,

    /**
     * Represents if the customer is a business or not
     */
    @SerializedName("IsBusiness") val isBusiness: Boolean?,

    /**
     * The customer's date of birth, if applicable
     */
    @SerializedName("DateOfBirth") val dateOfBirth: Date?,

    /**
     * Represents if the customer is active or not
     */
    @SerializedName("IsActive") val isActive: Boolean,

    /**
     * Represents the customer's DOI flag
     */
    @SerializedName("IsDOI") val isDOI: Boolean,

    /**
     * The signup location identifier for the customer
     */
    @SerializedName("SignupLocationId") val signupLocationId: Int?,

    /**
     * The associated phones for the customer
     */
    @SerializedName("CustomerPhones") val customerPhones: List<CustomerPhoneDto>,

    /**
     * The associated email addresses for the customer
     */
    @SerializedName("CustomerEmailAddresses") val customerEmailAddresses: List<CustomerEmailAddressDto>,

    /**
     * The associated addresses for the customer
     */
    @SerializedName("CustomerAddresses") val customerAddresses: List<CustomerAddressDto>

) : BaseDto()
