package app.printer.port;

/** Stand-in for the port library's search result (see PrinterPort). */
public class PortInfo {
    private final String portName;

    public PortInfo(String portName) {
        this.portName = portName;
    }

    public String getPortName() {
        return portName;
    }
}
