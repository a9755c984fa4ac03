package device.api;

import app.callbacks.MessageListener;

/**
 * Defines interface to display operations for a compatible device
 *
 */
public interface EventHandler {

    /**
     * Handles display requests. BaseDeviceManager's default answers NOT_SUPPORTED_BY_READER.
     */
    void onDisplayControl(MessageListener messageHandler);
}
