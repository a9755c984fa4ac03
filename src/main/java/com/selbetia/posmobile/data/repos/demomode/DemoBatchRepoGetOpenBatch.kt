/*
 * Builds the open batch with its deposits: loads the batch, reads its tenders, starts the cash,
 * credit card and gift card deposit calculations as async jobs, then keeps only non-zero deposits,
 * stores the batch as active and emits it as success.
 */
package com.selbetia.posmobile.data.repos.demomode

import com.selbetia.posmobile.data.entities.Batch
import com.selbetia.posmobile.data.entities.BatchDeposit
import com.selbetia.posmobile.viewmodel.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.FlowCollector
import java.math.BigDecimal

/**
 * Creates and emits an [Resource.success] [Batch] containing the open deposits for the batch.
 */
internal suspend fun DemoBatchRepo.getOpenBatchDeposits(collector: FlowCollector<Resource<Batch>>) {
    val batch = getBatchFromDbOrDataSource()
    val tenders = database.transactionDao.getTendersInBatchSync(batch.localBatchNumber)

    // get deposits
    val scope = CoroutineScope(Dispatchers.Unconfined)
    // Unconfined runs each block on the calling thread until it first suspends, so these jobs need
    // not run in parallel.
    val cashDeposit = scope.async { cashDeposit(application, tenders, batch) }
    val creditCardDeposit = scope.async { creditCardDeposit(this, tenders, batch, application) }
    val giftCardDeposit = scope.async { giftCardDeposit(application, tenders, batch) }

    // only add non zero deposits
    val deposits = ArrayList<BatchDeposit>()
    val cashDepositResult = cashDeposit.await()
    // signum ignores scale, so 0.00 is dropped, while a negative total such as -5.00 is kept.
    if (cashDepositResult.totalAmount.signum() != 0) {
        deposits.add(cashDepositResult)
    }
    val creditCardDepositResult = creditCardDeposit.await()
    if (creditCardDepositResult.totalAmount.signum() != 0) {
        deposits.add(creditCardDepositResult)
    }
    val giftCardDepositResult = giftCardDeposit.await()
    if (giftCardDepositResult.totalAmount.signum() != 0) {
        deposits.add(giftCardDepositResult)
    }
    batch.deposits = deposits

    // Stored before emitting, so collectors and later readers see the same batch.
    _activeBatch = batch
    collector.emit(Resource.success(_activeBatch))
}
