/*
 * Read-only query result that pairs one TransactionItem with its tax rows and its discount rows.
 */
package com.selbetia.posmobile.data.entities

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Room fills each list with a separate query for rows whose transaction_item_number equals that of
 * the embedded item.
 */
data class TransactionItemWithTaxesAndDiscounts(
    @Embedded
    val item: TransactionItem,
    @Relation(
        parentColumn = "transaction_item_number",
        entityColumn = "transaction_item_number"
    )
    val taxes: List<TransactionItemTax>?,
    @Relation(
        parentColumn = "transaction_item_number",
        entityColumn = "transaction_item_number"
    )
    val discounts: List<TransactionItemDiscount>?
)
