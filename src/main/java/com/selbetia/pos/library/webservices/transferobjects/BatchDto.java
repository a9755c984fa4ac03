/*
 * Holds the state of a batch as a whole: its server and local numbers, whether it is open, its
 * open, close and creation times, its starting cash and the location and register it belongs to.
 * Gson maps fields to the JSON keys in the annotations. The setters and getters pass objects
 * through unchanged, and the copy constructor duplicates a batch with fresh Date instances.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Date;

public class BatchDto extends BaseDto
{
    /**
     * This is a boxed Long, so a batch without a server number reads as null, whereas
     * BatchCloseDto keeps the same key as a primitive long that defaults to 0.
     */
    @SerializedName("BatchNumber")
    private Long mBatchNumber;
    /**
     * This is an int here, whereas BatchCloseDto holds the LocalBatchNumber key as a String, and
     * it reads as 0 when absent.
     */
    @SerializedName("LocalBatchNumber")
    private int mBatchLocalNumber;
    /**
     * This is a primitive boolean, so a missing IsOpen reads as false.
     */
    @SerializedName("IsOpen")
    private boolean mIsOpen;
    @SerializedName("OpenDateTime")
    private Date mOpenDateTime;
    @SerializedName("CloseDateTime")
    private Date mCloseDateTime;
    /**
     * CreationDateTime and LocalCreationDateTime are separate JSON keys, and each is copied on its
     * own.
     */
    @SerializedName("CreationDateTime")
    private Date mCreationDateTime;
    @SerializedName("LocalCreationDateTime")
    private Date mLocalCreationDateTime;
    /**
     * This uses the same StartingCash key as BatchCloseDto, under a different field and accessor
     * name.
     */
    @SerializedName("StartingCash")
    private BigDecimal mBatchStartingCash;
    @SerializedName("AccountLocationId")
    private Integer mAccountLocationId;
    @SerializedName("RegisterId")
    private Integer mRegisterId;

    public BatchDto()
    {
    }

    public Integer getAccountLocationId()
    {
        return mAccountLocationId;
    }

    public int getBatchLocalNumber()
    {
        return mBatchLocalNumber;
    }

    public Long getBatchNumber()
    {
        return mBatchNumber;
    }

    public BigDecimal getBatchStartingCash()
    {
        return mBatchStartingCash;
    }

    public Date getCloseDateTime()
    {
        return mCloseDateTime;
    }

    public Date getCreationDateTime()
    {
        return mCreationDateTime;
    }

    public Date getLocalCreationDateTime()
    {
        return mLocalCreationDateTime;
    }

    public Date getOpenDateTime()
    {
        return mOpenDateTime;
    }

    public Integer getRegisterId()
    {
        return mRegisterId;
    }

    public boolean isOpen()
    {
        return mIsOpen;
    }

    public void setAccountLocationId(Integer accountLocationId)
    {
        this.mAccountLocationId = accountLocationId;
    }

    public void setBatchLocalNumber(int batchLocalNumber)
    {
        this.mBatchLocalNumber = batchLocalNumber;
    }

    public void setBatchNumber(Long batchNumber)
    {
        this.mBatchNumber = batchNumber;
    }

    public void setBatchStartingCash(BigDecimal batchStartingCash)
    {
        this.mBatchStartingCash = batchStartingCash;
    }

    public void setCloseDateTime(Date closeDateTime)
    {
        this.mCloseDateTime = closeDateTime;
    }

    public void setCreationDateTime(Date creationDateTime)
    {
        this.mCreationDateTime = creationDateTime;
    }

    public void setLocalCreationDateTime(Date localCreationDateTime)
    {
        this.mLocalCreationDateTime = localCreationDateTime;
    }

    public void setOpen(boolean isOpen)
    {
        this.mIsOpen = isOpen;
    }

    public void setOpenDateTime(Date openDateTime)
    {
        this.mOpenDateTime = openDateTime;
    }

    public void setRegisterId(Integer registerId)
    {
        this.mRegisterId = registerId;
    }

    /**
     * Each of the four dates is rebuilt only when present and stays null otherwise. The ids, the
     * batch number and the starting cash are immutable values, so they are shared.
     */
    public BatchDto(BatchDto from)
    {
        super(from);
        this.mBatchNumber = from.mBatchNumber;
        this.mBatchLocalNumber = from.mBatchLocalNumber;
        this.mIsOpen = from.mIsOpen;
        if (from.mOpenDateTime != null) {
            this.mOpenDateTime = new Date(from.mOpenDateTime.getTime());
        }
        if (from.mCloseDateTime != null) {
            this.mCloseDateTime = new Date(from.mCloseDateTime.getTime());
        }
        if (from.mCreationDateTime != null) {
            this.mCreationDateTime = new Date(from.mCreationDateTime.getTime());
        }
        if (from.mLocalCreationDateTime != null) {
            this.mLocalCreationDateTime = new Date(from.mLocalCreationDateTime.getTime());
        }
        this.mBatchStartingCash = from.mBatchStartingCash;
        this.mAccountLocationId = from.mAccountLocationId;
        this.mRegisterId = from.mRegisterId;
    }
}
