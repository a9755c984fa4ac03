/*
 * Holds the values of a register update request: device type, display and build version, app
 * download time, rooted and developer-mode flags, order-number series and app language, each bound
 * to a JSON key through Gson's SerializedName. The build version and the two flags are primitives,
 * so they stay 0 and false until set, while the other fields start as null. The copy constructor
 * shares immutable values and clones the download Date.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.DeviceType;

import java.util.Date;

public class RegisterUpdateRequestDto extends BaseDto {

  @SerializedName("DeviceType")
  private DeviceType mDeviceType;
  @SerializedName("DisplayVersion")
  private String mDisplayVersion;
  /**
   * This numeric build number is separate from the free-text DisplayVersion string. It stays 0
   * until setBuildVersion is called or the JSON supplies it.
   */
  @SerializedName("BuildVersion")
  private int mBuildVersion;
  @SerializedName("AppDownloadDateTime")
  private Date mDownloadDateTime;
  @SerializedName("IsRooted")
  private boolean mIsRooted;
  @SerializedName("IsDeveloperMode")
  private boolean mIsDeveloperMode;
  @SerializedName("OrderNumberSeries")
  private Integer mOrderNumberSeries;
  @SerializedName("AppLanguage")
  private String mAppLanguage;

  public RegisterUpdateRequestDto() {
  }

  /**
   * Copy Constructor. Creates a new RegisterUpdateRequestDto object populated with the information in the specified RegisterUpdateRequestDto object.
   * @param dto The RegisterUpdateRequestDto object to copy.
   */
  public RegisterUpdateRequestDto(RegisterUpdateRequestDto dto) {
    super(dto);
    this.mDeviceType = dto.mDeviceType;
    this.mDisplayVersion = dto.mDisplayVersion;
    this.mBuildVersion = dto.mBuildVersion;
    // The Date is rebuilt from getTime(), so later changes to the source's Date do not alter this
    // copy, and a null time stays null. getDownloadDateTime and setDownloadDateTime still share
    // the instance they pass.
    if (dto.mDownloadDateTime != null) {
      this.mDownloadDateTime = new Date(dto.mDownloadDateTime.getTime());
    }
    this.mIsRooted = dto.mIsRooted;
    this.mIsDeveloperMode = dto.mIsDeveloperMode;
    this.mOrderNumberSeries = dto.mOrderNumberSeries;
    this.mAppLanguage = dto.mAppLanguage;
  }

  public String getAppLanguage() {
    return mAppLanguage;
  }

  public int getBuildVersion() {
    return mBuildVersion;
  }

  public DeviceType getDeviceType() {
    return mDeviceType;
  }

  public String getDisplayVersion() {
    return mDisplayVersion;
  }

  public Date getDownloadDateTime() {
    return mDownloadDateTime;
  }

  public Integer getOrderNumberSeries() {
    return mOrderNumberSeries;
  }

  /**
   * The accessor names drop the Is prefix. isDeveloperMode and setDeveloperMode map to the
   * IsDeveloperMode key, and isRooted and setRooted map to IsRooted.
   */
  public boolean isDeveloperMode() {
    return mIsDeveloperMode;
  }

  public boolean isRooted() {
    return mIsRooted;
  }

  public void setAppLanguage(String appLanguage) {
    this.mAppLanguage = appLanguage;
  }

  public void setBuildVersion(int buildVersion) {
    this.mBuildVersion = buildVersion;
  }

  public void setDeveloperMode(boolean developerMode) {
    this.mIsDeveloperMode = developerMode;
  }

  public void setDeviceType(DeviceType deviceType) {
    this.mDeviceType = deviceType;
  }

  public void setDisplayVersion(String displayVersion) {
    this.mDisplayVersion = displayVersion;
  }

  public void setDownloadDateTime(Date downloadDateTime) {
    this.mDownloadDateTime = downloadDateTime;
  }

  public void setOrderNumberSeries(Integer orderNumberSeries) {
    this.mOrderNumberSeries = orderNumberSeries;
  }

  public void setRooted(boolean rooted) {
    this.mIsRooted = rooted;
  }
}
