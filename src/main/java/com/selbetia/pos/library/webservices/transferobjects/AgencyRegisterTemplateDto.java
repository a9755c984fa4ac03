/*
 * Describes a register template assigned to an agency. It pairs the agency and template ids with a
 * device type, a product package name and description, a Bluetooth name and the nested template
 * object. Gson maps each field from the JSON member named in its annotation, and the copy
 * constructor gives the copy its own nested template while assigning the rest directly.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.DeviceType;

public class AgencyRegisterTemplateDto extends BaseDto
{
   @SerializedName("Id")
   private int mId;
   @SerializedName("AgencyId")
   private int mAgencyId;
   @SerializedName("RegisterTemplateId")
   private int mRegisterTemplateId;
   @SerializedName("DeviceTypeId")
   private DeviceType mDeviceType;
   @SerializedName("ProductPackageName")
   private String mProductPackageName;
   @SerializedName("ProductPackageDescription")
   private String mProductPackageDescription;
   @SerializedName("BluetoothName")
   private String mBluetoothName;
   /**
    * Held alongside mRegisterTemplateId, and the two are set independently, so setting one leaves
    * the other unchanged.
    */
   @SerializedName("RegisterTemplate")
   private RegisterTemplateDto mRegisterTemplate;
   
   public AgencyRegisterTemplateDto()
   {
      super();
   }

   public int getAgencyId()
   {
      return mAgencyId;
   }

   public String getBluetoothName()
   {
      return mBluetoothName;
   }

   public DeviceType getDeviceType()
   {
      return mDeviceType;
   }

   public int getId()
   {
      return mId;
   }

   public String getProductPackageDescription()
   {
      return mProductPackageDescription;
   }

   public String getProductPackageName()
   {
      return mProductPackageName;
   }

   /**
    * Returns the stored reference, so changes made through it show in this object; the copy
    * constructor gives a separate template object.
    */
   public RegisterTemplateDto getRegisterTemplate()
   {
      return mRegisterTemplate;
   }

   public int getRegisterTemplateId()
   {
      return mRegisterTemplateId;
   }

   public void setAgencyId(int agencyId)
   {
      mAgencyId = agencyId;
   }

   public void setBluetoothName(String bluetoothName)
   {
      mBluetoothName = bluetoothName;
   }

   public void setDeviceType(DeviceType deviceTypeId)
   {
      mDeviceType = deviceTypeId;
   }

   public void setId(int id)
   {
      mId = id;
   }

   public void setProductPackageDescription(String productPackageDescription)
   {
      mProductPackageDescription = productPackageDescription;
   }

   public void setProductPackageName(String productPackageName)
   {
      mProductPackageName = productPackageName;
   }

   public void setRegisterTemplate(RegisterTemplateDto registerTemplate)
   {
      mRegisterTemplate = registerTemplate;
   }

   public void setRegisterTemplateId(int registerTemplateId)
   {
      mRegisterTemplateId = registerTemplateId;
   }

   public AgencyRegisterTemplateDto(AgencyRegisterTemplateDto source)
   {
      super(source);

      // Ids, the enum and the strings are primitive or immutable, so plain assignment shares no
      // mutable state with the source.
      mId = source.mId;
      mAgencyId = source.mAgencyId;
      mRegisterTemplateId = source.mRegisterTemplateId;
      mDeviceType = source.mDeviceType;
      mProductPackageName = source.mProductPackageName;
      mProductPackageDescription = source.mProductPackageDescription;
      mBluetoothName = source.mBluetoothName;
      // The nested template goes through RegisterTemplateDto's copy constructor so the copy holds
      // its own template object; a null source template stays null.
      mRegisterTemplate = (source.mRegisterTemplate != null ? new RegisterTemplateDto(source.mRegisterTemplate) : null);
   }
}
