package app.reader.model;

/**
 * Interface through which the reader is connected.
 */
public enum TransportType {

    /** Bluetooth. */
    Bluetooth,

    /** Audio jack. */
    AudioJack,

    /** USB connections. */
    Usb,

    /** Unknown. */
    UNKNOWN
}
