package com.selbetia.posmobile.data.repos.demomode

import app.constants.PreferenceKey
import app.mapping.DiscountMapperKt.toDiscountEntity
import app.mapping.DiscountProductMapperKt.toDiscountProductEntity
import app.mapping.DiscountUserMapperKt.toDiscountUserEntity
import com.selbetia.pos.library.webservices.transferobjects.DiscountDto
import com.selbetia.pos.library.webservices.transferobjects.DiscountProductAssnDto
import com.selbetia.pos.library.webservices.transferobjects.DiscountUserDto
import com.selbetia.posmobile.data.datasources.DiscountDataSource
import com.selbetia.posmobile.data.db.MobileDatabase
import com.selbetia.posmobile.data.entities.Discount
import com.selbetia.posmobile.data.entities.DiscountProduct
import com.selbetia.posmobile.data.prefs.MobilePrefs
import com.selbetia.posmobile.data.repos.DiscountRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach

/**
 * Implementation of [DiscountRepo] for demo mode.
 *
 * @param dispatcher The [CoroutineDispatcher] where the requests are dispatched.
 */
class DemoDiscountRepo @JvmOverloads constructor(
        private val database: MobileDatabase,
        private val discountDataSource: DiscountDataSource,
        private val mobilePrefs: MobilePrefs,
        private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : DemoRepo(), DiscountRepo {
    override fun getDispatcher(): CoroutineDispatcher = dispatcher

    // -----------------------------------------------------------------------------------------------------------------
    //region DiscountRepo implementation
    // -----------------------------------------------------------------------------------------------------------------

    override fun getDiscounts(): Flow<List<Discount>> = discounts
    private val discounts: Flow<List<Discount>> =
            database.discountDao.getDiscounts()
                .onEach {
                    // Seeding runs only when the discounts table is empty; a non-empty list passes
                    // through unchanged, so existing rows are never overwritten here.
                    if (it.isNotEmpty()) return@onEach

                    // get discounts from the data source
                    val prefilledDiscounts = discountDataSource.getDiscounts<List<DiscountDto>>().value
                    // Discounts are inserted before their users.
                    database.discountDao.addDiscountsSync(prefilledDiscounts.map { discount ->
                        toDiscountEntity(discount)
                    })

                    // get discount users from the data source
                    val prefilledDiscountUsers = discountDataSource.getDiscountUsers<List<DiscountUserDto>>().value
                    // Each user row is keyed by the user id carried on its own DTO.
                    database.discountDao.addDiscountUsersSync(prefilledDiscountUsers.map { discount ->
                        toDiscountUserEntity(discount, discount.userId)
                    })
                }
                .flowOn(dispatcher)

    /**
     * Products are fetched lazily, one discount id at a time. If the data source has none for this
     * id, the re-read is still empty and the next call fetches again.
     */
    override suspend fun getDiscountProductsByDiscountId(discountId: Int): List<DiscountProduct> {
        return database.discountDao.getDiscountProductsByDiscountId(discountId)
            .ifEmpty {
                // get discount products from the data source
                val discountProductsByDiscountId = discountDataSource
                    .getDiscountProductsByDiscountId<List<DiscountProductAssnDto>>(discountId).value
                    .map { toDiscountProductEntity(it) }

                // save to DiscountProduct TABLE
                database.discountDao.setDiscountProductsSync(discountProductsByDiscountId, true)

                // get again from DiscountProducts TABLE
                database.discountDao.getDiscountProductsByDiscountId(discountId)
            }
    }

    /**
     * Checks whether a discount requires manager override.
     * Manager override is required when the current user is not assigned to the discount.
     * @param discountId The id of the discount.
     * @return Whether manager override is required.
     */
    override suspend fun isManagerOverrideRequired(discountId: Int): Boolean {
        // No row for the current user and this discount means override is required. That includes
        // an unset or mismatched USER_ID.
        val discountUser = database.discountDao.getDiscountUser(discountId, mobilePrefs.getInt(PreferenceKey.USER_ID))
        return discountUser == null
    }

    //endregion DiscountRepo implementation
}
