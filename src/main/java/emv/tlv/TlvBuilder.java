/*
 * Builds one TlvNode for a fixed tag. The tag comes from an EmvTag or an already parsed TlvTag.
 * getNode is null until setValue or setChildren is called, and each call replaces the node.
 */
package emv.tlv;

import java.util.List;

public class TlvBuilder {
    private final TlvTag tag;
    private TlvNode node;

    private TlvBuilder(TlvTag tag) {
        this.tag = tag;
    }

    public static TlvBuilder forTag(EmvTag tagType) {
        return new TlvBuilder(TlvTag.forTag(tagType));
    }

    public static TlvBuilder forTlvTag(TlvTag tlvTag) {
        return new TlvBuilder(tlvTag);
    }

    public TlvNode getNode() {
        return node;
    }

    /**
     * Gives a constructed node whose length is worked out later, when it is encoded.
     */
    public TlvBuilder setChildren(List<TlvNode> children) {
        this.node = new TlvNode(tag, children);
        return this;
    }

    public TlvBuilder setValue(byte[] value) {
        this.node = new TlvNode(tag, value);
        return this;
    }
}
