/*
 * Describes a new primary bank account as a funding-account update tagged
 * PrimaryBankInformationData.
 */
package com.selbetia.posmobile.data.model

import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingAccountGroupType
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingBankAccountType

/**
 * All four fields are required and non-null; generated equality and hashing compare each of them,
 * including accountNumber.
 */
data class UpdatePrimaryBankAccountRequest(
    val accountNumber: String,
    val accountCountryCode: String,
    val bankAccountType: FundingBankAccountType,
    val routingNumber: String,
) : UpdateFundingAccountRequest(FundingAccountGroupType.PrimaryBankInformationData)
