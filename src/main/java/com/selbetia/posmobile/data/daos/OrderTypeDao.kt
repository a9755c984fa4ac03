/*
 * Room data access for the order_types table, offering suspend methods and deprecated blocking
 * twins that run the same SQL. setOrderTypes and setOrderTypesSync each replace the whole table in
 * one transaction: they delete every row, map each DTO's four fields into an OrderType, and insert
 * the result. Lookups go by order type id or by account type, optionally restricted by the default
 * flag. Because the SQL is repeated in both sets of methods, a change to one query has to be made
 * to its twin as well.
 */
package com.selbetia.posmobile.data.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.selbetia.pos.library.webservices.transferobjects.OrderTypeDto
import com.selbetia.posmobile.data.entities.OrderType

@Dao
abstract class OrderTypeDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun addOrderTypes(vararg orderTypes: OrderType)

    @Transaction
    @Query("SELECT * FROM order_types")
    abstract suspend fun orderTypes(): List<OrderType>

    /**
     * Returns null when no row has that order type id.
     */
    @Query("SELECT * FROM order_types WHERE order_type_id = :orderTypeId")
    abstract suspend fun getOrderTypeByOrderTypeId(orderTypeId: Int): OrderType?

    @Query("SELECT * FROM order_types WHERE account_type_id = :accountTypeId AND is_default = :isDefault")
    abstract suspend fun getDefaultOrderTypeByAccountType(accountTypeId: Int, isDefault: Boolean): OrderType?

    @Query("SELECT * FROM order_types WHERE account_type_id = :accountTypeId")
    abstract suspend fun getOrderTypeByAccountType(accountTypeId: Int): List<OrderType>

    @Query("DELETE FROM order_types")
    abstract suspend fun deleteOrderTypes()

    @Query("SELECT COUNT(*) FROM order_types")
    abstract suspend fun orderTypeCount(): Int

    /**
     * The delete is unconditional, so the table ends up holding exactly the given dtos. An empty
     * list leaves it empty, and the transaction keeps readers from seeing the table between delete
     * and insert.
     */
    @Transaction
    open suspend fun setOrderTypes(dtos: List<OrderTypeDto>) {
        deleteOrderTypes()

        val orderTypes = dtos.map {
            OrderType(
                orderTypeId = it.orderTypeId,
                accountTypeId = it.accountTypeId,
                name = it.name,
                isDefault = it.isDefault
            )
        }
        // With REPLACE, if two DTOs share an order type id, the later one in the list is the one
        // kept.
        addOrderTypes(*orderTypes.toTypedArray())
    }

    /**
     * Blocking counterpart of addOrderTypes, with the same REPLACE behaviour. It must not be
     * called on a thread that Room rejects for main-thread database access.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Deprecated("")
    abstract fun addOrderTypesSync(vararg orderTypes: OrderType)

    @Transaction
    @Deprecated("")
    @Query("SELECT * FROM order_types")
    abstract fun orderTypesSync(): List<OrderType>

    @Deprecated("")
    @Query("SELECT * FROM order_types WHERE order_type_id = :orderTypeId")
    abstract fun getOrderTypeByOrderTypeIdSync(orderTypeId: Int): OrderType?

    @Deprecated("")
    @Query("SELECT * FROM order_types WHERE account_type_id = :accountTypeId AND is_default = :isDefault")
    abstract fun getDefaultOrderTypeByAccountTypeSync(accountTypeId: Int, isDefault: Boolean): OrderType?

    @Deprecated("")
    @Query("SELECT * FROM order_types WHERE account_type_id = :accountTypeId")
    abstract fun getOrderTypeByAccountTypeSync(accountTypeId: Int): List<OrderType>

    @Deprecated("") @Query("DELETE FROM order_types") abstract fun deleteOrderTypesSync()

    @Deprecated("")
    @Query("SELECT COUNT(*) FROM order_types")
    abstract fun orderTypeCountSync(): Int

    /**
     * Blocking copy of setOrderTypes with the same delete, map and insert order. Both must be kept
     * in step when the OrderType mapping changes.
     */
    @Transaction
    @Deprecated("")
    open fun setOrderTypesSync(dtos: List<OrderTypeDto>) {
        deleteOrderTypesSync()

        val orderTypes = dtos.map {
            OrderType(
                orderTypeId = it.orderTypeId,
                accountTypeId = it.accountTypeId,
                name = it.name,
                isDefault = it.isDefault
            )
        }
        addOrderTypesSync(*orderTypes.toTypedArray())
    }
}
