/*
 * Carries an agency's id, name, GCM sender id, cardholder agreement text and currency code as read
 * from JSON, with Gson mapping each field from its annotated member name. The copy constructor
 * copies these fields after the base fields.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

public class AgencyResponseDto extends BaseDto
{
   @SerializedName("AgencyId")
   private int mAgencyId;
   @SerializedName("AgencyName")
   private String mAgencyName;
   /**
    * Read from the GCMSenderId member into a long; when the member is absent the field stays 0.
    */
   @SerializedName("GCMSenderId")
   private long mGcmSenderId;
   @SerializedName("CardholderAgreement")
   private String mCardholderAgreement;
   /**
    * The currency code is kept as a raw string, and its format is not checked here.
    */
   @SerializedName("CurrencyCode")
   private String mCurrencyCode;
   
   public AgencyResponseDto()
   {
      super();
   }

   public int getAgencyId()
   {
      return mAgencyId;
   }

   public String getAgencyName()
   {
      return mAgencyName;
   }

   public String getCardholderAgreement()
   {
      return mCardholderAgreement;
   }

   public String getCurrencyCode()
   {
      return mCurrencyCode;
   }

   public long getGcmSenderId()
   {
      return mGcmSenderId;
   }

   public void setAgencyId(int agencyId)
   {
      mAgencyId = agencyId;
   }

   public void setAgencyName(String agencyName)
   {
      mAgencyName = agencyName;
   }

   public void setCardholderAgreement(String cardholderAgreement)
   {
      mCardholderAgreement = cardholderAgreement;
   }

   public void setCurrencyCode(String currencyCode)
   {
      mCurrencyCode = currencyCode;
   }

   public void setGcmSenderId(long gcmSenderId)
   {
      mGcmSenderId = gcmSenderId;
   }

   public AgencyResponseDto(AgencyResponseDto source)
   {
      super(source);

      // All five fields are primitives or strings, so direct assignment gives the copy independent
      // values.
      mAgencyId = source.mAgencyId;
      mAgencyName = source.mAgencyName;
      mGcmSenderId = source.mGcmSenderId;
      mCardholderAgreement = source.mCardholderAgreement;
      mCurrencyCode = source.mCurrencyCode;
   }
}
