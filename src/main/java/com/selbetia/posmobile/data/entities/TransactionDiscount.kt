/*
 * Room entity for one discount applied to a sale, keyed by its own number and linked to a
 * Transaction row through transaction_number. The table's foreign key and indexes tie each
 * discount to its parent, and the type converters let Room store the BigDecimal and enum fields as
 * column values.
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
 * The foreign key is deferred, so SQLite checks it only at commit and a discount may be inserted
 * before its parent Transaction within the same database transaction. CASCADE deletes every
 * discount when its Transaction is deleted. The transaction_number index serves lookups of a
 * transaction's discounts.
 */
@Entity(
    tableName = "transaction_discounts",
    indices = [
        Index(value = ["transaction_discount_number"], unique = true),
        Index(value = ["transaction_number"])
    ],
    foreignKeys = [
        ForeignKey(
            entity = Transaction::class,
            parentColumns = ["transaction_number"],
            childColumns = ["transaction_number"],
            onDelete = ForeignKey.CASCADE,
            deferred = true
        )
    ]
)
/**
 * Without these converters Room cannot map the BigDecimal and enum properties to columns and fails
 * when generating code.
 */
@TypeConverters(
    BigDecimalTypeConverter::class,
    DiscountTypeConverter::class,
    DiscountLevelTypeConverter::class,
    DiscountMethodTypeConverter::class,
    DiscountModeTypeConverter::class
)
data class TransactionDiscount @JvmOverloads constructor(

    @PrimaryKey
    @ColumnInfo(name = "transaction_discount_number")
    val transactionDiscountNumber: Long,

    @ColumnInfo(name = "transaction_number")
    var transactionNumber: Long,

    @ColumnInfo(name = "discount_id")
    val discountId: Int,

    @ColumnInfo(name = "discount_name")
    val discountName: String,

    @ColumnInfo(name = "discount_type_id")
    val discountType: DiscountType,

    @ColumnInfo(name = "discount_level_type_id")
    val discountLevelType: DiscountLevelType,

    @ColumnInfo(name = "discount_method_type_id")
    val discountMethodType: DiscountMethodType,

    @ColumnInfo(name = "discount_mode_id")
    val discountMode: DiscountMode,

    @ColumnInfo(name = "set_amount")
    val setAmount: BigDecimal? = null,

    @ColumnInfo(name = "set_percentage")
    val setPercentage: BigDecimal? = null,

    @ColumnInfo(name = "amount")
    val amount: BigDecimal? = null,

    @ColumnInfo(name = "discount_code")
    val discountCode: String? = null,

    @ColumnInfo(name = "discount_description")
    val discountDescription: String? = null,

    @ColumnInfo(name = "sku")
    val sku: String? = null,

    @ColumnInfo(name = "minimum_items")
    val minimumItems: Int? = null,

    @ColumnInfo(name = "maximum_items")
    val maximumItems: Int? = null
)
