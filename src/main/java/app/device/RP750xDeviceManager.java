package app.device;

import app.vellerel.VellerelCommunicationManager;
import device.api.DeviceManager;
import app.reader.model.ReaderModel;

public final class RP750xDeviceManager extends AbstractDeviceManager {
    /**
     * One shared instance. disconnect() clears it, so the next getInstance builds a new manager.
     */
    private static DeviceManager instance;

    private RP750xDeviceManager(VellerelCommunicationManager man) {
        this.transport = man;
    }

    /**
     * Return the communication manager instance based on the Singleton design pattern
     *
     * @param man For card reader
     * @return Communication manager instance
     */
    public static DeviceManager getInstance(VellerelCommunicationManager man) {
        // The manager argument is used only on first creation. Later calls ignore it.
        if (instance == null) {
            instance = new RP750xDeviceManager(man);
        }

        return instance;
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
    public ReaderModel getType() {
        return ReaderModel.RP750x;
    }


    /**
     * The capability flags are fixed for this model.
     */
    @Override
    protected boolean isReaderAttached() {
        return true;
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
