/*
 * Sends a transaction's receipt by email or by text message. Both methods build a Receipt-type
 * notification request with the language code, and with the device id as the register id. They
 * differ only in the contact field set and the channel. The request is posted to the transaction
 * notification endpoint under the transaction number, and the reply is wrapped by the inherited
 * encapsulateResponse.
 */
package com.selbetia.posmobile.data.datasources.mtm;

import app.api.ApiWrapper;
import app.api.MtmApi;

import com.selbetia.pos.library.webservices.enums.NotificationChannelType;
import com.selbetia.pos.library.webservices.enums.TransactionNotificationType;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;
import com.selbetia.pos.library.webservices.transferobjects.NotificationRequestDto;
import com.selbetia.posmobile.data.datasources.ReceiptDataSource;

import app.webapi.PosApiClient;

public class MtmReceiptDataSource extends BaseMtmDataSource implements ReceiptDataSource {
    @Override
    public <DtoType> ApiWrapper<DtoType> sendEmailReceipt(long transactionNumber, int deviceId, String emailAddress, String languageCode) {

        NotificationRequestDto notificationRequestDto = new NotificationRequestDto();
        notificationRequestDto.setEmail(emailAddress);
        notificationRequestDto.setLanguageCode(languageCode);
        notificationRequestDto.setNotificationChannelType(NotificationChannelType.Email);
        notificationRequestDto.setTransactionNotificationType(TransactionNotificationType.Receipt);
        // The caller's device id is sent as the register id.
        notificationRequestDto.setRegisterId(deviceId);

        // The transaction number in the call selects which transaction's receipt is sent.
        BaseDto dto = PosApiClient.sendTransactionNotification(MtmApi.getAuthToken(), transactionNumber, notificationRequestDto);

        return encapsulateResponse(dto);
    }

    @Override
    public <DtoType> ApiWrapper<DtoType> sendTextReceipt(long transactionNumber, int deviceId, String phoneNumber, String languageCode) {

        NotificationRequestDto notificationRequestDto = new NotificationRequestDto();
        // Only the phone is set; the email field is left unset for the Text channel.
        notificationRequestDto.setPhone(phoneNumber);
        notificationRequestDto.setLanguageCode(languageCode);
        notificationRequestDto.setNotificationChannelType(NotificationChannelType.Text);
        notificationRequestDto.setTransactionNotificationType(TransactionNotificationType.Receipt);
        notificationRequestDto.setRegisterId(deviceId);

        BaseDto dto = PosApiClient.sendTransactionNotification(MtmApi.getAuthToken(), transactionNumber, notificationRequestDto);

        return encapsulateResponse(dto);
    }
}
