/*
 * Contract for the register's batch lifecycle: opening a local batch, restoring the active one,
 * and closing it with its deposits. The LiveData<Resource<Batch>> calls report results
 * asynchronously. getActiveBatch, hasActiveBatch and the number getters answer synchronously.
 */
package com.selbetia.posmobile.data.repos;

import androidx.lifecycle.LiveData;

import com.selbetia.posmobile.data.entities.Batch;
import com.selbetia.posmobile.data.entities.BatchDeposit;
import com.selbetia.posmobile.viewmodel.Resource;

import java.math.BigDecimal;
import java.util.List;

public interface BatchRepo {

    LiveData<Resource<Batch>> getOpenBatch();

    LiveData<Resource<Batch>> closeBatch(int batchNumber, int status, List<BatchDeposit> deposits);

    LiveData<Resource<Batch>> createNewLocalBatch(int batchNumber, BigDecimal openAmount);

    LiveData<Resource<Batch>> restoreActiveBatch();

    Batch getActiveBatch();

    int getTrainingModeDefaultBatchNumber();

    int getCurrentBatchOrderNumber(boolean isNetworkConnected);

    boolean hasActiveBatch();
}
