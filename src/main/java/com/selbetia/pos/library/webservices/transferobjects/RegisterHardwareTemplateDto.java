/*
 * Holds one hardware slot of a register template as read from or written to JSON through Gson's
 * SerializedName keys: ids, hardware and connection type, address, a boolean flag and a
 * supported-hardware id. The ids and the flag are primitives, so a missing key leaves 0 or false
 * after parsing rather than null, and callers cannot tell an absent value from zero. The copy
 * constructor duplicates every field by value or by shared reference.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.ConnectionType;
import com.selbetia.pos.library.webservices.enums.HardwareType;

public class RegisterHardwareTemplateDto extends BaseDto {
  @SerializedName("Id")
  private int mId;
  @SerializedName("RegisterTemplateId")
  private int mRegisterTemplateId;
  @SerializedName("HardwareTypeId")
  private HardwareType mHardwareType;
  @SerializedName("ConnectionTypeId")
  private ConnectionType mConnectionType;
  @SerializedName("Address")
  private String mAddress;
  /**
   * This boolean is read and written under the JSON key IsCashDrawerEnabled. isHardwareDescription
   * and setHardwareDescription are its only accessors.
   */
  @SerializedName("IsCashDrawerEnabled")
  private boolean mHardwareDescription;
  /**
   * Kept as a plain int id, whereas RegisterHardwareDto binds the same SupportedHardwareId key to
   * a SupportedHardware enum.
   */
  @SerializedName("SupportedHardwareId")
  private int mSupportedHardwareId;


  public RegisterHardwareTemplateDto() {
  }

  /**
   * Copy Constructor. Creates a new RegisterHardwareTemplateDto object populated with the information in the specified RegisterHardwareTemplateDto
   * object.
   * @param dto The RegisterHardwareTemplateDto object to copy.
   */
  public RegisterHardwareTemplateDto(RegisterHardwareTemplateDto dto) {
    super(dto);
    this.mId = dto.mId;
    this.mRegisterTemplateId = dto.mRegisterTemplateId;
    this.mHardwareType = dto.mHardwareType;
    this.mConnectionType = dto.mConnectionType;
    this.mAddress = dto.mAddress;
    this.mHardwareDescription = dto.mHardwareDescription;
    this.mSupportedHardwareId = dto.mSupportedHardwareId;
  }

  public String getAddress() {
    return mAddress;
  }

  public ConnectionType getConnectionType() {
    return mConnectionType;
  }

  public HardwareType getHardwareType() {
    return mHardwareType;
  }

  public int getId() {
    return mId;
  }

  public int getRegisterTemplateId() {
    return mRegisterTemplateId;
  }

  public int getSupportedHardwareId() {
    return mSupportedHardwareId;
  }

  /**
   * Returns the flag parsed from IsCashDrawerEnabled, which is false when that key was absent.
   */
  public boolean isHardwareDescription() {
    return mHardwareDescription;
  }

  public void setAddress(String mAddress) {
    this.mAddress = mAddress;
  }

  public void setConnectionType(ConnectionType mConnectionType) {
    this.mConnectionType = mConnectionType;
  }

  public void setHardwareDescription(boolean mHardwareDescription) {
    this.mHardwareDescription = mHardwareDescription;
  }

  public void setHardwareType(HardwareType mHardwareType) {
    this.mHardwareType = mHardwareType;
  }

  public void setId(int mId) {
    this.mId = mId;
  }

  public void setRegisterTemplateId(int mRegisterTemplateId) {
    this.mRegisterTemplateId = mRegisterTemplateId;
  }

  public void setSupportedHardwareId(int mSupportedHardwareId) {
    this.mSupportedHardwareId = mSupportedHardwareId;
  }
}
