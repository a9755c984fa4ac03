/*
 * Receives terminal status messages with text, and separately a map of device extra parameters.
 */
package app.callbacks;

import java.util.Map;

import app.reader.model.DeviceExtraKey;
import app.reader.model.TerminalStatus;

public interface MessageListener {

    void onMessage(TerminalStatus terminalStatus, String message);

    void onParams(Map<DeviceExtraKey, Object> params);

}
