/*
 * Holds one batch record as exchanged with the web service, with each field mapped to a JSON key
 * by its Gson SerializedName annotation. The copy constructor duplicates state in depth: the copy
 * gets its own Date objects, its own nested account location and register objects, and its own
 * deposit list, so changing the copy leaves the source untouched. The getters and setters do not
 * copy. They hand out and store references as they are, so anything obtained or passed through
 * them is shared with the caller.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.NotificationType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/***********************************************************************
 * Module:  BatchResponseDto.java
 * Purpose: Defines the Class BatchResponseDto
 ***********************************************************************/

public class BatchResponseDto extends BaseDto
{
   public BatchResponseDto() { }

   /**
    * Builds a copy from an existing instance. other must not be null, since its fields are read
    * directly. Base fields are copied first by the superclass constructor.
    */
   public BatchResponseDto(BatchResponseDto other)
   {
      super(other);

      mTransactionBatchId = other.mTransactionBatchId;
      mBatchNumber = other.mBatchNumber;
      mIsOpen = other.mIsOpen;

      // Each Date is rebuilt from its millisecond value so the two instances never share a mutable
      // Date; a null date stays null.
      if (other.mOpenDateTime != null) {
         mOpenDateTime = new Date(other.mOpenDateTime.getTime());
      }

      if (other.mCloseDateTime != null) {
         mCloseDateTime = new Date(other.mCloseDateTime.getTime());
      }

      if (other.mCreationDateTime != null) {
         mCreationDateTime = new Date(other.mCreationDateTime.getTime());
      }

      mAccountLocationId = other.mAccountLocationId;
      mRegisterId = other.mRegisterId;

      // Nested objects are copied through their own copy constructors, so the copy goes as deep as
      // those constructors go.
      if (other.mAccountLocation != null) {
         mAccountLocation = new AccountLocationResponseDto(other.mAccountLocation);
      }

      if (other.mRegister != null) {
         mRegister = new RegisterResponseDto(other.mRegister);
      }

      // The deposit list is rebuilt with the same order and each element copied; a null list stays
      // null and an empty list yields a new empty list.
      if (other.mDeposits != null) {
         mDeposits = new ArrayList<>(other.mDeposits.size());
         for (BatchDepositDto batchDepositDto : other.mDeposits) {
            mDeposits.add(new BatchDepositDto(batchDepositDto));
         }
      }

      // These are shared by reference; BigDecimal and String values cannot be changed in place, so
      // sharing them does not link the two instances.
      mNotificationType = other.mNotificationType;
      mNotes = other.mNotes;
      mStartingCash = other.mStartingCash;
   }

   public AccountLocationResponseDto getAccountLocation()
   {
      return mAccountLocation;
   }

   public int getAccountLocationId()
   {
      return mAccountLocationId;
   }

   public String getBatchNumber()
   {
      return mBatchNumber;
   }

   public Date getCloseDateTime()
   {
      return mCloseDateTime;
   }

   public Date getCreationDateTime()
   {
      return mCreationDateTime;
   }

   /**
    * Returns the live list, not a copy, so changes made through it show in this object.
    */
   public List<BatchDepositDto> getDeposits()
   {
      return mDeposits;
   }

   public String getNotes()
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

   public RegisterResponseDto getRegister()
   {
      return mRegister;
   }

   public int getRegisterId()
   {
      return mRegisterId;
   }

   public BigDecimal getStartingCash()
   {
      return mStartingCash;
   }

   public int getTransactionBatchId()
   {
      return mTransactionBatchId;
   }

   public boolean isOpen()
   {
      return mIsOpen;
   }

   public void setAccountLocation(AccountLocationResponseDto accountLocation)
   {
      mAccountLocation = accountLocation;
   }

   public void setAccountLocationId(int accountLocationId)
   {
      mAccountLocationId = accountLocationId;
   }

   public void setBatchNumber(String batchNumber)
   {
      mBatchNumber = batchNumber;
   }

   /**
    * Stores the given Date reference; unlike the copy constructor, no separate Date is made.
    */
   public void setCloseDateTime(Date closeDateTime)
   {
      mCloseDateTime = closeDateTime;
   }

   public void setCreationDateTime(Date creationDateTime)
   {
      mCreationDateTime = creationDateTime;
   }

   /**
    * Stores the caller's list itself, so later changes to that list are visible here.
    */
   public void setDeposits(List<BatchDepositDto> deposits)
   {
      mDeposits = deposits;
   }

   public void setNotes(String notes)
   {
      mNotes = notes;
   }

   public void setNotificationType(NotificationType notificationType)
   {
      mNotificationType = notificationType;
   }

   public void setOpen(boolean isOpen)
   {
      mIsOpen = isOpen;
   }

   public void setOpenDateTime(Date openDateTime)
   {
      mOpenDateTime = openDateTime;
   }

   public void setRegister(RegisterResponseDto register)
   {
      mRegister = register;
   }

   public void setRegisterId(int registerId)
   {
      mRegisterId = registerId;
   }

   public void setStartingCash(BigDecimal startingCash)
   {
      mStartingCash = startingCash;
   }

   public void setTransactionBatchId(int transactionBatchId)
   {
      mTransactionBatchId = transactionBatchId;
   }

   /**
    * The JSON key "Id" maps to the transaction batch id.
    */
   @SerializedName(value = "Id")
   private int mTransactionBatchId;

   @SerializedName(value = "BatchNumber")
   private String mBatchNumber;

   @SerializedName(value = "IsOpen")
   private boolean mIsOpen;

   @SerializedName(value = "OpenDateTime")
   private Date mOpenDateTime;

   @SerializedName(value = "CloseDateTime")
   private Date mCloseDateTime;

   @SerializedName(value = "CreationDateTime")
   private Date mCreationDateTime;

   @SerializedName(value = "AccountLocationId")
   private int mAccountLocationId;

   @SerializedName(value = "RegisterId")
   private int mRegisterId;

   @SerializedName(value = "AccountLocation")
   private AccountLocationResponseDto mAccountLocation;

   @SerializedName(value = "Register")
   private RegisterResponseDto mRegister;

   @SerializedName(value = "Deposits")
   private List<BatchDepositDto> mDeposits;

   /**
    * The JSON key names an id, but the field is typed as NotificationType, so Gson converts
    * between the two forms when reading or writing.
    */
   @SerializedName(value = "NotificationTypeId")
   private NotificationType mNotificationType;

   @SerializedName(value = "Notes")
   private String mNotes;

   @SerializedName(value = "StartingCash")
   private BigDecimal mStartingCash;
}
