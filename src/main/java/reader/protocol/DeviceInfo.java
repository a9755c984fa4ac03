package reader.protocol;

/**
 * Accessors over one collected response; reset discards the bytes gathered so far.
 */
public interface DeviceInfo {

    void reset();

    String getFirmwareVersion();

    String getDeviceSerial();

    String getKsn();

    String getSerialPrefix();

    byte[] getRawData();

    String getModelCode();

    int getResponseLength();
    String getDeviceName();

    String getSerialSuffix();

    String getAuxInfo();
    String getHeaderTag();

}
