package app.mobile.mapper;

import com.selbetia.pos.library.domainobjects.TxDbNote;
import com.selbetia.posmobile.data.entities.Note;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Responsible for converting TxDbNote objects to Note entities.
 */

public final class NoteMapper {

    /**
     * Method to convert notes from SDK to mobile note objects.
     *
     * @param notes List of notes from SDK
     * @return List of mobile notes, empty when there are no notes
     */
    public static final List<Note> toMobileNotes(List<? extends TxDbNote> notes) {
        // A null list gives Kotlin's read-only empty list. A non-null list gives a new mutable
        // list in the same order as the input, so callers should not count on being able to add to
        // the result.
        if (notes != null) {
            List<Note> mobileNotes = new ArrayList<>();
            for (TxDbNote note: notes) {
                mobileNotes.add(new Note(
                        note.getNoteNumber(),
                        note.getParentNoteNumber(),
                        note.getBatchNumber(),
                        note.getTransactionNumber(),
                        note.getCreationDateTime(),
                        note.getCreationUserId(),
                        note.getRevisionDateTime(),
                        note.getRevisionUserId(),
                        note.getNote(),
                        note.getNoteType(),
                        note.getMetaData()));
            }
            return mobileNotes;
        } else {
            return CollectionsKt.emptyList();
        }
    }
}
