package com.selbetia.posmobile.data.repos

import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.FundingManagementResponse
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingTransferFundsType
import com.selbetia.posmobile.data.model.FundingAccount
import com.selbetia.posmobile.data.model.UpdateBusinessInfoRequest
import com.selbetia.posmobile.data.model.UpdateMerchantContactInfoRequest
import com.selbetia.posmobile.data.model.UpdatePrimaryBankAccountRequest
import com.selbetia.posmobile.viewmodel.Resource
import java.math.BigDecimal

/**
 * Funding account reads and updates as suspend functions returning Resource.
 */
interface FundingRepo {

    suspend fun getFundingAccount(): Resource<FundingAccount?>

    /**
     * agencyId is a String here, while AccountRepo exposes it as an int; callers must convert.
     */
    suspend fun updateMerchantContactInfo(agencyId: String, requestDto: UpdateMerchantContactInfoRequest): Resource<FundingManagementResponse>

    suspend fun updateBankAccountInfo(agencyId: String, requestDto: UpdatePrimaryBankAccountRequest): Resource<FundingManagementResponse>

    /**
     * The transfer direction comes from fundingTransferFundsType; amount is a BigDecimal, so exact
     * decimal precision is kept.
     */
    suspend fun transferFunds(agencyId: String, fundingTransferFundsType: FundingTransferFundsType, amount: BigDecimal): Resource<FundingManagementResponse>

    suspend fun updateBusinessInfo(agencyId: String, requestDto: UpdateBusinessInfoRequest): Resource<FundingManagementResponse>
}
