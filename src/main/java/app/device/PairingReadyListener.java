package app.device;

import app.callbacks.ReadyListener;

/**
 * Ready listener that confirms that the pairing is complete
 *
 */
class PairingReadyListener implements ReadyListener {

    final Moby5500DeviceManager manager;

    PairingReadyListener(Moby5500DeviceManager manager) {
        this.manager = manager;
    }

    /**
     * This listener is passed along with the LED list. onReady triggers confirmPairing, which
     * waits 2000 ms before sending.
     */
    @Override
    public void onReady() {
        manager.confirmPairing();
    }
}
