/*
 * Closes the mobile batch, reads the open batch and uploads batch deposits through MtmApi,
 * wrapping each MtmApi result with encapsulateResponse. Each suspend method only moves its Sync
 * twin onto Dispatchers.IO and returns that result, so the request logic lives once, in the Sync
 * methods. The Sync methods block their caller, and every call builds fresh expansion objects, so
 * no state is shared between calls.
 */
package com.selbetia.posmobile.data.datasources.mtm

import app.api.ApiWrapper
import app.api.DepositExpansion
import app.api.MtmApi
import app.payment2.TenderRecordDto
import com.selbetia.posmobile.data.datasources.BatchDataSource
import com.selbetia.posmobile.data.entities.BatchDeposit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import query.AccountLocationExpandParams

class MtmBatchDataSource : BaseMtmDataSource(), BatchDataSource {

    override suspend fun <DtoType> closeBatch(): ApiWrapper<DtoType> {
        return withContext(Dispatchers.IO) {
            closeBatchSync<DtoType>()
        }
    }

    override fun <DtoType> closeBatchSync(): ApiWrapper<DtoType> {
        // Closing asks for the account location and register to be expanded in the returned data.
        val includeParams = AccountLocationExpandParams()
        includeParams.setAccountLocation(true)
        includeParams.setRegister(true)

        val apiWrapper = MtmApi.closeMobileBatch(includeParams)
        return encapsulateResponse(apiWrapper)
    }

    override suspend fun <DtoType> getOpenBatch(): ApiWrapper<DtoType> {
        return withContext(Dispatchers.IO) {
            getOpenBatchSync<DtoType>()
        }
    }

    override fun <DtoType> getOpenBatchSync(): ApiWrapper<DtoType> {
        // The open batch is requested with its batch, tenders and deposits expanded.
        val includeParams = DepositExpansion()
        includeParams.setExpandBatch(true)
        includeParams.setExpandTenders(true)
        includeParams.setExpandDeposits(true)

        val apiWrapper = MtmApi.getOpenBatch(includeParams)
        return encapsulateResponse(apiWrapper)
    }

    override suspend fun <DtoType> uploadDeposits(batchId: Int, deposits: List<BatchDeposit>): ApiWrapper<DtoType> {
        return withContext(Dispatchers.IO) {
            uploadDepositsSync<DtoType>(batchId, deposits)
        }
    }

    override fun <DtoType> uploadDepositsSync(batchId: Int, deposits: List<BatchDeposit>): ApiWrapper<DtoType> {
        // Maps each BatchDeposit field by field into a new TenderRecordDto, keeping input order;
        // an empty deposits list still sends an upload with an empty tender list.
        val tenderList: MutableList<TenderRecordDto> = ArrayList<TenderRecordDto>()
        for (batchDeposit in deposits) {
            val tenderRecordDto = TenderRecordDto()
            // Each record takes its batchId from its own deposit, while the batchId argument is
            // passed only to uploadDeposits below and is not written into the records.
            tenderRecordDto.batchId = batchDeposit.batchId
            // The payment type is sent as its key rather than as the payment type object.
            tenderRecordDto.paymentTypeId = batchDeposit.paymentType.key
            tenderRecordDto.name = batchDeposit.name
            tenderRecordDto.depositAmount = batchDeposit.depositAmount
            tenderRecordDto.orderAmount = batchDeposit.orderAmount
            tenderRecordDto.tipAmount = batchDeposit.tipAmount
            tenderRecordDto.changeAmount = batchDeposit.changeAmount
            tenderRecordDto.totalAmount = batchDeposit.totalAmount
            tenderRecordDto.amountReceived = batchDeposit.amountReceived
            tenderRecordDto.overShortAmount = batchDeposit.overShortAmount
            tenderRecordDto.creationDateTime = batchDeposit.creationDateTime
            tenderList.add(tenderRecordDto)
        }

        // The whole list goes in one call, so the single wrapped response covers all deposits
        // together.
        val apiWrapper = MtmApi.uploadDeposits(batchId, tenderList)
        return encapsulateResponse(apiWrapper)
    }
}
