/*
 * Builds the request DTO for a customer from a CustomerRequest model. Scalar fields are copied,
 * and each phone, email and address is converted through its own outgoing mapper, so phone numbers
 * reach the DTO as digits only. No customer id exists on this source, so the DTO's id slot is left
 * null. This differs from CustomerRequestMapperKt, which builds the same DTO from an existing
 * Customer and keeps its id.
 */
package com.selbetia.posmobile.api.dtos.invoice;

import com.selbetia.pos.library.webservices.enums.NamePrefixType;
import com.selbetia.pos.library.webservices.transferobjects.invoice.customer.CustomerRequestDto;
import com.selbetia.posmobile.data.model.invoice.CustomerAddress;
import com.selbetia.posmobile.data.model.invoice.CustomerEmailAddress;
import com.selbetia.posmobile.data.model.invoice.CustomerPhone;
import com.selbetia.posmobile.data.model.invoice.CustomerRequest;

import app.mapping.CustomerAddressMapperKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class CustomerRequestDtoMapperKt {
    public static final CustomerRequestDto toCustomerRequestDto(CustomerRequest $receiver) {
        Intrinsics.checkNotNullParameter($receiver, "$this$toCustomerRequestDto");
        NamePrefixType namePrefixType = $receiver.getNamePrefixType();
        String firstName = $receiver.getFirstName();
        String middleInitial = $receiver.getMiddleInitial();
        String lastName = $receiver.getLastName();
        String businessName = $receiver.getBusinessName();
        // The Boolean flags stay boxed and may pass null straight into the DTO; unlike the
        // response mapper, no default of false is applied.
        Boolean business = $receiver.isBusiness();
        Date dateOfBirth = $receiver.getDateOfBirth();
        Boolean active = $receiver.isActive();
        Boolean doi = $receiver.isDOI();
        Integer signupLocationId = $receiver.getSignupLocationId();
        Iterable phones = $receiver.getCustomerPhones();
        // The list is presized to the source size, or to 10 when the source is not a Collection;
        // an empty source gives an empty DTO list.
        List phoneDtos = new ArrayList(CollectionsKt.collectionSizeOrDefault(phones, 10));
        Iterator it = phones.iterator();
        while (it.hasNext()) {
            Object phone = it.next();
            phoneDtos.add(CustomerPhoneDtoMapperKt.toCustomerPhoneDto((CustomerPhone) phone));
        }
        Iterable emailAddresses = $receiver.getCustomerEmailAddresses();
        List emailAddressDtos = new ArrayList(CollectionsKt.collectionSizeOrDefault(emailAddresses, 10));
        Iterator it2 = emailAddresses.iterator();
        while (it2.hasNext()) {
            Object emailAddress = it2.next();
            emailAddressDtos.add(CustomerEmailAddressDtoMapperKt.toCustomerEmailAddressDto((CustomerEmailAddress) emailAddress));
        }
        Iterable addresses = $receiver.getCustomerAddresses();
        List addressDtos = new ArrayList(CollectionsKt.collectionSizeOrDefault(addresses, 10));
        Iterator it3 = addresses.iterator();
        while (it3.hasNext()) {
            Object address = it3.next();
            // The single-type import of app.mapping.CustomerAddressMapperKt shadows this package's
            // class of the same name, so addresses are converted by the app.mapping version, not
            // by toCustomerAddress here.
            addressDtos.add(CustomerAddressMapperKt.toCustomerAddressDto((CustomerAddress) address));
        }
        // The leading null fills the customer id slot, which this source model does not carry.
        return new CustomerRequestDto(null, namePrefixType, firstName, middleInitial, lastName, businessName, business, dateOfBirth, active, doi, signupLocationId, phoneDtos, emailAddressDtos, addressDtos);
    }
}
