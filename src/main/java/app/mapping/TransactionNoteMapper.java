/*
 * Converts a list of NoteDto into Note entities, keeping the input order and mapping each note
 * field one to one.
 */
package app.mapping;

import com.selbetia.pos.library.webservices.transferobjects.NoteDto;
import com.selbetia.posmobile.data.entities.Note;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class TransactionNoteMapper {
    public static final List<Note> toHistoricalMobileTransactionNotes(List<? extends NoteDto> _this) {
        // A null list yields an empty list instead of throwing.
        if (_this != null) {
            List<Note> result = new ArrayList<>();
            Iterator it = _this.iterator();
            while (it.hasNext()) {
                NoteDto note = (NoteDto) it.next();
                Note noteEntity = new Note(note.getNoteNumber(), note.getParentNoteNumber(), note.getBatchNumber(),
                        note.getTransactionNumber().longValue(), note.getCreationDateTime(),
                        note.getCreationUserId(), note.getRevisionDateTime(), note.getRevisionUserId(), note.getNote(),
                        note.getNoteType(), note.getMetaData());
                result.add(noteEntity);
            }
            return result;
        }
        return CollectionsKt.emptyList();
    }
}
