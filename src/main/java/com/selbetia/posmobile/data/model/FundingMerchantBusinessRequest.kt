/*
 * Flat request payload for a merchant business: the address fields sit inline, the employer
 * identification number is a String, and timeZone is required.
 */
package com.selbetia.posmobile.data.model

import com.selbetia.pos.library.webservices.enums.TimeZoneType

data class FundingMerchantBusinessRequest(
    val legalName: String,
    val dba: String,
    val employerIdentificationNumber: String?,
    val streetAddress1: String,
    val streetAddress2: String? = null,
    val city: String,
    val countryCode: String,
    val stateAbbreviation: String,
    val postalCode: String,
    val timeZone: TimeZoneType,
    val phoneNumber: String,
)
