/*
 * Connects the customer screens to the remote customer service and to the locally stored state
 * list. Each network call reads the account id from preferences, calls CustomerDataSource and
 * turns the returned ApiWrapper into a Resource. Customer payloads are mapped to Customer models.
 * Those from create, details and update then pass through setStateIfNeeded, which looks up the
 * state by primaryStateId in the database. Depending on the method, error wrappers become general,
 * API or connection errors.
 */
package com.selbetia.posmobile.data.repos.mtm

import app.api.ApiWrapper
import app.constants.PreferenceKey
import app.query.SearchParams
import com.selbetia.pos.library.webservices.transferobjects.invoice.customer.CustomerListResponseDto
import com.selbetia.pos.library.webservices.transferobjects.invoice.customer.CustomerResponseDto
import com.selbetia.pos.library.webservices.transferobjects.invoice.customer.CustomerPhoneListResponseDto
import com.selbetia.posmobile.api.dtos.invoice.CustomerMapperKt.toCustomer
import com.selbetia.posmobile.api.dtos.invoice.CustomerPhoneMapperKt.toCustomerPhone
import com.selbetia.posmobile.data.datasources.CustomerDataSource
import com.selbetia.posmobile.data.db.MobileDatabase
import com.selbetia.posmobile.data.entities.State
import com.selbetia.posmobile.data.model.invoice.Customer
import com.selbetia.posmobile.data.model.invoice.CustomerPhone
import com.selbetia.posmobile.data.model.invoice.CustomerRequest
import com.selbetia.posmobile.data.prefs.MobilePrefs
import com.selbetia.posmobile.data.repos.CustomerRepo
import com.selbetia.posmobile.viewmodel.Resource
class MtmCustomerRepo(
    private val mobileDatabase: MobileDatabase,
    private val customerDataSource: CustomerDataSource,
    private val mobilePrefs: MobilePrefs,
) : CustomerRepo {

    override suspend fun createCustomer(request: CustomerRequest) : Resource<Customer> {
        val accountId = mobilePrefs.getInt(PreferenceKey.ACCOUNT_ID)
        // The call is typed with Any, so the success branch has to cast the value to
        // CustomerResponseDto itself.
        customerDataSource.createCustomer<Any>(accountId, request).let {
            return when (it) {
                is ApiWrapper.EmptyApiWrapper, is ApiWrapper.DetailedApiWrapper -> {
                    Resource.generalError(it.logEvent, null)
                }
                else -> {
                    val customer = toCustomer(it.value as CustomerResponseDto)
                    // This runs before the Resource is built, so the returned customer already
                    // carries any filled-in state.
                    setStateIfNeeded(customer)
                    Resource.success(customer)
                }
            }
        }
    }

    override suspend fun getCustomerDetails(customerId: Int) : Resource<Customer> {
        val accountId = mobilePrefs.getInt(PreferenceKey.ACCOUNT_ID)
        // Typed with CustomerResponseDto, so the SimpleApiWrapper value maps without a cast.
        customerDataSource.getCustomer<CustomerResponseDto>(accountId, customerId).let {
            return when (it) {
                is ApiWrapper.SimpleApiWrapper -> {
                    val customer = toCustomer(it.value)
                    setStateIfNeeded(customer)
                    Resource.success(customer)
                }
                is ApiWrapper.DetailedApiWrapper -> {
                    // Unlike create and list, the details call keeps the API metadata and headers
                    // so the error can be shown with its title.
                    Resource.apiErrorWithTitle(it.metadata, it.headers, it.logEvent, null)
                }
                is ApiWrapper.EmptyApiWrapper -> {
                    // An empty wrapper and any wrapper kind not matched above both become a
                    // connection error.
                    Resource.connectionError(null)
                }
                else -> {
                    Resource.connectionError(null)
                }
            }
        }
    }

    override suspend fun getCustomerList(searchParams: SearchParams) : Resource<List<Customer>> {
        val accountId = mobilePrefs.getInt(PreferenceKey.ACCOUNT_ID)
        customerDataSource.getCustomerList<Any>(accountId, searchParams).let {
            return when (it) {
                is ApiWrapper.EmptyApiWrapper, is ApiWrapper.DetailedApiWrapper -> {
                    Resource.generalError(it.logEvent, null)
                }
                else -> {
                    // The list mapping does not call setStateIfNeeded, so listed customers keep
                    // whatever state the server sent.
                    val customers =
                        (it.value as CustomerListResponseDto).customers.map { customerResponseDto -> toCustomer(customerResponseDto) }
                    // Sorting ignores case, so last names "de Vries", "Adams" and "Baker" come
                    // back as Adams, Baker, de Vries rather than putting the lowercase name last.
                    Resource.success(customers.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { customers -> customers.lastName }))
                }
            }
        }
    }

    suspend fun getStateInfo(): Resource<List<State>> {
        // Reads only the local database and always reports success with whatever rows the DAO
        // returns, which may be an empty list.
        return Resource.success(mobileDatabase.demographicsDao.getStates())
    }

    override suspend fun searchCustomerPhoneNumber(phoneNumber: String?) : Resource<List<CustomerPhone>> {
        val accountId = mobilePrefs.getInt(PreferenceKey.ACCOUNT_ID)
        // The phone number, null included, is passed to the data source unchanged.
        customerDataSource.searchCustomerPhoneNumber<CustomerPhoneListResponseDto>(accountId, phoneNumber).let {
            return when (it) {
                is ApiWrapper.EmptyApiWrapper -> {
                    Resource.connectionError(null)
                }
                is ApiWrapper.DetailedApiWrapper -> {
                    Resource.apiErrorWithTitle(it.metadata, it.headers, it.logEvent, null)
                }
                is ApiWrapper.SimpleApiWrapper -> {
                    val customers =
                        it.value.customerPhoneNumbers.map { customerPhoneDto -> toCustomerPhone(customerPhoneDto) }
                    Resource.success(customers)
                }
                else -> {
                    Resource.connectionError(null)
                }
            }
        }
    }

    // Fills in the customer's state from the stored states when it has an address but no state code.
    private suspend fun setStateIfNeeded(customer : Customer) {
        // The lookup happens only when both conditions hold; for example, a customer with an
        // address and a null state code is looked up, while one with an empty address is left
        // alone.
        if (!customer.formattedAddress.isNullOrEmpty() &&
            customer.stateCode.isNullOrEmpty()) {
            val stateResponse = getStateInfo()
            if (stateResponse.status == Resource.ResourceStatus.SUCCESS) {
                // The first stored state whose id equals primaryStateId wins. If none matches, the
                // customer is left without a state.
                stateResponse.data.find {
                    it.stateId == customer.primaryStateId
                }?.let {
                    // The customer is changed in place, so the caller's own reference sees the
                    // state.
                    customer.setState(it)
                }
            }
        }
    }


    override suspend fun updateCustomer(customer: Customer): Resource<Customer> {
        val accountId = mobilePrefs.getInt(PreferenceKey.ACCOUNT_ID)
        customerDataSource.updateCustomer<Any>(accountId, customer).let {
            return when (it) {
                is ApiWrapper.EmptyApiWrapper, is ApiWrapper.DetailedApiWrapper -> {
                    // Error handling matches createCustomer: only the log event is passed on.
                    Resource.generalError(it.logEvent, null)
                }
                else -> {
                    val response = it.value as CustomerResponseDto
                    // The result is built from the response, and its state is filled in before returning.
                    val updatedCustomer = toCustomer(response)
                    setStateIfNeeded(updatedCustomer)
                    Resource.success(updatedCustomer)
                }
            }
        }
    }

}
