/*
 * Holds one note record as Gson maps it to and from JSON, with each field bound to a fixed key by
 * @SerializedName, so renaming a Java field leaves the wire format unchanged but editing a key
 * string does not. Plain getters and setters read and write the fields with no checks. The copy
 * constructor builds a duplicate that a caller can change without touching the source note.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.NoteType;

import java.util.Date;

public class NoteDto extends BaseDto
{
	/**
	 * Primitive long, so when the key is missing from the JSON the field keeps 0 and callers
	 * cannot tell an absent number from a real 0.
	 */
	@SerializedName("NoteNumber")
	private long mNoteNumber;
	
	/**
	 * Boxed Long, unlike the note number, so a missing key leaves null here and callers must check
	 * before unboxing.
	 */
	@SerializedName("ParentNoteNumber")
	private Long mParentNoteNumber;
	
	@SerializedName("BatchNumber")
	private Long mBatchNumber;
	
	@SerializedName("TransactionNumber")
	private Long mTransactionNumber;
	
	@SerializedName("CreationDateTime")
	private Date mCreationDateTime;
	
	/**
	 * The JSON key says Author while the Java names say User; the getter and setter follow the
	 * field name, and the wire follows the key.
	 */
	@SerializedName("CreationAuthorId")
	private int mCreationUserId;
	
	@SerializedName("RevisionDateTime")
	private Date mRevisionDateTime;
	
	@SerializedName("RevisionAuthorId")
	private int mRevisionUserId;
	
	@SerializedName("Note")
	private String mNote;
	
	/**
	 * The key ends in Id but the field is an enum, so how an incoming value becomes a constant
	 * depends on the Gson setup used for parsing.
	 */
	@SerializedName("NoteTypeId")
	private NoteType mNoteType;
	
	@SerializedName("MetaData")
	private String mMetaData;

	public NoteDto()
	{
	}
	
    public Long getBatchNumber()
    {
        return mBatchNumber;
    }
    
    public Date getCreationDateTime()
    {
        return mCreationDateTime;
    }
    
    public int getCreationUserId()
    {
        return mCreationUserId;
    }
    
    public String getMetaData()
    {
        return mMetaData;
    }
    
    public String getNote()
    {
        return mNote;
    }
    
    public long getNoteNumber()
    {
        return mNoteNumber;
    }
    
    public NoteType getNoteType()
    {
        return mNoteType;
    }
    
    public Long getParentNoteNumber()
    {
        return mParentNoteNumber;
    }
    
    public Date getRevisionDateTime()
    {
        return mRevisionDateTime;
    }
    
    public int getRevisionUserId()
    {
        return mRevisionUserId;
    }
    
    public Long getTransactionNumber()
    {
        return mTransactionNumber;
    }
    
    public void setBatchNumber( Long batchNumber )
    {
        mBatchNumber = batchNumber;
    }
    
    public void setCreationDateTime( Date creationDateTime )
    {
        mCreationDateTime = creationDateTime;
    }
    
    public void setCreationUserId( int creationUserId )
    {
        mCreationUserId = creationUserId;
    }
    
    public void setMetaData( String metaData )
    {
        mMetaData = metaData;
    }
    
    public void setNote( String note )
    {
        mNote = note;
    }
    
    public void setNoteNumber( long noteNumber )
    {
        mNoteNumber = noteNumber;
    }
    
    public void setNoteType( NoteType noteType )
    {
        mNoteType = noteType;
    }
    
    public void setParentNoteNumber( Long parentNoteNumber )
    {
        mParentNoteNumber = parentNoteNumber;
    }
    
    public void setRevisionDateTime( Date revisionDateTime )
    {
        mRevisionDateTime = revisionDateTime;
    }
    
    public void setRevisionUserId( int revisionUserId )
    {
        mRevisionUserId = revisionUserId;
    }
    
    public void setTransactionNumber( Long transactionNumber )
    {
        mTransactionNumber = transactionNumber;
    }
    
    public NoteDto( NoteDto source )
    {
        super( source );
        
        mNoteNumber = source.mNoteNumber;
        mParentNoteNumber = source.mParentNoteNumber;
        
        mBatchNumber = source.mBatchNumber;
        mTransactionNumber = source.mTransactionNumber;
        
        // Date is mutable, so each one is copied by its millisecond value rather than shared; a
        // null source date leaves this field null.
        if( source.mCreationDateTime != null )
        {
        	mCreationDateTime = new Date( source.mCreationDateTime.getTime() );
        }
        
        mCreationUserId = source.mCreationUserId;
        
        if( source.mRevisionDateTime != null )
        {
        	mRevisionDateTime = new Date( source.mRevisionDateTime.getTime() );
        }
        
        mRevisionUserId = source.mRevisionUserId;
        // Strings, enum constants and boxed Longs are immutable, so sharing their references still
        // keeps the copy independent of the source.
        mNote = source.mNote;
        mNoteType = source.mNoteType;
        mMetaData = source.mMetaData;
    }
}
