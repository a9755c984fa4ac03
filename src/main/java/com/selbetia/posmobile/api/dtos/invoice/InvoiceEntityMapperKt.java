/*
 * Turns an invoice response DTO into the Invoice entity the app stores. Almost every field is
 * copied unchanged in constructor order. The exception is the due date, which goes through
 * RevertTimeZoneOffset together with the time zone from the application's location repository.
 * That lookup reaches into the PosMobileApp singleton, so the app must already be initialised and
 * its location repository able to report a time zone before this runs.
 */
package com.selbetia.posmobile.api.dtos.invoice;

import com.selbetia.pos.library.webservices.enums.AddressType;
import com.selbetia.pos.library.webservices.enums.EmailAddressType;
import com.selbetia.pos.library.webservices.enums.NamePrefixType;
import com.selbetia.pos.library.webservices.enums.PhoneType;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.pos.library.webservices.enums.TransactionType;
import com.selbetia.pos.library.webservices.transferobjects.invoice.InvoiceResponseDto;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.entities.Invoice;

import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;
import java.util.Date;

public final class InvoiceEntityMapperKt {
    public static final Invoice toInvoiceEntity(InvoiceResponseDto $receiver) {
        Intrinsics.checkNotNullParameter($receiver, "$this$toInvoiceEntity");
        // The shared stateless instance of the date conversion is reused on every call rather than
        // creating a new one.
        RevertTimeZoneOffset revertTimeZoneOffset = RevertTimeZoneOffset.INSTANCE;
        long invoiceId = $receiver.getInvoiceId();
        int customerId = $receiver.getCustomerId();
        long invoiceNumber = $receiver.getInvoiceNumber();
        String qRCodeUrl = $receiver.getQRCodeUrl();
        long transactionId = $receiver.getTransactionId();
        BigDecimal totalDue = $receiver.getTotalDue();
        TransactionStatusType transactionStatusType = $receiver.getTransactionStatusType();
        TransactionType transactionType = $receiver.getTransactionType();
        int accountLocationId = $receiver.getAccountLocationId();
        Date dueDate = $receiver.getDueDate();
        PosMobileApp app = PosMobileApp.getInstance();
        // Fails with an exception if the application singleton is null, before the location
        // repository is touched.
        Intrinsics.checkNotNullExpressionValue(app, "PosMobileApp.getInstance()");
        // Only the due date is converted. For example, on a device whose default zone is UTC+2 at
        // that instant, the offset is 7,200,000 ms, so a due date of 10:00 UTC is stored as 08:00
        // UTC.
        Date localDueDate = revertTimeZoneOffset.invoke(dueDate, app.getLocationRepo().getTimeZone());
        boolean isSendEmail = $receiver.isSendEmail();
        boolean isSendText = $receiver.isSendText();
        String firstName = $receiver.getFirstName();
        String lastName = $receiver.getLastName();
        String phoneNumber = $receiver.getPhoneNumber();
        PhoneType phoneType = $receiver.getPhoneType();
        Long appTransactionNumber = $receiver.getAppTransactionNumber();
        Long parentInvoiceId = $receiver.getParentInvoiceId();
        // The viewed and sent timestamps are copied as received, with no offset applied, so they
        // are not shifted the way the due date is.
        Date firstViewedDateTime = $receiver.getFirstViewedDateTime();
        Date lastViewedDateTime = $receiver.getLastViewedDateTime();
        Date firstSentDateTime = $receiver.getFirstSentDateTime();
        Date lastSentDateTime = $receiver.getLastSentDateTime();
        NamePrefixType namePrefixType = $receiver.getNamePrefixType();
        String middleInitial = $receiver.getMiddleInitial();
        String businessName = $receiver.getBusinessName();
        String address1 = $receiver.getAddress1();
        String address2 = $receiver.getAddress2();
        String city = $receiver.getCity();
        Integer stateId = $receiver.getStateId();
        String zip = $receiver.getZip();
        Integer countryId = $receiver.getCountryId();
        AddressType addressType = $receiver.getAddressType();
        String emailAddress = $receiver.getEmailAddress();
        EmailAddressType emailAddressType = $receiver.getEmailAddressType();
        String stateCode = $receiver.getStateCode();
        String stateName = $receiver.getStateName();
        // The argument order must match the Invoice constructor exactly, since many neighbouring
        // values share types such as String, Integer, Long and Date.
        return new Invoice(invoiceId, customerId, invoiceNumber, qRCodeUrl, transactionId, totalDue, transactionStatusType, transactionType, accountLocationId, localDueDate, isSendEmail, isSendText, firstName, lastName, phoneNumber, phoneType, appTransactionNumber, parentInvoiceId, firstViewedDateTime, lastViewedDateTime, firstSentDateTime, lastSentDateTime, namePrefixType, middleInitial, businessName, address1, address2, city, stateId, zip, countryId, addressType, emailAddress, emailAddressType, stateCode, stateName);
    }
}
