/*
 * Repository that passes funding-account requests to the injected FundingDataSource and turns each
 * reply into a Resource for the layers above. It covers reading the funding account, moving funds,
 * and three kinds of account-detail update. The data source is the only state, set once in the
 * constructor, and no call depends on another having run first.
 */
package com.selbetia.posmobile.data.repos.mtm

import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.FundingManagementAccountInfoDto
import app.api.ApiWrapper
import app.mapping.FundingAccountMapper.toFundingAccount
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.FundingManagementResponse
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingTransferFundsType
import com.selbetia.posmobile.data.datasources.FundingDataSource
import com.selbetia.posmobile.data.model.FundingAccount
import com.selbetia.posmobile.data.model.UpdateBusinessInfoRequest
import com.selbetia.posmobile.data.model.UpdateMerchantContactInfoRequest
import com.selbetia.posmobile.data.model.UpdatePrimaryBankAccountRequest
import com.selbetia.posmobile.data.repos.FundingRepo
import com.selbetia.posmobile.utils.SessionId
import com.selbetia.posmobile.viewmodel.Resource
import java.math.BigDecimal

/**
 * Turns each ApiWrapper from the data source into a Resource. DetailedApiWrapper becomes
 * apiError, SimpleApiWrapper becomes success, and any other wrapper becomes connectionError with
 * no data. Every method here follows this same three-way mapping.
 */
class MtmFundingRepo(private val fundingDataSource: FundingDataSource): FundingRepo {
    override suspend fun getFundingAccount(): Resource<FundingAccount?> {
        // The type argument tells the data source to parse the body as
        // FundingManagementAccountInfoDto, which the mapper then turns into the app's
        // FundingAccount model.
        return when (val result = fundingDataSource.getFundingAccount<FundingManagementAccountInfoDto>()) {
            is ApiWrapper.DetailedApiWrapper -> {
                // An error reply may carry no body, so the mapper runs only when a value is
                // present; otherwise the error Resource holds null data alongside the metadata,
                // headers and log event.
                Resource.apiErrorWithTitle(
                    result.metadata,
                    result.headers,
                    result.logEvent,
                    result.value?.let { toFundingAccount(it) }
                )
            }
            is ApiWrapper.SimpleApiWrapper -> {
                // On success the body goes through the same mapper as the error branch, so callers
                // get a FundingAccount whichever branch ran.
                Resource.success(toFundingAccount(result.value))
            }
            else -> {
                // The cast fixes the type argument of connectionError as FundingAccount?, so the
                // result matches the declared Resource<FundingAccount?> return type.
                Resource.connectionError(null as FundingAccount?)
            }
        }
    }

    /**
     * The process id, funds type and exact BigDecimal amount go to the data source unchanged; this
     * method does no checking or rounding of the amount.
     */
    override suspend fun transferFunds(processId: String,
                               fundsType: FundingTransferFundsType,
                               amount: BigDecimal
    ):  Resource<FundingManagementResponse>
    {
        // The reply is parsed straight into FundingManagementResponse and handed back without any
        // model mapping.
        return when (val result = fundingDataSource.transferFunds<FundingManagementResponse>(processId, fundsType, amount)) {
            is ApiWrapper.DetailedApiWrapper -> {
                Resource.apiErrorWithTitle(
                    result.metadata,
                    result.headers,
                    result.logEvent,
                    result.value
                )
            }
            is ApiWrapper.SimpleApiWrapper -> {
                Resource.success(result.value)
            }

            else -> {

                Resource.connectionError(null)
            }
        }
    }
    override suspend fun updateBankAccountInfo(
        processId: String,
        request: UpdatePrimaryBankAccountRequest
    ): Resource<FundingManagementResponse> {

        // The data source takes the request first and the process id second, the reverse of this
        // method's parameter order.
        return when (val result = fundingDataSource.updateFundingAccountDetails<FundingManagementResponse>(request,processId)) {
            is ApiWrapper.DetailedApiWrapper -> {
                // The error is put in a local and then returned, so the result is the same as
                // returning the call directly.
                val error = Resource.apiErrorWithTitle(
                    result.metadata,
                    result.headers,
                    result.logEvent,
                    result.value
                )
                error
            }
            is ApiWrapper.SimpleApiWrapper -> {
                Resource.success(result.value)
            }
            else -> {
                Resource.connectionError(null)
            }
        }
    }
    override suspend fun updateBusinessInfo(
        processId: String,
        request: UpdateBusinessInfoRequest
    ): Resource<FundingManagementResponse>{
        // This uses the same updateFundingAccountDetails call as the bank-account and contact
        // updates, so here only the request object's type tells the three update methods apart.
        return when (val result = fundingDataSource.updateFundingAccountDetails<FundingManagementResponse>(request,processId)) {
            is ApiWrapper.DetailedApiWrapper -> {
                val error = Resource.apiErrorWithTitle(
                    result.metadata,
                    result.headers,
                    result.logEvent,
                    result.value
                )
                error
            }
            is ApiWrapper.SimpleApiWrapper -> {
                Resource.success(result.value)
            }
            else -> {
                Resource.connectionError(null)
            }
        }

    }
    override suspend fun updateMerchantContactInfo(
        processId: String,
        request: UpdateMerchantContactInfoRequest
    ): Resource<FundingManagementResponse>{
        // Apart from the request type, this method matches updateBusinessInfo and
        // updateBankAccountInfo, so a change to one usually needs the same change in all three.
        return when (val result = fundingDataSource.updateFundingAccountDetails<FundingManagementResponse>(request,processId)) {
            is ApiWrapper.DetailedApiWrapper -> {
                val error = Resource.apiErrorWithTitle(
                    result.metadata,
                    result.headers,
                    result.logEvent,
                    result.value
                )
                error
            }
            is ApiWrapper.SimpleApiWrapper -> {
                Resource.success(result.value)
            }
            else -> {
                Resource.connectionError(null)
            }
        }
    }
}
