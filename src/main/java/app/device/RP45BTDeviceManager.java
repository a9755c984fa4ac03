package app.device;

import app.vellerel.VellerelCommunicationManager;
import device.api.DeviceConfig;
import device.api.DeviceManager;
import device.api.EventHandler;
import app.reader.model.ReaderModel;

/**
 * handle the communication between card reader and the device for RP45BT reader
 *
 */
public final class RP45BTDeviceManager extends BaseCommManager {
    /**
     * One shared instance. disconnect() clears it, so the next getInstance builds a new manager.
     */
    private static DeviceManager instance;

    private RP45BTDeviceManager(VellerelCommunicationManager man) {
        this.transport = man;
    }

    /**
     * Return the communication manager instance based on the Singleton design pattern
     *
     * @param man For RP45BT reader
     * @return Communication manager instance
     */
    public static DeviceManager getInstance(VellerelCommunicationManager man) {
        // The manager argument only matters on first creation. Later calls ignore it.
        if (instance == null) {
            instance = new RP45BTDeviceManager(man);
        }
        return instance;
    }

    @Override
    public EventHandler getEventHandler() {
        return getDisplayListener();
    }

    /**
     * Close communication with the device and release the memory used by
     * the communication infrastructure
     *
     * @return True if the release succeeded
     */
    @Override
    public boolean disconnect() {
        // Cleared so that the next getInstance creates a fresh manager.
        instance = null;
        return super.disconnect();
    }

    @Override
    public DeviceConfig getState() {
        return getDeviceState();
    }

    @Override
    public ReaderModel getType() {
        return ReaderModel.RP45BT;
    }


    /**
     * The capability flags are fixed per model and never read from the device.
     */
    @Override
    protected boolean isReaderAttached() {
        return false;
    }

    @Override
    protected boolean isReaderReady() {
        return true;
    }

    @Override
    protected boolean isContactlessSupported() {
        return true;
    }

    @Override
    protected boolean isReaderBusy() {
        return true;
    }
}
