package com.selbetia.posmobile.data.repos.mtm

import app.api.ApiWrapper
import app.mapping.toFundingAccount
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.FundingManagementResponse
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingTransferFundsType
import com.selbetia.posmobile.data.datasources.FundingDataSource
import com.selbetia.posmobile.data.model.FundingAccount
import com.selbetia.posmobile.data.model.UpdateBusinessInfoRequest
import com.selbetia.posmobile.data.model.UpdateMerchantContactInfoRequest
import com.selbetia.posmobile.data.model.UpdatePrimaryBankAccountRequest
import com.selbetia.posmobile.data.repos.FundingRepo
import com.selbetia.posmobile.utils.MobileProcessIdHelper
import com.selbetia.posmobile.viewmodel.MobileResource
import java.math.BigDecimal

/**
 * Turns each ApiWrapper from the data source into a MobileResource. DetailedApiWrapper becomes
 * apiError, SimpleApiWrapper becomes success, and any other wrapper becomes connectionError with
 * no data. Every method here follows this same three-way mapping.
 */
class MtmFundingRepo(private val fundingDataSource: FundingDataSource): FundingRepo {
    override suspend fun getFundingAccount(): MobileResource<FundingAccount> {
        return when (val result = fundingDataSource.getFundingAccount()) {
            is ApiWrapper.DetailedApiWrapper -> {
                // An API error still passes along whatever body came back, converted to
                // FundingAccount; a null body stays null.
                MobileResource.apiError(
                    result.metadata,
                    result.headers,
                    result.logEvent,
                    result.value?.toFundingAccount()
                )
            }
            is ApiWrapper.SimpleApiWrapper -> {
                MobileResource.success(result.data.toFundingAccount())
            }
            else -> {
                // The cast fixes the null's type, so connectionError is typed for FundingAccount
                // rather than left to inference.
                MobileResource.connectionError(null as FundingAccount?)
            }
        }
    }

    override suspend fun transferFunds(processId: String,
                               fundsType: FundingTransferFundsType,
                               amount: BigDecimal
    ):  MobileResource<FundingManagementResponse>
    {
        return when (val result = fundingDataSource.transferFunds(processId, fundsType, amount)) {
            is ApiWrapper.DetailedApiWrapper -> {
                // Unlike getFundingAccount, the error body is passed on as is, with no mapping
                // step.
                MobileResource.apiError(
                    result.metadata,
                    result.headers,
                    result.logEvent,
                    result.value
                )
            }
            is ApiWrapper.SimpleApiWrapper -> {
                MobileResource.success(result.data)
            }

            else -> {

                // The result matched neither wrapper type, so there is no response data to return.
                MobileResource.connectionError(null)
            }
        }
    }
    override suspend fun updateBankAccountInfo(
        processId: String,
        request: UpdatePrimaryBankAccountRequest
    ): MobileResource<FundingManagementResponse> {

        // The data source takes the request first and the process id second, the reverse of this
        // method's parameters.
        return when (val result = fundingDataSource.updateFundingAccountDetails(request,processId)) {
            is ApiWrapper.DetailedApiWrapper -> {
                val error = MobileResource.apiError(
                    result.metadata,
                    result.headers,
                    result.logEvent,
                    result.value
                )
                error
            }
            is ApiWrapper.SimpleApiWrapper -> {
                MobileResource.success(result.data)
            }
            else -> {
                MobileResource.connectionError(null)
            }
        }
    }
    /**
     * Bank, business and contact updates all go through the same updateFundingAccountDetails call
     * and differ only in the request type.
     */
    override suspend fun updateBusinessInfo(
        processId: String,
        request: UpdateBusinessInfoRequest
    ): MobileResource<FundingManagementResponse>{
        return when (val result = fundingDataSource.updateFundingAccountDetails(request,MobileProcessIdHelper.getProcessId())) {
            is ApiWrapper.DetailedApiWrapper -> {
                val error = MobileResource.apiError(
                    result.metadata,
                    result.headers,
                    result.logEvent,
                    result.value
                )
                error
            }
            is ApiWrapper.SimpleApiWrapper -> {
                MobileResource.success(result.data)
            }
            else -> {
                MobileResource.connectionError(null)
            }
        }

    }
    override suspend fun updateMerchantContactInfo(
        processId: String,
        request: UpdateMerchantContactInfoRequest
    ): MobileResource<FundingManagementResponse>{
        return when (val result = fundingDataSource.updateFundingAccountDetails(request,processId)) {
            is ApiWrapper.DetailedApiWrapper -> {
                val error = MobileResource.apiError(
                    result.metadata,
                    result.headers,
                    result.logEvent,
                    result.value
                )
                error
            }
            is ApiWrapper.SimpleApiWrapper -> {
                MobileResource.success(result.data)
            }
            else -> {
                MobileResource.connectionError(null)
            }
        }
    }
}
