/*
 * Converts a customer address from the web service response into the app's CustomerAddress model
 * by copying all fifteen DTO values in constructor order, with no defaults, trimming or
 * reformatting.
 */
package com.selbetia.posmobile.api.dtos.invoice;

import com.selbetia.pos.library.webservices.transferobjects.invoice.customer.CustomerAddressDto;
import com.selbetia.posmobile.data.model.invoice.CustomerAddress;

import kotlin.jvm.internal.Intrinsics;

public final class CustomerAddressMapperKt {
    public static final CustomerAddress toCustomerAddress(CustomerAddressDto $receiver) {
        // If the source is null, this throws before any getter runs.
        Intrinsics.checkNotNullParameter($receiver, "$this$toCustomerAddress");
        return new CustomerAddress($receiver.getCustomerAddressId(), $receiver.getAddress1(), $receiver.getAddress2(), $receiver.getCity(), $receiver.getStateId(), $receiver.getStateCode(), $receiver.getStateName(), $receiver.getZip(), $receiver.getCountryId(), $receiver.getCountryCode(), $receiver.getCountryName(), $receiver.getAddressType(), $receiver.getSortOrder(), $receiver.isPrimary(), $receiver.isDNC());
    }
}
