package com.selbetia.posmobile.data.repos;

import com.selbetia.posmobile.data.model.invoice.Customer;
import com.selbetia.posmobile.data.model.invoice.CustomerPhone;
import com.selbetia.posmobile.data.model.invoice.CustomerRequest;
import com.selbetia.posmobile.viewmodel.Resource;

import java.util.List;

import app.query.SearchParams;

import kotlin.coroutines.Continuation;

/**
 * Customer lookups and edits as Kotlin suspend functions; each Object return is the Resource or
 * the suspension marker.
 */
public interface CustomerRepo {
    /**
     * Search by phone number returns matching phone records rather than full customers.
     */
    Object searchCustomerPhoneNumber(String phoneNumber, Continuation<? super Resource<List<CustomerPhone>>> continuation);
    Object createCustomer(CustomerRequest customerRequestDto, Continuation<? super Resource<Customer>> continuation);
    Object getCustomerList(SearchParams searchParams, Continuation<? super Resource<List<Customer>>> continuation);
    Object getCustomerDetails(int customerId, Continuation<? super Resource<Customer>> continuation);
    Object updateCustomer(Customer customer, Continuation<? super Resource<Customer>> continuation);
}
