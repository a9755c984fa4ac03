/*
 * Mirrors a batch transfer as returned by the web service, with Gson mapping each field to its
 * JSON key. It can also embed the full batch the transfer belongs to. The copy constructor gives
 * the copy its own creation Date and its own nested BatchResponseDto, built through that class's
 * copy constructor, while the accessors share references with callers.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.TransferType;

import java.math.BigDecimal;
import java.util.Date;

public class BatchTransferResponseDto extends BaseDto
{
   public BatchTransferResponseDto() { }


   /**
    * other must not be null. The creation date is rebuilt from its millisecond value, and a null
    * date or batch stays null.
    */
   public BatchTransferResponseDto(BatchTransferResponseDto other)
   {
      super(other);

      mId = other.mId;
      mTransferTypeId = other.mTransferTypeId;
      mAmount = other.mAmount;
      mComment = other.mComment;
      mPaidUserId = other.mPaidUserId;
      if (other.mCreationDateTime != null) {
         mCreationDateTime = new Date(other.mCreationDateTime.getTime());
      }
      mBatchId = other.mBatchId;
      mCreationUserId = other.mCreationUserId;

      // Copying the batch also copies its deposits, account location and register, as
      // BatchResponseDto's copy constructor does.
      if (other.mBatch != null) {
         mBatch = new BatchResponseDto(other.mBatch);
      }
   }

   public BigDecimal getAmount()
   {
      return mAmount;
   }

   public BatchResponseDto getBatch()
   {
      return mBatch;
   }

   public int getBatchId()
   {
      return mBatchId;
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

   public int getId()
   {
      return mId;
   }

   public int getPaidUserId()
   {
      return mPaidUserId;
   }

   public TransferType getTransferTypeId()
   {
      return mTransferTypeId;
   }

   public void setAmount(BigDecimal amount)
   {
      mAmount = amount;
   }

   public void setBatch(BatchResponseDto batch)
   {
      mBatch = batch;
   }

   public void setBatchId(int batchId)
   {
      mBatchId = batchId;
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

   public void setId(int id)
   {
      mId = id;
   }

   public void setPaidUserId(int paidUserId)
   {
      mPaidUserId = paidUserId;
   }

   public void setTransferTypeId(TransferType transferTypeId)
   {
      mTransferTypeId = transferTypeId;
   }

   @SerializedName(value = "Id")
   private int mId;

   @SerializedName(value = "TransferTypeId")
   private TransferType mTransferTypeId;

   @SerializedName(value = "Amount")
   private BigDecimal mAmount;

   @SerializedName(value = "Comment")
   private String mComment;

   /**
    * A primitive int, so an unset paid user reads as 0 rather than null.
    */
   @SerializedName(value = "PaidUserId")
   private int mPaidUserId;

   @SerializedName(value = "CreationDateTime")
   private Date mCreationDateTime;

   @SerializedName(value = "BatchId")
   private int mBatchId;

   @SerializedName(value = "CreationUserId")
   private int mCreationUserId;

   /**
    * mBatchId holds the batch's id while this field can hold the batch itself; their setters
    * update each one independently.
    */
   @SerializedName(value = "Batch")
   private BatchResponseDto mBatch;
}
