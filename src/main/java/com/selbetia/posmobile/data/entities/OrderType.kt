/*
 * Holds one row of the order_types table, keyed by order type id. The account type and name may be
 * null, but the default flag may not.
 */
package com.selbetia.posmobile.data.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "order_types")
data class OrderType (
    @PrimaryKey @ColumnInfo(name = "order_type_id") var orderTypeId: Int,
    @ColumnInfo(name = "account_type_id") var accountTypeId: Int ?= null,
    @ColumnInfo(name = "name") var name: String ?= null,
    @ColumnInfo(name = "is_default") val isDefault: Boolean
)
