/*
 * Adds up one money field across a list of cash tenders, with one helper for each field. Each
 * helper starts at zero and adds every tender's value in list order, so an empty list gives zero.
 */
package com.selbetia.posmobile.data.repos.demomode

import com.selbetia.posmobile.data.entities.TransactionTender
import java.math.BigDecimal

fun sumAmountReceived(cashTenders: List<TransactionTender>): BigDecimal {
    var sum = BigDecimal.valueOf(0)
    cashTenders.forEach {
        sum = sum.add(it.amountReceived)
    }
    return sum
}

fun sumChangeAmount(cashTenders: List<TransactionTender>): BigDecimal {
    var sum = BigDecimal.valueOf(0)
    cashTenders.forEach {
        // A null change amount counts as zero; the other three fields are added as they are.
        sum = sum.add(it.changeAmount ?: BigDecimal.ZERO)
    }
    return sum
}

fun sumTotalAmount(cashTenders: List<TransactionTender>): BigDecimal {
    var sum = BigDecimal.valueOf(0)
    cashTenders.forEach {
        sum = sum.add(it.totalAmount)
    }
    return sum
}

fun sumOrderAmount(cashTenders: List<TransactionTender>): BigDecimal {
    var sum = BigDecimal.valueOf(0)
    cashTenders.forEach {
        sum = sum.add(it.orderAmount)
    }
    return sum
}
