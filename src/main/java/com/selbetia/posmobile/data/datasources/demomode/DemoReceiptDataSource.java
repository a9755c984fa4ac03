/*
 * Stands in for emailing and texting receipts in demo mode. Nothing is sent, and both methods
 * return the shared status response with HttpStatusCode.OK, whatever address, phone number or
 * message is given.
 */
package com.selbetia.posmobile.data.datasources.demomode;

import android.app.Application;

import app.api.ApiWrapper;

import com.selbetia.posmobile.data.datasources.ReceiptDataSource;

public final class DemoReceiptDataSource extends DemoDataSource implements ReceiptDataSource {
    public DemoReceiptDataSource(Application application) {
        super(application);
    }

    @Override
    public <T> ApiWrapper.SimpleApiWrapper<T> sendEmailReceipt(long transactionId, int locationId, String email, String message) {
        return new ApiWrapper.SimpleApiWrapper<T>((T) DemoStatusResponseDto.INSTANCE);
    }

    @Override
    public  <T>  ApiWrapper.SimpleApiWrapper<T> sendTextReceipt(long transactionId, int locationId, String phone, String message) {
        return new ApiWrapper.SimpleApiWrapper<T>((T) DemoStatusResponseDto.INSTANCE);

    }
}
