/*
 * Postal address nested in FundingMerchantBusiness; streetAddress2 defaults to null and
 * stateAbbreviation may be null.
 */
package com.selbetia.posmobile.data.model

data class MerchantAddress(
    val streetAddress1: String,
    val streetAddress2: String? = null,
    val city: String,
    val countryCode: String,
    val stateAbbreviation: String?,
    val postalCode: String
)
