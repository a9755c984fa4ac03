/*
 * A TLV tree node: either primitive, holding value bytes, or constructed, holding child nodes. A
 * constructed node's length is set only when getEncoded re-encodes its children, so until then it
 * is stale or null. getEncoded recurses through getChildrenBytes, and each child's length is
 * refreshed on the way. toHexString, getTag and getValueString give readable views.
 */
package emv.tlv;


import java.util.List;

public class TlvNode {

    /**
     * Value of a primitive tag
     */
    private final byte[] value;
    protected final List<TlvNode> children;
    private final TlvTag tag;
    /**
     * Length of tag value
     */
    private TlvLength length;

    /* Constructor */
    public TlvNode(TlvTag tag, List<TlvNode> children) {
        this.tag = tag;
        this.children = children;
        this.value = null;

        // Null children count as an empty node with length 0. With non-null children, the length
        // stays null until getEncoded sets it.
        if (children == null) {
            this.length = TlvLength.of(0);
        }
    }

    public TlvNode(TlvTag tag, byte[] value) {
        this.tag = tag;
        this.length = TlvLength.of(value.length);
        this.value = value;
        this.children = null;
    }

    public byte[] getEncoded() {
        if (isPrimitive() || (children == null)) {
            return ByteUtils.concat
                    (
                            tag.getBytes(),
                            length.toBytes(),
                            value != null ? value : new byte[0]
                    );
        } else {
            // Each child is re-encoded, so the length written here always matches the current
            // children.
            final byte[] childrenBytes = getChildrenBytes();

            // CRITICAL: update length with real length
            this.length = TlvLength.of(childrenBytes.length);

            return ByteUtils.concat
                    (
                            tag.getBytes(),
                            length.toBytes(),
                            childrenBytes
                    );
        }
    }

    public String toHexString() {
        // This happens only for a node built with null children. It is written as the EmvTag hex
        // plus a zero length, not through getEncoded.
        if ((value == null) && (children == null))
        {
            // TlvTag.getTag gives null for tags that EmvTag does not know, so such empty nodes
            // print as an empty string.
            if (tag == null || tag.getTag() == null) {
                return "";
            } else {
                // TLV with no data
                StringBuilder stringBuilder = new StringBuilder(tag.getTag().toHex());
                stringBuilder.append("00");
                return stringBuilder.toString();
            }


        } else {
            return reader.protocol.ByteUtils.toHex(getEncoded());
        }

    }

    public List<TlvNode> getChildren() {
        return children;
    }

    public byte[] getChildrenBytes() {
        byte[] data = new byte[0];
        // Children are encoded in list order and joined. This needs non-null children.
        for (TlvNode c : children) {
            data = ByteUtils.concat(data, c.getEncoded());
        }
        return data;
    }

    /**
     * Maps the raw tag bytes again on each call. Unknown tags come back as whatever
     * EmvTag.fromBytes returns, not null.
     */
    public EmvTag getTag() {
        return EmvTag.fromBytes(tag.getBytes());
    }

    public byte[] getRawValue() {
        if (isPrimitive()) {
            return value;
        } else {
            throw new IllegalStateException("getLength() non valid on Constructed Tag");
        }
    }

    public String getValueString(boolean spaced) {
        return value != null ? reader.protocol.ByteUtils.toHexWithSeparator(this.value, 0, spaced ? " " : "") : "";
    }

    public boolean isPrimitive() {
        // Primitive means bit 0x20 of the first tag byte is clear.
        return !tag.isConstructed();
    }

}
