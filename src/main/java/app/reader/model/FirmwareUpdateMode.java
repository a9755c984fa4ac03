package app.reader.model;

/**
 * Firmware update mode.
 */
public enum FirmwareUpdateMode {

    /** Download UNS if available. */
    DownloadUnsIfAvailable,

    /** Report the firmware status of the device. */
    ReportDeviceFirmwareStatus
}
