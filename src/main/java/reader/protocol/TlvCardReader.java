package reader.protocol;

/**
 * Card data a reader sends as TLV after a two-byte big-endian length (see ByteUtils.parseTlv);
 * complete once that many bytes have arrived.
 */
public class TlvCardReader extends DeviceResponseParser {

    @Override
    public boolean hasCompleteData() {
        byte[] data = getRawData();
        return data != null && data.length >= 2 && data.length - 2 >= ((data[0] & 0xFF) << 8 | (data[1] & 0xFF));
    }
}
