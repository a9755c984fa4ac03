/*
 * Builds the outgoing email DTO from the app's CustomerEmailAddress model; both customer request
 * mappers call it once for each email in the request.
 */
package com.selbetia.posmobile.api.dtos.invoice;

import com.selbetia.pos.library.webservices.transferobjects.invoice.customer.CustomerEmailAddressDto;
import com.selbetia.posmobile.data.model.invoice.CustomerEmailAddress;

import kotlin.jvm.internal.Intrinsics;

public final class CustomerEmailAddressDtoMapperKt {
    public static final CustomerEmailAddressDto toCustomerEmailAddressDto(CustomerEmailAddress $receiver) {
        Intrinsics.checkNotNullParameter($receiver, "$this$toCustomerEmailAddressDto");
        // The second DTO argument has no counterpart in the model and is always sent as null;
        // every other value passes through unchanged.
        return new CustomerEmailAddressDto($receiver.getCustomerEmailId(), null, $receiver.getEmailAddress(), $receiver.getEmailAddressType(), $receiver.getSortOrder(), $receiver.isPrimary(), $receiver.isDNC());
    }
}
