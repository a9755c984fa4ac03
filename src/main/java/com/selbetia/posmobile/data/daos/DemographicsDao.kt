/*
 * Room data-access object for the countries and states tables, with blocking and suspend variants
 * of each write. setCountries, setStates and their Sync forms replace a table's contents by
 * deleting every row and inserting the given list in one transaction, so a failed insert rolls the
 * delete back. Reads return every country or every state, with no keyed lookups.
 */
package com.selbetia.posmobile.data.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.selbetia.posmobile.data.entities.Country
import com.selbetia.posmobile.data.entities.State

@Dao
abstract class DemographicsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun addCountrySync(vararg country: Country)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun addCountry(countries: Array<Country>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun addStateSync(vararg state: State)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun addState(states: Array<State>)

    /**
     * An empty list clears the table. Rows clashing on a key within the list resolve to the last
     * one under REPLACE.
     */
    @Transaction
    open fun setCountriesSync(countries: List<Country>) {
        deleteCountriesSync()
        // The spread operator passes the array into the vararg insert.
        addCountrySync(*countries.toTypedArray())
    }

    @Transaction
    open suspend fun setCountries(countries: List<Country>) {
        // The delete must come before the insert, or the new rows would be removed.
        deleteCountries()
        addCountry(countries.toTypedArray())
    }

    @Transaction
    open fun setStatesSync(states: List<State>) {
        deleteStatesSync()
        addStateSync(*states.toTypedArray())
    }

    /**
     * Same delete-then-insert pattern for states, in one transaction.
     */
    @Transaction
    open suspend fun setStates(states: List<State>) {
        deleteStates()
        addState(states.toTypedArray())
    }

    @Query("DELETE FROM countries")
    abstract fun deleteCountriesSync()

    @Query("DELETE FROM countries")
    abstract suspend fun deleteCountries()

    @Query("SELECT * FROM countries")
    abstract suspend fun getCountries(): List<Country>

    @Query("DELETE FROM states")
    abstract fun deleteStatesSync()

    @Query("DELETE FROM states")
    abstract suspend fun deleteStates()

    @Query("SELECT * FROM states")
    abstract suspend fun getStates(): List<State>
}
