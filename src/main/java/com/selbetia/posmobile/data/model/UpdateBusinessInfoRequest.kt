/*
 * Holds business details as a funding-account update, passing the fixed
 * MerchantBusinessInformationData group type to its superclass constructor.
 */
package com.selbetia.posmobile.data.model

import com.selbetia.pos.library.webservices.enums.TimeZoneType
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingAccountGroupType

/**
 * Only streetAddress2 has a default, so callers must supply every other field;
 * employerIdentificationNumber may be null.
 */
data class UpdateBusinessInfoRequest(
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
    val phoneNumber: String
) : UpdateFundingAccountRequest(FundingAccountGroupType.MerchantBusinessInformationData)
