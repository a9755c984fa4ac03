/*
 * Single-field immutable record of a funding account's status.
 */
package com.selbetia.posmobile.data.model

import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingAccountStatusType

data class FundingConfig(
    val accountStatusType: FundingAccountStatusType
)
