/*
 * Declares sending a transaction group's receipt for a register, either by text to a phone number
 * or by email.
 */
package com.selbetia.posmobile.data.datasources;

import app.api.ApiWrapper;

public interface ReceiptDataSource {

    <DtoType> ApiWrapper<DtoType> sendTextReceipt(long txGroupId, int registerID, String countryCode, String phoneNumber);

    <DtoType> ApiWrapper<DtoType> sendEmailReceipt(long txGroupId, int registerID, String emailTo, String emailFrom);

}
