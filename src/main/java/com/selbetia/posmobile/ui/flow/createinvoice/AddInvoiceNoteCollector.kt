/*
 * Passes the Boolean that a flow emits into a producer channel and then closes that channel, so a
 * single result finishes the producer.
 */
package com.selbetia.posmobile.ui.flow.createinvoice

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

internal class AddInvoiceNoteCollector(private val producerScope: ProducerScope<Boolean>) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // A value that is not a Boolean makes this cast throw a ClassCastException.
        val success = value as Boolean
        producerScope.trySend(success)
        producerScope.channel.close()
    }
}
