/*
 * Contract for a printer link: callers can check readiness and connection state, register status
 * listeners under an identifier, send a reader command with data and a timeout in seconds, and
 * print a session.
 */
package app.reader.spi;

import app.reader.config.ConnectionSession;
import app.reader.model.ReaderCommand;
import app.reader.model.TransportType;

public interface PrinterConnection
{
   TransportType getInfo();

   boolean isReady();

   boolean isConnected();

   void setListener(String identifier, StatusListener listener);

   void send(ReaderCommand command, String data, int secondsToTimeout, PrinterResponseListener listener);

   void print(ConnectionSession session, StatusListener listener);

}
