package com.selbetia.posmobile.data.datasources

import app.api.ApiWrapper

/**
 * Discount lookups; products are fetched per discount by its int ID.
 */
interface DiscountDataSource {

    suspend fun <DtoType> getDiscounts(): ApiWrapper<DtoType>
    suspend fun <DtoType> getDiscountUsers(): ApiWrapper<DtoType>
    suspend fun <DtoType> getDiscountProductsByDiscountId(iDiscountId: Int): ApiWrapper<DtoType>
}
