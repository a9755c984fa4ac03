/*
 * Carries one batch transfer between local storage and the web service, with fields mapped to JSON
 * keys by Gson. An instance can be built empty for deserialization, as a copy of another instance,
 * or from a TxDbBatchTransfer domain object. The copy constructor gives the copy its own Date
 * instances, while the domain-object constructor passes values through the setters, which keep
 * references as given. Unlike BatchTransferResponseDto, the batch and transfer numbers here are
 * long and the paid user id is a nullable Integer.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.domainobjects.TxDbBatchTransfer;
import com.selbetia.pos.library.webservices.enums.TransferType;

import java.math.BigDecimal;
import java.util.Date;

/***********************************************************************
 * Module:  BatchTransferDto.java
 * Purpose: Defines the Class BatchTransferDto
 ***********************************************************************/

public class BatchTransferDto extends BaseDto
{
   public BatchTransferDto()
   {
      super();
   }

   /**
    * other must not be null. Dates are rebuilt from their millisecond values so the two instances
    * hold separate Date objects, and null dates stay null. The remaining fields are primitives or
    * references copied as they are, including the two display names.
    */
   public BatchTransferDto(BatchTransferDto other)
   {
      super(other);

      mTransferNumber = other.mTransferNumber;
      mBatchNumber = other.mBatchNumber;
      mTransferTypeId = other.mTransferTypeId;
      if (other.mCreationDateTime != null) {
         this.mCreationDateTime = new Date(other.mCreationDateTime.getTime());
      }
      mCreationUserId = other.mCreationUserId;
      if (other.mRevisionDateTime != null) {
         this.mRevisionDateTime = new Date(other.mRevisionDateTime.getTime());
      }
      mRevisionUserId = other.mRevisionUserId;
      mAmount = other.mAmount;
      mComment = other.mComment;
      mPaidUserId = other.mPaidUserId;
      mUserDisplayName = other.mUserDisplayName;
      mPaidUserDisplayName = other.mPaidUserDisplayName;
   }

   /**
    * Fills the fields from a stored transfer through the setters; the superclass no-argument
    * constructor runs implicitly. Dates are kept by reference. The two display-name fields are not
    * set here, so they stay null.
    */
   public BatchTransferDto(TxDbBatchTransfer batchTransfer)
   {
      this.setTransferNumber(batchTransfer.getTransferNumber());
      this.setBatchNumber(batchTransfer.getBatchNumber());
      this.setTransferTypeId((batchTransfer.getTransferTypeId()));
      this.setCreationDateTime(batchTransfer.getCreationDateTime());
      this.setCreationUserId(batchTransfer.getCreationUserId());
      this.setRevisionDateTime(batchTransfer.getRevisionDateTime());
      this.setRevisionUserId(batchTransfer.getRevisionUserId());
      this.setAmount(batchTransfer.getAmount());
      this.setComment(batchTransfer.getComment());

      // A paid user id of zero or less is treated as absent. For example, 0 leaves mPaidUserId
      // null, while 7 is boxed and stored as 7.
      if (batchTransfer.getPaidUserId() > 0)
      {
         this.setPaidUserId(batchTransfer.getPaidUserId());
      }
   }

   public BigDecimal getAmount()
   {
      return mAmount;
   }

   public long getBatchNumber()
   {
      return mBatchNumber;
   }

   public String getComment()
   {
      return mComment;
   }

   public Date getCreationDateTime()
   {
      return mCreationDateTime;
   }

   public int getCreationUserId()
   {
      return mCreationUserId;
   }

   public String getPaidUserDisplayName()
   {
      return mPaidUserDisplayName;
   }

   /**
    * Returns null when no paid user was set, so callers must check before unboxing.
    */
   public Integer getPaidUserId()
   {
      return mPaidUserId;
   }

   public Date getRevisionDateTime()
   {
      return mRevisionDateTime;
   }

   public int getRevisionUserId()
   {
      return mRevisionUserId;
   }

   public long getTransferNumber()
   {
      return mTransferNumber;
   }

   public TransferType getTransferTypeId()
   {
      return mTransferTypeId;
   }

   public String getUserDisplayName()
   {
      return mUserDisplayName;
   }

   public void setAmount(BigDecimal amount)
   {
      mAmount = amount;
   }

   public void setBatchNumber(long batchNumber)
   {
      mBatchNumber = batchNumber;
   }

   public void setComment(String comment)
   {
      mComment = comment;
   }

   public void setCreationDateTime(Date creationDateTime)
   {
      mCreationDateTime = creationDateTime;
   }

   public void setCreationUserId(int creationUserId)
   {
      mCreationUserId = creationUserId;
   }

   public void setPaidUserDisplayName(String paidUserDisplayName)
   {
      mPaidUserDisplayName = paidUserDisplayName;
   }

   public void setPaidUserId(Integer paidUserId)
   {
      mPaidUserId = paidUserId;
   }

   public void setRevisionDateTime(Date revisionDateTime)
   {
      mRevisionDateTime = revisionDateTime;
   }

   public void setRevisionUserId(int revisionUserId)
   {
      mRevisionUserId = revisionUserId;
   }

   public void setTransferNumber(long transferNumber)
   {
      mTransferNumber = transferNumber;
   }

   public void setTransferTypeId(TransferType transferTypeId)
   {
      mTransferTypeId = transferTypeId;
   }

   public void setUserDisplayName(String userDisplayName)
   {
      mUserDisplayName = userDisplayName;
   }

   @SerializedName(value = "TransferNumber")
   private long mTransferNumber;

   @SerializedName(value = "BatchNumber")
   private long mBatchNumber;

   /**
    * Holds a TransferType value even though the JSON key and accessor names end in Id; Gson
    * converts between the two forms.
    */
   @SerializedName(value = "TransferTypeId")
   private TransferType mTransferTypeId;

   @SerializedName(value = "CreationDateTime")
   private Date mCreationDateTime;

   @SerializedName(value = "CreationUserId")
   private int mCreationUserId;

   @SerializedName(value = "RevisionDateTime")
   private Date mRevisionDateTime;

   @SerializedName(value = "RevisionUserId")
   private int mRevisionUserId;

   @SerializedName(value = "Amount")
   private BigDecimal mAmount;

   @SerializedName(value = "Comment")
   private String mComment;

   /**
    * Integer rather than int so that an absent paid user can be null instead of 0.
    */
   @SerializedName(value = "PaidUserId")
   private Integer mPaidUserId;

   @SerializedName(value = "UserDisplayName")
   private String mUserDisplayName;

   @SerializedName(value = "PaidUserDisplayName")
   private String mPaidUserDisplayName;
}
