/*
 * Holds one RSA public key as hex text (RID, key index, modulus, exponent, checksum) and
 * serialises it into a single hex string with encode. An instance is built either empty or with
 * all five values, there are no setters, and equals and hashCode cover all five fields.
 */
package app.reader.config;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * RSA public key info: RID, key index, modulus, exponent and checksum.
 */
public final class RsaPublicKeyInfo implements Serializable {

    private String checksum;
    private String exponent;
    private String index;
    private String modulus;
    private String rid;

    public RsaPublicKeyInfo() {
    }

    public String getIndex() {
        return this.index;
    }

    public String getChecksum() {
        return this.checksum;
    }

    public String getExponent() {
        return this.exponent;
    }

    /**
     * The output is rid + index + modulus byte length in uppercase hex + modulus + exponent +
     * checksum. For example, a 256-character modulus gives 256 / 2 = 128, written "80". Lengths
     * above 255 bytes print more than two digits, and a null modulus throws NullPointerException
     * from length().
     */
    public String encode() {
        StringBuilder encode = new StringBuilder();
        encode.append(getRid()).append(getIndex()).append(String.format("%02X", new Object[]{Integer.valueOf(getModulus().length() / 2)})).append(getModulus());
        // Both spellings of this exponent value are replaced by the marker FF; any other exponent
        // is copied as given.
        if ("010001".equals(this.exponent) || "10001".equals(this.exponent)) {
            encode.append("FF");
        } else {
            encode.append(getExponent());
        }
        // A null or empty checksum becomes forty '0' characters; a supplied checksum is copied
        // without any length check.
        if (TextUtils.isEmpty(getChecksum())) {
            encode.append("0000000000000000000000000000000000000000");
        } else {
            encode.append(getChecksum());
        }
        return encode.toString();
    }

    public String getModulus() {
        return this.modulus;
    }

    /**
     * Compares index, checksum, exponent, modulus and rid as exact strings, with null matching
     * only null, so hex that differs only in case counts as unequal: "ab" does not equal "AB".
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (RsaPublicKeyInfo.class != obj.getClass()) {
            return false;
        }
        RsaPublicKeyInfo other = (RsaPublicKeyInfo) obj;
        if (this.index == null) {
            if (other.index != null) {
                return false;
            }
        } else if (!this.index.equals(other.index)) {
            return false;
        }
        if (this.checksum == null) {
            if (other.checksum != null) {
                return false;
            }
        } else if (!this.checksum.equals(other.checksum)) {
            return false;
        }
        if (this.exponent == null) {
            if (other.exponent != null) {
                return false;
            }
        } else if (!this.exponent.equals(other.exponent)) {
            return false;
        }
        if (this.modulus == null) {
            if (other.modulus != null) {
                return false;
            }
        } else if (!this.modulus.equals(other.modulus)) {
            return false;
        }
        if (this.rid == null) {
            if (other.rid != null) {
                return false;
            }
            return true;
        } else if (this.rid.equals(other.rid)) {
            return true;
        } else {
            return false;
        }
    }

    public String getRid() {
        return this.rid;
    }

    public RsaPublicKeyInfo(String rid, String index, String modulus, String exponent, String checksum) {
        this.rid = rid;
        this.index = index;
        this.modulus = modulus;
        this.exponent = exponent;
        this.checksum = checksum;
    }

    /**
     * Mixes the same five fields as equals using the 31-multiplier scheme, with null adding 0, so
     * equal objects get equal hashes.
     */
    public int hashCode() {
        int i = 0;
        int hashCode;
        if (this.index == null) {
            hashCode = 0;
        } else {
            hashCode = this.index.hashCode();
        }
        int result = (hashCode + 31) * 31;
        if (this.checksum == null) {
            hashCode = 0;
        } else {
            hashCode = this.checksum.hashCode();
        }
        result = (result + hashCode) * 31;
        if (this.exponent == null) {
            hashCode = 0;
        } else {
            hashCode = this.exponent.hashCode();
        }
        result = (result + hashCode) * 31;
        if (this.modulus == null) {
            hashCode = 0;
        } else {
            hashCode = this.modulus.hashCode();
        }
        result = (result + hashCode) * 31;
        if (this.rid != null) {
            i = this.rid.hashCode();
        }
        return result + i;
    }
}
