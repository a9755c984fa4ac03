package com.selbetia.posmobile.data.model

import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingAccountGroupType

/**
 * Sealed, with a protected constructor, so only the request types beside it can be created.
 */
sealed class UpdateFundingAccountRequest(val accountType: FundingAccountGroupType)
