package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.DeviceType;

/**
 * Request that carries only the device type, under the JSON key DeviceType.
 */
public class RegisterKeyRequestDto extends BaseDto {

  @SerializedName("DeviceType")
  private DeviceType mDeviceType;


  public RegisterKeyRequestDto() {
  }

  /**
   * Copy Constructor. Creates a new RegisterKeyRequestDto object populated with the information in the specified RegisterKeyRequestDto object.
   * @param dto The RegisterKeyRequestDto object to copy.
   */
  public RegisterKeyRequestDto(RegisterKeyRequestDto dto) {
    super(dto);
    // Enum constants are shared, so copying the reference is enough.
    this.mDeviceType = dto.mDeviceType;

  }

  public DeviceType getDeviceType() {
    return mDeviceType;
  }

  public void setDeviceType(DeviceType deviceType) {
    this.mDeviceType = deviceType;
  }
}
