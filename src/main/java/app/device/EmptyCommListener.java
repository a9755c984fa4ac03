/*
 * A MessageListener that ignores both callbacks, for callers that need a listener but want no
 * status or parameters.
 */
package app.device;

import java.util.Map;

import app.callbacks.MessageListener;
import app.reader.model.DeviceExtraKey;
import app.reader.model.TerminalStatus;

/**
 * Ignores every status message and response.
 */
class EmptyCommListener implements MessageListener {

    @Override
    public void onMessage(TerminalStatus terminalStatus, String message) {
    }

    @Override
    public void onParams(Map<DeviceExtraKey, Object> params) {
    }
}
