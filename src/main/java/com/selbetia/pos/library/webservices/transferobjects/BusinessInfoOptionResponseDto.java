/*
 * Pairs one business information option with an ordinal, as sent by the web service and mapped to
 * JSON keys by Gson; the copy constructor copies both values after the base fields.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.BusinessInfoOption;

/***********************************************************************
 * Module:  BusinessInfoOptionResponseDto.java
 * Purpose: Defines the Class BusinessInfoOptionResponseDto
 ***********************************************************************/

public class BusinessInfoOptionResponseDto extends BaseDto
{
   public BusinessInfoOptionResponseDto() { }

   public BusinessInfoOptionResponseDto(BusinessInfoOptionResponseDto other)
   {
      super(other);
      mBusinessInfoOption = other.mBusinessInfoOption;
      mOrdinal = other.mOrdinal;
   }


   public BusinessInfoOption getBusinessInfoOption()
   {
      return mBusinessInfoOption;
   }

   public int getOrdinal()
   {
      return mOrdinal;
   }

   /**
    * The parameter is named as an id but takes the option value itself, matching the JSON key
    * BusinessInfoOptionId.
    */
   public void setBusinessInfoOption(BusinessInfoOption businessInfoOptionId)
   {
      mBusinessInfoOption = businessInfoOptionId;
   }

   public void setOrdinal(int ordinal)
   {
      mOrdinal = ordinal;
   }



   @SerializedName(value = "BusinessInfoOptionId")
   private BusinessInfoOption mBusinessInfoOption;

   /**
    * Zero when the JSON omits it, since the field is a primitive int.
    */
   @SerializedName(value = "Ordinal")
   private int mOrdinal;

}
