package com.selbetia.posmobile.data.datasources;

import app.api.ApiWrapper;

import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingTransferFundsType;
import com.selbetia.posmobile.data.model.UpdateFundingAccountRequest;

import java.math.BigDecimal;

import kotlin.coroutines.Continuation;

/**
 * Transfers and detail updates identify the account by string ID or request object, not by an int.
 */
public interface FundingDataSource {

    <DtoType> Object getFundingAccount(Continuation<? super ApiWrapper<DtoType>> continuation);

    <DtoType> Object transferFunds(String fundingAccountIdFrom, FundingTransferFundsType transferFundsType, BigDecimal amount, Continuation<? super ApiWrapper<DtoType>> continuation);

    <DtoType> Object updateFundingAccountDetails(UpdateFundingAccountRequest updateFundingAccountRequest, String displayName, Continuation<? super ApiWrapper<DtoType>> continuation);
}
