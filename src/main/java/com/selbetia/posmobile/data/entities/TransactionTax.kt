/*
 * Room entity for one tax totalled over a whole transaction, stored in transaction_taxes under
 * transaction_tax_number. Its rate, amount and taxable subtotal are each zero unless given.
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
 * Deleting a Transaction also deletes its tax rows. With deferred = true the foreign key check
 * waits until commit, so tax rows may be inserted before their Transaction row within one database
 * transaction.
 */
@Entity (
    tableName = "transaction_taxes",
    indices = [
        Index(value = ["transaction_tax_number"], unique = true),
        Index(value = ["transaction_number"]),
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
 * BigDecimalTypeConverter maps the BigDecimal columns to a type the database can store.
 * parentTaxNumber is stored in the column named parent_item_tax_number.
 */
@TypeConverters(value = [ BigDecimalTypeConverter::class ])
data class TransactionTax @JvmOverloads constructor(
    @PrimaryKey
    @ColumnInfo(name = "transaction_tax_number")
    val transactionTaxNumber: Long,
    @ColumnInfo(name = "transaction_number")
    val transactionNumber: Long,
    @ColumnInfo(name = "tax_id")
    val taxId: Long,
    @ColumnInfo(name = "name")
    val name: String,
    @ColumnInfo(name = "rate")
    val rate: BigDecimal = BigDecimal.ZERO,
    @ColumnInfo(name = "amount")
    val amount: BigDecimal = BigDecimal.ZERO,
    @ColumnInfo(name = "taxable_subtotal")
    val taxableSubtotal: BigDecimal = BigDecimal.ZERO,
    @ColumnInfo(name = "parent_item_tax_number")
    val parentTaxNumber: Long? = null
)
