/*
 * Adds up the amountReceived of every tender in the list, and an empty list sums to zero.
 */
package com.selbetia.posmobile.data.repos.demomode

import com.selbetia.posmobile.data.entities.TransactionTender

internal fun amountReceived(cashTenders: List<TransactionTender>) = cashTenders.sumOf{
    it.amountReceived
}
