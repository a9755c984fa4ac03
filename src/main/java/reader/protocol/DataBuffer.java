package reader.protocol;

/**
 * Collects response chunks until hasCompleteData sees the expected length reached.
 */
public interface DataBuffer {
    void setDeviceAddress(String deviceKey);
    void appendData(byte[] data);
    void setExpectedLength(int i);
    void clearBuffer();
    void appendBuffer(byte[] bytes);
    boolean hasCompleteData();
}
