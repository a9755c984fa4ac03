package com.selbetia.posmobile.data.model.invoice

import com.selbetia.pos.library.webservices.enums.NoteType

/**
 * Request object for adding a Note on an Invoice.
 * @param note The note text.
 * @param metadata Additional information sent with the note.
 * @param noteType The type of Note that was linked.
 * @param registerId The Register ID used for the transaction.
 */
data class NoteRequest(
    val note: String,
    val metadata: String,
    val noteType: NoteType,
    val registerId: Int
)
