/*
 * Sends funding-account requests to the POS web API and wraps each reply in an ApiWrapper of the
 * caller's chosen type. Each public suspend function moves to Dispatchers.IO, gets an auth token
 * from MtmApi, makes one PosApiClient call, and returns the result of encapsulateResponse. To
 * update account details, the request subtype is first turned into an
 * UpdateFundingAccountInfoRequestDto. Each builder fills exactly one of its three sections, leaves
 * the other two null, and sets the matching FundingAccountGroupType so the sent section and its
 * tag agree.
 */
package com.selbetia.posmobile.data.datasources.mtm

import app.api.MtmApi
import app.webapi.PosApiClient
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.MerchantAddressUpdateRequestDto
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.MerchantBusinessInfoUpdateRequestDto
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.MerchantInfoUpdateRequestDto
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.PrimaryBankInfoUpdateRequestDto
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.TransferFundsRequestDto
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.UpdateFundingAccountInfoRequestDto
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingAccountGroupType
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingTransferFundsType
import com.selbetia.posmobile.data.datasources.FundingDataSource
import com.selbetia.posmobile.data.model.UpdateBusinessInfoRequest
import com.selbetia.posmobile.data.model.UpdateFundingAccountRequest
import com.selbetia.posmobile.data.model.UpdateMerchantContactInfoRequest
import com.selbetia.posmobile.data.model.UpdatePrimaryBankAccountRequest
import app.api.ApiWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.math.BigDecimal

class MtmFundingDataSource : BaseMtmDataSource(), FundingDataSource {

    /**
     * DtoType is chosen by the caller and is not checked here. Whatever encapsulateResponse yields
     * for the fetched response is returned as ApiWrapper of that type.
     */
    override suspend fun <DtoType> getFundingAccount(): ApiWrapper<DtoType> {
        return withContext(Dispatchers.IO) {
            // A token is fetched on every call rather than cached in this class, so each request
            // uses whatever MtmApi returns at that moment.
            val authToken = MtmApi.getAuthToken()
            val response = PosApiClient.fetchFundingAccountInfo(authToken)
            encapsulateResponse(response)
        }
    }

    /**
     * The amount is sent unchanged as requestedAmount together with the transfer type. Nothing
     * here checks the sign, the scale or a zero value.
     */
    override suspend fun <DtoType> transferFunds(processId: String, transferType: FundingTransferFundsType, amount: BigDecimal): ApiWrapper<DtoType> {
        return withContext(Dispatchers.IO) {
            val authToken = MtmApi.getAuthToken()
            val response = PosApiClient.transferFunds(authToken, processId, TransferFundsRequestDto(transferFundsType = transferType, requestedAmount = amount))
            encapsulateResponse(response)
        }
    }

    override suspend fun <DtoType> updateFundingAccountDetails(request: UpdateFundingAccountRequest, processId: String): ApiWrapper<DtoType> {
        return withContext(Dispatchers.IO) {

            // The when is used as an expression and has no else branch, so it must cover every
            // subtype of UpdateFundingAccountRequest. Adding a subtype means adding a branch and a
            // builder here.
            val updateFundingAccountInfoRequestDto = when(request) {
                is UpdateBusinessInfoRequest -> {
                    buildUpdateBusinessInfoRequest(request = request)
                }
                is UpdateMerchantContactInfoRequest -> {
                    buildUpdateMerchantContactInfoRequest(request = request)
                }
                is UpdatePrimaryBankAccountRequest -> {
                    buildUpdateBankAccountInfoRequest(request = request)
                }
            }

            // The token is fetched only after the DTO is built, so an exception thrown while
            // building skips the token fetch and the network call.
            val authToken = MtmApi.getAuthToken()
            val response = PosApiClient.updateFundingAccountInfo(authToken, processId, updateFundingAccountInfoRequestDto)
            encapsulateResponse(response)
        }
    }

    /**
     * Only primaryBankInformation is filled, tagged PrimaryBankInformationData. The account
     * number, country code, account type and routing number are copied without change.
     */
    private fun buildUpdateBankAccountInfoRequest(request: UpdatePrimaryBankAccountRequest): UpdateFundingAccountInfoRequestDto {
        return UpdateFundingAccountInfoRequestDto(
            fundingManagementAccountGroupType = FundingAccountGroupType.PrimaryBankInformationData,
            merchantInformation = null,
            merchantBusinessInformation = null,
            primaryBankInformation = PrimaryBankInfoUpdateRequestDto(
                bankAccountNumber = request.accountNumber,
                accountCountryCode = request.accountCountryCode,
                bankAccountType = request.bankAccountType,
                routingNumber = request.routingNumber
            )
        )
    }

    /**
     * Tagged MerchantBusinessInformationData. The employer identification number string is parsed
     * with toLong: null stays null and "123456789" becomes 123456789L. Any text that is not a
     * plain integer, such as "12-3456789", throws NumberFormatException, which leaves
     * updateFundingAccountDetails before any request is sent. postalCode is sent as zipCode.
     */
    private fun buildUpdateBusinessInfoRequest(request: UpdateBusinessInfoRequest): UpdateFundingAccountInfoRequestDto {
        return UpdateFundingAccountInfoRequestDto(
            fundingManagementAccountGroupType = FundingAccountGroupType.MerchantBusinessInformationData,
            merchantInformation = null,
            merchantBusinessInformation = MerchantBusinessInfoUpdateRequestDto(
                businessLegalName = request.legalName,
                doingBusinessAs = request.dba,
                employerIdentificationNumber = request.employerIdentificationNumber?.toLong(),
                timeZone = request.timeZone,
                phoneNumber = request.phoneNumber,
                businessAddress = MerchantAddressUpdateRequestDto(
                    streetAddress1 = request.streetAddress1,
                    streetAddress2 = request.streetAddress2,
                    city = request.city,
                    countryCode = request.countryCode,
                    stateAbbreviation = request.stateAbbreviation,
                    zipCode = request.postalCode
                )
            ),
            primaryBankInformation = null
        )
    }

    /**
     * Tagged MerchantInformationData, with only merchantInformation filled. The mobile and home
     * phone numbers are passed through as given.
     */
    private fun buildUpdateMerchantContactInfoRequest(request: UpdateMerchantContactInfoRequest): UpdateFundingAccountInfoRequestDto {
        // The physical address is built once up front so the same object can also fill mailAddress
        // when no mailing address is given.
        val physicalAddress = MerchantAddressUpdateRequestDto(
            streetAddress1 = request.physicalAddress.streetAddress1,
            streetAddress2 = request.physicalAddress.streetAddress2,
            city = request.physicalAddress.city,
            countryCode = request.physicalAddress.countryCode,
            stateAbbreviation = request.physicalAddress.stateAbbreviation,
            zipCode = request.physicalAddress.postalCode
        )
        return UpdateFundingAccountInfoRequestDto(
            fundingManagementAccountGroupType = FundingAccountGroupType.MerchantInformationData,
            merchantInformation = MerchantInfoUpdateRequestDto(
                mobilePhone = request.mobilePhoneNumber,
                homePhone = request.homePhoneNumber,
                physicalAddress = physicalAddress,
                // Without a mailing address, the physical address is sent as the mailing address too
                mailAddress = request.mailingAddress?.let {
                    // A given mailing address is converted field by field in the same way as the
                    // physical address, with postalCode sent as zipCode.
                    MerchantAddressUpdateRequestDto(
                        streetAddress1 = it.streetAddress1,
                        streetAddress2 = it.streetAddress2,
                        city = it.city,
                        countryCode = it.countryCode,
                        stateAbbreviation = it.stateAbbreviation,
                        zipCode = it.postalCode
                    )
                } ?: physicalAddress
            ),
            merchantBusinessInformation = null,
            primaryBankInformation = null
        )
    }
}
