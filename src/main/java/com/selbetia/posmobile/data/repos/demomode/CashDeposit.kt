/*
 * Builds the cash BatchDeposit for a batch by keeping only the tenders whose payment type is Cash
 * and summing their amounts. Each sum runs as its own async child inside coroutineScope. The
 * function returns only after every sum has been awaited, and a failure in any child cancels the
 * others. The deposit and total amounts both add each tender's totalAmount, and the order amount
 * is the total minus the tip.
 */
package com.selbetia.posmobile.data.repos.demomode

import android.content.Context
import com.selbetia.pos.library.webservices.enums.PaymentType
import com.selbetia.posmobile.data.entities.Batch
import com.selbetia.posmobile.data.entities.BatchDeposit
import com.selbetia.posmobile.data.entities.TransactionTender
import com.vitalpos.posmobile.R
import java.math.BigDecimal
import java.util.Date
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * The Context is used only to read the localized deposit name. An empty or all-non-cash tender
 * list gives zero for every sum.
 */
internal suspend fun cashDeposit(
    application: Context,
    batchTenders: List<TransactionTender>,
    batch: Batch,
): BatchDeposit = coroutineScope {
    // Every async block below reads this one filtered list, and none of them modifies it, so they
    // can run concurrently.
    val cashTenders = batchTenders.filter { it.paymentType == PaymentType.Cash }
    val totalAmount = async {
        var resultAmount = BigDecimal.valueOf(0)
        cashTenders.forEach { tender ->
            resultAmount = resultAmount.add(tender.totalAmount)
        }
        return@async resultAmount
    }
    val depositAmount = async {
        var resultAmount = BigDecimal.valueOf(0)
        cashTenders.forEach { tender ->
            resultAmount = resultAmount.add(tender.totalAmount)
        }
        return@async resultAmount
    }
    val orderAmount = async {
        // Order amount excludes tips
        var resultAmount = BigDecimal.valueOf(0)
        cashTenders.forEach { tender ->
            resultAmount = resultAmount.add(tender.totalAmount.subtract(tender.tipAmount ?: BigDecimal.ZERO))
        }
        return@async resultAmount
    }
    val tipAmount = async {
        var resultAmount = BigDecimal.valueOf(0)
        cashTenders.forEach { tender ->
            resultAmount = resultAmount.add(tender.tipAmount ?: BigDecimal.ZERO)
        }
        return@async resultAmount
    }
    val changeAmount = async {
        var resultAmount = BigDecimal.valueOf(0)
        cashTenders.forEach { tender ->
            resultAmount = resultAmount.add(tender.changeAmount ?: BigDecimal.ZERO)
        }
        return@async resultAmount
    }
    val amountReceived = async {
        var resultAmount = BigDecimal.valueOf(0)
        cashTenders.forEach { tender ->
            resultAmount = resultAmount.add(tender.amountReceived)
        }
        return@async resultAmount
    }

    // Over/short is always zero, the creation time is when this call runs, and batchId is the
    // batch's local number.
    return@coroutineScope BatchDeposit(
        batchId = batch.localBatchNumber,
        paymentType = PaymentType.Cash,
        name = application.getString(R.string.cash_deposit_name),
        depositAmount = depositAmount.await(),
        orderAmount = orderAmount.await(),
        tipAmount = tipAmount.await(),
        changeAmount = changeAmount.await(),
        totalAmount = totalAmount.await(),
        amountReceived = amountReceived.await(),
        overShortAmount = BigDecimal.ZERO,
        creationDateTime = Date()
    )
}
