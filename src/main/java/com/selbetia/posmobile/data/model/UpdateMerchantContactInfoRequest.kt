/*
 * Carries a merchant's phone numbers and addresses as a funding-account update tagged
 * MerchantInformationData.
 */
package com.selbetia.posmobile.data.model

import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingAccountGroupType

/**
 * Both phone numbers and physicalAddress are required, while mailingAddress may be null.
 */
data class UpdateMerchantContactInfoRequest(
    val mobilePhoneNumber: String,
    val homePhoneNumber: String,
    val physicalAddress: UpdateMerchantAddressRequest,
    val mailingAddress: UpdateMerchantAddressRequest?
) : UpdateFundingAccountRequest(FundingAccountGroupType.MerchantInformationData)
