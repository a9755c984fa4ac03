/*
 * Callbacks signalling a start and each update carrying a device connection.
 */
package app.callbacks;

import app.reader.config.DeviceConnection;

public interface UpdateListener {

    void onStart();

    void onUpdate(DeviceConnection device);

}
