/*
 * Describes a brand as returned by the web service: its name, host name, several web addresses,
 * support phone number, support type and owning organization. Gson maps each field to a JSON key
 * through its SerializedName annotation. The copy constructor produces a new instance with the
 * same values. Every field is a primitive, a String or a BrandSupportType, so the copy assigns
 * each value directly without building new objects.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.BrandSupportType;

/***********************************************************************
 * Module:  BrandResponseDto.java
 * Purpose: Defines the Class BrandResponseDto
 ***********************************************************************/

public class BrandResponseDto extends BaseDto
{
   public BrandResponseDto() { }

   /**
    * other must not be null. Base fields are copied first by the superclass constructor, then each
    * field is assigned directly.
    */
   public BrandResponseDto(BrandResponseDto other)
   {
      super(other);
      mId = other.mId;
      mName = other.mName;
      mHostName = other.mHostName;
      mPortalUrl = other.mPortalUrl;
      // Copied by reference, as are the String fields; Strings cannot change in place, so the copy
      // stays independent for those.
      mBrandSupportType = other.mBrandSupportType;
      mSupportUrl = other.mSupportUrl;
      mLegalUrl = other.mLegalUrl;
      mHelpUrl = other.mHelpUrl;
      mOnlineOrderingDomainName = other.mOnlineOrderingDomainName;
      mOrganizationId = other.mOrganizationId;
      mSupportPhoneNumber = other.mSupportPhoneNumber;
   }

   public BrandSupportType getBrandSupportType()
   {
      return mBrandSupportType;
   }

   public String getHelpUrl()
   {
      return mHelpUrl;
   }

   public String getHostName()
   {
      return mHostName;
   }

   public int getId()
   {
      return mId;
   }

   public String getLegalUrl()
   {
      return mLegalUrl;
   }

   public String getName()
   {
      return mName;
   }

   public String getOnlineOrderingDomainName()
   {
      return mOnlineOrderingDomainName;
   }

   public int getOrganizationId()
   {
      return mOrganizationId;
   }

   public String getPortalUrl()
   {
      return mPortalUrl;
   }

   public String getSupportPhoneNumber()
   {
      return mSupportPhoneNumber;
   }

   public String getSupportUrl()
   {
      return mSupportUrl;
   }

   public void setBrandSupportType(BrandSupportType brandSupportType)
   {
      mBrandSupportType = brandSupportType;
   }

   public void setHelpUrl(String helpUrl)
   {
      mHelpUrl = helpUrl;
   }

   public void setHostName(String hostName)
   {
      mHostName = hostName;
   }

   public void setId(int id)
   {
      mId = id;
   }

   public void setLegalUrl(String legalUrl)
   {
      mLegalUrl = legalUrl;
   }

   public void setName(String name)
   {
      mName = name;
   }

   public void setOnlineOrderingDomainName(String onlineOrderingDomainName)
   {
      mOnlineOrderingDomainName = onlineOrderingDomainName;
   }

   public void setOrganizationId(int organizationId)
   {
      mOrganizationId = organizationId;
   }

   public void setPortalUrl(String portalUrl)
   {
      mPortalUrl = portalUrl;
   }

   public void setSupportPhoneNumber(String supportPhoneNumber)
   {
      mSupportPhoneNumber = supportPhoneNumber;
   }

   public void setSupportUrl(String supportUrl)
   {
      mSupportUrl = supportUrl;
   }


   /**
    * Brand id; a primitive, so it reads as zero when the JSON omits it.
    */
   @SerializedName(value = "Id")
   private int mId;

   @SerializedName(value = "Name")
   private String mName;

   @SerializedName(value = "HostName")
   private String mHostName;

   @SerializedName(value = "PortalUrl")
   private String mPortalUrl;

   /**
    * The JSON key names an id, but the field is typed as BrandSupportType, so Gson converts
    * between the two forms on read and write.
    */
   @SerializedName(value = "BrandSupportTypeId")
   private BrandSupportType mBrandSupportType;

   @SerializedName(value = "SupportUrl")
   private String mSupportUrl;

   @SerializedName(value = "LegalUrl")
   private String mLegalUrl;

   @SerializedName(value = "HelpUrl")
   private String mHelpUrl;

   @SerializedName(value = "OnlineOrderingDomainName")
   private String mOnlineOrderingDomainName;

   /**
    * Zero when the JSON carries no organization id, since an int field cannot be null.
    */
   @SerializedName(value = "OrganizationId")
   private int mOrganizationId;

   @SerializedName(value = "SupportPhoneNumber")
   private String mSupportPhoneNumber;

}
