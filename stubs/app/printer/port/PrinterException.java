package app.printer.port;

/** Stand-in for the port library's error (see PrinterPort). */
public class PrinterException extends Exception {
    public PrinterException(String message) {
        super(message);
    }
}
