/*
 * Room entity for one row of the transaction_items table, a line item that belongs to a
 * Transaction through its transaction_number column. Every row needs its own transactionItemNumber
 * as the primary key, plus the owning transaction number, quantity, unit price and product id.
 * Monetary and quantity values are BigDecimal, and the registered type converters store them and
 * the Date and DiscountLevelType columns in SQLite.
 */
package com.selbetia.posmobile.data.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.selbetia.pos.library.webservices.enums.DiscountLevelType
import com.selbetia.posmobile.data.converters.BigDecimalTypeConverter
import com.selbetia.posmobile.data.converters.DateTypeConverter
import com.selbetia.posmobile.data.converters.DiscountLevelTypeConverter
import java.math.BigDecimal
import java.util.Date

/**
 * Deleting a Transaction row cascades to its items. With deferred = true, SQLite checks the parent
 * link only at commit, so items can be written before their Transaction inside the same database
 * transaction. The index on transaction_number serves lookups by parent and the cascade delete.
 */
@Entity(
    tableName = "transaction_items",
    foreignKeys = [
        ForeignKey(
            entity = Transaction::class,
            parentColumns = ["transaction_number"],
            childColumns = ["transaction_number"],
            deferred = true,
            onDelete = ForeignKey.CASCADE,
        )
    ],
    indices = [
        Index("transaction_item_number", unique = true),
        Index("transaction_number")
    ]
)

/**
 * Converters declared here apply only to this entity's fields, because SQLite has no BigDecimal,
 * Date or enum column type.
 */
@TypeConverters(
    BigDecimalTypeConverter::class,
    DateTypeConverter::class,
    DiscountLevelTypeConverter::class
)
/**
 * The mutable fields (transactionNumber, refundedQuantity, originalAmount, amount, printDateTime,
 * and the name, description and stock fields) can be changed in place before an update. Data-class
 * equality compares every field, and BigDecimal.equals is scale-sensitive, so items whose amounts
 * are 1.0 and 1.00 are not equal.
 */
data class TransactionItem(
    @PrimaryKey @ColumnInfo(name = "transaction_item_number")
    val transactionItemNumber: Long,
    @ColumnInfo(name = "transaction_number")
    var transactionNumber: Long,
    @ColumnInfo(name= "order_quantity")
    val orderQuantity: BigDecimal,
    @ColumnInfo(name = "is_partial_quantity_allowed")
    val isPartialQuantityAllowed: Boolean,
    @ColumnInfo(name = "refunded_quantity")
    var refundedQuantity: BigDecimal = BigDecimal.ZERO,
    @ColumnInfo(name = "unit_price")
    val unitPrice: BigDecimal,
    @ColumnInfo(name = "is_discountable")
    val isDiscountable: Boolean,
    @ColumnInfo(name = "is_gift_card")
    val isGiftCard: Boolean,
    @ColumnInfo(name = "additional_info")
    val additionalInfo: String? = null,
    @ColumnInfo(name = "is_trackable")
    val isTrackable: Boolean,
    @ColumnInfo(name = "product_id")
    val productId: Long,
    @ColumnInfo(name = "original_amount")
    var originalAmount: BigDecimal = BigDecimal.ZERO,
    @ColumnInfo(name = "amount")
    var amount: BigDecimal = BigDecimal.ZERO,
    @ColumnInfo(name = "comments")
    val comments: String? = null,
    @ColumnInfo(name = "print_date_time")
    var printDateTime: Date? = null,
    @ColumnInfo(name = "station_id")
    val stationId: Int? = null,
    @ColumnInfo(name = "metadata")
    val metadata: String? = null,
    @ColumnInfo(name = "parent_item_number")
    val parentItemNumber: Long? = null,
    @ColumnInfo(name = "product_code")
    val productCode: String? = null,
    @ColumnInfo(name = "part_number")
    val partNumber: String? = null,
    @ColumnInfo(name = "cost")
    val cost: BigDecimal? = null,
    @ColumnInfo(name = "category_name")
    var categoryName: String? = null,
    @ColumnInfo(name = "subcategory_name")
    var subCategoryName: String? = null,
    @ColumnInfo(name = "group_name")
    var groupName: String? = null,
    @ColumnInfo(name = "description")
    var description: String? = null,
    @ColumnInfo(name = "quantity_on_hand")
    var quantityOnHand: Boolean? = null,
    @ColumnInfo(name = "discount_level_type")
    val discountLevelType: DiscountLevelType? = null,
    @ColumnInfo(name = "sales_tax_amount")
    val salesTaxAmount: BigDecimal? = null,
    @ColumnInfo(name = "discount_amount")
    val discountAmount: BigDecimal? = null
)
