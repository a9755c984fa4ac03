package emv.tlv;

import java.math.BigInteger;

/**
 * The TlvLength provides functionalities to write the variable width length encoding of tlv.
 *
 */
public final class TlvLength {

    private int length;

    /**
     * Length of tag value
     *
     * @param length for the TLV.
     */
    private TlvLength(int length) {
        this.length = length;
    }

    /**
     * Read the length from tlv encoded data at the position starting from offset.
     *
     * @param encoded tlv encoded data
     * @param offset  offset
     * @return An instance of TlvLength
     */
    public static TlvLength parse(byte[] encoded, int offset) {
        // 0x81 means the next byte alone is the length; for example, 81 C8 gives 200.
        if ((encoded[offset] & 0xFF) == 0x81) {
            final int count = (encoded[offset + 1] & 0xFF);
            return new TlvLength(count);
        } else if ((encoded[offset] & 0xFF) == 0x82) {
            // 0x82 means the next two bytes are the length, big-endian; for example, 82 01 2C
            // gives 300.
            final int count = (new BigInteger(1, ByteUtils.copyRange(encoded, offset + 1, 2))).intValue();
            return new TlvLength(count);
        } else {
            // Short form, where the byte itself is the length, 0x00 to 0x7F.
            return new TlvLength(encoded[offset]);
        }
    }

    /**
     * Write the length of this TlvLength instance to the encoded tlv data
     * at the position starting from offset.
     *
     * @param encoded tlv encoded data
     * @param offset  offset
     */
    private void writeTo(byte[] encoded, int offset) {
        // These thresholds must match getEncodedSize, which sized the target array.
        if (this.length <= 127) {
            encoded[offset] = (byte) this.length;
        } else if (this.length <= 255) {
            encoded[offset] = (byte) 0x81;
            encoded[offset + 1] = (byte) this.length;
        } else {
            encoded[offset] = (byte) 0x82;
            // For example, 300 gives 01 2C, while 40000 gives 00 9C 40, whose leading sign byte is
            // skipped below.
            byte[] countBytes = BigInteger.valueOf(this.length).toByteArray();
            for (int i = 0, cOffset = offset + 1; i < countBytes.length; i++) {
                // Only lengths up to 0xFFFF fit the three bytes that getEncodedSize reserves.
                if (i == 0 && countBytes[i] == 0) {
                    continue;
                }
                encoded[cOffset++] = countBytes[i];
            }
        }
    }

    /**
     * Returns a new instance with the length.
     *
     * @param length length
     * @return a new instance with the length.
     */
    public static TlvLength of(int length) {
        return new TlvLength(length);
    }

    /**
     * Returns the bytes format of tlv length data.
     *
     * @return byte[] of tlv length data
     */
    public byte[] toBytes() {
        byte[] bytes = new byte[getEncodedSize()];
        writeTo(bytes, 0);
        return bytes;
    }

    /**
     * Return the length.
     *
     * @return length
     */
    public int getLength() {
        return length;
    }

    /**
     * Returns the byte size of the tlv length data.
     *
     * @return the byte size of the tlv length data.
     */
    public int getEncodedSize() {
        // One byte below 128, 0x81 plus one byte up to 255, and 0x82 plus two bytes above that.
        if (this.length < 128) {
            return 1;
        } else if (length <= 255) {
            return 2;
        } else
            return 3;
    }
}
