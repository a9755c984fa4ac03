/*
 * Merchant contact details with a required physical address and an optional mailing address.
 */
package com.selbetia.posmobile.data.model

/**
 * Only middleInitial has a default, so callers must pass externalId and mailingAddress explicitly,
 * even when null.
 */
data class FundingMerchant(
    val firstName: String,
    val middleInitial: String? = null,
    val lastName: String,
    val email: String,
    val externalId: String?,
    val mobilePhone: String,
    val homePhone: String,
    val physicalAddress: MerchantAddress,
    val mailingAddress: MerchantAddress?
)
