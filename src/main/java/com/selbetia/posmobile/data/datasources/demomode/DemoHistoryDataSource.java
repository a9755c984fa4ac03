/*
 * Serves transaction history in demo mode from the demo configuration. Listing returns the
 * configured transactions as they are, and detail lookup searches the configured transaction
 * details by number. The refund upload and the receipt-type change return fixed success objects.
 */
package com.selbetia.posmobile.data.datasources.demomode;

import android.app.Application;

import app.api.ApiWrapper;

import com.selbetia.pos.library.webservices.transferobjects.TransactionDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionGroupDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionReceiptTypeRequestDto;
import com.selbetia.posmobile.data.datasources.HistoryDataSource;

import java.util.Iterator;

import app.query.TransactionSearchQuery;

public final class DemoHistoryDataSource extends DemoDataSource implements HistoryDataSource {
    public DemoHistoryDataSource(Application application) {
        super(application);
    }




    @Override
    public  <T>  ApiWrapper<T> getTransactions(TransactionSearchQuery query) {
        // The search query does not filter the result; the full demo list is returned.
        return new ApiWrapper.SimpleApiWrapper<T>((T) getDemoConfigData().getTransactions());
    }



    @Override
    public  <T> ApiWrapper<T> getTransactionDetails(long transactionNumber) {

        Iterator<TransactionDto> iterator = this.getDemoConfigData().getTransactionDetails().iterator();
        Object data;

        // Linear search for the first detail whose transaction number matches. With numbers [5,
        // 9], a request for 9 returns the second entry, while a request for 7 runs off the end and
        // wraps null.
        do {
            if (!iterator.hasNext()) {
                data = null;
                break;
            }

            data = iterator.next();
        } while (((TransactionDto) data).getTransactionNumber() != transactionNumber);

        return new ApiWrapper.SimpleApiWrapper<T>((T) (TransactionDto)data);
    }

    @Override
    public  <T> ApiWrapper<T> uploadRefundedTransactions(TransactionGroupDto transactions) {
        // A new, empty group is returned rather than the uploaded transactions.
        return new ApiWrapper.SimpleApiWrapper<T>((T) new TransactionGroupDto());
    }

    @Override
    public  <T> ApiWrapper<T> setReceiptType(long transactionId, TransactionReceiptTypeRequestDto requestDto) {

        return new ApiWrapper.SimpleApiWrapper<T>((T) DemoStatusResponseDto.INSTANCE);
    }
}
