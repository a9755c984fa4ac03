/*
 * Builds the request body for obtaining an auth token from account and location ids, username and
 * password, device identifier and description, and a migrate token. Gson writes each field under
 * its annotated member name. The copy constructor reproduces all seven values after the base copy.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

public class AuthTokenRequestDto extends BaseDto
{
   /**
    * The two int ids default to 0 when never set, so an unset id cannot be told apart from an id
    * of 0.
    */
   @SerializedName("AccountId")
   private int mAccountId;
   @SerializedName("Username")
   private String mUsername;
   @SerializedName("Password")
   private String mPassword;
   @SerializedName("DeviceIdentifier")
   private String mDeviceIdentifier;
   @SerializedName("DeviceDescription")
   private String mDeviceDescription;
   @SerializedName("AccountLocationId")
   private int mAccountLocationId;
   @SerializedName("MigrateToken")
   private String mMigrateToken;
   
   public AuthTokenRequestDto()
   {
      super();
   }

   public int getAccountId()
   {
      return mAccountId;
   }

   public int getAccountLocationId()
   {
      return mAccountLocationId;
   }

   public String getDeviceDescription()
   {
      return mDeviceDescription;
   }

   public String getDeviceIdentifier()
   {
      return mDeviceIdentifier;
   }

   public String getMigrateToken()
   {
      return mMigrateToken;
   }

   public String getPassword()
   {
      return mPassword;
   }

   public String getUsername()
   {
      return mUsername;
   }

   public void setAccountId(int accountId)
   {
      mAccountId = accountId;
   }

   public void setAccountLocationId(int accountLocationId)
   {
      mAccountLocationId = accountLocationId;
   }

   public void setDeviceDescription(String deviceDescription)
   {
      mDeviceDescription = deviceDescription;
   }

   public void setDeviceIdentifier(String deviceIdentifier)
   {
      mDeviceIdentifier = deviceIdentifier;
   }

   public void setMigrateToken(String migrateToken)
   {
      mMigrateToken = migrateToken;
   }

   public void setPassword(String password)
   {
      mPassword = password;
   }

   public void setUsername(String username)
   {
      mUsername = username;
   }

   /**
    * Every field is a primitive or a string, so plain assignment leaves the copy sharing no
    * mutable state with the source.
    */
   public AuthTokenRequestDto(AuthTokenRequestDto source)
   {
      super(source);

      mAccountId = source.mAccountId;
      mUsername = source.mUsername;
      mPassword = source.mPassword;
      mDeviceIdentifier = source.mDeviceIdentifier;
      mDeviceDescription = source.mDeviceDescription;
      mAccountLocationId = source.mAccountLocationId;
      mMigrateToken = source.mMigrateToken;
   }
}
