/*
 * Serves batch data in demo mode. Each path takes a batch DTO from the data source, maps it to a
 * Batch, stores it through the database's batch DAO and keeps it as the in-memory active batch.
 * Results go out as LiveData of Resource.success, and the work runs on the injected dispatcher.
 * _activeBatch is the shared state: getOpenBatch and restoreActiveBatch reuse its stored row when
 * the DAO still has it. hasActiveBatch reads only that field, so it is false until one of the
 * loading calls has finished.
 */
package com.selbetia.posmobile.data.repos.demomode

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import app.mapping.toBatchEntity
import com.selbetia.pos.library.webservices.transferobjects.BatchResponseDto
import com.selbetia.posmobile.data.datasources.BatchDataSource
import com.selbetia.posmobile.data.db.MobileDatabase
import com.selbetia.posmobile.data.entities.Batch
import com.selbetia.posmobile.data.entities.BatchDeposit
import com.selbetia.posmobile.data.repos.BatchRepo
import com.selbetia.posmobile.viewmodel.Resource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.math.BigDecimal

class DemoBatchRepo @JvmOverloads constructor(
    internal val application: Application,
    internal val database: MobileDatabase,
    private val batchDataSource: BatchDataSource,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : DemoRepo(), BatchRepo {
    override fun getDispatcher(): CoroutineDispatcher = dispatcher

    override fun getActiveBatch(): Batch? = _activeBatch

    /**
     * Written by closeBatch, createNewLocalBatch, getOpenBatch and restoreActiveBatch, and null
     * until one of them completes.
     */
    internal var _activeBatch: Batch? = null

    override fun closeBatch(batchNumber: Int, terminalId: Int, deposits: List<BatchDeposit>?): LiveData<Resource<Batch?>> =
        liveData {
            withContext(dispatcher) {
                val dto = batchDataSource.closeBatchSync<BatchResponseDto>().value
                // A null value from the data source throws here, so nothing is stored or emitted
                // and the active batch stays unchanged.
                val newBatch: Batch = dto!!.toBatchEntity()
                database.batchDao.createBatchSync(newBatch)
                // The batch returned by the close call becomes the active batch, so later lookups
                // resolve its number.
                _activeBatch = newBatch
                emit(Resource.success(_activeBatch))
            }
        }

    override fun createNewLocalBatch(employeeId: Int, startingCash: BigDecimal?): LiveData<Resource<Batch?>> =
        flow {
            val dto = batchDataSource.getOpenBatchSync<BatchResponseDto>().value
            val newBatch: Batch = dto!!.toBatchEntity()
            database.batchDao.createBatch(newBatch)
            _activeBatch = newBatch

            emit(Resource.success(_activeBatch))
        }.asLiveData(dispatcher)

    /**
     * Blocks the calling thread until the DAO query finishes on the dispatcher, so the -1 start
     * value is replaced by the query's result before it is returned.
     */
    override fun getCurrentBatchOrderNumber(refresh: Boolean): Int {
        var latestBatchNumber = -1
        // The lookup runs on the dispatcher, and the caller waits for it.
        runBlocking(dispatcher) {
            latestBatchNumber = database.batchDao.getLatestLocalBatchNumberSync()
        }
        return latestBatchNumber
    }

    override fun getOpenBatch(): LiveData<Resource<Batch?>> = flow {
        _activeBatch = getBatchFromDbOrDataSource()
        emit(Resource.success(_activeBatch))
    }.asLiveData(dispatcher)

    /**
     * Returns the stored row for the active batch's number when there is one. With no active
     * batch, or when the DAO returns null for that number, it falls back to fetching and storing
     * the open batch from the data source. For example, an active batch 5 that is still in the DAO
     * comes back from the database.
     */
    internal fun getBatchFromDbOrDataSource(): Batch {
        var batch: Batch? = null
        _activeBatch?.run {
            batch = database.batchDao.getBatchSync(batchNumber)
        }

        return batch ?: run {
            val dto = batchDataSource.getOpenBatchSync<BatchResponseDto>().value
            val newBatch: Batch = dto!!.toBatchEntity()
            database.batchDao.createBatchSync(newBatch)
            newBatch
        }
    }

    override fun hasActiveBatch(): Boolean {
        return _activeBatch != null
    }

    override fun restoreActiveBatch(): LiveData<Resource<Batch?>> = liveData {
        withContext(dispatcher) {
            _activeBatch = getBatchFromDbOrDataSource()
            emit(Resource.success(_activeBatch))
        }
    }

    override fun getTrainingModeDefaultBatchNumber(): Int {
        return -1
    }
}
