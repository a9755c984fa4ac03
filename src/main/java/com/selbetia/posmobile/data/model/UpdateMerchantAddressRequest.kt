/*
 * Plain address value with no funding group type, nested twice inside
 * UpdateMerchantContactInfoRequest.
 */
package com.selbetia.posmobile.data.model

data class UpdateMerchantAddressRequest(
    val streetAddress1: String,
    val streetAddress2: String? = null,
    val city: String,
    val countryCode: String,
    val stateAbbreviation: String,
    val postalCode: String
)
