/*
 * Describes one batch being closed at a register: who opened and closed it and when, the starting
 * cash, the batch numbers, its deposits, transfers and notes, an email address and free-form
 * string metadata. Gson maps each field to the JSON key in its annotation. The getters and setters
 * store and hand back the very objects passed, with no copying. Only the copy constructor makes
 * independent copies, deep-copying the dates, the nested lists and the metadata map, so a snapshot
 * can be edited without touching the source.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.NotificationType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BatchCloseDto extends BaseDto
{
    @SerializedName("OpenDateTime")
    private Date                    mOpenDateTime;
    /**
     * The user ids here, and the register and location ids below, are boxed Integers, so they read
     * as null when absent from the JSON.
     */
    @SerializedName("OpenUserId")
    private Integer                 mOpenUserId;
    @SerializedName("CloseDateTime")
    private Date                    mCloseDateTime;
    @SerializedName("CloseUserId")
    private Integer                 mCloseUserId;
    /**
     * The JSON key is IsAutoClose whatever the field or accessor names are, so only the annotation
     * decides the wire name.
     */
    @SerializedName("IsAutoClose")
    private boolean                 mIsAutoBatchClose;
    @SerializedName("NotificationTypeId")
    private NotificationType        mNotificationType;
    /**
     * The lists default to null, not empty, so callers and the copy constructor must treat null as
     * no entries.
     */
    @SerializedName("Notes")
    private List<NoteDto>           mNotes;
    @SerializedName("Deposits")
    private List<BatchDepositDto>   mDeposits;
    @SerializedName("Transfers")
    private List<BatchTransferDto>  mTransfers;
    @SerializedName("RegisterId")
    private Integer                 mRegisterId;
    @SerializedName("RegisterName")
    private String                  mRegisterName;
    @SerializedName("AccountLocationId")
    private Integer                 mAccountLocationId;
    @SerializedName("AccountLocationName")
    private String                  mAccountLocationName;
    @SerializedName("StartingCash")
    private BigDecimal              mStartingCash;
    /**
     * This is a primitive long, so a missing BatchNumber reads as 0 and cannot be told apart from
     * a real 0.
     */
    @SerializedName("BatchNumber")
    private long                    mBatchNumber;
    /**
     * The local batch number travels as a String here, while BatchDto holds the same
     * LocalBatchNumber key as an int.
     */
    @SerializedName("LocalBatchNumber")
    private String                  mBatchLocalNumber;
    @SerializedName("EmailAddress")
    private String                  mEmailAddress;
    /**
     * Holds arbitrary string pairs, which the copy constructor copies into a fresh HashMap.
     */
    @SerializedName("BatchMetaData")
    private Map<String, String>     mBatchMetaData;

    public BatchCloseDto()
    {
    }

    public Integer getAccountLocationId()
    {
        return mAccountLocationId;
    }

    public String getAccountLocationName()
    {
        return mAccountLocationName;
    }

    public String getBatchLocalNumber()
    {
        return mBatchLocalNumber;
    }

    /**
     * Returns the stored map itself, so a caller that modifies it changes this DTO.
     */
    public Map<String, String> getBatchMetaData()
    {
        return mBatchMetaData;
    }

    public long getBatchNumber()
    {
        return mBatchNumber;
    }

    public Date getCloseDateTime()
    {
        return mCloseDateTime;
    }

    public Integer getCloseUserId()
    {
        return mCloseUserId;
    }

    /**
     * Returns the stored list, not a copy, so adding to it adds a deposit to this DTO.
     */
    public List<BatchDepositDto> getDeposits()
    {
        return mDeposits;
    }

    public String getEmailAddress()
    {
        return mEmailAddress;
    }

    public List<NoteDto> getNotes()
    {
        return mNotes;
    }

    public NotificationType getNotificationType()
    {
        return mNotificationType;
    }

    public Date getOpenDateTime()
    {
        return mOpenDateTime;
    }

    public Integer getOpenUserId()
    {
        return mOpenUserId;
    }

    public Integer getRegisterId()
    {
        return mRegisterId;
    }

    public String getRegisterName()
    {
        return mRegisterName;
    }

    public BigDecimal getStartingCash()
    {
        return mStartingCash;
    }

    public List<BatchTransferDto> getTransfers()
    {
        return mTransfers;
    }

    public boolean isAutoBatchClose()
    {
        return mIsAutoBatchClose;
    }

    public void setAccountLocationId(Integer accountLocationId)
    {
        this.mAccountLocationId = accountLocationId;
    }

    public void setAccountLocationName(String accountLocationName)
    {
        this.mAccountLocationName = accountLocationName;
    }

    public void setAutoBatchClose(boolean isAutoBatchClose)
    {
        this.mIsAutoBatchClose = isAutoBatchClose;
    }

    public void setBatchLocalNumber(String batchLocalNumber)
    {
        this.mBatchLocalNumber = batchLocalNumber;
    }

    public void setBatchMetaData(Map<String, String> batchMetaData)
    {
        this.mBatchMetaData = batchMetaData;
    }

    public void setBatchNumber(long batchNumber)
    {
        this.mBatchNumber = batchNumber;
    }

    public void setCloseDateTime(Date closeDateTime)
    {
        this.mCloseDateTime = closeDateTime;
    }

    public void setCloseUserId(Integer closeUserId)
    {
        this.mCloseUserId = closeUserId;
    }

    public void setDeposits(List<BatchDepositDto> deposits)
    {
        this.mDeposits = deposits;
    }

    public void setEmailAddress(String emailAddress)
    {
        this.mEmailAddress = emailAddress;
    }

    public void setNotes(List<NoteDto> notes)
    {
        this.mNotes = notes;
    }

    public void setNotificationType(NotificationType notificationType)
    {
        this.mNotificationType = notificationType;
    }

    public void setOpenDateTime(Date openDateTime)
    {
        this.mOpenDateTime = openDateTime;
    }

    public void setOpenUserId(Integer openUserId)
    {
        this.mOpenUserId = openUserId;
    }

    public void setRegisterId(Integer registerId)
    {
        this.mRegisterId = registerId;
    }

    public void setRegisterName(String registerName)
    {
        this.mRegisterName = registerName;
    }

    public void setStartingCash(BigDecimal startingCash)
    {
        this.mStartingCash = startingCash;
    }

    public void setTransfers(List<BatchTransferDto> transfers)
    {
        this.mTransfers = transfers;
    }

    /**
     * Makes a deep copy. Each Date is rebuilt from its millisecond value because Date is mutable,
     * while Integer, String and BigDecimal values are shared because they cannot change. For
     * example, a source with two deposits yields a new list of capacity 2 holding two new
     * BatchDepositDto instances.
     */
    public BatchCloseDto(BatchCloseDto from)
    {
        super(from);
        // A null date stays null in the copy, since calling getTime on it would throw.
        if (from.mOpenDateTime != null) {
            this.mOpenDateTime = new Date(from.mOpenDateTime.getTime());
        }
        this.mOpenUserId = from.mOpenUserId;
        if (from.mCloseDateTime != null) {
            this.mCloseDateTime = new Date(from.mCloseDateTime.getTime());
        }
        this.mCloseUserId = from.mCloseUserId;
        this.mIsAutoBatchClose = from.mIsAutoBatchClose;
        this.mNotificationType = from.mNotificationType;

        // Each note goes through NoteDto's copy constructor, so editing a copied note leaves the
        // source note unchanged. A null list stays null rather than becoming empty.
        if (from.mNotes != null) {
            this.mNotes = new ArrayList<>(from.mNotes.size());
            for (NoteDto note : from.mNotes) {
                this.mNotes.add(new NoteDto(note));
            }
        }
        
        // Deposits and transfers follow the same pattern, each presizing the new list to the
        // source size.
        if (from.mDeposits != null) {
            this.mDeposits = new ArrayList<>(from.mDeposits.size());
            for (BatchDepositDto batch : from.mDeposits) {
                this.mDeposits.add(new BatchDepositDto(batch));
            }
        }
        
        if (from.mTransfers != null) {
            this.mTransfers = new ArrayList<>(from.mTransfers.size());
            for (BatchTransferDto batch : from.mTransfers) {
                this.mTransfers.add(new BatchTransferDto(batch));
            }
        }
        
        this.mRegisterId = from.mRegisterId;
        this.mRegisterName = from.mRegisterName;
        
        this.mAccountLocationId = from.mAccountLocationId;
        this.mAccountLocationName = from.mAccountLocationName;
        
        // BigDecimal is immutable, so sharing the reference is enough.
        this.mStartingCash = from.mStartingCash;
        this.mBatchNumber = from.mBatchNumber;
        this.mBatchLocalNumber = from.mBatchLocalNumber;
        this.mEmailAddress = from.mEmailAddress;
        
        // Copies the entries into a new HashMap. The keys and values are Strings, so sharing them
        // is harmless. The copy is a HashMap whatever map type the source used, so its iteration
        // order may differ.
        if (from.mBatchMetaData != null) {
            this.mBatchMetaData = new HashMap<>();
            this.mBatchMetaData.putAll(from.mBatchMetaData);
        }
    }
}
