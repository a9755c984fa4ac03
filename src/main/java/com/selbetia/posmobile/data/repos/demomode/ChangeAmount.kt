/*
 * Adds up the change on each tender, counting a null changeAmount as zero.
 */
package com.selbetia.posmobile.data.repos.demomode

import com.selbetia.posmobile.data.entities.TransactionTender
import java.math.BigDecimal

internal fun changeAmount(cashTenders: List<TransactionTender>) = cashTenders.sumOf {
    it.changeAmount ?: BigDecimal.ZERO
}
