/*
 * Holds an invoice due date as a day count, a date string and a DueDateType.
 */
package com.selbetia.posmobile.ui.flow.createinvoice

data class InvoiceDueDate constructor(
    val daysCount: String,
    val dateString: String,
    val dueDateType: DueDateType
)
