/*
 * Room entity for one row of the discount table. Class-level converters store its Date, enum and
 * BigDecimal fields. Rows in discount_product and discount_user refer to it through discount_id.
 */
package com.selbetia.posmobile.data.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.TypeConverters
import com.selbetia.pos.library.webservices.enums.DiscountLevelType
import com.selbetia.pos.library.webservices.enums.DiscountType
import com.selbetia.posmobile.data.converters.BigDecimalTypeConverter
import com.selbetia.posmobile.data.converters.DateTypeConverter
import com.selbetia.posmobile.data.converters.DiscountLevelTypeConverter
import com.selbetia.posmobile.data.converters.DiscountTypeConverter
import java.math.BigDecimal
import java.util.Date

/**
 * The table name is singular, and rows are keyed only by id.
 */
@Entity(
    tableName = "discount",
    primaryKeys = ["id"]
)
/**
 * These converters apply to every field in the class, so each Date, DiscountType,
 * DiscountLevelType and BigDecimal column goes through them.
 */
@TypeConverters(
    DateTypeConverter::class,
    DiscountTypeConverter::class,
    DiscountLevelTypeConverter::class,
    BigDecimalTypeConverter::class
)
/**
 * Only code, sku, minimumItems, maximumItems, setAmount and setPercentage are nullable. Room makes
 * every other column NOT NULL.
 */
data class Discount constructor(
    @ColumnInfo(name = "id")
    val id: Int,
    @ColumnInfo(name = "revision_date_time")
    val revisionDateTime: Date,
    @ColumnInfo(name = "account_id")
    val accountId: Int,
    @ColumnInfo(name = "name")
    val name: String,
    @ColumnInfo(name = "code")
    val code: String?,
    @ColumnInfo(name = "description")
    val description: String,
    @ColumnInfo(name = "sku")
    val sku: String?,
    @ColumnInfo(name = "discount_type_id")
    val discountType: DiscountType,
    @ColumnInfo(name = "discount_level_type_id")
    val discountLevelType: DiscountLevelType,
    @ColumnInfo(name = "minimum_items")
    val minimumItems: Int?,
    @ColumnInfo(name = "maximum_items")
    val maximumItems: Int?,
    @ColumnInfo(name = "set_amount")
    val setAmount: BigDecimal?,
    @ColumnInfo(name = "set_percentage")
    val setPercentage: BigDecimal?,
    @ColumnInfo(name = "enable_amount_time_of_use")
    val enableAmountTimeOfUse: Boolean,
    @ColumnInfo(name = "ignores_discountable")
    val ignoresDiscountable: Boolean,
) {

    /**
     * The transient field is not stored by Room, and it sits outside the constructor, so equals,
     * hashCode and copy skip it. Each loaded row starts with it set to false.
     */
    @Transient
    var isManagerOverrideRequired: Boolean = false
}
