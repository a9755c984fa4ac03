/*
 * Declares Room access to the agencies table: a suspend upsert of one agency and a suspend lookup
 * by its id.
 */
package com.selbetia.posmobile.data.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.selbetia.posmobile.data.entities.Agency;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

@Dao
public interface AgencyDao {

    /**
     * An agency whose id already exists replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object addAgency(Agency agency, Continuation<? super Unit> continuation);


    @Query("SELECT * FROM agencies WHERE id = :agencyId")
    Object getAgencyById(int agencyId, Continuation<? super Agency> continuation);

}
