/*
 * Stores a note row in Room's note table and lets it pass between Android components as a
 * Parcelable. writeToParcel and createFromParcel must handle the same fields in the same order,
 * because a Parcel holds no field names. Each nullable number and the note type is preceded by an
 * int flag: 1 means a value follows and 0 means null.
 */
package com.selbetia.posmobile.data.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.selbetia.pos.library.webservices.enums.NoteType
import java.util.Date

@Entity(tableName = "note")
data class Note @JvmOverloads constructor (
    @PrimaryKey @ColumnInfo(name = "note_number")
    val noteNumber: Long,
    @ColumnInfo(name = "parent_note_number") val parentNoteNumber: Long? = null,
    @ColumnInfo(name = "batch_number") val batchNumber: Long? = null,
    @ColumnInfo(name = "transaction_number") val transactionNumber: Long,
    @ColumnInfo(name = "creation_date_time") val creationDateTime: Date,
    @ColumnInfo(name = "creation_author_id") val creationAuthorId: Int,
    @ColumnInfo(name = "revision_date_time") val revisionDateTime: Date,
    @ColumnInfo(name = "revision_author_id") val revisionUserId: Int,
    @ColumnInfo(name = "note") val note: String? = null,
    @ColumnInfo(name = "note_type_id") val noteType: NoteType? = null,
    @ColumnInfo(name = "meta_data") val metaData: String? = null
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(noteNumber)
        // A raw long cannot carry null, so the flag tells createFromParcel whether to read a long
        // next. For example, a null parent writes only the 0.
        if (parentNoteNumber != null) {
            parcel.writeInt(1)
            parcel.writeLong(parentNoteNumber)
        } else {
            parcel.writeInt(0)
        }
        if (batchNumber != null) {
            parcel.writeInt(1)
            parcel.writeLong(batchNumber)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeLong(transactionNumber)
        // Dates go through Java serialization and are cast back to Date when read.
        parcel.writeSerializable(creationDateTime)
        parcel.writeInt(creationAuthorId)
        parcel.writeSerializable(revisionDateTime)
        parcel.writeInt(revisionUserId)
        parcel.writeString(note)
        if (noteType != null) {
            parcel.writeInt(1)
            // The enum is written by its name. A name that NoteType.valueOf does not recognise
            // makes reading throw.
            parcel.writeString(noteType.name)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(metaData)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android rebuilds Notes through a static field named CREATOR, which naming the companion
     * object provides.
     */
    companion object CREATOR : Parcelable.Creator<Note> {
        override fun createFromParcel(parcel: Parcel): Note {
            // The arguments read fields in exactly the order writeToParcel wrote them.
            return Note(
                parcel.readLong(),
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readLong(),
                parcel.readSerializable() as Date,
                parcel.readInt(),
                parcel.readSerializable() as Date,
                parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() != 0) NoteType.valueOf(parcel.readString()!!) else null,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Note?> {
            return arrayOfNulls(size)
        }
    }
}
