package com.selbetia.posmobile.data.repos;

import com.selbetia.posmobile.data.entities.Discount;
import com.selbetia.posmobile.data.entities.DiscountProduct;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

/**
 * Discounts as a Flow; the other lookups are suspend functions.
 */
public interface DiscountRepo {
    Flow<List<Discount>> getDiscounts();

    /**
     * Returns a plain Boolean with no Resource wrapper, so failures surface as exceptions.
     */
    Object isManagerOverrideRequired(int discountId, Continuation<? super Boolean> continuation);

    Object getDiscountProductsByDiscountId(int discountId, Continuation<? super List<DiscountProduct>> continuation);
}
