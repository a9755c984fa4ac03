/*
 * Runs customer operations against the remote POS web API. Each suspend method switches to the IO
 * dispatcher, fetches the auth token from MtmApi on every call, calls the matching PosApiClient
 * request, and passes the result to the inherited encapsulateResponse. That yields an ApiWrapper
 * whose DtoType the caller chooses. Domain customer objects are converted to request DTOs before
 * sending, and no state is kept between calls.
 */
package com.selbetia.posmobile.data.datasources.mtm

import app.api.ApiWrapper
import app.api.MtmApi
import app.query.SearchParams
import app.webapi.PosApiClient
import com.selbetia.posmobile.api.dtos.invoice.CustomerRequestDtoMapperKt.toCustomerRequestDto
import com.selbetia.posmobile.api.dtos.invoice.CustomerRequestMapperKt.toCustomerRequestDto
import com.selbetia.posmobile.data.datasources.CustomerDataSource
import com.selbetia.posmobile.data.model.invoice.Customer
import com.selbetia.posmobile.data.model.invoice.CustomerRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MtmCustomerDataSource : BaseMtmDataSource(), CustomerDataSource {
    override suspend fun <DtoType> searchCustomerPhoneNumber(
        accountId: Int,
        phoneNumber: String?
    ): ApiWrapper<DtoType> = withContext(Dispatchers.IO) {
        encapsulateResponse(PosApiClient.fetchCustomerPhones(MtmApi.getAuthToken(), accountId, phoneNumber))
    }

    override suspend fun <DtoType> createCustomer(
        accountId: Int,
        request: CustomerRequest
    ): ApiWrapper<DtoType> = withContext(Dispatchers.IO) {
        // Two imported toCustomerRequestDto overloads exist, and the argument type picks one: a
        // CustomerRequest here, a Customer in updateCustomer.
        encapsulateResponse(PosApiClient.createCustomer(MtmApi.getAuthToken(), accountId, false, toCustomerRequestDto(request)))
    }

    override suspend fun <DtoType> getCustomer(
        accountId: Int,
        customerId: Int
    ): ApiWrapper<DtoType> = withContext(Dispatchers.IO) {
        encapsulateResponse(PosApiClient.fetchCustomer(MtmApi.getAuthToken(),accountId, customerId, false))
    }

    override suspend fun <DtoType> getCustomerList(
        accountId: Int,
        searchFilter: SearchParams
    ): ApiWrapper<DtoType> = withContext(Dispatchers.IO) {
        encapsulateResponse(PosApiClient.fetchCustomers(MtmApi.getAuthToken(), accountId, searchFilter))
    }

    override suspend fun <DtoType> getStateInfo(): ApiWrapper<DtoType> = withContext(Dispatchers.IO) {
        // Makes the same demographics call as MtmDemographicsDataSource.getDemographics, so both
        // sources wrap the same response.
        encapsulateResponse(PosApiClient.fetchDemographics(MtmApi.getAuthToken()))
    }

    override suspend fun <DtoType> updateCustomer(
        accountId: Int,
        customer: Customer
    ): ApiWrapper<DtoType> = withContext(Dispatchers.IO) {
        // The customer id is read from the Customer object itself, apart from the accountId
        // argument.
        encapsulateResponse(PosApiClient.updateCustomer(MtmApi.getAuthToken(), accountId, customer.customerId, false, toCustomerRequestDto(customer)))
    }
}
