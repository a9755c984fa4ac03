/*
 * Room data access for the printers table, storing one Printer built from each SupportedHardware
 * entry, with suspend methods and deprecated blocking counterparts. setPrinters and
 * setPrintersSync first build every Printer, then delete all rows and insert the new list inside
 * one transaction. Lookups go by supported_hardware_id.
 */
package com.selbetia.posmobile.data.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.selbetia.pos.library.webservices.enums.SupportedHardware
import com.selbetia.posmobile.data.entities.Printer

import java.util.ArrayList

@Dao
abstract class PrinterDao {
    @Query("SELECT * FROM printers")
    abstract suspend fun availablePrinters(): List<Printer>?

    @Query("SELECT * FROM printers")
    @Deprecated("")
    abstract fun availablePrintersSync(): List<Printer>?

    @Query("SELECT * FROM printers WHERE supported_hardware_id = :printerDeviceId")
    abstract suspend fun getPrinterByDeviceId(printerDeviceId: Int): Printer?

    @Query("SELECT * FROM printers WHERE supported_hardware_id = :printerDeviceId")
    @Deprecated("")
    abstract fun getPrinterByDeviceIdSync(printerDeviceId: Int): Printer?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun addPrinters(printers: List<Printer>)

    @Query("DELETE FROM printers") abstract suspend fun deletePrinters()

    /**
     * Printers are built before anything is deleted, so an exception during conversion leaves the
     * stored rows untouched.
     */
    @Transaction
    open suspend fun setPrinters(printers: List<SupportedHardware>) {
        val availablePrinters: MutableList<Printer> = ArrayList()
        for (printer in printers) {
            availablePrinters.add(Printer(printer))
        }
        // Deleting first removes printers that are no longer supported, and the insert follows in
        // the same transaction. An empty list leaves the table empty.
        deletePrinters()
        addPrinters(availablePrinters)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Deprecated("")
    abstract fun addPrintersSync(printers: List<Printer>)

    @Query("DELETE FROM printers")
    @Deprecated("")
    abstract fun deletePrintersSync()

    /**
     * Blocking copy of setPrinters with the same build, delete and insert order. Changes to one
     * should be mirrored in the other.
     */
    @Deprecated("")
    @Transaction
    open fun setPrintersSync(supportedHardwareList: List<SupportedHardware>) {
        val availablePrinters: MutableList<Printer> = ArrayList()
        for (printer in supportedHardwareList) {
            availablePrinters.add(Printer(printer))
        }
        deletePrintersSync()
        addPrintersSync(availablePrinters)
    }
}
