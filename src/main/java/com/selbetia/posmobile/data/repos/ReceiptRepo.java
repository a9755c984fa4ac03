/*
 * Declares receipt operations: sending a transaction's receipt by email or phone in a given
 * locale, observed as a Resource of Boolean; plain getters and setters for the header, footer,
 * contact info and logo URL; loading a transaction's details; and storing the number of the
 * transaction whose receipt is current.
 */
package com.selbetia.posmobile.data.repos;

import androidx.lifecycle.LiveData;

import com.selbetia.posmobile.viewmodel.Resource;

import app.common.SupportedLocale;

import app.payment2.CheckoutTransaction;

public interface ReceiptRepo {
    LiveData<Resource<Boolean>> sendEmailReceipt(String email, long transactionNumber, int locationId, SupportedLocale currentLocale);

    LiveData<Resource<Boolean>> sendPhoneReceipt(String phone, long transactionNumber, int locationId, SupportedLocale currentLocale);

    String getReceiptHeader();

    void setReceiptHeader(String header);

    String getReceiptFooter();

    void setReceiptFooter(String footer);

    void setReceiptContactInfo(String businessName);

    String getContactInfo();

    String getReceiptLogoUrl();

    void setReceiptLogoUrl(String receiptLogoUrl);

    void clearReceiptSelectionPreferences();

    LiveData<Resource<CheckoutTransaction>> getTransactionDetails(long transactionNumber);

    String getLogoPath();

    void storeCurrentReceiptTransactionNumber(long transactionNumber);
}
