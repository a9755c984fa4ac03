/*
 * Describes one register as returned in a response: id, name, device type, key material, terminal
 * and serial ids, order-number series, batch-close settings, an agency register template, assigned
 * device, server user, last local completion time and starting cash. Gson fills it through the
 * SerializedName keys, and RegisterListResponseDto keeps lists of it, copying each entry with the
 * copy constructor here. That constructor gives the key, the template and the Date fresh
 * instances, while strings, boxed numbers and enums are shared. Getters and setters hand over and
 * store references without copying.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.DeviceType;

import java.util.Date;

public class RegisterResponseDto extends BaseDto {
  @SerializedName("Id")
  private int mId;
  @SerializedName("Name")
  private String mName;
  @SerializedName("DeviceType")
  private DeviceType mDeviceType;
  /**
   * Nested key object. The copy constructor clones it through RegisterKeyResponseDto's own copy
   * constructor, so changes to the copy's key do not reach the source.
   */
  @SerializedName("Key")
  private RegisterKeyResponseDto mKey;
  @SerializedName("TerminalId")
  private String mTerminalId;
  @SerializedName("SerialNumber")
  private String mSerialNumber;
  /**
   * Boxed Integer, so an absent OrderNumberSeries stays null instead of becoming 0.
   */
  @SerializedName("OrderNumberSeries")
  private Integer mOrderNumberSeries;
  /**
   * The schedule arrives under ScheduledBatchCloseTime and is kept as an unparsed string. The Java
   * accessors name it AutoBatchCloseTime.
   */
  @SerializedName("ScheduledBatchCloseTime")
  private String mAutoBatchCloseTime;
  /**
   * Primitive, so a missing IsFinalizedTendersRequired key reads as false.
   */
  @SerializedName("IsFinalizedTendersRequired")
  private boolean mAutoBatchCloseFinalizedTendersRequired;
  @SerializedName("AgencyRegisterTemplate")
  private AgencyRegisterTemplateDto mAgencyRegisterTemplate;
  @SerializedName("AssignedDeviceId")
  private String mAssignedDeviceId;
  @SerializedName("ServerName")
  private String mServerName;
  @SerializedName("ServerUserId")
  private Integer mServerUserId;
  /**
   * Date is mutable, so the copy constructor builds a new instance from its millisecond value: for
   * example, getTime() returning 1000 gives new Date(1000). The getter and setter still pass the
   * same instance, so mutating a returned or supplied Date changes this object.
   */
  @SerializedName("LastTransactionLocalCompletionDateTime")
  private Date mLastTransactionLocalCompletionTime;
  /**
   * The amount is held as text; no parsing, rounding or currency handling happens in this class.
   */
  @SerializedName("StartingCashAmount")
  private String mStartingCashAmount;

  public RegisterResponseDto() {
  }

  /**
   * Copy Constructor. Creates a new RegisterResponseDto object populated with the information in the specified RegisterResponseDto object.
   * @param dto The RegisterResponseDto object to copy.
   */
  public RegisterResponseDto(RegisterResponseDto dto) {
    super(dto);
    this.mId = dto.mId;
    this.mName = dto.mName;
    this.mDeviceType = dto.mDeviceType;
    // Without this guard the nested copy constructor would throw NullPointerException when it
    // reads fields from a null key. A null key stays null in the copy.
    if (dto.mKey != null) {
      this.mKey = new RegisterKeyResponseDto(dto.mKey);
    }
    this.mTerminalId = dto.mTerminalId;
    this.mSerialNumber = dto.mSerialNumber;
    this.mOrderNumberSeries = dto.mOrderNumberSeries;
    this.mAutoBatchCloseTime = dto.mAutoBatchCloseTime;
    this.mAutoBatchCloseFinalizedTendersRequired = dto.mAutoBatchCloseFinalizedTendersRequired;
    // Same null guard for the template, which is copied through AgencyRegisterTemplateDto's copy
    // constructor rather than shared.
    if (dto.mAgencyRegisterTemplate != null) {
      mAgencyRegisterTemplate = new AgencyRegisterTemplateDto(dto.mAgencyRegisterTemplate);
    }
    this.mAssignedDeviceId = dto.mAssignedDeviceId;
    this.mServerName = dto.mServerName;
    this.mServerUserId = dto.mServerUserId;
    // A null completion time stays null in the copy.
    if (dto.mLastTransactionLocalCompletionTime != null) {
      this.mLastTransactionLocalCompletionTime = new Date(dto.mLastTransactionLocalCompletionTime.getTime());
    }
    this.mStartingCashAmount = dto.mStartingCashAmount;
  }

  public AgencyRegisterTemplateDto getAgencyRegisterTemplate() {
    return mAgencyRegisterTemplate;
  }

  public String getAssignedDeviceId() {
    return mAssignedDeviceId;
  }

  public String getAutoBatchCloseTime() {
    return mAutoBatchCloseTime;
  }

  public DeviceType getDeviceType() {
    return mDeviceType;
  }

  public int getId() {
    return mId;
  }

  public RegisterKeyResponseDto getKey() {
    return mKey;
  }

  public Date getLastTransactionLocalCompletionTime() {
    return mLastTransactionLocalCompletionTime;
  }

  public String getName() {
    return mName;
  }

  public Integer getOrderNumberSeries() {
    return mOrderNumberSeries;
  }

  public String getSerialNumber() {
    return mSerialNumber;
  }

  public String getServerName() {
    return mServerName;
  }

  public Integer getServerUserId() {
    return mServerUserId;
  }

  public String getStartingCashAmount() {
    return mStartingCashAmount;
  }

  public String getTerminalId() {
    return mTerminalId;
  }

  public boolean isAutoBatchCloseFinalizedTendersRequired() {
    return mAutoBatchCloseFinalizedTendersRequired;
  }

  public void setAgencyRegisterTemplate(AgencyRegisterTemplateDto agencyRegisterTemplate) {
    this.mAgencyRegisterTemplate = agencyRegisterTemplate;
  }

  public void setAssignedDeviceId(String assignedDeviceId) {
    this.mAssignedDeviceId = assignedDeviceId;
  }

  public void setAutoBatchCloseFinalizedTendersRequired(boolean autoBatchCloseFinalizedTendersRequired) {
    this.mAutoBatchCloseFinalizedTendersRequired = autoBatchCloseFinalizedTendersRequired;
  }

  public void setAutoBatchCloseTime(String autoBatchCloseTime) {
    this.mAutoBatchCloseTime = autoBatchCloseTime;
  }

  public void setDeviceType(DeviceType deviceType) {
    this.mDeviceType = deviceType;
  }

  public void setId(int id) {
    this.mId = id;
  }

  public void setKey(RegisterKeyResponseDto key) {
    this.mKey = key;
  }

  public void setLastTransactionLocalCompletionTime(Date lastTransactionLocalCompletionTime) {
    this.mLastTransactionLocalCompletionTime = lastTransactionLocalCompletionTime;
  }

  public void setName(String name) {
    this.mName = name;
  }

  public void setOrderNumberSeries(Integer orderNumberSeries) {
    this.mOrderNumberSeries = orderNumberSeries;
  }

  public void setSerialNumber(String serialNumber) {
    this.mSerialNumber = serialNumber;
  }

  public void setServerName(String serverName) {
    this.mServerName = serverName;
  }

  public void setServerUserId(Integer serverUserId) {
    this.mServerUserId = serverUserId;
  }

  public void setStartingCashAmount(String startingCashAmount) {
    this.mStartingCashAmount = startingCashAmount;
  }

  public void setTerminalId(String terminalId) {
    this.mTerminalId = terminalId;
  }
}
