/*
 * Serves as the static entry point: it reports the API version, holds the debug and silent-logging
 * switches, and builds a reader manager for a requested model. createReader makes a fresh
 * transport and hands it to createDevice, which maps each model to its manager's getInstance.
 */
package device.api;

import java.util.ArrayList;
import java.util.List;

import app.emv.Logger2;
import app.reader.G4xDeviceManager;
import app.vellerel.VellerelCommunicationManager;
import app.device.Moby3000DeviceManager;
import app.device.Moby5500DeviceManager;
import app.device.Moby6500DeviceManager;
import app.device.Moby8500DeviceManager;
import app.device.RP350xDeviceManager;
import app.device.RP450cDeviceManager;
import app.device.RP45BTDeviceManager;
import app.device.RP45USBDeviceManager;
import app.device.RP750xDeviceManager;
import app.reader.model.ReaderModel;

/**
 * API version 2.1.1.2
 */
public final class ReaderApi {

	/**
	 * On by default; besides logging, it decides whether BaseDeviceManager posts callbacks to the
	 * main thread.
	 */
	private static Boolean debugEnabled = Boolean.TRUE;

    public static void setDebugEnabled(Boolean enabled) {
    	debugEnabled = enabled;
    	Logger2.setDebugEnabled(enabled);
    }

    public static Boolean isDebugEnabled() {
    	return debugEnabled;
	}

    /**
     * Only toggles Logger2's silent mode; the debug flag is left unchanged.
     */
    public static void setLoggingDebug(Boolean useSilentMode) {
        Logger2.setSilent(useSilentMode);
    }

    /**
     * Returns the API version.
     *
     * @return string representation of the current API version.
     */
    public static String getVersion() {
        return "2.1.1.2";
    }

    /**
     * Holds ten models, the same ten that createDevice has cases for, filled once when the class
     * loads.
     */
    private static final List<ReaderModel> supportedDevices;
    static {
        supportedDevices = new ArrayList<>();
        supportedDevices.add(ReaderModel.G4x);
        supportedDevices.add(ReaderModel.MOBY3000);
        supportedDevices.add(ReaderModel.RP350x);
        supportedDevices.add(ReaderModel.RP450c);
        supportedDevices.add(ReaderModel.RP750x);
        supportedDevices.add(ReaderModel.RP45BT);
        supportedDevices.add(ReaderModel.MOBY8500);
        supportedDevices.add(ReaderModel.RP45USB);
        supportedDevices.add(ReaderModel.MOBY5500);
        supportedDevices.add(ReaderModel.MOBY6500);
    }

    public static DeviceManager createReader(ReaderModel type) {
        Logger2.debug("RoamReaderUnifiedAPI", "API version::2.1.1.2");
        // A new transport is built on every call; the G4x case ignores it and calls getInstance
        // without arguments.
        final VellerelCommunicationManager transport = new VellerelCommunicationManager();
        return createDevice(type, transport);
    }

    /**
     * Package-private so callers in this package can supply their own transport; a model with no
     * case yields null.
     */
    static DeviceManager createDevice(ReaderModel type, VellerelCommunicationManager transport) {
        switch (type) {
            case G4x:
                return G4xDeviceManager.getInstance();
            case RP350x:
                return RP350xDeviceManager.getInstance(transport);
            case RP450c:
                return RP450cDeviceManager.getInstance(transport);
            case RP750x:
                return RP750xDeviceManager.getInstance(transport);
            case MOBY3000:
                return Moby3000DeviceManager.getInstance(transport);
            case RP45BT:
                return RP45BTDeviceManager.getInstance(transport);
            case MOBY8500:
                return Moby8500DeviceManager.getInstance(transport);
            case RP45USB:
                return RP45USBDeviceManager.getInstance(transport);
            case MOBY5500:
                return Moby5500DeviceManager.getInstance(transport);
            case MOBY6500:
                return Moby6500DeviceManager.getInstance(transport);
        }
        return null;
    }
}
