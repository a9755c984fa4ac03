/*
 * Carries an account read from JSON, including its nested location and device lists, and Gson
 * fills each field from the member named in its annotation. The getters and setters hand over the
 * stored references as they are. The copy constructor builds new lists and new elements, so
 * changing the copy's lists or their items leaves the source untouched.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.AccountType;
import com.selbetia.pos.library.webservices.enums.PINType;

import java.util.ArrayList;
import java.util.List;

public class AccountResponseDto extends BaseDto
{
   @SerializedName("AccountLocations")
   private List<AccountLocationResponseDto> mLocations;
   @SerializedName("AccountDevices")
   private List<AccountDeviceDto> mDevices;
   @SerializedName("Id")
   private int mId;
   @SerializedName("Name")
   private String mName;
   @SerializedName("LogoUrl")
   private String mLogoUrl;
   @SerializedName("AccountTypeId")
   private AccountType mAccountType;
   @SerializedName("PINTypeId")
   private PINType mPinTypeId;
   @SerializedName("IsTransactionFieldsEnabled")
   private boolean mIsTransactionFieldsEnabled;
   
   public AccountResponseDto()
   {
      super();
   }

   public AccountType getAccountType()
   {
      return mAccountType;
   }

   /**
    * Returns the stored list itself, not a copy; it is null when the JSON had no AccountDevices
    * member and no list was set.
    */
   public List<AccountDeviceDto> getDevices()
   {
      return mDevices;
   }

   public int getId()
   {
      return mId;
   }

   public List<AccountLocationResponseDto> getLocations()
   {
      return mLocations;
   }

   public String getLogoUrl()
   {
      return mLogoUrl;
   }

   public String getName()
   {
      return mName;
   }

   public PINType getPinTypeId()
   {
      return mPinTypeId;
   }

   public boolean isTransactionFieldsEnabled()
   {
      return mIsTransactionFieldsEnabled;
   }

   public void setAccountType(AccountType accountTypeId)
   {
      mAccountType = accountTypeId;
   }

   public void setDevices(List<AccountDeviceDto> devices)
   {
      mDevices = devices;
   }

   public void setId(int id)
   {
      mId = id;
   }

   public void setLocations(List<AccountLocationResponseDto> locations)
   {
      mLocations = locations;
   }

   public void setLogoUrl(String logoUrl)
   {
      mLogoUrl = logoUrl;
   }

   public void setName(String name)
   {
      mName = name;
   }

   public void setTransactionFieldsEnabled(boolean transactionFieldsEnabled)
   {
      mIsTransactionFieldsEnabled = transactionFieldsEnabled;
   }

   /**
    * Deep-copies both lists by passing each element through its own copy constructor; a null
    * source list leaves the field null rather than empty. Example: a source with 3 locations and a
    * null device list yields a copy with 3 new location objects and mDevices still null.
    */
   public AccountResponseDto(AccountResponseDto source)
   {
      super(source);

      if (source.mLocations != null)
      {
         // Sized to the source list, so adding its elements never makes the ArrayList grow.
         mLocations = new ArrayList<AccountLocationResponseDto>(source.mLocations.size());
         for (AccountLocationResponseDto item : source.mLocations)
         {
            mLocations.add(new AccountLocationResponseDto(item));
         }
      }
      if (source.mDevices != null)
      {
         mDevices = new ArrayList<AccountDeviceDto>(source.mDevices.size());
         for (AccountDeviceDto item : source.mDevices)
         {
            mDevices.add(new AccountDeviceDto(item));
         }
      }

      // The remaining fields are strings, enums and primitives, so plain assignment gives the copy
      // the same values without shared mutable state.
      mId = source.mId;
      mName = source.mName;
      mLogoUrl = source.mLogoUrl;
      mAccountType = source.mAccountType;
      mPinTypeId = source.mPinTypeId;
      mIsTransactionFieldsEnabled = source.mIsTransactionFieldsEnabled;
   }
}
