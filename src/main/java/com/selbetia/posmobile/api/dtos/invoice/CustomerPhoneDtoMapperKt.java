/*
 * Converts an app CustomerPhone into the DTO sent to the web service, cleaning the number so only
 * digits are transmitted.
 */
package com.selbetia.posmobile.api.dtos.invoice;

import com.selbetia.pos.library.webservices.enums.PhoneType;
import com.selbetia.pos.library.webservices.transferobjects.invoice.customer.CustomerPhoneDto;
import com.selbetia.posmobile.data.model.invoice.CustomerPhone;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.Regex;

public final class CustomerPhoneDtoMapperKt {
    public static final CustomerPhoneDto toCustomerPhoneDto(CustomerPhone $receiver) {
        Intrinsics.checkNotNullParameter($receiver, "$this$toCustomerPhoneDto");
        Integer customerPhoneId = $receiver.getCustomerPhoneId();
        String phoneNumber = $receiver.getPhoneNumber();
        // Strip every non-digit character from the phone number
        String it = new Regex("\\D").replace(phoneNumber, "");
        PhoneType phoneType = $receiver.getPhoneType();
        Integer sortOrder = $receiver.getSortOrder();
        Boolean primary = $receiver.isPrimary();
        Boolean dnc = $receiver.isDNC();
        // The second DTO argument is always null, as in the email DTO mapper.
        return new CustomerPhoneDto(customerPhoneId, null, it, phoneType, sortOrder, primary, dnc);
    }
}
