/*
 * Callback that receives a ready printer connection, its session and a status listener.
 */
package app.reader.spi;

import app.reader.config.ConnectionSession;

public interface ConnectionCallback
{
   void onConnected(PrinterConnection connection, ConnectionSession session, StatusListener listener);
}
