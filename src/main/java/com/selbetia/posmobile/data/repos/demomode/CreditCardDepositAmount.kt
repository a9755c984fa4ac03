/*
 * Sums totalAmount over every tender passed in, without filtering by payment type, so an empty
 * list returns zero.
 */
package com.selbetia.posmobile.data.repos.demomode

import com.selbetia.posmobile.data.entities.TransactionTender
import java.math.BigDecimal

internal fun creditCardDepositAmount(cashTenders: List<TransactionTender>): BigDecimal {
    var resultAmount = BigDecimal.valueOf(0)
    cashTenders.forEach { tender ->
        resultAmount = resultAmount.add(tender.totalAmount)
    }

    return resultAmount
}
