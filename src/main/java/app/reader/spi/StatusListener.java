/*
 * Receives text messages, device status changes and disconnection notices.
 */
package app.reader.spi;

import app.vellerel.OpenDeviceStatus;

public interface StatusListener
{
   void onMessage(String message);

   void onStatus(OpenDeviceStatus status);

   void onDisconnected();
}
