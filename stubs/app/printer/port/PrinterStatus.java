package app.printer.port;

/** Stand-in for the port library's printer status (see PrinterPort): the printer is always ready. */
public class PrinterStatus {
    public boolean offline;
    public boolean coverOpen;
    public boolean receiptPaperEmpty;
}
