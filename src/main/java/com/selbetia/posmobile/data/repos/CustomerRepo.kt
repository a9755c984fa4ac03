package com.selbetia.posmobile.data.repos

import com.selbetia.posmobile.data.model.invoice.Customer
import com.selbetia.posmobile.data.model.invoice.CustomerPhone
import com.selbetia.posmobile.data.model.invoice.CustomerRequest
import com.selbetia.posmobile.viewmodel.Resource
import app.query.SearchParams

/**
 * Customer lookups and edits as Kotlin suspend functions, each returning a Resource.
 */
interface CustomerRepo {

    /**
     * Search by phone number returns matching phone records rather than full customers.
     */
    suspend fun searchCustomerPhoneNumber(phoneNumber: String?): Resource<List<CustomerPhone>>

    suspend fun createCustomer(customerRequestDto: CustomerRequest): Resource<Customer>

    suspend fun getCustomerList(searchParams: SearchParams): Resource<List<Customer>>

    suspend fun getCustomerDetails(customerId: Int): Resource<Customer>

    suspend fun updateCustomer(customer: Customer): Resource<Customer>
}
