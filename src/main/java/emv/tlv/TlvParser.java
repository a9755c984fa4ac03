package emv.tlv;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Parses a flat run of TLV objects and recurses into constructed ones, so each level yields its
 * own list.
 */
public class TlvParser {

    public static final String logTag = "a";

    public static List<TlvNode> parseHex(String data) {
        final byte[] rawData = ByteUtils.hexToBytes(data);
        if (rawData == null) {
            return null;
        }
        return parseTlv(rawData, 0, rawData.length);
    }

    /**
     * Reflect TLV byte buffer into a neat Tree structure.
     *
     * @param data   the byte array to represent the TLV data
     * @param offset offset position in the array
     * @param limit  end position (exclusive) of the data to parse
     * @return list of TlvNodes, or null if parsing fails
     */
    public static List<TlvNode> parseTlv(byte[] data, int offset, int limit) {
        // Any exception, such as an index past the array end, drops this level's whole list and
        // returns null.
        try {
            List<TlvNode> list = new ArrayList<>();
            int index = offset;

            // Each pass advances index by at least one tag byte, so the loop always ends.
            while (index < limit) {
                TlvTag tag = new TlvTag(data, index);
                index += tag.getSize();
                final TlvLength length = TlvLength.parse(data, index);
                index += (data[index] & 0xFF) == 0x81 ? 2 : (data[index] & 0xFF) == 0x82 ? 3 : 1;
                TlvBuilder tlvBuilder = TlvBuilder.forTlvTag(tag);

                if (tag.isConstructed()) {
                    // A failure inside a nested level is caught by that call, so this node
                    // receives null children while parsing of the outer level goes on.
                    List<TlvNode> children = parseTlv(data, index, index + length.getLength());
                    tlvBuilder.setChildren(children);
                } else {
                    // The value is copied, so later changes to data do not reach the node.
                    tlvBuilder.setValue(Arrays.copyOfRange(data, index, index + length.getLength()));
                }

                // move index for next TLV
                index += length.getLength();
                list.add(tlvBuilder.getNode());
            }
            return list;
        } catch (Exception e) {
            Log.e(logTag, "parse: " + e.getMessage(), e);
            return null;
        }
    }

}
