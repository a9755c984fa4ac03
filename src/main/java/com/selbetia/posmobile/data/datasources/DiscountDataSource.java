package com.selbetia.posmobile.data.datasources;

import app.api.ApiWrapper;

import kotlin.coroutines.Continuation;

/**
 * Discount lookups; products are fetched per discount by its int ID.
 */
public interface DiscountDataSource {

    <DtoType> Object getDiscounts(Continuation<? super ApiWrapper<DtoType>> continuation);
    <DtoType> Object getDiscountUsers(Continuation<? super ApiWrapper<DtoType>> continuation);
    <DtoType> Object getDiscountProductsByDiscountId(int iDiscountId, Continuation<? super ApiWrapper<DtoType>> continuation);
}
