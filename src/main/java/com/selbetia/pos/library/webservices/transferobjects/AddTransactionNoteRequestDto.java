/*
 * Builds the JSON body for adding a note to a transaction. The caller sets the note text, a
 * metadata string, the note type and the register id, and Gson writes them under the member names
 * given in the annotations. The copy constructor repeats the base copy and then assigns the four
 * fields, each an immutable or primitive value.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.NoteType;

public class AddTransactionNoteRequestDto extends BaseDto
{
   @SerializedName("Note")
   private String mNote;
   @SerializedName("MetaData")
   private String mMetadata;
   @SerializedName("NoteTypeId")
   private NoteType mNoteType;
   /**
    * Stays 0 when never set, since it is a primitive int.
    */
   @SerializedName("RegisterId")
   private int mRegisterId;
   
   public AddTransactionNoteRequestDto()
   {
      super();
   }

   public String getMetadata()
   {
      return mMetadata;
   }

   public String getNote()
   {
      return mNote;
   }

   public NoteType getNoteType()
   {
      return mNoteType;
   }

   public int getRegisterId()
   {
      return mRegisterId;
   }

   public void setMetadata(String metadata)
   {
      mMetadata = metadata;
   }

   public void setNote(String note)
   {
      mNote = note;
   }

   public void setNoteType(NoteType noteTypeId)
   {
      mNoteType = noteTypeId;
   }

   public void setRegisterId(int registerId)
   {
      mRegisterId = registerId;
   }

   public AddTransactionNoteRequestDto(AddTransactionNoteRequestDto source)
   {
      super(source);

      mNote = source.mNote;
      mMetadata = source.mMetadata;
      mNoteType = source.mNoteType;
      mRegisterId = source.mRegisterId;
   }
}
