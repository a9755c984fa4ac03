/*
 * Runs transaction history requests for the history screens: fetching one transaction by number,
 * listing transactions for a search query, setting a receipt type and uploading refunded
 * transactions. Each method is a single API call whose result is wrapped by the inherited
 * encapsulateResponse.
 */
package com.selbetia.posmobile.data.datasources.mtm;

import app.api.ApiWrapper;
import app.api.MtmApi;

import com.selbetia.pos.library.webservices.transferobjects.TransactionGroupDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionReceiptTypeRequestDto;
import com.selbetia.posmobile.data.datasources.HistoryDataSource;

import app.query.TransactionSearchQuery;

import app.webapi.PosApiClient;

public class MtmHistoryDataSource extends BaseMtmDataSource implements HistoryDataSource {
    @Override
    public <DtoType> ApiWrapper<DtoType> getTransactionDetails(long transactionNumber) {
        // Fetches the transaction by its number, with the current auth token and false as the
        // third argument.
        return encapsulateResponse(PosApiClient.fetchTransactionByNumber(MtmApi.getAuthToken(), transactionNumber, false));
    }

    @Override
    public <DtoType> ApiWrapper<DtoType> getTransactions(TransactionSearchQuery searchQuery) {
        // The list is fetched through MtmApi instead of PosApiClient, so no auth token is passed
        // from here.
        return encapsulateResponse(MtmApi.getMobileTransactionList(searchQuery, false));
    }

    @Override
    public <DtoType> ApiWrapper<DtoType> setReceiptType(long transactionId, TransactionReceiptTypeRequestDto requestDto) {
        return encapsulateResponse(PosApiClient.sendTransactionReceiptType(MtmApi.getAuthToken(), transactionId, requestDto));
    }

    @Override
    public <DtoType> ApiWrapper<DtoType> uploadRefundedTransactions(TransactionGroupDto transactionGroupDto) {
        // Refunded transactions are uploaded as one group in a single request.
        return encapsulateResponse(PosApiClient.uploadTransactionGroup(MtmApi.getAuthToken(), transactionGroupDto, false));
    }
}
