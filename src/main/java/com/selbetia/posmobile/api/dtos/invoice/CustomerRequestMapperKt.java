/*
 * Builds a customer request DTO from an existing Customer model, so an edited customer can be sent
 * back to the web service. It mirrors CustomerRequestDtoMapperKt step for step: the scalars are
 * copied, and the phones, emails and addresses go through the same outgoing item mappers, which
 * turn each phone number into digits only. The difference is that this one forwards the customer's
 * id, where the other sends null.
 */
package com.selbetia.posmobile.api.dtos.invoice;

import com.selbetia.pos.library.webservices.enums.NamePrefixType;
import com.selbetia.pos.library.webservices.transferobjects.invoice.customer.CustomerRequestDto;
import com.selbetia.posmobile.data.model.invoice.Customer;
import com.selbetia.posmobile.data.model.invoice.CustomerAddress;
import com.selbetia.posmobile.data.model.invoice.CustomerEmailAddress;
import com.selbetia.posmobile.data.model.invoice.CustomerPhone;

import app.mapping.CustomerAddressMapperKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class CustomerRequestMapperKt {
    public static final CustomerRequestDto toCustomerRequestDto(Customer $receiver) {
        Intrinsics.checkNotNullParameter($receiver, "$this$toCustomerRequestDto");
        // The id is taken as a boxed Integer so it fits the DTO's nullable first argument.
        Integer customerId = $receiver.getCustomerId();
        NamePrefixType namePrefixType = $receiver.getNamePrefixType();
        String firstName = $receiver.getFirstName();
        String middleInitial = $receiver.getMiddleInitial();
        String lastName = $receiver.getLastName();
        String businessName = $receiver.getBusinessName();
        Boolean isBusiness = $receiver.isBusiness();
        Date dateOfBirth = $receiver.getDateOfBirth();
        Boolean isActive = $receiver.isActive();
        Boolean isDOI = $receiver.isDOI();
        Integer signupLocationId = $receiver.getSignupLocationId();
        Iterable phones = $receiver.getCustomerPhones();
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
            // As in CustomerRequestDtoMapperKt, the imported app.mapping class shadows the
            // same-named class in this package, so addresses use its toCustomerAddressDto.
            addressDtos.add(CustomerAddressMapperKt.toCustomerAddressDto((CustomerAddress) address));
        }
        // Booleans are passed as boxed values with no defaulting, exactly as read from the model.
        return new CustomerRequestDto(customerId, namePrefixType, firstName, middleInitial, lastName, businessName, isBusiness, dateOfBirth, isActive, isDOI, signupLocationId, phoneDtos, emailAddressDtos, addressDtos);
    }
}
