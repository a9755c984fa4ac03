/*
 * Reader callbacks for start, stop, device updates, and completion with error code, message and
 * resulting connection.
 */
package app.callbacks;

import app.reader.config.DeviceConnection;

public interface ReaderListener {

    void onStart();

    void onStop();

    void onUpdate(DeviceConnection device);

    void onComplete(String errorCode, String message, DeviceConnection result);

}
