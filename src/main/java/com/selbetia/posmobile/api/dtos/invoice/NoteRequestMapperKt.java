/*
 * Builds the transaction note DTO from a NoteRequest, copying the note text, note type, metadata
 * and register id.
 */
package com.selbetia.posmobile.api.dtos.invoice;

import com.selbetia.pos.library.webservices.transferobjects.AddTransactionNoteRequestDto;
import com.selbetia.posmobile.data.model.invoice.NoteRequest;

import kotlin.jvm.internal.Intrinsics;

public final class NoteRequestMapperKt {
    public static final AddTransactionNoteRequestDto toAddTransactionNoteRequestDto(NoteRequest $receiver) {
        Intrinsics.checkNotNullParameter($receiver, "$this$toAddTransactionNoteRequestDto");
        // The DTO is filled through setters on a no-argument instance, so any DTO field not set
        // here keeps the default from that constructor.
        AddTransactionNoteRequestDto mapped = new AddTransactionNoteRequestDto();
        mapped.setNote($receiver.getNote());
        mapped.setNoteType($receiver.getNoteType());
        mapped.setMetadata($receiver.getMetadata());
        mapped.setRegisterId($receiver.getRegisterId());
        return mapped;
    }
}
