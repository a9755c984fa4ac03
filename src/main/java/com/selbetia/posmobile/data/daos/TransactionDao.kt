/*
 * Stores and loads point-of-sale transactions and their child rows (items, item taxes and item
 * discounts, order discounts, taxes and tenders) through Room. addFullTransactions and
 * addFullTransactionItems write a transaction's summary row and each of its child lists.
 * getTransactionWithDetails and getTransactionsWithDetails rebuild TransactionDetails by running
 * one query per child table inside a database transaction. The other members insert, delete, count
 * or list rows one table at a time. Many queries exist twice, as a suspend method and a blocking
 * Sync twin, and the composite methods call several of the Sync twins from inside their suspend
 * transactions.
 */
package com.selbetia.posmobile.data.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.payment2.TransactionDetails
import com.selbetia.pos.library.webservices.enums.DiscountLevelType
import com.selbetia.posmobile.data.entities.Transaction
import com.selbetia.posmobile.data.entities.TransactionDiscount
import com.selbetia.posmobile.data.entities.TransactionItem
import com.selbetia.posmobile.data.entities.TransactionItemDiscount
import com.selbetia.posmobile.data.entities.TransactionItemTax
import com.selbetia.posmobile.data.entities.TransactionItemWithTaxesAndDiscounts
import com.selbetia.posmobile.data.entities.TransactionTax
import com.selbetia.posmobile.data.entities.TransactionTender

/**
 * Room generates the implementation. Using an abstract class rather than an interface lets the
 * open methods below have bodies that Room runs inside a single database transaction.
 */
@Dao
abstract class TransactionDao {
    /**
     * With REPLACE, a row whose primary key already exists is overwritten instead of making the
     * insert fail. This is why addFullTransactions can save the same transaction twice.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun addTransactions(transactions: Array<Transaction>)

    /**
     * Rows are matched by primary key, and rows with no match are skipped. REPLACE only applies
     * when the new values clash with a unique constraint on another row.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun updateTransactions(transactions: Array<Transaction>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun addTransactionItems(transactionItems: Array<TransactionItem>)

    @Deprecated("Deprecated")
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun addItemTaxes(itemTaxes: List<TransactionItemTax>)

    /**
     * Blocking twin. addFullTransactionItems calls it from inside its transaction.
     */
    @Deprecated("Use the suspending variant")
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun addItemTaxesSync(itemTaxes: List<TransactionItemTax>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun addItemDiscounts(itemDiscounts: List<TransactionItemDiscount>)

    @Deprecated("Use the suspending variant")
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun addItemDiscountsSync(itemDiscounts: List<TransactionItemDiscount>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun addDiscounts(cartDiscountRecords: List<TransactionDiscount>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun addTaxes(taxes: List<TransactionTax>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun addTenders(transactionPayments: List<TransactionTender>)

    /**
     * Returns null when no row has this number.
     */
    @Query("SELECT * FROM transactions WHERE transaction_number = :transactionNumber")
    abstract suspend fun getTransactionByNumber(transactionNumber: Long): Transaction?


    @androidx.room.Transaction
    open suspend fun getTransactionWithDetails(transactionNumber: Long): TransactionDetails? {
        // The whole body runs as one Room transaction, so the summary and child lists come from
        // one consistent state. An unknown number skips the let block and returns null.
        getTransactionByNumber(transactionNumber)?.let { transaction ->
            val itemsWithDetails = allItemsWithDetailsSync(transactionNumber)
            // Only discounts whose discount_level_type_id equals the order key are loaded here.
            // Rows with any other level id are not part of the result.
            val discounts = getOrderLevelDiscountsForTransactionSync(transactionNumber, DiscountLevelType.Order.key)
            val payments = getTendersForTransaction(transactionNumber)
            val taxes = getTaxesForTransaction(transactionNumber)
            // The constructor takes taxes before payments, which is the reverse of the order of
            // the local variables above.
            return TransactionDetails(transaction, itemsWithDetails, discounts, taxes, payments)
        }
        // Reached only when getTransactionByNumber found no row.
        return null
    }

    /**
     * Blocking twin of getTransactionsInRange. getTransactionsWithDetails uses this one.
     */
    @Deprecated("Use the suspending variant")
    @Query("SELECT * FROM transactions ORDER BY CASE WHEN completion_date_time IS NULL AND revision_date_time IS NULL THEN creation_date_time  WHEN completion_date_time IS NULL THEN revision_date_time ELSE completion_date_time END LIMIT :count OFFSET :offset")
    abstract fun getTransactionsInRangeSync(count: Int, offset: Int) : List<Transaction>

    /**
     * Sort key: a transaction with neither a completion nor a revision time sorts by creation
     * time. One with only a revision time sorts by revision time. A completed one sorts by
     * completion time. With count 20 and offset 40, this returns sorted rows 41 to 60. In SQLite a
     * negative count means no limit.
     */
    @Query("SELECT * FROM transactions ORDER BY CASE WHEN completion_date_time IS NULL AND revision_date_time IS NULL THEN creation_date_time  WHEN completion_date_time IS NULL THEN revision_date_time ELSE completion_date_time END LIMIT :count OFFSET :offset")
    abstract suspend fun getTransactionsInRange(count: Int, offset: Int) : List<Transaction>

    /**
     * Loads one page of summaries, then runs three queries per transaction, so a page of 20 costs
     * 1 + 60 queries in a single transaction. Taxes are passed as null here, unlike
     * getTransactionWithDetails. An empty page gives an empty list.
     */
    @androidx.room.Transaction
    open suspend fun getTransactionsWithDetails(count: Int, offset: Int) : List<TransactionDetails?> {
        // Holds only non-null entries, even though the declared return type allows nulls.
        val mappedTransactions = mutableListOf<TransactionDetails>()
        getTransactionsInRangeSync(count, offset).forEach { transaction ->
            val itemsWithDetails = allItemsWithDetailsSync(transaction.transactionNumber)
            val discounts = getOrderLevelDiscountsForTransactionSync(transaction.transactionNumber, DiscountLevelType.Order.key)
            val payments = getTendersForTransaction(transaction.transactionNumber)
            // The null is the taxes argument, so callers of this method never receive taxes.
            mappedTransactions.add(TransactionDetails(transaction, itemsWithDetails, discounts, null, payments))
        }
        return mappedTransactions
    }

    /**
     * Each entry writes its summary first, then order discounts, taxes, tenders and items. A null
     * list is skipped, which leaves existing rows of that kind untouched. If any insert throws,
     * the surrounding transaction rolls back every entry in the call.
     */
    @androidx.room.Transaction
    open suspend fun addFullTransactions(transactions: List<TransactionDetails>){
        transactions.forEach { details ->
            addTransactions(arrayOf(details.summary))
            details.discounts?.let {
                addDiscounts(it)
            }
            details.taxes?.let {
                addTaxes(it)
            }
            details.tenders?.let {
                addTenders(it)
            }
            details.items?.let {
                addFullTransactionItems(it)
            }
        }
    }

    /**
     * Writes each item row, then its item discounts and item taxes, through the blocking inserts.
     * When called from addFullTransactions, it runs inside that outer transaction, so its writes
     * commit or roll back together with the rest.
     */
    @androidx.room.Transaction
    open suspend fun addFullTransactionItems(itemsWithDetails: List<TransactionItemWithTaxesAndDiscounts>){
        itemsWithDetails.forEach { item ->
            addTransactionItems(arrayOf(item.item))
            item.discounts?.let {
                addItemDiscountsSync(it)
            }
            item.taxes?.let {
                addItemTaxesSync(it)
            }
        }
    }

    /**
     * Blocking twin of getTransactionCount.
     */
    @Deprecated("Use the suspending variant")
    @Query("SELECT COUNT(*) FROM transactions")
    abstract fun getTransactionCountSync(): Int

    @Query("SELECT COUNT(*) FROM transactions")
    abstract suspend fun getTransactionCount(): Int


    /**
     * The vararg becomes an IN list, so one call can delete several items. With no arguments,
     * SQLite gets an empty list and deletes nothing.
     */
    @Query("DELETE FROM transaction_items WHERE transaction_item_number IN (:itemNumber)")
    abstract suspend fun deleteItemByItemNumber(vararg itemNumber: Long)

    @Query("DELETE FROM transaction_discounts WHERE transaction_discount_number IN(:discountNumber)")
    abstract suspend fun deleteDiscountByDiscountNumber(vararg discountNumber: Long)

    /**
     * Removes only the discount rows linked to these items. The item rows stay.
     */
    @Query("DELETE FROM transaction_item_discounts WHERE transaction_item_number IN (:itemNumber)")
    abstract suspend fun deleteItemDiscountByItemNumber(vararg itemNumber: Long)

    @Deprecated("Use the suspending variant")
    @Query("DELETE FROM transaction_item_discounts WHERE transaction_item_number IN (:itemNumber)")
    abstract fun deleteItemDiscountByItemNumberSync(vararg itemNumber: Long)

    /**
     * Deletes rows in transaction_taxes by their own tax number. Rows in transaction_item_taxes
     * are a separate table and are not touched.
     */
    @Query("DELETE FROM transaction_taxes WHERE transaction_tax_number IN (:taxNumber)")
    abstract suspend fun deleteTaxByTaxNumber(vararg taxNumber: Long)

    /**
     * Takes a single number, unlike the vararg deletes around it.
     */
    @Query("DELETE FROM transaction_tenders WHERE tender_number = :tenderNumber")
    abstract suspend fun deleteTenderByTenderNumber(tenderNumber: Long)

    /**
     * Matches on transaction_number, and only in transaction_items. Item taxes and item discounts
     * are keyed by item number, so they are cleared separately.
     */
    @Query("DELETE FROM transaction_items WHERE transaction_number IN (:transactionNumber)")
    abstract suspend fun deleteItemByTransactionNumber(vararg transactionNumber: Long)

    @Query("DELETE FROM transaction_discounts WHERE transaction_number IN (:transactionNumber)")
    abstract suspend fun deleteDiscountByTransactionNumber(vararg transactionNumber: Long)

    @Query("DELETE FROM transaction_taxes WHERE transaction_number IN (:transactionNumber)")
    abstract suspend fun deleteTaxesByTransactionNumber(vararg transactionNumber: Long)

    @Query("DELETE FROM transaction_tenders WHERE transaction_number IN (:transactionNumber)")
    abstract suspend fun deleteTendersByTransactionNumber(vararg transactionNumber: Long)

    /**
     * Returns an empty list when the transaction has no tenders.
     */
    @Query("SELECT * FROM transaction_tenders WHERE transaction_number = :transactionNumber")
    abstract suspend fun getTendersForTransaction(transactionNumber: Long): List<TransactionTender>

    @Deprecated("Use the suspending variant")
    @Query("SELECT * FROM transaction_tenders WHERE batch_number = :localBatchNumber")
    abstract fun getTendersInBatchSync(localBatchNumber: Int): List<TransactionTender>

    /**
     * Selects by batch_number, so tenders from many transactions can come back together.
     */
    @Query("SELECT * FROM transaction_tenders WHERE batch_number = :localBatchNumber")
    abstract suspend fun getTendersInBatch(localBatchNumber: Int): List<TransactionTender>

    /**
     * Used by getTransactionWithDetails. An empty list means no taxes are stored for this
     * transaction.
     */
    @Query("SELECT * FROM transaction_taxes WHERE transaction_number = :transactionNumber")
    abstract suspend fun getTaxesForTransaction(transactionNumber: Long): List<TransactionTax>

    /**
     * Blocking twin of getTaxesForItem.
     */
    @Deprecated("Use the suspending variant")
    @Query("SELECT * FROM (SELECT * FROM transaction_item_taxes WHERE transaction_item_number = :itemNumber) AS subset INNER JOIN transaction_taxes ON subset.transaction_tax_number = transaction_taxes.transaction_tax_number")
    abstract fun getTaxesForItemSync(itemNumber: Long): List<TransactionItemTax>

    /**
     * The subquery narrows item taxes to one item, then the inner join keeps only rows whose tax
     * number exists in transaction_taxes. Columns from both tables come back, and Room maps the
     * matching ones onto TransactionItemTax.
     */
    @Query("SELECT * FROM (SELECT * FROM transaction_item_taxes WHERE transaction_item_number = :itemNumber) AS subset INNER JOIN transaction_taxes ON subset.transaction_tax_number = transaction_taxes.transaction_tax_number")
    abstract suspend fun getTaxesForItem(itemNumber: Long): List<TransactionItemTax>

    @Deprecated("Use the suspending variant")
    @androidx.room.Transaction
    @Query("SELECT * FROM transaction_items WHERE transaction_number = :transactionNumber AND transaction_item_number = :itemNumber")
    abstract fun itemWithDetailsSync(transactionNumber: Long, itemNumber: Long): List<TransactionItemWithTaxesAndDiscounts>

    @androidx.room.Transaction
    @Query("SELECT * FROM transaction_items WHERE transaction_number = :transactionNumber AND transaction_item_number = :itemNumber")
    abstract suspend fun itemWithDetails(transactionNumber: Long, itemNumber: Long): List<TransactionItemWithTaxesAndDiscounts>

    /**
     * Blocking twin. Both getTransactionWithDetails and getTransactionsWithDetails call it.
     */
    @Deprecated("Use the suspending variant")
    @androidx.room.Transaction
    @Query("SELECT * FROM transaction_items WHERE transaction_number = :transactionNumber")
    abstract fun allItemsWithDetailsSync(transactionNumber: Long): List<TransactionItemWithTaxesAndDiscounts>

    @androidx.room.Transaction
    @Query("SELECT * FROM transaction_items WHERE transaction_number = :transactionNumber")
    abstract suspend fun allItemsWithDetails(transactionNumber: Long): List<TransactionItemWithTaxesAndDiscounts>

    /**
     * Despite the name, the level is a parameter. The details methods pass
     * DiscountLevelType.Order.key, and any other id returns discounts of that level.
     */
    @Deprecated("Use the suspending variant")
    @Query("SELECT * FROM transaction_discounts WHERE transaction_number = :transactionNumber AND discount_level_type_id = :discountLevelTypeId")
    abstract fun getOrderLevelDiscountsForTransactionSync(transactionNumber: Long, discountLevelTypeId: Int): List<TransactionDiscount>

    @Query("SELECT * FROM transaction_discounts WHERE transaction_number = :transactionNumber AND discount_level_type_id = :discountLevelTypeId")
    abstract suspend fun getOrderLevelDiscountsForTransaction(transactionNumber: Long, discountLevelTypeId: Int): List<TransactionDiscount>

    /**
     * Clears the whole table. The other deleteAll methods each clear one child table, and none of
     * them touches the transactions table.
     */
    @Query("DELETE FROM transaction_items")
    abstract suspend fun deleteAllItems()

    @Query("DELETE FROM transaction_discounts")
    abstract suspend fun deleteAllTransactionDiscounts()

    @Query("DELETE FROM transaction_item_discounts")
    abstract suspend fun deleteAllItemDiscounts()

    @Query("DELETE FROM transaction_item_taxes")
    abstract suspend fun deleteAllItemTaxes()

    @Query("DELETE FROM transaction_taxes")
    abstract suspend fun deleteAllTaxes()

    @Query("DELETE FROM transaction_tenders")
    abstract suspend fun deleteAllTenders()

    /**
     * Table-wide counts. After the deleteAll methods these should return 0.
     */
    @Query("SELECT COUNT(*) FROM transaction_items")
    abstract suspend fun getTransactionItemCount(): Int

    @Deprecated("Use the suspending variant")
    @Query("SELECT COUNT(*) FROM transaction_items")
    abstract fun getTransactionItemCountSync(): Int

    @Query("SELECT COUNT(*) FROM transaction_item_taxes")
    abstract suspend fun getTransactionItemTaxCount(): Int

    @Deprecated("Use the suspending variant")
    @Query("SELECT COUNT(*) FROM transaction_item_taxes")
    abstract fun getTransactionItemTaxCountSync(): Int

    @Query("SELECT COUNT(*) FROM transaction_item_discounts")
    abstract suspend fun getTransactionItemDiscountCount(): Int

    @Deprecated("Use the suspending variant")
    @Query("SELECT COUNT(*) FROM transaction_item_discounts")
    abstract fun getTransactionItemDiscountCountSync(): Int

    @Query("SELECT COUNT(*) FROM transaction_discounts")
    abstract suspend fun getTransactionDiscountCount(): Int

    @Deprecated("Use the suspending variant")
    @Query("SELECT COUNT(*) FROM transaction_discounts")
    abstract fun getTransactionDiscountCountSync(): Int

    @Query("SELECT COUNT(*) FROM transaction_taxes")
    abstract suspend fun getTransactionTaxCount(): Int

    @Deprecated("Use the suspending variant")
    @Query("SELECT COUNT(*) FROM transaction_taxes")
    abstract fun getTransactionTaxCountSync(): Int

    @Deprecated("Use the suspending variant")
    @Query("SELECT COUNT(*) FROM transaction_tenders")
    abstract fun getTransactionTenderCountSync(): Int

    @Query("SELECT COUNT(*) FROM transaction_tenders")
    abstract suspend fun getTransactionTenderCount(): Int

    /**
     * Returns every item row without any taxes or discounts attached.
     */
    @Deprecated("Use the suspending variant")
    @Query("SELECT * FROM transaction_items")
    abstract fun allItemsSync(): List<TransactionItem>

    @Query("SELECT * FROM transaction_items")
    abstract suspend fun allItems(): List<TransactionItem>

    @Deprecated("Use the suspending variant")
    @Query("SELECT * FROM transaction_discounts")
    abstract fun allDiscountsSync(): List<TransactionDiscount>

    @Query("SELECT * FROM transaction_discounts")
    abstract suspend fun allDiscounts(): List<TransactionDiscount>

    @Deprecated("Use the suspending variant")
    @Query("SELECT * FROM transaction_taxes")
    abstract fun allTaxesSync(): List<TransactionTax>

    @Query("SELECT * FROM transaction_taxes")
    abstract suspend fun allTaxes(): List<TransactionTax>

    @Deprecated("Use the suspending variant")
    @Query("SELECT * FROM transaction_tenders")
    abstract fun allTendersSync(): List<TransactionTender>

    /**
     * Returns every tender, whatever its transaction or batch.
     */
    @Query("SELECT * FROM transaction_tenders")
    abstract suspend fun allTenders(): List<TransactionTender>

}
