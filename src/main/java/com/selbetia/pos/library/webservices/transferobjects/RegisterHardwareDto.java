/*
 * Carries one hardware device entry for a register between Java objects and JSON: hardware type,
 * supported hardware, connection type, address, port, cash-drawer flag, station id and serial
 * number, each bound by Gson's SerializedName to its wire key. Every field is a boxed or reference
 * type, so a key missing from the JSON leaves the field null rather than 0 or false. The copy
 * constructor, getters and setters only move references, and no method validates or converts a
 * value.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.ConnectionType;
import com.selbetia.pos.library.webservices.enums.HardwareType;
import com.selbetia.pos.library.webservices.enums.SupportedHardware;

public class RegisterHardwareDto extends BaseDto {
  @SerializedName("HardwareTypeId")
  private HardwareType mHardwareType;
  @SerializedName("SupportedHardwareId")
  private SupportedHardware mSupportedHardware;
  @SerializedName("ConnectionTypeId")
  private ConnectionType mConnectionType;
  @SerializedName("Address")
  private String mAddress;
  /**
   * Port is kept as text exactly as supplied; nothing in this class parses it into a number or
   * checks its range.
   */
  @SerializedName("Port")
  private String mPort;
  /**
   * Boxed Boolean, so null means the key was absent or never set, which is distinct from false;
   * unboxing a null result of getCashDrawerEnabled into a primitive boolean throws
   * NullPointerException.
   */
  @SerializedName("IsCashDrawerEnabled")
  private Boolean mIsCashDrawerEnabled;
  @SerializedName("AccountLocationStationId")
  private Integer mAccountLocationStationId;
  @SerializedName("SerialNumber")
  private String mSerialNumber;


  public RegisterHardwareDto() {
  }

  /**
   * Copy Constructor. Creates a new RegisterHardwareDto object populated with the information in the specified RegisterHardwareDto object.
   * @param dto The RegisterHardwareDto object to copy.
   */
  public RegisterHardwareDto(RegisterHardwareDto dto) {
    // Base-class state is copied first. The field copies below share references with the source,
    // which is enough because String, Boolean and Integer values cannot change and the enum fields
    // point at the same constants.
    super(dto);
    this.mHardwareType = dto.mHardwareType;
    this.mSupportedHardware = dto.mSupportedHardware;
    this.mConnectionType = dto.mConnectionType;
    this.mAddress = dto.mAddress;
    this.mPort = dto.mPort;
    this.mIsCashDrawerEnabled = dto.mIsCashDrawerEnabled;
    this.mAccountLocationStationId = dto.mAccountLocationStationId;
    this.mSerialNumber = dto.mSerialNumber;
  }

  public Integer getAccountLocationStationId() {
    return mAccountLocationStationId;
  }

  public String getAddress() {
    return mAddress;
  }

  public Boolean getCashDrawerEnabled() {
    return mIsCashDrawerEnabled;
  }

  public ConnectionType getConnectionType() {
    return mConnectionType;
  }

  public HardwareType getHardwareType() {
    return mHardwareType;
  }

  public String getPort() {
    return mPort;
  }

  public String getSerialNumber() {
    return mSerialNumber;
  }

  public SupportedHardware getSupportedHardware() {
    return mSupportedHardware;
  }

  public void setAccountLocationStationId(Integer accountLocationStationId) {
    this.mAccountLocationStationId = accountLocationStationId;
  }

  public void setAddress(String address) {
    this.mAddress = address;
  }

  public void setCashDrawerEnabled(Boolean isCashDrawerEnabled) {
    this.mIsCashDrawerEnabled = isCashDrawerEnabled;
  }

  public void setConnectionType(ConnectionType connectionType) {
    this.mConnectionType = connectionType;
  }

  public void setHardwareType(HardwareType hardwareType) {
    this.mHardwareType = hardwareType;
  }

  public void setPort(String port) {
    this.mPort = port;
  }

  public void setSerialNumber(String serialNumber) {
    this.mSerialNumber = serialNumber;
  }

  public void setSupportedHardware(SupportedHardware supportedHardware) {
    this.mSupportedHardware = supportedHardware;
  }
}
