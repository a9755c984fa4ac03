/*
 * Converts an invoice CustomerAddress model into the CustomerAddressDto sent to the web services,
 * in a single constructor call that keeps no other state.
 */
package app.mapping;

import com.selbetia.pos.library.webservices.transferobjects.invoice.customer.CustomerAddressDto;
import com.selbetia.posmobile.data.model.invoice.CustomerAddress;

import kotlin.jvm.internal.Intrinsics;

public final class CustomerAddressMapperKt {
    public static final CustomerAddressDto toCustomerAddressDto(CustomerAddress _this) {
        Intrinsics.checkNotNullParameter(_this, "$this$toCustomerAddressDto");
        // address1, city and zip fall back to an empty string when null, so a missing city becomes
        // ""; address2 and the state and country fields pass through as they are, and the second
        // argument is always null.
        CustomerAddressDto customerAddressDto = new CustomerAddressDto(_this.getCustomerAddressId(), null,
                _this.getAddress1() != null ? _this.getAddress1() : "",
                _this.getAddress2(),
                _this.getCity() != null ? _this.getCity() : "",
                _this.getStateId(), _this.getStateCode(), _this.getStateName(), _this.getZip() != null ? _this.getZip() : "",
                _this.getCountryId(), _this.getCountryCode(), _this.getCountryName(), _this.getAddressType(),
                _this.getSortOrder(), _this.isPrimary(), _this.isDNC());
        return customerAddressDto;
    }
}
