/*
 * Receives a terminal status together with a text message.
 */
package app.callbacks;

import app.reader.model.TerminalStatus;

public interface NotificationListener {

    void onMessage(TerminalStatus terminalStatus, String message);

}
