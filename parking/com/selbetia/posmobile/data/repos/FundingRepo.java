package com.selbetia.posmobile.data.repos;

import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.FundingManagementResponse;
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingTransferFundsType;
import com.selbetia.posmobile.data.model.FundingAccount;
import com.selbetia.posmobile.data.model.UpdateBusinessInfoRequest;
import com.selbetia.posmobile.data.model.UpdateMerchantContactInfoRequest;
import com.selbetia.posmobile.data.model.UpdatePrimaryBankAccountRequest;
import com.selbetia.posmobile.viewmodel.Resource;

import java.math.BigDecimal;

import kotlin.coroutines.Continuation;

/**
 * Funding account reads and updates as suspend functions returning Resource.
 */
public interface FundingRepo {

    Object getFundingAccount(Continuation<? super Resource<FundingAccount>> continuation);

    /**
     * agencyId is a String here, while AccountRepo exposes it as an int; callers must convert.
     */
    Object updateMerchantContactInfo(String agencyId, UpdateMerchantContactInfoRequest requestDto, Continuation<? super Resource<FundingManagementResponse>> continuation);

    Object updateBankAccountInfo(String agencyId, UpdatePrimaryBankAccountRequest requestDto, Continuation<? super Resource<FundingManagementResponse>> continuation);

    /**
     * The transfer direction comes from fundingTransferFundsType; amount is a BigDecimal, so exact
     * decimal precision is kept.
     */
    Object transferFunds(String agencyId, FundingTransferFundsType fundingTransferFundsType, BigDecimal amount, Continuation<? super Resource<FundingManagementResponse>> continuation);

    Object updateBusinessInfo(String agencyId, UpdateBusinessInfoRequest requestDto, Continuation<? super Resource<FundingManagementResponse>> continuation);
}
