package app.printer.port;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the receipt printer's port library (the printer is a device). Every port is one
 * file, named by the system property printer.port.file (else printer-port.bin in java.io.tmpdir):
 * the bytes written to a port are appended to it, so a printed receipt can be read back. The
 * printer always reports ready.
 */
public class PrinterPort {
    public static final String FILE_PROPERTY = "printer.port.file";

    private final String portName;

    private PrinterPort(String portName) {
        this.portName = portName;
    }

    private static File portFile() {
        return new File(System.getProperty(FILE_PROPERTY, new File(System.getProperty("java.io.tmpdir"), "printer-port.bin").getPath()));
    }

    /** One printer answers on every interface: the port named by the searched prefix. */
    public static List<PortInfo> searchPrinter(String target, Context context) {
        List<PortInfo> found = new ArrayList<>();
        found.add(new PortInfo(target));
        return found;
    }

    public static PrinterPort getPort(String portName, String portSettings, int timeoutMillis, Context context) {
        return new PrinterPort(portName);
    }

    public static void releasePort(PrinterPort port) {
    }

    public PrinterStatus beginCheckedBlock() {
        return retrieveStatus();
    }

    public PrinterStatus endCheckedBlock(int timeoutMillis) {
        return retrieveStatus();
    }

    public PrinterStatus retrieveStatus() {
        return new PrinterStatus();
    }

    public void writePort(byte[] data, int offset, int length) throws PrinterException {
        try (FileOutputStream out = new FileOutputStream(portFile(), true)) {
            out.write(data, offset, length);
        } catch (IOException e) {
            throw new PrinterException("Unable to write to " + portName + ": " + e.getMessage());
        }
    }
}
