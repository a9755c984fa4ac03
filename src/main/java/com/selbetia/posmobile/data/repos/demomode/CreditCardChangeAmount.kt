/*
 * Sums changeAmount over every tender passed in, treating a null change as zero, with no
 * payment-type filter.
 */
package com.selbetia.posmobile.data.repos.demomode

import com.selbetia.posmobile.data.entities.TransactionTender
import java.math.BigDecimal

internal fun creditCardChangeAmount(cashTenders: List<TransactionTender>): BigDecimal {
    var resultAmount = BigDecimal.valueOf(0)
    cashTenders.forEach { tender ->
        resultAmount = resultAmount.add(tender.changeAmount ?: BigDecimal.ZERO)
    }

    return resultAmount
}
