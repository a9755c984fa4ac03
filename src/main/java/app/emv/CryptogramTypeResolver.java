/*
 * Reads a cryptogram byte, given directly or as hex text, and maps it to a cryptogram type from
 * its two high bits; empty or null text yields INVALID.
 */
package app.emv;

import android.text.TextUtils;

public final class CryptogramTypeResolver {
    public enum CryptogramType {
        AAC,
        TC,
        ARQC,
        RFU,
        INVALID
    }

    // The two high bits of the byte select the cryptogram type.
    static CryptogramType fromCryptogramByte(byte b) {
        CryptogramType cryptogramType;
        // Masking with 192 keeps bits 7 and 6, so 0x00 gives AAC, 0x40 gives TC, 0x80 gives ARQC
        // and 0xC0 gives RFU. For example, 0x9F & 192 = 128, which is ARQC.
        int b2 = b & 192;
        if (b2 == 0) {
            cryptogramType = CryptogramType.AAC;
        } else if (b2 == 64) {
            cryptogramType = CryptogramType.TC;
        } else if (b2 != 128) {
            cryptogramType = CryptogramType.RFU;
        } else {
            cryptogramType = CryptogramType.ARQC;
        }
        return cryptogramType;
    }

    public static CryptogramType fromHexString(String hexString) {
        if (TextUtils.isEmpty(hexString)) {
            return CryptogramType.INVALID;
        }
        // Only the lowest byte of the parsed value is kept, so "1280" becomes 0x80, which is ARQC.
        // Text that is not hex throws NumberFormatException.
        return fromCryptogramByte((byte) Long.parseLong(hexString, 16));
    }
}
