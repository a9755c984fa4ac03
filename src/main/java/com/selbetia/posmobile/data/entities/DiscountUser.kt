/*
 * Room entity that pairs one discount id with one user id.
 */
package com.selbetia.posmobile.data.entities

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The composite key allows one row per pair, and many users per discount.
 */
@Entity(
    tableName = "discount_user",
    primaryKeys = ["discount_id", "user_id"]
)
data class DiscountUser constructor(
    @ColumnInfo(name = "discount_id")
    val discountId: Int,
    @ColumnInfo(name = "user_id")
    val userId: Int
)
