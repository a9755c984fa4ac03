/*
 * Declares transaction history calls: search by TransactionSearchQuery, details by id, upload of a
 * refunded TransactionGroupDto, and setting a group's receipt type. Each returns an ApiWrapper
 * typed by the caller.
 */
package com.selbetia.posmobile.data.datasources;

import app.api.ApiWrapper;

import com.selbetia.pos.library.webservices.transferobjects.TransactionGroupDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionReceiptTypeRequestDto;

import app.query.TransactionSearchQuery;

public interface HistoryDataSource {

    <DtoType> ApiWrapper<DtoType> getTransactions(TransactionSearchQuery transactionSearchQuery);

    <DtoType> ApiWrapper<DtoType> getTransactionDetails(long transactionId);

    <DtoType> ApiWrapper<DtoType> uploadRefundedTransactions(TransactionGroupDto refundedTransactions);

    <DtoType> ApiWrapper<DtoType> setReceiptType(long txGroupId, TransactionReceiptTypeRequestDto transactionReceiptTypeRequestDto);

}
