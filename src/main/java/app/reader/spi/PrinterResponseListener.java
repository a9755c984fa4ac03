/*
 * Receives the outcomes of a sent reader command. Every callback carries the request it answers;
 * errors arrive as a terminal status, and responses arrive as an error code with raw bytes.
 */
package app.reader.spi;

import app.reader.model.ErrorCode;
import app.reader.model.ReaderCommand;
import app.reader.model.TerminalStatus;

public interface PrinterResponseListener
{
   void onPrintStarted(ReaderCommand request);

   void onData(ReaderCommand request, byte[] data);

   void onError(ReaderCommand request, TerminalStatus status, String message);

   void onResponse(ReaderCommand request, ErrorCode errorCode, String message, byte[] data);

   void onAck(ReaderCommand request, String message);

   void onSent(ReaderCommand request, String message);


}
