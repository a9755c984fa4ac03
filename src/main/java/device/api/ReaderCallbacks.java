/*
 * Defines callbacks for reader connect and disconnect. Responses arrive as a map keyed by
 * DeviceExtraKey, along with their handler.
 */
package device.api;

import java.util.Map;

import app.callbacks.MessageListener;
import app.reader.model.DeviceExtraKey;

public interface ReaderCallbacks {

    void onConnected();

    void onDisconnected();

    @Deprecated
    void onEventLegacy(MessageListener messageHandler);

    void onResponseMap(Map<DeviceExtraKey, Object> result, MessageListener messageHandler);

}
