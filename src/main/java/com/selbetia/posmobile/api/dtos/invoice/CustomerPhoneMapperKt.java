/*
 * Converts one phone entry of a customer response DTO into the app's CustomerPhone;
 * CustomerMapperKt maps each phone through here.
 */
package com.selbetia.posmobile.api.dtos.invoice;

import com.selbetia.pos.library.webservices.transferobjects.invoice.customer.CustomerPhoneDto;
import com.selbetia.posmobile.data.model.invoice.CustomerPhone;

import kotlin.jvm.internal.Intrinsics;

public final class CustomerPhoneMapperKt {
    public static final CustomerPhone toCustomerPhone(CustomerPhoneDto $receiver) {
        Intrinsics.checkNotNullParameter($receiver, "$this$toCustomerPhone");
        // Unlike the outgoing mapper, the number is kept exactly as received, with no digit
        // filtering.
        return new CustomerPhone($receiver.getCustomerPhoneId(), $receiver.getPhoneNumber(), $receiver.getPhoneType(), $receiver.getSortOrder(), $receiver.isPrimary(), $receiver.isDNC());
    }
}
