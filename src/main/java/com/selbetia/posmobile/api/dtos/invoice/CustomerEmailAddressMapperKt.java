/*
 * Converts one email entry of a customer response DTO into the app model; CustomerMapperKt calls
 * it for each item of the customer's email list.
 */
package com.selbetia.posmobile.api.dtos.invoice;

import com.selbetia.pos.library.webservices.transferobjects.invoice.customer.CustomerEmailAddressDto;
import com.selbetia.posmobile.data.model.invoice.CustomerEmailAddress;

import kotlin.jvm.internal.Intrinsics;

public final class CustomerEmailAddressMapperKt {
    public static final CustomerEmailAddress toCustomerEmailAddress(CustomerEmailAddressDto $receiver) {
        Intrinsics.checkNotNullParameter($receiver, "$this$toCustomerEmailAddress");
        // The DTO's id comes from getCustomerEmailAddressId, while the reverse mapper reads the
        // model's id back through getCustomerEmailId.
        return new CustomerEmailAddress($receiver.getCustomerEmailAddressId(), $receiver.getEmailAddress(), $receiver.getEmailAddressType(), $receiver.getSortOrder(), $receiver.isPrimary(), $receiver.isDNC());
    }
}
