/*
 * Static helpers that convert between byte arrays, hex text and strings, and strip zero bytes from
 * both ends of an array. Hex parsing uses the private digit lookup, which returns -1 for any
 * character that is not a hex digit, so the caller can reject the whole input. bytesToHex reports
 * any failure through Logger2 and returns an empty string.
 */
package app.emv;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public final class ByteUtil {
    public static String bytesToString(byte[] bytes) {
        // Null or empty input gives null rather than an empty string, and the text is decoded with
        // the platform default charset.
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        return new String(bytes, 0, bytes.length);
    }

    public static String bytesToHex(byte[] bArr) {
        StringBuilder sb = new StringBuilder();
        try {
            for (byte b : bArr) {
                // Masking with 255 reads the byte as unsigned, so -1 becomes ff. A single digit
                // gets a leading zero, so 10 gives a, then 0a, and finally 0A after uppercasing.
                String hexString = Integer.toHexString(b & 255);
                if (hexString.length() < 2) {
                    hexString = "0" + hexString;
                }
                sb.append(hexString);
            }
            return sb.toString().toUpperCase();
        } catch (Exception e) {
            Logger2.logException("ByteUtil", e);
            return "";
        }
    }

    public static String utf8Slice(byte[] bArr, int offset, int length) throws UnsupportedEncodingException {
        byte[] dest = new byte[length];
        // Throws if offset and length reach past the array. Only the copied slice is decoded.
        System.arraycopy(bArr, offset, dest, 0, length);
        return new String(dest, "UTF-8");
    }

    public static List<Byte> hexToByteList(String hex) {
        if (hex == null) {
            return null;
        }
        if (hex.length() % 2 != 0) {
            return null;
        }
        List<Byte> byteArrayList = new ArrayList<>();
        int size = hex.length() / 2;
        for (int i = 0; i < size; i++) {
            char c1 = hex.charAt(i * 2);
            char c2 = hex.charAt((i * 2) + 1);
            byte v1 = hexDigitValue(c1);
            byte v2 = hexDigitValue(c2);
            // One non-hex character makes the whole result null, as do null input and an odd
            // length. For example, "1A" yields (1<<4)+10 = 26.
            if (v1 < 0 || v2 < 0) {
                return null;
            }
            byteArrayList.add(Byte.valueOf((byte) ((v1 << 4) + v2)));
        }
        return byteArrayList;
    }

    public static byte[] trimZeroBytes(byte[] bArr) {
        byte[] trimmedBytes = null;
        if (bArr != null && bArr.length > 0) {
            // Scans inward from both ends past zero bytes, so {0,5,0,7,0} gives {5,0,7} and the
            // inner zero stays. Input that is all zeros, empty or null returns null.
            int org = bArr.length - 1;
            int start = org;
            while (start >= 0 && bArr[start] == 0) {
                start--;
            }
            int begin = 0;
            while (begin <= org && bArr[begin] == 0) {
                begin++;
            }
            if (start >= 0 && begin <= org) {
                int finalStart = begin;
                int finalEnd = start;
                trimmedBytes = java.util.Arrays.copyOfRange(bArr, finalStart, finalEnd + 1);
            }
        }
        return trimmedBytes;
    }

    private static byte hexDigitValue(char c) {
        if (c >= '0' && c <= '9') {
            return (byte) (c - '0');
        }
        if (c >= 'a' && c <= 'f') {
            return (byte) ((c - 'a') + 10);
        }
        if (c < 'A' || c > 'F') {
            return -1;
        }
        return (byte) ((c - 'A') + 10);
    }
}
