package com.selbetia.pos.library.domainobjects;

import com.selbetia.pos.library.webservices.enums.TransferType;

import java.math.BigDecimal;
import java.util.Date;

/** A cash transfer of a batch, as the local transaction database keeps it. **/
public class TxDbBatchTransfer {
    private long mTransferNumber;
    private long mBatchNumber;
    private TransferType mTransferTypeId;
    private Date mCreationDateTime;
    private int mCreationUserId;
    private Date mRevisionDateTime;
    private int mRevisionUserId;
    private BigDecimal mAmount;
    private String mComment;
    private int mPaidUserId;

    public long getTransferNumber() { return mTransferNumber; }
    public long getBatchNumber() { return mBatchNumber; }
    public TransferType getTransferTypeId() { return mTransferTypeId; }
    public Date getCreationDateTime() { return mCreationDateTime; }
    public int getCreationUserId() { return mCreationUserId; }
    public Date getRevisionDateTime() { return mRevisionDateTime; }
    public int getRevisionUserId() { return mRevisionUserId; }
    public BigDecimal getAmount() { return mAmount; }
    public String getComment() { return mComment; }
    public int getPaidUserId() { return mPaidUserId; }
}
