package com.selbetia.posmobile.data.datasources;

import app.api.ApiWrapper;

import app.query.SearchParams;

import com.selbetia.posmobile.data.model.invoice.Customer;
import com.selbetia.posmobile.data.model.invoice.CustomerRequest;

import kotlin.coroutines.Continuation;

/**
 * Each call takes a continuation for its ApiWrapper result, and most are scoped to a location ID.
 */
public interface CustomerDataSource {

    <DtoType> Object getCustomerList(int iLocationID, SearchParams searchParams, Continuation<? super ApiWrapper<DtoType>> continuation);

    <DtoType> Object getCustomer(int iLocationID, int iAssociatedPosMobileLoginId, Continuation<? super ApiWrapper<DtoType>> continuation);

    <DtoType> Object updateCustomer(int iLocationID, Customer customer, Continuation<? super ApiWrapper<DtoType>> continuation);

    <DtoType> Object createCustomer(int iLocationID, CustomerRequest customer, Continuation<? super ApiWrapper<DtoType>> continuation);

    <DtoType> Object getStateInfo(Continuation<? super ApiWrapper<DtoType>> continuation);

    <DtoType> Object searchCustomerPhoneNumber(int iLocationID, String query, Continuation<? super ApiWrapper<DtoType>> continuation);
}
