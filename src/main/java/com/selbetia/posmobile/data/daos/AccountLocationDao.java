/*
 * Room data access for stored account locations: a batch upsert plus lookups by location id, by
 * location and owning account together, and for all locations of one account. Methods that take a
 * Continuation are Kotlin suspend functions seen from Java; the others block the calling thread.
 */
package com.selbetia.posmobile.data.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.selbetia.posmobile.data.entities.AccountLocation;

import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

@Dao
public interface AccountLocationDao {

    /**
     * REPLACE means a location whose key already exists is overwritten by the new row instead of
     * failing the whole insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object add(AccountLocation[] accounts, Continuation<? super Unit> continuation);

    /**
     * Both ids must match, so location 4 stored under account 9 and looked up with account 2 gives
     * no result.
     */
    @Query("SELECT * FROM account_locations WHERE id = :locationId AND account_id = :accountId")
    Object getAccountLocation(int locationId, int accountId, Continuation<? super AccountLocation> continuation);

    @Query("SELECT * FROM account_locations WHERE id = :locationId")
    Object getAccountLocationById(int locationId, Continuation<? super AccountLocation> continuation);

    @Query("SELECT * FROM account_locations WHERE id = :locationId")
    AccountLocation getAccountLocationByIdSync(int locationId);

    @Query("SELECT * FROM account_locations WHERE account_id = :accountId")
    Object getAccountLocations(int accountId, Continuation<? super List<AccountLocation>> continuation);

    // Deprecated synchronous versions.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Deprecated
    void addSync(AccountLocation... accounts);

    @Query("SELECT * FROM account_locations WHERE id = :locationId AND account_id = :accountId")
    @Deprecated
    AccountLocation getAccountLocationSync(int locationId, int accountId);

    @Query("SELECT * FROM account_locations WHERE account_id = :accountId")
    @Deprecated
    List<AccountLocation> getAccountLocationsSync(int accountId);

}
