/*
 * Defines the Room table that stores each discount applied to one transaction line item. Every row
 * must point at an existing TransactionItem through transaction_item_number, and deleting that
 * item deletes its discount rows. Money amounts, percentages and the four discount enums are not
 * plain SQLite types, so the class-level converters map them to and from columns. Only the three
 * number keys must be supplied; every other column may be null.
 */
package com.selbetia.posmobile.data.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.selbetia.pos.library.webservices.enums.DiscountLevelType
import com.selbetia.pos.library.webservices.enums.DiscountMethodType
import com.selbetia.pos.library.webservices.enums.DiscountMode
import com.selbetia.pos.library.webservices.enums.DiscountType
import com.selbetia.posmobile.data.converters.BigDecimalTypeConverter
import com.selbetia.posmobile.data.converters.DiscountLevelTypeConverter
import com.selbetia.posmobile.data.converters.DiscountMethodTypeConverter
import com.selbetia.posmobile.data.converters.DiscountModeTypeConverter
import com.selbetia.posmobile.data.converters.DiscountTypeConverter
import java.math.BigDecimal

/**
 * The unique index on transaction_item_discount_number repeats the primary-key rule. The second
 * index speeds lookups of all item rows that share one transaction_discount_number, which that
 * column may hold several times.
 */
@Entity(
    foreignKeys = [
        ForeignKey(
            entity = TransactionItem::class,
            parentColumns = ["transaction_item_number"],
            childColumns = ["transaction_item_number"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    tableName = "transaction_item_discounts",
    indices = [
        Index(value = ["transaction_item_discount_number"], unique = true),
        Index(value = ["transaction_discount_number"])
    ]
)
/**
 * Converters declared on the entity apply to its fields, so the enums and BigDecimal values need
 * no per-field annotation.
 */
@TypeConverters(
    BigDecimalTypeConverter::class,
    DiscountTypeConverter::class,
    DiscountLevelTypeConverter::class,
    DiscountMethodTypeConverter::class,
    DiscountModeTypeConverter::class
)
data class TransactionItemDiscount @JvmOverloads constructor(
    @PrimaryKey
    @ColumnInfo(name = "transaction_item_discount_number")
    val transactionItemDiscountNumber: Long,

    @ColumnInfo(name = "transaction_discount_number")
    val transactionDiscountNumber: Long,

    @ColumnInfo(name = "transaction_item_number")
    val transactionItemNumber: Long,

    @ColumnInfo(name = "parent_transaction_item_discount_number")
    val parentItemDiscountNumber: Int? = null,

    @ColumnInfo(name = "amount")
    val amount: BigDecimal? = null,

    @ColumnInfo(name = "transaction_number")
    var transactionNumber: String? = null,

    @ColumnInfo(name = "discount_code")
    var discountCode: String? = null,

    @ColumnInfo(name = "discount_description")
    var discountDescription: String? = null,

    @ColumnInfo(name = "sku")
    var sku: String? = null,

    @ColumnInfo(name = "discount_name")
    var discountName: String? = null,

    @ColumnInfo(name = "discount_type_id")
    var discountType: DiscountType? = null,

    @ColumnInfo(name = "discount_level_type_id")
    var discountLevelType: DiscountLevelType? = null,

    @ColumnInfo(name = "discount_method_type_id")
    var discountMethodType: DiscountMethodType? = null,

    @ColumnInfo(name = "discount_mode_id")
    var discountMode: DiscountMode? = null,

    @ColumnInfo(name = "set_amount")
    var setAmount: BigDecimal? = null,

    @ColumnInfo(name = "set_percentage")
    var setPercentage: BigDecimal? = null,

    @ColumnInfo(name = "discount_id")
    var discountId: Int? = null,

    @ColumnInfo(name = "minimum_items")
    var minimumItems: Int? = null,

    @ColumnInfo(name = "maximum_items")
    var maximumItems: Int? = null,
) {


}
