/*
 * Builds the credit-card BatchDeposit for one batch from that batch's tenders. It keeps only the
 * CreditCard tenders and starts six sums as async jobs in the caller's scope. It then awaits each
 * result while filling the deposit. The deposit also gets the batch's local number, a localized
 * name, a zero amount and the current time.
 */
package com.selbetia.posmobile.data.repos.demomode

import android.app.Application
import com.selbetia.pos.library.webservices.enums.PaymentType
import com.selbetia.posmobile.data.entities.Batch
import com.selbetia.posmobile.data.entities.BatchDeposit
import com.selbetia.posmobile.data.entities.TransactionTender
import com.vitalpos.posmobile.R
import java.math.BigDecimal
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun creditCardDeposit(
    coroutineScope: CoroutineScope, batchTenders: List<TransactionTender>, batch: Batch,
    application: Application
): BatchDeposit {
    // Every sum below reads this one filtered list, so they all cover the same tenders. The inline
    // sums give zero when no tender matches.
    val creditCardTenders =
        batchTenders.filter { it.paymentType == PaymentType.CreditCard }
    val totalDeferred = coroutineScope.async {
        creditCardTenders.sumOf {
            it.totalAmount
        }
    }
    val depositDeferred =
        coroutineScope.async { creditCardDepositAmount(creditCardTenders) }
    val orderDeferred = coroutineScope.async {
        creditCardTenders.sumOf {
            it.orderAmount
        }
    }
    val tipDeferred = coroutineScope.async {
        creditCardTenders.sumOf {
            // A null tip is counted as zero, so tenders without a tip still add into the total.
            it.tipAmount ?: BigDecimal.ZERO
        }
    }
    val changeDeferred = coroutineScope.async {
        changeAmount(
            creditCardTenders
        )
    }
    val receivedDeferred = coroutineScope.async {
        amountReceived(
            creditCardTenders
        )
    }
    // The results are awaited in argument order. Any job that fails throws at its own await,
    // before the deposit is built.
    return BatchDeposit(
        batch.localBatchNumber,
        PaymentType.CreditCard,
        application.getString(R.string.credit_card_deposit_name),
        depositDeferred.await(),
        orderDeferred.await(),
        tipDeferred.await(),
        changeDeferred.await(),
        totalDeferred.await(),
        receivedDeferred.await(),
        BigDecimal.ZERO,
        Date()
    )
}
