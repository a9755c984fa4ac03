/*
 * Serves discount data in demo mode from DemoDataSource's canned configuration. Each result is
 * wrapped in a SimpleApiWrapper cast to the caller's type; the bodies do no suspending work
 * despite being declared suspend.
 */
package com.selbetia.posmobile.data.datasources.demomode

import android.app.Application
import app.api.ApiWrapper
import com.selbetia.posmobile.data.datasources.DiscountDataSource

class DemoDiscountDataSource(application: Application) : DemoDataSource(application), DiscountDataSource {
    override suspend fun <T> getDiscounts(): ApiWrapper.SimpleApiWrapper<T> {
        return ApiWrapper.SimpleApiWrapper(
            demoConfigData.discounts.discounts as T
        )
    }

    override suspend fun <T> getDiscountProductsByDiscountId(discountId: Int): ApiWrapper<T> {
        // Keeps only associations whose discountId matches, so an unknown id yields an empty list
        // rather than an error.
        return ApiWrapper.SimpleApiWrapper(
            demoConfigData.discountProductAssociations.data
                .filter {
                    it.discountId == discountId
                } as T
        )
    }

    override suspend fun <T> getDiscountUsers(): ApiWrapper.SimpleApiWrapper<T> {
        return ApiWrapper.SimpleApiWrapper(
            demoConfigData.discounts.discountUsers as T
        )
    }
}
