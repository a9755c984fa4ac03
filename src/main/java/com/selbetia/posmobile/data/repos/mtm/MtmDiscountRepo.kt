package com.selbetia.posmobile.data.repos.mtm

import com.selbetia.posmobile.data.db.MobileDatabase
import com.selbetia.posmobile.data.entities.Discount
import com.selbetia.posmobile.data.entities.DiscountProduct
import com.selbetia.posmobile.data.prefs.MobilePrefs
import com.selbetia.posmobile.data.repos.DiscountRepo

import app.constants.PreferenceKey

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

/**
 * Reads discounts from the database, checking the current user from preferences.
 */
class MtmDiscountRepo(private val database: MobileDatabase, private val mobilePrefs: MobilePrefs) :
    DiscountRepo {
    /**
     * The DAO flow runs upstream on the context from Dispatchers.IO; collectors keep their own context.
     */
    override fun getDiscounts(): Flow<List<Discount>> = discounts
    private val discounts: Flow<List<Discount>> = database.discountDao.getDiscounts().flowOn(Dispatchers.IO)

    override suspend fun getDiscountProductsByDiscountId(discountId: Int): List<DiscountProduct> {
        return database.discountDao.getDiscountProductsByDiscountId(discountId)
    }

    // An override is required when the current user has no entry for this discount
    override suspend fun isManagerOverrideRequired(discountId: Int): Boolean {
        return database.discountDao.getDiscountUser(
            discountId, mobilePrefs.getInt(PreferenceKey.USER_ID)
        ) == null
    }
}
