package com.selbetia.posmobile.data.datasources

import app.api.ApiWrapper

import app.query.SearchParams

import com.selbetia.posmobile.data.model.invoice.Customer
import com.selbetia.posmobile.data.model.invoice.CustomerRequest

/**
 * Each call suspends for its ApiWrapper result, and most are scoped to a location ID.
 */
interface CustomerDataSource {

    suspend fun <DtoType> getCustomerList(iLocationID: Int, searchParams: SearchParams): ApiWrapper<DtoType>

    suspend fun <DtoType> getCustomer(iLocationID: Int, iAssociatedPosMobileLoginId: Int): ApiWrapper<DtoType>

    suspend fun <DtoType> updateCustomer(iLocationID: Int, customer: Customer): ApiWrapper<DtoType>

    suspend fun <DtoType> createCustomer(iLocationID: Int, customer: CustomerRequest): ApiWrapper<DtoType>

    suspend fun <DtoType> getStateInfo(): ApiWrapper<DtoType>

    suspend fun <DtoType> searchCustomerPhoneNumber(iLocationID: Int, query: String?): ApiWrapper<DtoType>
}
