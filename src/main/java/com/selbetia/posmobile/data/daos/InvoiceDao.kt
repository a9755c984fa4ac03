/*
 * Stores invoices in Room's invoices table and reads them back by id, by transaction status, by
 * free-text search, or as a Flow of the whole table. setInvoices replaces the table's contents in
 * one transaction, and setInvoicesSync runs that replace for callers that are not in a coroutine.
 */
package com.selbetia.posmobile.data.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.TypeConverters

import com.selbetia.pos.library.webservices.enums.TransactionStatusType
import com.selbetia.posmobile.data.converters.TransactionStatusTypeConverter
import com.selbetia.posmobile.data.entities.Invoice

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@Dao
interface InvoiceDao {

    /**
     * The vararg lets setInvoices spread an array into this call, and REPLACE overwrites any row
     * whose key already exists.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addInvoices(vararg invoices: Invoice)

    @Query("DELETE FROM invoices")
    suspend fun deleteInvoices()

    @Transaction
    suspend fun setInvoices(invoices: Array<Invoice>) {
        deleteInvoices()
        addInvoices(*invoices)
    }

    /**
     * Returns null when no invoice has that id.
     */
    @Query("SELECT * FROM invoices WHERE id = :invoiceId")
    suspend fun getInvoice(invoiceId: Long): Invoice?

    @Query("SELECT * FROM invoices WHERE transaction_status_type = :statusType")
    @TypeConverters(TransactionStatusTypeConverter::class)
    suspend fun filterInvoices(statusType: TransactionStatusType): List<Invoice>

    /**
     * Each column is matched as a substring, and numeric columns are compared as text, so the term
     * 12 finds invoice id 4123. SQLite's LIKE ignores ASCII case by default, and an empty term
     * matches every row in which any listed column is non-null.
     */
    @Query(
        "SELECT * FROM invoices WHERE first_name LIKE '%' || :searchTerm || '%' OR middle_initial LIKE '%' || :searchTerm || '%' OR last_name LIKE '%' || :searchTerm || '%' OR phone_number LIKE '%' || :searchTerm || '%' OR id LIKE '%' || :searchTerm || '%' OR total_due LIKE '%' || :searchTerm || '%'"
    )
    suspend fun searchInvoices(searchTerm: String): List<Invoice>

    @Query("SELECT * FROM invoices")
    fun getInvoices(): Flow<List<Invoice>>

    /**
     * Blocks until the replace has finished on the IO dispatcher. A read made right after
     * this call sees the new rows, and errors are thrown to the caller.
     */
    fun setInvoicesSync(invoicesList: List<Invoice>) {
        runBlocking(Dispatchers.IO) {
            // toTypedArray copies the list into the Array that setInvoices expects.
            setInvoices(invoicesList.toTypedArray())
        }
    }
}
