/*
 * Room access to batches and their deposits. It has suspend and blocking forms of insert and
 * update, lookups by batch number or by local batch number, and deposit lookup by batch id. It
 * also offers a row count and the highest local batch number. Deposits are tied to a batch through
 * their batch_id column.
 */
package com.selbetia.posmobile.data.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.selbetia.posmobile.data.entities.Batch;
import com.selbetia.posmobile.data.entities.BatchDeposit;

import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

@Dao
public interface BatchDao {

    /**
     * Insert with REPLACE overwrites an existing batch that has the same key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object createBatch(Batch batch, Continuation<? super Unit> continuation);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object createDeposits(List<BatchDeposit> deposits, Continuation<? super Unit> continuation);

    /**
     * Update matches rows by primary key, so a batch with no stored row changes nothing. REPLACE
     * only governs constraint conflicts raised by the new values.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    Object updateBatch(Batch batch, Continuation<? super Unit> continuation);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    Object updateDeposits(List<BatchDeposit> deposits, Continuation<? super Unit> continuation);

    /**
     * batch_number and local_batch_number are separate columns; this query looks up the former and
     * the next one the latter.
     */
    @Query("SELECT * FROM batches WHERE batch_number = :batchNumber")
    Object getBatch(long batchNumber, Continuation<? super Batch> continuation);

    @Query("SELECT * FROM batches WHERE local_batch_number = :localBatchNumber")
    Object getBatchByLocalBatchNumber(long localBatchNumber, Continuation<? super Batch> continuation);

    @Query("SELECT COUNT(*) FROM batches")
    Object getBatchCount(Continuation<? super Integer> continuation);

    @Query("SELECT * FROM batch_deposits WHERE batch_id = :batchId")
    Object getDeposits(int batchId, Continuation<? super List<BatchDeposit>> continuation);

    /**
     * Sorting in descending order and taking one row yields the largest local number; for example,
     * 3, 7 and 5 give 7.
     */
    @Query("SELECT local_batch_number FROM batches ORDER BY local_batch_number DESC LIMIT 1")
    Object getLatestLocalBatchNumber(Continuation<? super Integer> continuation);

    // Deprecated synchronous versions.

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Deprecated
    void createBatchSync(Batch batch);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Deprecated
    void createDepositsSync(List<BatchDeposit> deposits);

    @Query("SELECT * FROM batches WHERE local_batch_number = :localBatchNumber")
    @Deprecated
    Batch getBatchByLocalBatchNumberSync(long localBatchNumber);

    @Query("SELECT * FROM batches WHERE batch_number = :batchNumber")
    @Deprecated
    Batch getBatchSync(long batchNumber);

    @Query("SELECT COUNT(*) FROM batches")
    @Deprecated
    int getBatchCountSync();

    @Query("SELECT * FROM batch_deposits WHERE batch_id = :batchId")
    @Deprecated
    List<BatchDeposit> getDepositsSync(int batchId);

    /**
     * Same query as getLatestLocalBatchNumber, but it returns a primitive int on the calling
     * thread.
     */
    @Query("SELECT local_batch_number FROM batches ORDER BY local_batch_number DESC LIMIT 1")
    @Deprecated
    int getLatestLocalBatchNumberSync();

    @Update(onConflict = OnConflictStrategy.REPLACE)
    @Deprecated
    void updateBatchSync(Batch batch);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    @Deprecated
    void updateDepositsSync(List<BatchDeposit> deposits);

}
