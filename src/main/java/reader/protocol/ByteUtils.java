package reader.protocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ByteUtils {


    public static byte[] hexToBytes(String hex) {
        return hexToBytesWithSeparator(hex, "");
    }

    public static byte[] hexToBytesWithSeparator(String hex, String separator) {
        byte[] content = null;
        // Each byte uses two digits plus the separator, and a trailing separator is expected:
        // "48-01-00-" (9 chars, stride 3) gives 3 bytes, "48-01-00" only 2. Null input returns
        // null.
        int byteSize = separator != null ? 2 + separator.length() : 2;
        if (hex != null) {
            content = new byte[hex.length() / byteSize];
            char[] c = hex.toUpperCase().toCharArray();
            for (int i = 0; i < content.length; i++) {
                String tstr = new StringBuffer("").append(c[i * byteSize]).append(c[i * byteSize + 1]).toString();
                try {
                    // An invalid pair leaves that byte 0; pairs above 7F wrap negative through the
                    // cast.
                    content[i] = (byte) Integer.parseInt(tstr, 16);
                } catch (Exception e) {
                    // Ignore errors
                }
            }
        }
        return content;
    }

    public static String toHex(byte[] sourceBytes) {
        return toHexWithSeparator(sourceBytes, 0, "");
    }

    public static String toHexWithSeparator(byte[] sourceBytes, int startIndex, String separator) {
        String outputString = "";
        int capacity = separator != null ? 2 + separator.length() : 2;
        if (sourceBytes != null && sourceBytes.length > 0) {
            StringBuilder builder = new StringBuilder(sourceBytes.length * capacity + 1);
            for (int i = startIndex; i < sourceBytes.length; i++) {
                try {
                    // For a Byte, %X prints negative values unsigned, so -1 becomes "FF".
                    builder.append(String.format("%02X", sourceBytes[i]));
                } catch (Exception e) {
                    builder.append("  ");
                }
                // The separator follows every byte, including the last: {0x48, 0x01} with "-"
                // gives "48-01-", which hexToBytesWithSeparator reads back.
                if (separator != null) {
                    builder.append(separator);
                }
            }
            outputString = builder.toString();
        }
        return outputString;
    }

    public static String toAscii(byte[] sourceBytes, int offset) {
        String resultString = "";
        if (sourceBytes != null && sourceBytes.length > 0) {
            resultString = toAsciiRange(sourceBytes, offset, sourceBytes.length);
        }
        return resultString;
    }

    public static String toAsciiRange(byte[] sourceBytes, int startIndex, int endIndex) {
        String resultString = "";
        if (sourceBytes != null && sourceBytes.length > 0) {
            StringBuilder builder = new StringBuilder(sourceBytes.length + 1);
            for (int i = startIndex; i < endIndex; i++) {
                try {
                    // %c rejects negative bytes, so 0x80-0xFF print "<?>"; indices past the array
                    // end are caught here too and give "<?>".
                    builder.append(String.format("%c", sourceBytes[i]));
                } catch (Exception e) {
                    builder.append("<?>");
                }
            }
            resultString = builder.toString();
        }
        return resultString;
    }

    /**
     * Flattens tag-length-value data into one map per element with keys tag, len and value, each
     * hex rendered with the given separator.
     */
    public static List<HashMap<String, String>> parseTlv(byte[] source, boolean hasLength, String separator) {
        List<HashMap<String, String>> content = new ArrayList<>();
        if (source != null) {
            if (source.length >= 2) {
                byte[] bytes = source;
                if (hasLength) {
                    // A big-endian total length, clamped to what follows: {0x00, 0x05} followed by
                    // 3 bytes gives 3.
                    int size = ((source[0] & 255) << 8) + (source[1] & 255);
                    if (size > source.length - 2) {
                        size = source.length - 2;
                    }
                    bytes = new byte[size];
                    System.arraycopy(source, 2, bytes, 0, bytes.length);
                }
                int index = 0;
                // b is 1 while a tag is expected and 0 while a length is expected.
                byte b = 1;
                HashMap<String, String> line = null;
                byte[] tag = new byte[50];
                byte[] temp = null;
                while (index < bytes.length) {
                    byte ch = bytes[index];
                    if (b == 1) {
                        // Tag bytes continue while the high bit of the previous byte is set.
                        int tagLength = 0;
                        boolean moreTagBytes = true;
                        // Tags are capped at 50 bytes.
                        while (moreTagBytes && index < bytes.length && tagLength < tag.length) {
                            byte chTmp = bytes[index];
                            index++;
                            tag[tagLength] = chTmp;
                            tagLength++;
                            moreTagBytes = (chTmp & 128) == 128;
                        }
                        temp = new byte[tagLength];
                        System.arraycopy(tag, 0, temp, 0, tagLength);
                        b = 0;
                    } else {
                        int scale = 0;
                        // High bit set: the low seven bits count the big-endian length bytes that
                        // follow; 82 01 00 gives 256.
                        if ((ch & 128) == 128) {
                            int blockLen = ch & 127;
                            index++;

                            for (int i = 0; i < blockLen && index < bytes.length; i++) {
                                byte tmpCh = bytes[index];
                                index++;
                                scale = ((scale & 255) << 8) + (tmpCh & 255);
                            }
                        } else {
                            scale = ch & 127;
                            index++;
                        }
                        if (temp != null) {
                            // Bit 0x20 or both top bits (0xC0) mark a container, so the C1-C3 tags
                            // in TlvTags count as containers and the 8x tags as values.
                            boolean isCons = (temp[0] & 32) == 32;
                            boolean isDef = (temp[0] & 192) == 192;
                            if (isCons || isDef) {
                                // Containers are not skipped, so their children are parsed next.
                                line = new HashMap<>();
                                line.put("tag", toHexWithSeparator(temp, 0, separator));
                                line.put("len", "" + scale);
                                line.put("value", "[Container]");
                                content.add(line);
                            } else {
                                // A value running past the end is cut to what remains while len
                                // keeps the declared length; index then reaches the end and the
                                // loop stops.
                                int end = index + scale;
                                int available = (end > bytes.length ? bytes.length : end) - index;
                                byte[] tmp = null;
                                if (available > 0) {
                                    tmp = new byte[available];
                                    System.arraycopy(bytes, index, tmp, 0, available);
                                }
                                line = new HashMap<>();
                                line.put("tag", toHexWithSeparator(temp, 0, separator));
                                line.put("len", "" + scale);
                                if (tmp != null) {
                                    line.put("value", toHexWithSeparator(tmp, 0, separator));
                                } else {
                                    // A zero-length value is stored as "".
                                    line.put("value", "");
                                }
                                content.add(line);
                                index = end;
                            }
                        }
                        b = 1;
                    }
                }
            }
        }
        return content;
    }



}
