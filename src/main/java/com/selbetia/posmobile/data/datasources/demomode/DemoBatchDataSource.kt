/*
 * Answers batch requests in demo mode from canned data held by DemoDataSource instead of a server.
 * Each suspending method switches to Dispatchers.IO and delegates to its Sync counterpart. The
 * Sync methods wrap a fixed value in a SimpleApiWrapper: demoConfigData.batch for both close and
 * open queries, and DemoStatusResponseDto.INSTANCE for deposit uploads.
 */
package com.selbetia.posmobile.data.datasources.demomode

import android.app.Application
import app.api.ApiWrapper
import com.selbetia.posmobile.data.datasources.BatchDataSource
import com.selbetia.posmobile.data.entities.BatchDeposit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DemoBatchDataSource(application: Application) : DemoDataSource(application), BatchDataSource {

    override suspend fun <DtoType> closeBatch() : ApiWrapper<DtoType> {
        return withContext(Dispatchers.IO) {
            closeBatchSync()
        }
    }

    override suspend fun <DtoType> getOpenBatch() : ApiWrapper<DtoType> {
        return withContext(Dispatchers.IO) {
            getOpenBatchSync()
        }
    }

    override suspend fun <DtoType> uploadDeposits(
        batchId: Int,
        deposits: List<BatchDeposit>
    ) : ApiWrapper<DtoType> {
        return withContext(Dispatchers.IO) {
            uploadDepositsSync(batchId, deposits)
        }
    }

    override fun <DtoType> closeBatchSync(): ApiWrapper.SimpleApiWrapper<DtoType> {
        // Closing changes no demo state; it returns the same batch object that getOpenBatchSync
        // returns.
        return ApiWrapper.SimpleApiWrapper(demoConfigData.batch as DtoType)
    }

    override fun <DtoType> getOpenBatchSync(): ApiWrapper.SimpleApiWrapper<DtoType> {
        return ApiWrapper.SimpleApiWrapper(demoConfigData.batch as DtoType)
    }

    override fun <DtoType> uploadDepositsSync(
        batchNumber: Int,
        deposits: List<BatchDeposit>
    ): ApiWrapper.SimpleApiWrapper<DtoType> {
        // The batch number and deposits are ignored, so every upload reports the same shared
        // status response.
        return ApiWrapper.SimpleApiWrapper(DemoStatusResponseDto.INSTANCE as DtoType)
    }
}
