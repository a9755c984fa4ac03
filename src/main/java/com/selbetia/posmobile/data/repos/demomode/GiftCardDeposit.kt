/*
 * Filters a batch's tenders down to gift-card payments and sums their amounts in separate async
 * coroutines launched in the caller's scope. It then awaits each sum to fill one BatchDeposit
 * stamped with the current time. The deposit name is read from a string resource through the
 * Application.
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
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * @suppress
 */
internal suspend fun CoroutineScope.giftCardDeposit(
    application: Application,
    batchTenders: List<TransactionTender>,
    batch: Batch
): BatchDeposit {

    // Only tenders whose paymentType is GiftCard are counted; with none, the inline sums stay
    // zero.
    val giftCardTenders: List<TransactionTender> =
        batchTenders.filter { it.paymentType == PaymentType.GiftCard }

    val totalAmount: Deferred<BigDecimal> = async {
        var totalAmount = 0.toBigDecimal()
        // BigDecimal addition is exact, so tenders of 10.00 and 5.50 give 15.50.
        giftCardTenders.forEach { totalAmount += it.totalAmount }
        totalAmount
    }

    val depositAmount: Deferred<BigDecimal> = async {
        var totalAmount = 0.toBigDecimal()
        // Sums totalAmount just as above; this result is passed as the deposit amount.
        giftCardTenders.forEach { totalAmount += it.totalAmount }
        totalAmount
    }

    val orderAmount: Deferred<BigDecimal> = async {
        var totalAmount = 0.toBigDecimal()
        giftCardTenders.forEach { totalAmount += it.orderAmount }
        totalAmount
    }

    val tipAmount: Deferred<BigDecimal> = async {
        var totalAmount = 0.toBigDecimal()
        // A null tip counts as zero, so tips of 2.00 and null give 2.00.
        giftCardTenders.forEach { totalAmount += it.tipAmount ?: BigDecimal.ZERO }
        totalAmount
    }

    val changeAmount: Deferred<BigDecimal> = async {
        changeAmount(giftCardTenders)
    }

    val amountReceived: Deferred<BigDecimal> = async {
        amountReceived(giftCardTenders)
    }

    val overShortAmount: BigDecimal = BigDecimal.ZERO

    // Arguments are positional, so the order of the awaited sums decides which field each fills;
    // an exception in any child surfaces at its await.
    return BatchDeposit(
        batch.localBatchNumber,
        PaymentType.GiftCard,
        application.getString(R.string.gift_card_deposit_name),
        depositAmount.await(),
        orderAmount.await(),
        tipAmount.await(),
        changeAmount.await(),
        totalAmount.await(),
        amountReceived.await(),
        overShortAmount,
        Date()
    )
}
