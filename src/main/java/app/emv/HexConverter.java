/*
 * Converts between big-endian byte arrays and int, and between text and hex. Both hex readers take
 * two digits at a time from the start of the string.
 */
package app.emv;

import android.text.TextUtils;

public final class HexConverter {
    public static int bytesToInt(byte[] src) {
        int size = src.length;
        // Reads big-endian, so {0x01,0x02} gives 258. A length outside 1 to 4, including 0,
        // returns 0, and a 4-byte value with its top bit set comes out negative.
        if (size == 1) {
            return src[0] & 255;
        } else if (size == 2) {
            return (src[0] & 255) << 8 | (src[1] & 255);
        } else if (size == 3) {
            return (src[0] & 255) << 16 | (src[1] & 255) << 8 | (src[2] & 255);
        } else {
            if (size != 4) {
                return 0;
            }
            return (src[0] & 255) << 24 | (src[1] & 255) << 16 | (src[2] & 255) << 8 | (src[3] & 255);
        }
    }

    public static String stringToHex(String txt) {
        char[] ch = txt.toCharArray();
        StringBuilder hex = new StringBuilder();
        for (char x : ch) {
            // Each char becomes at least two uppercase digits, so 'A' gives 41. A char above 0xFF
            // gives more than two digits.
            hex.append(String.format("%02X", Integer.valueOf(x)));
        }
        return hex.toString();
    }

    public static byte[] hexToBytes(String str) {
        int len = str.length();
        byte[] bytes = new byte[(len / 2)];
        int i = 0;
        int pos = 0;
        // With an odd length the last digit is ignored, so "ABC" gives one byte, 0xAB. A null
        // string throws.
        while (i < len - 1) {
            int next = i + 2;
            bytes[pos] = (byte) Long.parseLong(str.substring(i, next), 16);
            i = next;
            pos++;
        }
        return bytes;
    }

    public static String hexToString(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        int size = hex.length() - 1;
        // Steps through pairs the same way; each pair becomes one char code, so "4142" gives "AB".
        while (i < size) {
            int next = i + 2;
            sb.append((char) Integer.parseInt(hex.substring(i, next), 16));
            i = next;
        }
        return sb.toString();
    }
}
