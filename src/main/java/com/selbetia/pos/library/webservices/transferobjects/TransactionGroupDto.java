/*
 * Holds one batch of register transactions in the form exchanged with a web service through Gson,
 * where each @SerializedName gives the field's JSON key. The getters and setters store and return
 * the field references as they are, so a list from a getter is the live list inside the object.
 * The copy constructor builds an independent copy. It recreates the date, the metadata map and
 * each transaction list, and passes every element through the TransactionDto copy constructor.
 * Fields that were null in the source stay null.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransactionGroupDto extends BaseDto
{
   // NOTE: use appropriate annotations if attribute name on webservices differs
   // from java property name.

   // BATCH Information:
   @SerializedName("BatchId")
   private Long mServerBatchId;

   @SerializedName("BatchNumber")
   private Long mBatchNumber;

   /**
    * This is a primitive int, unlike the boxed ids around it, so it cannot be null. When the JSON
    * has no LocalBatchNumber key it keeps the default 0, and a copy carries that 0 over.
    */
   @SerializedName("LocalBatchNumber")
   private int mBatchLocalNumber;

   @SerializedName("StartingCash")
   private BigDecimal mBatchStartingCash;

   @SerializedName("CreationDateTime")
   private Date mBatchCreationDateTime;

   @SerializedName("UserId")
   private Integer mUserId;

   @SerializedName("RegisterId")
   private Integer mRegisterId;

   @SerializedName("AccountLocationId")
   private Integer mAccountLocationId;

   /**
    * Keys and values are both Strings, so the HashMap copy made by the copy constructor shares no
    * changeable state with the source.
    */
   @SerializedName("BatchMetaData")
   private Map<String, String> mBatchMetaData;

   @SerializedName("Transactions")
   private List<TransactionDto> mTransactions;

   /**
    * This is a single TransactionDto for the batch as a whole, separate from the per-transaction
    * Errors list below.
    */
   @SerializedName("BatchError")
   private TransactionDto mBatchError;

   @SerializedName("Errors")
   private List<TransactionDto> mErrors;

   @SerializedName("Successes")
   private List<TransactionDto> mSuccesses;

   // ------- FIELD GETTERS / SETTERS -------- //
   public Integer getAccountLocationId()
   {
      return mAccountLocationId;
   }

   public Date getBatchCreationDateTime()
   {
      return mBatchCreationDateTime;
   }

   public TransactionDto getBatchError()
   {
      return mBatchError;
   }

   public int getBatchLocalNumber()
   {
      return mBatchLocalNumber;
   }

   public Map<String, String> getBatchMetaData()
   {
      return mBatchMetaData;
   }

   public Long getBatchNumber()
   {
      return mBatchNumber;
   }

   public BigDecimal getBatchStartingCash()
   {
      return mBatchStartingCash;
   }

   public List<TransactionDto> getErrors()
   {
      // Returns the stored list itself, not a copy, so adding to or clearing it changes this
      // object. It is null until it is set or deserialized.
      return mErrors;
   }

   public Integer getRegisterId()
   {
      return mRegisterId;
   }

   public Long getServerBatchId()
   {
      return mServerBatchId;
   }

   public List<TransactionDto> getSuccesses()
   {
      return mSuccesses;
   }

   public List<TransactionDto> getTransactions()
   {
      return mTransactions;
   }

   public Integer getUserId()
   {
      return mUserId;
   }

   public void setAccountLocationId(Integer accountLocationId)
   {
      mAccountLocationId = accountLocationId;
   }

   public void setBatchCreationDateTime(Date batchCreationDateTime)
   {
      mBatchCreationDateTime = batchCreationDateTime;
   }

   public void setBatchError(TransactionDto batchError)
   {
      mBatchError = batchError;
   }

   public void setBatchLocalNumber(int batchLocalNumber)
   {
      mBatchLocalNumber = batchLocalNumber;
   }

   public void setBatchMetaData(Map<String, String> batchMetaData)
   {
      mBatchMetaData = batchMetaData;
   }

   public void setBatchNumber(Long batchNumber)
   {
      mBatchNumber = batchNumber;
   }

   public void setBatchStartingCash(BigDecimal batchStartingCash)
   {
      mBatchStartingCash = batchStartingCash;
   }

   public void setErrors(List<TransactionDto> errors)
   {
      mErrors = errors;
   }

   public void setRegisterId(Integer registerId)
   {
      mRegisterId = registerId;
   }

   public void setServerBatchId(Long serverBatchId)
   {
      mServerBatchId = serverBatchId;
   }

   public void setSuccesses(List<TransactionDto> successes)
   {
      mSuccesses = successes;
   }

   public void setTransactions(List<TransactionDto> transactions)
   {
      mTransactions = transactions;
   }

   public void setUserId(Integer userId)
   {
      mUserId = userId;
   }

   // ------- CONSTRUCTORS ---------//
   public TransactionGroupDto()
   {
   }

   /**
    * The argument must be non-null, because its fields are read directly after the super call.
    * Immutable values such as Long, Integer and BigDecimal are shared with the source. Everything
    * that can change is rebuilt, so later edits to either object do not reach the other.
    */
   public TransactionGroupDto(TransactionGroupDto batch)
   {
      super(batch);

      mServerBatchId = batch.mServerBatchId;
      mBatchNumber = batch.mBatchNumber;
      mBatchLocalNumber = batch.mBatchLocalNumber;
      mBatchStartingCash = batch.mBatchStartingCash;
      if (batch.mBatchCreationDateTime != null)
      {
         // Date can be changed, so a new instance with the same millisecond value is made. Sharing
         // it would let setTime on one batch move the other's creation time.
         mBatchCreationDateTime = new Date(batch.mBatchCreationDateTime.getTime());
      }
      mUserId = batch.mUserId;
      mRegisterId = batch.mRegisterId;
      mAccountLocationId = batch.mAccountLocationId;

      if (batch.mBatchMetaData != null)
      {
         mBatchMetaData = new HashMap<String, String>();
         mBatchMetaData.putAll(batch.mBatchMetaData);
      }

      if (batch.mTransactions != null)
      {
         // The list is sized to the source so the loop fills it without resizing. A source list of
         // size 0 gives an empty list, while a null source list leaves this field null rather than
         // empty.
         mTransactions = new ArrayList<TransactionDto>(batch.mTransactions.size());
         for (TransactionDto trx : batch.mTransactions)
         {
            mTransactions.add(new TransactionDto(trx));
         }
      }

      if (batch.mBatchError != null)
      {
         mBatchError = new TransactionDto(batch.mBatchError);
      }

      if (batch.mErrors != null)
      {
         mErrors = new ArrayList<TransactionDto>(batch.mErrors.size());
         for (TransactionDto trx : batch.mErrors)
         {
            mErrors.add(new TransactionDto(trx));
         }
      }

      // This uses the same null check and element-wise copy as Transactions and Errors, so a null
      // Successes list in the source stays null here.
      if (batch.mSuccesses != null)
      {
         mSuccesses = new ArrayList<TransactionDto>(batch.mSuccesses.size());
         for (TransactionDto trx : batch.mSuccesses)
         {
            mSuccesses.add(new TransactionDto(trx));
         }
      }
   }
}
