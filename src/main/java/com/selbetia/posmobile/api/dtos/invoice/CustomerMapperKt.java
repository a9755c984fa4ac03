/*
 * Turns a customer response DTO into the app's Customer model. Scalar fields are copied, with a
 * few nulls replaced by defaults. The phone, email and address lists are each rebuilt by passing
 * every element, in order, through the matching single-item mapper in this package. The result is
 * a new set of lists, separate from the DTO's lists. The reverse direction, back to a request DTO,
 * is handled by CustomerRequestMapperKt.
 */
package com.selbetia.posmobile.api.dtos.invoice;

import com.selbetia.pos.library.webservices.enums.NamePrefixType;
import com.selbetia.pos.library.webservices.transferobjects.invoice.customer.CustomerAddressDto;
import com.selbetia.pos.library.webservices.transferobjects.invoice.customer.CustomerEmailAddressDto;
import com.selbetia.pos.library.webservices.transferobjects.invoice.customer.CustomerPhoneDto;
import com.selbetia.pos.library.webservices.transferobjects.invoice.customer.CustomerResponseDto;
import com.selbetia.posmobile.data.model.invoice.Customer;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class CustomerMapperKt {
    public static final Customer toCustomer(CustomerResponseDto $receiver) {
        Intrinsics.checkNotNullParameter($receiver, "$this$toCustomer");
        int customerId = $receiver.getCustomerId();
        int accountId = $receiver.getAccountId();
        String firstName = $receiver.getFirstName();
        // A missing first or last name becomes an empty string, so the model never holds null for
        // either; middle initial and business name stay nullable.
        if (firstName == null) {
            firstName = "";
        }
        String lastName = $receiver.getLastName();
        if (lastName == null) {
            lastName = "";
        }
        NamePrefixType namePrefixType = $receiver.getNamePrefixType();
        String middleInitial = $receiver.getMiddleInitial();
        String businessName = $receiver.getBusinessName();
        Boolean isBusiness = $receiver.isBusiness();
        // A null business flag is read as false, so the model always gets a plain boolean.
        boolean business = isBusiness != null ? isBusiness.booleanValue() : false;
        Date dateOfBirth = $receiver.getDateOfBirth();
        boolean isActive = $receiver.isActive();
        boolean isDOI = $receiver.isDOI();
        Integer signupLocationId = $receiver.getSignupLocationId();
        Iterable phoneDtos = $receiver.getCustomerPhones();
        // collectionSizeOrDefault gives the list's real size when the source is a Collection,
        // otherwise 10, and that number is only the starting capacity. An empty source yields an
        // empty list, and a null element fails inside the per-item mapper.
        List phones = new ArrayList(CollectionsKt.collectionSizeOrDefault(phoneDtos, 10));
        Iterator it = phoneDtos.iterator();
        while (it.hasNext()) {
            Object phoneDto = it.next();
            phones.add(CustomerPhoneMapperKt.toCustomerPhone((CustomerPhoneDto) phoneDto));
        }
        Iterable emailAddressDtos = $receiver.getCustomerEmailAddresses();
        List emailAddresses = new ArrayList(CollectionsKt.collectionSizeOrDefault(emailAddressDtos, 10));
        Iterator it2 = emailAddressDtos.iterator();
        while (it2.hasNext()) {
            Object emailAddressDto = it2.next();
            emailAddresses.add(CustomerEmailAddressMapperKt.toCustomerEmailAddress((CustomerEmailAddressDto) emailAddressDto));
        }
        Iterable addressDtos = $receiver.getCustomerAddresses();
        List addresses = new ArrayList(CollectionsKt.collectionSizeOrDefault(addressDtos, 10));
        Iterator it3 = addressDtos.iterator();
        while (it3.hasNext()) {
            Object addressDto = it3.next();
            addresses.add(CustomerAddressMapperKt.toCustomerAddress((CustomerAddressDto) addressDto));
        }
        // The constructor order must match Customer's parameter list exactly, since several
        // neighbouring arguments share a type.
        return new Customer(customerId, accountId, firstName, lastName, namePrefixType, middleInitial, businessName, business, dateOfBirth, isActive, isDOI, signupLocationId, phones, emailAddresses, addresses);
    }
}
