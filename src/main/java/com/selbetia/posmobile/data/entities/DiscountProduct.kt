/*
 * Room entity that pairs one discount id with one product id.
 */
package com.selbetia.posmobile.data.entities

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The composite key keeps each pair unique, while a discount may still list many products.
 */
@Entity(
    tableName = "discount_product",
    primaryKeys = ["discount_id", "product_id"]
)
data class DiscountProduct constructor(
    @ColumnInfo(name = "discount_id")
    val discountId: Int,
    @ColumnInfo(name = "product_id")
    val productId: Int
)
