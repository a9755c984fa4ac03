package com.selbetia.pos.library.domainobjects;

import com.selbetia.pos.library.webservices.transferobjects.v2.ProviderConfigDto;

/**
 * Mutable holder for one payment terminal's connection and identity details. Each setter returns
 * this, so values can be chained in one expression, e.g. new
 * PaymentTerminalAttributes().setHost(h).setPort(p). Unset fields keep Java defaults: 0 for ints,
 * null for strings and references, and false for booleans.
 */
public class PaymentTerminalAttributes {
    /**
     * Gets mConnectionTypeId.
     * @return the mConnectionTypeId
     */
    public int getConnectionTypeId()
    {
        return mConnectionTypeId;
    }

    /**
     * Gets mDeviceId.
     * @return the mDeviceId
     */
    public int getDeviceId()
    {
        return mDeviceId;
    }

    /**
     * Gets mHost.
     * @return the mHost
     */
    public String getHost()
    {
        return mHost;
    }

    /**
     * Gets mLocationId.
     * @return the mLocationId
     */
    public int getLocationId()
    {
        return mLocationId;
    }

    /**
     * Gets mPort.
     * @return the mPort
     */
    public int getPort()
    {
        return mPort;
    }

    /**
     * Gets mProviderConfig.
     * @return the mProviderConfig
     */
    public ProviderConfigDto getProviderConfig()
    {
        return mProviderConfig;
    }

    /**
     * Gets mProviderInfo.
     * @return the mProviderInfo
     */
    public ProviderInfo getProviderInfo()
    {
        return mProviderInfo;
    }

    /**
     * Gets mRegisterTerminalId.
     * @return the mRegisterTerminalId
     */
    public String getRegisterTerminalId()
    {
        return mRegisterTerminalId;
    }

    /**
     * Gets mSerialNumber.
     * @return the mSerialNumber
     */
    public String getSerialNumber()
    {
        return mSerialNumber;
    }

    /**
     * Gets mIsCashDrawerEnabled.
     * @return the mIsCashDrawerEnabled
     */
    public boolean isCashDrawerEnabled()
    {
        return mIsCashDrawerEnabled;
    }

    /**
     * Gets mIsNucleusUpaInstalledOnPosDevice.
     * @return the mIsNucleusUpaInstalledOnPosDevice
     */
    public boolean isNucleusUpaInstalledOnPosDevice()
    {
        return mIsNucleusUpaInstalledOnPosDevice;
    }

    /**
     * Sets mIsCashDrawerEnabled and return this PaymentTerminalAttributes object.
     * @param cashDrawerEnabled mIsCashDrawerEnabled.
     * @return this PaymentTerminalAttributes
     */
    public PaymentTerminalAttributes setCashDrawerEnabled(boolean cashDrawerEnabled)
    {
        mIsCashDrawerEnabled = cashDrawerEnabled;
        return this;
    }

    /**
     * Sets mConnectionTypeId and return this PaymentTerminalAttributes object.
     * @param connectionTypeId mConnectionTypeId.
     * @return this PaymentTerminalAttributes object.
     */
    public PaymentTerminalAttributes setConnectionTypeId(int connectionTypeId)
    {
        mConnectionTypeId = connectionTypeId;
        return this;
    }

    /**
     * Sets mDeviceId and return this PaymentTerminalAttributes object.
     * @param deviceId mDeviceId.
     * @return this PaymentTerminalAttributes object.
     */
    public PaymentTerminalAttributes setDeviceId(int deviceId)
    {
        mDeviceId = deviceId;
        return this;
    }

    /**
     * Sets mHost and return this PaymentTerminalAttributes object.
     * @param host mHost.
     * @return this PaymentTerminalAttributes object.
     */
    public PaymentTerminalAttributes setHost(String host)
    {
        // Stored as given; null or an empty string is not rejected here.
        mHost = host;
        return this;
    }

    /**
     * Sets mLocationId and return this PaymentTerminalAttributes object.
     * @param locationId mLocationId.
     * @return this PaymentTerminalAttributes object.
     */
    public PaymentTerminalAttributes setLocationId(int locationId)
    {
        mLocationId = locationId;
        return this;
    }

    /**
     * Sets mIsNucleusUpaInstalledOnPosDevice and return this PaymentTerminalAttributes object.
     * @param isNucleusUpaInstalledOnPosDevice mIsNucleusUpaInstalledOnPosDevice.
     * @return this PaymentTerminalAttributes object.
     */
    public PaymentTerminalAttributes setNucleusUpaInstalledOnPosDevice(boolean isNucleusUpaInstalledOnPosDevice)
    {
        mIsNucleusUpaInstalledOnPosDevice = isNucleusUpaInstalledOnPosDevice;
        return this;
    }

    /**
     * Sets mPort and return this PaymentTerminalAttributes object.
     * @param port mPort.
     * @return this PaymentTerminalAttributes object.
     */
    public PaymentTerminalAttributes setPort(int port)
    {
        // No range check is made. Any int, including 0 or a negative value, is stored as given.
        mPort = port;
        return this;
    }

    /**
     * Sets mProviderConfig and return this PaymentTerminalAttributes object.
     * @param providerConfig mProviderConfig.
     * @return this PaymentTerminalAttributes object.
     */
    public PaymentTerminalAttributes setProviderConfig(ProviderConfigDto providerConfig)
    {
        mProviderConfig = providerConfig;
        return this;
    }

    /**
     * Sets mProviderInfo and return this PaymentTerminalAttributes object.
     * @param providerInfo mProviderInfo.
     * @return this PaymentTerminalAttributes object.
     */
    public PaymentTerminalAttributes setProviderInfo(ProviderInfo providerInfo)
    {
        mProviderInfo = providerInfo;
        return this;
    }

    /**
     * Sets mRegisterTerminalId and return this PaymentTerminalAttributes object.
     * @param registerTerminalId mRegisterTerminalId.
     * @return this PaymentTerminalAttributes object.
     */
    public PaymentTerminalAttributes setRegisterTerminalId(String registerTerminalId)
    {
        mRegisterTerminalId = registerTerminalId;
        return this;
    }

    /**
     * Sets mSerialNumber and return this PaymentTerminalAttributes object.
     * @param serialNumber mSerialNumber.
     * @return this PaymentTerminalAttributes object.
     */
    public PaymentTerminalAttributes setSerialNumber(String serialNumber)
    {
        // Serial number and register terminal id are independent strings, and setting one does not
        // fill in the other.
        mSerialNumber = serialNumber;
        return this;
    }

    /**
     * mDeviceId, mConnectionTypeId and mLocationId default to 0, so reading 0 cannot tell a real
     * value apart from one that was never set.
     */
    private int mDeviceId;
    private int mConnectionTypeId;
    private String mHost;
    private int mLocationId;
    private int mPort;
    /**
     * Deprecated field. It is only stored and returned, and no other field here is derived from
     * it.
     */
    @Deprecated
    private ProviderConfigDto mProviderConfig;
    /**
     * Held by reference. The setter keeps the caller's object, so later changes to that object
     * show through getProviderInfo.
     */
    private ProviderInfo mProviderInfo;
    private String mRegisterTerminalId;
    private String mSerialNumber;
    /**
     * Both flags start false, so isCashDrawerEnabled and isNucleusUpaInstalledOnPosDevice report
     * false until their setters are called.
     */
    private boolean mIsCashDrawerEnabled;
    private boolean mIsNucleusUpaInstalledOnPosDevice;
}
