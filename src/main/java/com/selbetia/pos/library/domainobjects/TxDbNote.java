package com.selbetia.pos.library.domainobjects;

import com.selbetia.pos.library.webservices.enums.NoteType;
import com.selbetia.pos.library.webservices.transferobjects.NoteDto;

import java.util.Date;

/** A note on a transaction, as the local transaction database keeps it. **/
public class TxDbNote {
    private long mNoteNumber;
    private long mParentNoteNumber;
    private long mBatchNumber;
    private long mTransactionNumber;
    private Date mCreationDateTime;
    private int mCreationUserId;
    private Date mRevisionDateTime;
    private int mRevisionUserId;
    private String mNote;
    private NoteType mNoteType;
    private String mMetaData;

    public TxDbNote() { }

    /** Copy constructor. Dates are copied into new instances. **/
    public TxDbNote(TxDbNote aCopyMe) {
        mNoteNumber = aCopyMe.getNoteNumber();
        mParentNoteNumber = aCopyMe.getParentNoteNumber();
        mBatchNumber = aCopyMe.getBatchNumber();
        mTransactionNumber = aCopyMe.getTransactionNumber();
        mCreationDateTime = copyOf(aCopyMe.getCreationDateTime());
        mCreationUserId = aCopyMe.getCreationUserId();
        mRevisionDateTime = copyOf(aCopyMe.getRevisionDateTime());
        mRevisionUserId = aCopyMe.getRevisionUserId();
        mNote = aCopyMe.getNote();
        mNoteType = aCopyMe.getNoteType();
        mMetaData = aCopyMe.getMetaData();
    }

    /** Builds a note from the server's NoteDto; numbers the DTO leaves out stay 0. **/
    public TxDbNote(NoteDto aNoteDto) {
        mNoteNumber = aNoteDto.getNoteNumber();
        if (aNoteDto.getParentNoteNumber() != null) {
            mParentNoteNumber = aNoteDto.getParentNoteNumber();
        }
        if (aNoteDto.getBatchNumber() != null) {
            mBatchNumber = aNoteDto.getBatchNumber();
        }
        if (aNoteDto.getTransactionNumber() != null) {
            mTransactionNumber = aNoteDto.getTransactionNumber();
        }
        mCreationDateTime = copyOf(aNoteDto.getCreationDateTime());
        mCreationUserId = aNoteDto.getCreationUserId();
        mRevisionDateTime = copyOf(aNoteDto.getRevisionDateTime());
        mRevisionUserId = aNoteDto.getRevisionUserId();
        mNote = aNoteDto.getNote();
        mNoteType = aNoteDto.getNoteType();
        mMetaData = aNoteDto.getMetaData();
    }

    private static Date copyOf(Date date) {
        return date == null ? null : new Date(date.getTime());
    }

    public long getNoteNumber() { return mNoteNumber; }
    public void setNoteNumber(long aNoteNumber) { mNoteNumber = aNoteNumber; }
    public long getParentNoteNumber() { return mParentNoteNumber; }
    public void setParentNoteNumber(long aParentNoteNumber) { mParentNoteNumber = aParentNoteNumber; }
    public long getBatchNumber() { return mBatchNumber; }
    public void setBatchNumber(long aBatchNumber) { mBatchNumber = aBatchNumber; }
    public long getTransactionNumber() { return mTransactionNumber; }
    public void setTransactionNumber(long aTransactionNumber) { mTransactionNumber = aTransactionNumber; }
    public Date getCreationDateTime() { return mCreationDateTime; }
    public void setCreationDateTime(Date aCreationDateTime) { mCreationDateTime = aCreationDateTime; }
    public int getCreationUserId() { return mCreationUserId; }
    public void setCreationUserId(int aCreationUserId) { mCreationUserId = aCreationUserId; }
    public Date getRevisionDateTime() { return mRevisionDateTime; }
    public void setRevisionDateTime(Date aRevisionDateTime) { mRevisionDateTime = aRevisionDateTime; }
    public int getRevisionUserId() { return mRevisionUserId; }
    public void setRevisionUserId(int aRevisionUserId) { mRevisionUserId = aRevisionUserId; }
    public String getNote() { return mNote; }
    public void setNote(String aNote) { mNote = aNote; }
    public NoteType getNoteType() { return mNoteType; }
    public void setNoteType(NoteType aNoteType) { mNoteType = aNoteType; }
    public String getMetaData() { return mMetaData; }
    public void setMetaData(String aMetaData) { mMetaData = aMetaData; }
}
