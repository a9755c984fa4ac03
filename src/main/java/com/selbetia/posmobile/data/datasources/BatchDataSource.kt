/*
 * Declares batch operations (close the batch, fetch the open one, upload deposits to a numbered
 * batch), each in a suspending form and a blocking Sync form; callers pick the DtoType wrapped in
 * the ApiWrapper result.
 */
package com.selbetia.posmobile.data.datasources

import app.api.ApiWrapper
import com.selbetia.posmobile.data.entities.BatchDeposit

interface BatchDataSource {
    suspend fun <DtoType> closeBatch(): ApiWrapper<DtoType>

    suspend fun <DtoType> getOpenBatch(): ApiWrapper<DtoType>

    /**
     * batchDeposits defaults to an empty list here, while deposits must always be passed to
     * uploadDepositsSync.
     */
    suspend fun <DtoType> uploadDeposits(
        batchNumber: Int,
        batchDeposits: List<BatchDeposit> = emptyList()
    ): ApiWrapper<DtoType>

    fun <DtoType> closeBatchSync(): ApiWrapper<DtoType>

    fun <DtoType> getOpenBatchSync(): ApiWrapper<DtoType>

    fun <DtoType> uploadDepositsSync(
        batchNumber: Int,
        deposits: List<BatchDeposit>
    ): ApiWrapper<DtoType>
}
