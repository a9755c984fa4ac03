/*
 * Holds one device entry of an account as a Gson-mapped transfer object, filled from the JSON
 * members named in its annotations. The copy constructor copies the base fields through BaseDto
 * and then the device type and name.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.DeviceType;

public class AccountDeviceDto extends BaseDto
{
   @SerializedName("DeviceTypeId")
   private DeviceType mDeviceType;
   @SerializedName("Name")
   private String mName;

   public AccountDeviceDto()
   {
      super();
   }

   public DeviceType getDeviceType()
   {
      return mDeviceType;
   }

   public String getName()
   {
      return mName;
   }

   public void setDeviceType(DeviceType deviceTypeId)
   {
      mDeviceType = deviceTypeId;
   }

   public void setName(String name)
   {
      mName = name;
   }

   public AccountDeviceDto(AccountDeviceDto source)
   {
      super(source);

      mDeviceType = source.mDeviceType;
      mName = source.mName;
   }
}
