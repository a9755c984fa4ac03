package com.selbetia.posmobile.data.datasources

import app.api.ApiWrapper

import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingTransferFundsType
import com.selbetia.posmobile.data.model.UpdateFundingAccountRequest

import java.math.BigDecimal

/**
 * Transfers and detail updates identify the account by string ID or request object, not by an int.
 */
interface FundingDataSource {

    suspend fun <DtoType> getFundingAccount(): ApiWrapper<DtoType>

    suspend fun <DtoType> transferFunds(fundingAccountIdFrom: String, transferFundsType: FundingTransferFundsType, amount: BigDecimal): ApiWrapper<DtoType>

    suspend fun <DtoType> updateFundingAccountDetails(updateFundingAccountRequest: UpdateFundingAccountRequest, displayName: String): ApiWrapper<DtoType>
}
