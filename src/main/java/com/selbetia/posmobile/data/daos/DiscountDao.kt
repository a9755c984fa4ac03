/*
 * Keeps the local discount, discount_product and discount_user tables in Room. Discounts and
 * discount users are read as Flows that emit again whenever their table changes, while the product
 * lookup and the single-user lookup are one-shot suspend queries. Each set method deletes the
 * whole table and then bulk-inserts the new rows inside one transaction, so other readers never
 * see the table empty between the two steps. setDiscountProducts can skip the delete and merge
 * rows instead. The Sync group repeats these writes as blocking calls for callers outside
 * coroutines, and its delete helpers are protected, so outside code can clear a table only through
 * a set method.
 */
package com.selbetia.posmobile.data.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.selbetia.posmobile.data.entities.Discount
import com.selbetia.posmobile.data.entities.DiscountProduct
import com.selbetia.posmobile.data.entities.DiscountUser

import kotlinx.coroutines.flow.Flow

@Dao
abstract class DiscountDao {
    @Query("SELECT * FROM discount")
    abstract fun getDiscounts(): Flow<List<Discount>>

    /**
     * REPLACE removes any stored row whose key conflicts before inserting the new one, so a
     * repeated id overwrites the old row instead of failing; an empty list writes nothing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun addDiscounts(discounts: List<Discount>)

    @Query("DELETE FROM discount")
    protected abstract suspend fun deleteDiscounts()

    /**
     * If the insert throws, the transaction rolls back, so the earlier delete is undone and the
     * old rows remain.
     */
    @Transaction
    open suspend fun setDiscounts(discounts: List<Discount>) {
        deleteDiscounts()
        addDiscounts(discounts)
    }

    /**
     * Returns an empty list when the discount has no product rows.
     */
    @Query("SELECT * FROM discount_product where discount_id = :discountId")
    abstract suspend fun getDiscountProductsByDiscountId(discountId: Int): List<DiscountProduct>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract suspend fun addDiscountProducts(discountProducts: List<DiscountProduct>)

    @Query("DELETE FROM discount_product")
    protected abstract suspend fun deleteDiscountProducts()

    @Transaction
    open suspend fun setDiscountProducts(
        discountProducts: List<DiscountProduct>,
        clearDiscounts: Boolean
    ) {
        // With false, existing rows stay and only rows with a matching key are replaced; with
        // true, the whole discount_product table is emptied first, not just the rows of the
        // discounts being passed.
        if (clearDiscounts) {
            deleteDiscountProducts()
        }
        addDiscountProducts(discountProducts)
    }

    @Query("SELECT * FROM discount_user")
    abstract fun getDiscountUsers(): Flow<List<DiscountUser>>

    /**
     * Returns null when no row has both ids.
     */
    @Query("SELECT * FROM discount_user WHERE discount_id = :discountId AND user_id = :userId")
    abstract suspend fun getDiscountUser(discountId: Int, userId: Int): DiscountUser?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun addDiscountUsers(discountUsers: List<DiscountUser>)

    @Query("DELETE FROM discount_user")
    protected abstract suspend fun deleteDiscountUsers()

    @Transaction
    open suspend fun setDiscountUsers(discountUsers: List<DiscountUser>) {
        deleteDiscountUsers()
        addDiscountUsers(discountUsers)
    }

    /* Sync Methods Start */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Deprecated("This method block the current thread; use coroutines instead")
    abstract fun addDiscountsSync(discounts: List<Discount>)

    @Query("DELETE FROM discount")
    @Deprecated("This method block the current thread; use coroutines instead")
    protected abstract fun deleteDiscountsSync()

    /**
     * Runs the same delete-then-insert transaction as setDiscounts, but the calling thread waits
     * until it finishes.
     */
    @Transaction
    @Deprecated("This method block the current thread; use coroutines instead")
    open fun setDiscountsSync(discounts: List<Discount>) {
        deleteDiscountsSync()
        addDiscountsSync(discounts)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Deprecated("This method block the current thread; use coroutines instead")
    protected abstract fun addDiscountProductsSync(discountProducts: List<DiscountProduct>)

    @Query("DELETE FROM discount_product")
    @Deprecated("This method block the current thread; use coroutines instead")
    protected abstract fun deleteDiscountProductsSync()

    @Transaction
    @Deprecated("This method block the current thread; use coroutines instead")
    open fun setDiscountProductsSync(
        discountProducts: List<DiscountProduct>,
        clearDiscounts: Boolean
    ) {
        // Follows the same clearDiscounts rule as setDiscountProducts.
        if (clearDiscounts) {
            deleteDiscountProductsSync()
        }
        addDiscountProductsSync(discountProducts)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Deprecated("This method block the current thread; use coroutines instead")
    abstract fun addDiscountUsersSync(discountUsers: List<DiscountUser>)

    @Query("DELETE FROM discount_user")
    @Deprecated("This method block the current thread; use coroutines instead")
    protected abstract fun deleteDiscountUsersSync()

    @Transaction
    @Deprecated("This method block the current thread; use coroutines instead")
    open fun setDiscountUsersSync(discountUsers: List<DiscountUser>) {
        deleteDiscountUsersSync()
        addDiscountUsersSync(discountUsers)
    }
    /* Sync Methods End */
}
