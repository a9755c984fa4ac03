// Stand-in for the payments SDK's terminal info (no registry serves the SDK).
package com.norvivan.payments.library.domain;

import app.payment.DeviceModel;

public class TerminalInfo {
    private DeviceModel terminalType;
    private String serialNumber;
    private String appName;
    private String appVersion;
    private Integer batteryLevel;

    public DeviceModel getTerminalType() { return terminalType; }
    public void setTerminalType(DeviceModel terminalType) { this.terminalType = terminalType; }
    public String getSerialNumber() { return serialNumber; }
    public void setSerialNumber(String serialNumber) { this.serialNumber = serialNumber; }
    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public String getAppVersion() { return appVersion; }
    public void setAppVersion(String appVersion) { this.appVersion = appVersion; }
    public Integer getBatteryLevel() { return batteryLevel; }
    public void setBatteryLevel(Integer batteryLevel) { this.batteryLevel = batteryLevel; }
}
