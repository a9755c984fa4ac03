/*
 * Carries an auth token response: the token id and expiry, the device it was issued for, user and
 * location ids, the nested user, location and agency objects, and a map of headers supplied by the
 * server. Gson fills the fields from the annotated member names. The copy constructor gives the
 * copy its own Date, nested objects and header map, so modifying the copy does not change the
 * source.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AuthTokenResponseDto extends BaseDto
{
   @SerializedName("Id")
   private String mId;
   /**
    * Expiry is a mutable Date, and the getter returns the stored instance, so a caller who changes
    * it changes this object.
    */
   @SerializedName("ExpirationDateTime")
   private Date mExpirationDateTime;
   @SerializedName("DeviceIdentifier")
   private String mDeviceIdentifier;
   @SerializedName("DeviceDescription")
   private String mDeviceDescription;
   /**
    * mUserId and mAccountLocationId sit beside the nested user and location objects; each is
    * filled from its own JSON member, and nothing here checks that the ids match the nested
    * objects.
    */
   @SerializedName("UserId")
   private int mUserId;
   @SerializedName("AccountLocationId")
   private int mAccountLocationId;
   @SerializedName("User")
   private UserResponseDto mUser;
   @SerializedName("AccountLocation")
   private AccountLocationResponseDto mAccountLocation;
   @SerializedName("Agency")
   private AgencyResponseDto mAgency;
   /**
    * Header name/value pairs from the Headers member; null when the response has none and none
    * were set.
    */
   @SerializedName("Headers")
   private Map<String, String> mServerProvidedApiHeaders;
   
   public AuthTokenResponseDto()
   {
      super();
   }

   public AccountLocationResponseDto getAccountLocation()
   {
      return mAccountLocation;
   }

   public int getAccountLocationId()
   {
      return mAccountLocationId;
   }

   public AgencyResponseDto getAgency()
   {
      return mAgency;
   }

   public String getDeviceDescription()
   {
      return mDeviceDescription;
   }

   public String getDeviceIdentifier()
   {
      return mDeviceIdentifier;
   }

   public Date getExpirationDateTime()
   {
      return mExpirationDateTime;
   }

   public String getId()
   {
      return mId;
   }

   /**
    * Header values provided by the server in the "Headers" field of the response.
    */
   public Map<String, String> getServerProvidedApiHeaders()
   {
      return mServerProvidedApiHeaders;
   }

   public UserResponseDto getUser()
   {
      return mUser;
   }

   public int getUserId()
   {
      return mUserId;
   }

   public void setAccountLocation(AccountLocationResponseDto accountLocation)
   {
      mAccountLocation = accountLocation;
   }

   public void setAccountLocationId(int accountLocationId)
   {
      mAccountLocationId = accountLocationId;
   }

   public void setAgency(AgencyResponseDto agency)
   {
      mAgency = agency;
   }

   public void setDeviceDescription(String deviceDescription)
   {
      mDeviceDescription = deviceDescription;
   }

   public void setDeviceIdentifier(String deviceIdentifier)
   {
      mDeviceIdentifier = deviceIdentifier;
   }

   public void setExpirationDateTime(Date expirationDateTime)
   {
      mExpirationDateTime = expirationDateTime;
   }

   public void setId(String id)
   {
      mId = id;
   }

   public void setServerProvidedApiHeaders(Map<String, String> serverProvidedApiHeaders)
   {
      mServerProvidedApiHeaders = serverProvidedApiHeaders;
   }

   public void setUser(UserResponseDto user)
   {
      mUser = user;
   }

   public void setUserId(int userId)
   {
      mUserId = userId;
   }

   public AuthTokenResponseDto(AuthTokenResponseDto source)
   {
      super(source);

      mId = source.mId;
      // Copies the Date by its millisecond value so later changes to either Date do not reach the
      // other; a null expiry stays null.
      mExpirationDateTime = (source.mExpirationDateTime != null ? new Date(source.mExpirationDateTime.getTime()) : null);
      mDeviceIdentifier = source.mDeviceIdentifier;
      mDeviceDescription = source.mDeviceDescription;
      mUserId = source.mUserId;
      mAccountLocationId = source.mAccountLocationId;
      // Each nested object is copied through its own copy constructor, giving the copy separate
      // user, location and agency instances; null ones stay null.
      mUser = (source.mUser != null ? new UserResponseDto(source.mUser) : null);
      mAccountLocation = (source.mAccountLocation != null ? new AccountLocationResponseDto(source.mAccountLocation) : null);
      mAgency = (source.mAgency != null ? new AgencyResponseDto(source.mAgency) : null);

      // The header map is copied into a new HashMap only when present; keys and values are
      // strings, so copying the entries is enough.
      if (source.mServerProvidedApiHeaders != null)
      {
         mServerProvidedApiHeaders = new HashMap<String, String>();
         mServerProvidedApiHeaders.putAll(source.mServerProvidedApiHeaders);
      }
   }
}
