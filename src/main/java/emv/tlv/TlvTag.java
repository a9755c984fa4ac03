/*
 * Holds the raw bytes of a BER-style TLV tag. It reads them from a buffer, using readTagLength to
 * find how many bytes the tag takes, or builds them from an EmvTag value. The class answers
 * whether the tag is constructed and maps the bytes to an EmvTag. equals and hashCode compare the
 * byte content, so equal tags match as map keys.
 */
package emv.tlv;


import java.util.Arrays;

public class TlvTag {

    /**
     * Tag bytes of the TLV
     */
    private final byte[] tagBytes;

    // constructor
    public TlvTag(byte[] data, int index) {
        this(data, index, readTagLength(data, index));
    }

    public TlvTag(byte[] data, int index, int tagLength) {
        byte[] bytes = new byte[tagLength];
        System.arraycopy(data, index, bytes, 0, tagLength);
        this.tagBytes = bytes;
    }

    public static TlvTag forTag(EmvTag tagType) {
        byte[] bytes = ByteUtils.intToBytes(tagType.getValue());
        return new TlvTag(bytes, 0, bytes.length);
    }

    public static int readTagLength(byte[] data, int index) {
        int tagLength = 1;
        // If the low five bits of the first byte are all set, more tag bytes follow, and each
        // later byte with bit 0x80 set adds one more. For example, 9F 02 gives 2 and 5A gives 1.
        if ((data[index++] & (byte) 0x1F) == 0x1F) {
            tagLength++;
            while ((data[index++] & 0x80) == 0x80) {
                tagLength++;
            }
        }
        return tagLength;
    }

    public byte[] getBytes() {
        return tagBytes;
    }

    public int getSize() {
        return tagBytes.length;
    }

    public boolean isConstructed() {
        return (tagBytes[0] & 0x20) != 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only the exact class matches, and the comparison is on byte content, not identity.
        if (o == null || TlvTag.class != o.getClass()) return false;

        TlvTag tlvTag = (TlvTag) o;
        return Arrays.equals(tagBytes, tlvTag.getBytes());
    }

    public EmvTag getTag() {
        EmvTag tag = EmvTag.fromBytes(tagBytes);
        // Unknown tags give null here, unlike TlvNode.getTag.
        return tag == EmvTag.UNKNOWN ? null : tag;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(tagBytes);
    }

    @Override
    public String toString() {
        return "" + (isConstructed() ? "+ " : "- ") + reader.protocol.ByteUtils.toHexWithSeparator(tagBytes, 0, " ");
    }
}
