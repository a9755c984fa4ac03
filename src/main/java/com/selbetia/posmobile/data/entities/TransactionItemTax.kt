/*
 * Room entity for one tax line on one transaction item, stored in transaction_item_taxes and tied
 * by transaction_item_number to its TransactionItem row. It also holds a copy of the tax's name,
 * id and rate, plus an optional parent item tax number.
 */
package com.selbetia.posmobile.data.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.selbetia.posmobile.data.converters.BigDecimalTypeConverter
import java.math.BigDecimal

/**
 * Deleting a TransactionItem row also deletes its tax rows through CASCADE. The index on
 * transaction_item_number keeps lookups by item, and the cascade itself, from scanning the whole
 * table.
 */
@Entity (
    tableName = "transaction_item_taxes",
    indices = [
        Index(value = ["transaction_item_tax_number"], unique = true),
        Index(value = ["transaction_item_number"]),
    ],
    foreignKeys = [
        ForeignKey(
            entity = TransactionItem::class,
            parentColumns = ["transaction_item_number"],
            childColumns = ["transaction_item_number"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)

@TypeConverters(value = [ BigDecimalTypeConverter::class ])
data class TransactionItemTax @JvmOverloads constructor(
    @PrimaryKey
    @ColumnInfo(name = "transaction_item_tax_number")
    val transactionItemTaxNumber: Long,
    @ColumnInfo(name = "transaction_tax_number")
    val transactionTaxNumber: Long,
    @ColumnInfo(name = "transaction_item_number")
    val transactionItemNumber: Long,
    @ColumnInfo(name = "amount")
    val amount: BigDecimal,
    @ColumnInfo(name = "parent_item_tax_number")
    val parentItemTaxNumber: Long? = null,
    @ColumnInfo(name = "transaction_number")
    var transactionNumber: Long? = -1,
    @ColumnInfo(name = "name")
    var name: String? = null,
    @ColumnInfo(name = "tax_id")
    var taxId: Long? = 0,
    @ColumnInfo(name = "rate")
    var rate: BigDecimal? = null
)
