/*
 * Converts an app request to change an invoice's state into the DTO sent to the web service,
 * carrying the new state type and the transaction id.
 */
package com.selbetia.posmobile.api.dtos.invoice;

import com.selbetia.pos.library.webservices.transferobjects.invoice.InvoiceStateUpdateRequestDto;
import com.selbetia.posmobile.data.model.invoice.InvoiceStateUpdateRequest;

import kotlin.jvm.internal.Intrinsics;

public final class InvoiceStateUpdateRequestMapperKt {
    public static final InvoiceStateUpdateRequestDto toInvoiceStateRequestDto(InvoiceStateUpdateRequest $receiver) {
        Intrinsics.checkNotNullParameter($receiver, "$this$toInvoiceStateRequestDto");
        // The third DTO argument has no source on the model and is always sent as null.
        return new InvoiceStateUpdateRequestDto($receiver.getInvoiceStateType(), $receiver.getTransactionId(), null);
    }
}
