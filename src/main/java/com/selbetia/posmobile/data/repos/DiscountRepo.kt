package com.selbetia.posmobile.data.repos

import com.selbetia.posmobile.data.entities.Discount
import com.selbetia.posmobile.data.entities.DiscountProduct
import kotlinx.coroutines.flow.Flow

/**
 * Discounts as a Flow; the other lookups are suspend functions.
 */
interface DiscountRepo {

    fun getDiscounts(): Flow<List<Discount>>

    /**
     * Returns a plain Boolean with no Resource wrapper, so failures surface as exceptions.
     */
    suspend fun isManagerOverrideRequired(discountId: Int): Boolean

    suspend fun getDiscountProductsByDiscountId(discountId: Int): List<DiscountProduct>
}
