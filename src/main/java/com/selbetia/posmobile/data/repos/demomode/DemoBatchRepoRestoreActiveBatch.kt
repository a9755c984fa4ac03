package com.selbetia.posmobile.data.repos.demomode

import androidx.lifecycle.LiveDataScope
import com.selbetia.posmobile.data.entities.Batch
import com.selbetia.posmobile.viewmodel.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Restores the active batch by retrieving the open batch from the DB or the data source.
 *
 * Emits an [Resource.success] [Batch].
 */
internal fun DemoBatchRepo.restoreActiveBatch(liveData: LiveDataScope<Resource<Batch>>) {
    // This returns at once; the batch is emitted later from the launched coroutine, not before
    // this call returns.
    CoroutineScope(dispatcher).launch {
        val retrievedBatch = getBatchFromDbOrDataSource()
        // Cached before emitting, as in getOpenBatchDeposits.
        _activeBatch = retrievedBatch
        liveData.emit(Resource.success(_activeBatch))
    }
}
