package com.selbetia.pos.library.domainobjects;

import com.selbetia.pos.library.utils.PosLogger;
import com.selbetia.pos.library.webservices.enums.DeviceType;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the device types a piece of hardware can run on. The add methods return this so they
 * can be chained, and each type is stored at most once.
 */
public class HardwareDeviceTypeCapabilities {

    private final String TAG = getClass().getName();

    private List<DeviceType> mDeviceTypes;

    /**
     * The list is created only on the first add, so until then every is...Supported check returns
     * false. A type that is already present is not added again and is only logged at debug level.
     */
    private void addSupportedDeviceType(DeviceType deviceType) {
        if (mDeviceTypes == null) {
            mDeviceTypes = new ArrayList<DeviceType>();
            mDeviceTypes.add(deviceType);

        } else {
            if (!mDeviceTypes.contains(deviceType)) {
                mDeviceTypes.add(deviceType);

            } else {
                PosLogger.logDebugWithTag(TAG, "addSupportedDeviceType - DeviceType (" + deviceType.name() + ") already supported");
            }
        }
    }

    /**
     * Adds support for the Lite device size.
     */
    public HardwareDeviceTypeCapabilities addLiteSupport() {
        addSupportedDeviceType(DeviceType.AndroidLite);
        return this;
    }

    /**
     * Adds support for a mobile device (smart phone).
     */
    public HardwareDeviceTypeCapabilities addMobileSupport() {
        addSupportedDeviceType(DeviceType.Mobile);
        return this;
    }

    /**
     * Adds support for the PayAtTable device size.
     */
    public HardwareDeviceTypeCapabilities addPayAtTableSupport() {
        addSupportedDeviceType(DeviceType.AndroidPayAtTable);
        return this;
    }

    /**
     * Adds support for the Pro device size.
     */
    public HardwareDeviceTypeCapabilities addProSupport() {
        addSupportedDeviceType(DeviceType.AndroidPro);
        return this;
    }

    /**
     * Adds support for the Register device size.
     */
    public HardwareDeviceTypeCapabilities addRegisterSupport() {
        addSupportedDeviceType(DeviceType.AndroidRegister);
        return this;
    }

    /**
     * Adds support for the Terminal device size.
     */
    public HardwareDeviceTypeCapabilities addTerminalSupport() {
        addSupportedDeviceType(DeviceType.AndroidTerminal);
        return this;
    }

    /**
     * Before anything is added this returns a new empty list, so changes to it are lost.
     * Afterwards it returns the internal list itself, so changes by the caller alter these
     * capabilities.
     */
    public List<DeviceType> getSupportedDeviceTypes() {
        return mDeviceTypes == null ? new ArrayList<DeviceType>() : mDeviceTypes;
    }

    /**
     * @return - true if supported
     * @see #addLiteSupport()
     */
    public boolean isLiteSupported() {
        return mDeviceTypes != null && mDeviceTypes.contains(DeviceType.AndroidLite);
    }

    /**
     * @return - true if supported
     * @see #addMobileSupport()
     */
    public boolean isMobileSupported() {
        return mDeviceTypes != null && mDeviceTypes.contains(DeviceType.Mobile);
    }

    /**
     * @return - true if supported
     * @see #addPayAtTableSupport()
     */
    public boolean isPayAtTableSupported() {
        return mDeviceTypes != null && mDeviceTypes.contains(DeviceType.AndroidPayAtTable);
    }

    /**
     * @return - true if supported
     * @see #addProSupport()
     */
    public boolean isProSupported() {
        return mDeviceTypes != null && mDeviceTypes.contains(DeviceType.AndroidPro);
    }

    /**
     * @return - true if supported
     * @see #addRegisterSupport()
     */
    public boolean isRegisterSupported() {
        return mDeviceTypes != null && mDeviceTypes.contains(DeviceType.AndroidRegister);
    }

    /**
     * @return - true if supported
     * @see #addTerminalSupport()
     */
    public boolean isTerminalSupported() {
        return mDeviceTypes != null && mDeviceTypes.contains(DeviceType.AndroidTerminal);
    }

    /**
     * This convenience api adds support for the Landscape DeviceTypes (Pro, Register)
     */
    public HardwareDeviceTypeCapabilities supportLandscapeDeviceTypes() {
        addProSupport();
        addRegisterSupport();
        return this;
    }

    /**
     * This convenience api adds support for the Portrait DeviceTypes (Lite, PayAtTable, Terminal, Register)
     */
    public HardwareDeviceTypeCapabilities supportPortraitDeviceTypes() {
        // Register is also added by supportLandscapeDeviceTypes. Calling both methods still stores
        // it once because duplicates are skipped.
        addLiteSupport();
        addPayAtTableSupport();
        addTerminalSupport();
        addRegisterSupport();
        return this;
    }
}
