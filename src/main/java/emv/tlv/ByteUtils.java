/*
 * Static helpers for bytes, hex text and lists of TlvNode. TlvNode.getEncoded builds its output
 * with concat. TlvTag.forTag uses intToBytes to turn an EmvTag value into tag bytes.
 * TlvLength.parse reads its two-byte length form through copyRange. TlvParser.parseHex uses
 * hexToBytes before parsing. findTag, joinHex and removeTags work on the node lists that the
 * parser returns.
 */
package emv.tlv;

import android.text.TextUtils;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ByteUtils {
    private static final ByteBuffer sScratchOutBuffer = ByteBuffer.allocate(8 * 8);

    /**
     * Reads big-endian, using at most the first four bytes, so [0x01, 0x02] gives 258. The array
     * must not be empty, because bytes[0] is always read.
     */
    public static int bytesToInt(byte[] bytes) {
        if (bytes.length < 2) {
            return ((bytes[0] & 0xFF));
        }
        if (bytes.length < 3) {
            return ((bytes[1] & 0xFF) | ((bytes[0] & 0xFF) << 8));
        }
        if (bytes.length < 4) {
            return ((bytes[2] & 0xFF) | ((bytes[1] & 0xFF) << 8) | ((bytes[0] & 0xFF) << 16));
        }
        return ((bytes[3] & 0xFF) | ((bytes[2] & 0xFF) << 8) | ((bytes[1] & 0xFF) << 16) | ((bytes[0] & 0xFF) << 24));
    }

    /**
     * The result is a new array with dst first and then each src in order; for example, arrays of
     * 2, 3 and 1 bytes give 6 bytes.
     */
    public static byte[] concat(byte[] dst, byte[]... src) {
        int total = dst.length;
        for (byte[] s : src) {
            total += s.length;
        }
        byte[] ret = Arrays.copyOf(dst, total);
        int offset = dst.length;
        for (byte[] t : src) {
            System.arraycopy(t, 0, ret, offset, t.length);
            offset += t.length;
        }
        return ret;
    }

    /**
     * Finds the first node with the given tag, looking one level into constructed nodes.
     */
    public static TlvNode findTag(EmvTag tagAsked, List<TlvNode> tlvList) {

        TlvNode valRet = null;
        if ((tlvList != null) && (!tlvList.isEmpty())) {

            for (TlvNode tlv : tlvList)
            {
                // A match on the node itself comes first. Otherwise the first matching direct
                // child of that node is taken. Deeper levels are never searched, and the scan
                // moves on to the next top-level node.
                if (tlv.getTag() == tagAsked) {
                    valRet = tlv;
                } else if (tlv.getChildren() != null) {

                    for (TlvNode tlvChild : tlv.getChildren()) {

                        if (tlvChild.getTag() == tagAsked) {
                            valRet = tlvChild;
                            break;
                        }
                    }
                }

                if (valRet != null) {
                    break;
                }
            }
        }

        return valRet;
    }

    /**
     * Returns null for a null list and an empty string for an empty list.
     */
    public static String joinHex(List<TlvNode> tlvList) {
        if (tlvList != null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (TlvNode tlvNode : tlvList) {
                stringBuilder.append(tlvNode.toHexString());
            }
            return stringBuilder.toString();
        }
        return null;
    }

    public static byte[] hexToBytes(String hex) {
        if (hex == null) {
            return null;
        }

        if (hex.startsWith("0x") || hex.startsWith("0X")) {
            hex = hex.substring(2);
        }

        int len = hex.length();

        // Empty input or an odd number of digits returns null, so that each byte gets two digits.
        if (TextUtils.isEmpty(hex) || len % 2 != 0)
            return null;

        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            // The high digit is shifted four bits and the low digit added, so "9F" gives 9<<4 + 15
            // = 0x9F.
            data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4)
                    + Character.digit(hex.charAt(i + 1), 16));
        }
        return data;
    }

    public static byte[] intToBytes(int value) {
        byte[] bytes = BigInteger.valueOf(value).toByteArray();
        // toByteArray adds a leading zero sign byte when the top bit is set. For example, 0x9F02
        // gives [00 9F 02], and stripping the zero leaves [9F 02].
        if (bytes[0] == 0) {
            byte[] temp = new byte[bytes.length - 1];
            System.arraycopy(bytes, 1, temp, 0, temp.length);
            bytes = temp;
        }
        return bytes;
    }

    public static List<TlvNode> removeTags(Set<EmvTag> tags, List<TlvNode> list) {
        if (list == null) {
            return null;
        }

        if (tags == null) {
            // With no tags to remove, the same list instance is returned, not a copy.
            return list;
        }

        // Removal works on a copy, so the caller's list is left as it was.
        List<TlvNode> newList = new ArrayList<>(list);
        Iterator<TlvNode> iterator = newList.iterator();

        while (iterator.hasNext()) {
            TlvNode tlvNode = iterator.next();
            // Matching is by EmvTag, so a set containing UNKNOWN removes every unmapped tag.
            if (tags.contains(tlvNode.getTag())) {
                iterator.remove();
            }
        }

        return newList;
    }

    public static byte[] copyRange(byte[] source, int offset, int length) {
        // Returns an empty array when the length is larger than the whole source.
        if (length > source.length) {
            return new byte[0];
        }

        byte[] buffer = new byte[length];

        for (int i = 0; i < length; i++) {
            buffer[i] = source[offset + i];
        }

        return buffer;
    }
}
