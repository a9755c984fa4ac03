/*
 * Holds a certificate description split from one semicolon-separated string into common name, OID
 * and date, with empty parts stored as null. Instances are immutable. They compare and hash on all
 * three fields, and print as a JSON object that leaves out null fields.
 */
package app.reader.config;

import java.io.Serializable;

import app.emv.Logger2;
import org.json.JSONException;
import org.json.JSONObject;

public class CertificateInfo implements Serializable {
    private static final String TAG = CertificateInfo.class.getSimpleName();

    public final String commonName;
    public final String oid;
    public final String date;

    /**
     * This is the only way to create an instance. The argument must not be null, because the
     * constructor calls length() on it.
     */
    public static CertificateInfo parse(final String commonNameOidAndDate) {
        return new CertificateInfo(commonNameOidAndDate);
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj)
            return true;

        if (obj == null || CertificateInfo.class != obj.getClass())
            return false;

        final CertificateInfo other = (CertificateInfo) obj;
        if (commonName != null ? !commonName.equals(other.commonName) : other.commonName != null)
            return false;
        if (oid != null ? !oid.equals(other.oid) : other.oid != null)
            return false;
        if (date != null ? !date.equals(other.date) : other.date != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = commonName != null ? commonName.hashCode() : 0;
        result = 31 * result + (oid != null ? oid.hashCode() : 0);
        result = 31 * result + (date != null ? date.hashCode() : 0);

        return result;
    }

    /**
     * KeyConfig rebuilds a JSONObject from this text, so it must stay valid JSON object text. A
     * JSONException is passed to Logger2.logException, and the fields added before it are kept.
     */
    @Override
    public String toString() {
        final JSONObject jo = new JSONObject();

        try {
            if (commonName != null)
                jo.put("common_name", commonName);
            if (oid != null)
                jo.put("oid", oid);
            if (date != null)
                jo.put("date", date);
        } catch (JSONException e) {
            Logger2.logException(TAG, e);
        }

        return jo.toString();
    }

    /**
     * Splits on ';' one field at a time: each field runs to the next ';' or to the end, and a
     * field with no characters becomes null. For example "abc;1.2;xyz" gives "abc", "1.2", "xyz";
     * ";;x" gives null, null, "x"; "abc" gives "abc", null, null. Anything after a third ';' is
     * ignored.
     */
    private CertificateInfo(final String commonNameOidAndDate) {
        final int length = commonNameOidAndDate.length();

        int index0 = 0;

        int index1 = commonNameOidAndDate.indexOf(";");
        index1 = index1 == -1 ? length : index1;

        if (index1 > index0) {
            final String s = commonNameOidAndDate.substring(index0, index1);
            commonName = s.isEmpty() ? null : s;
        } else {
            commonName = null;
        }

        // Steps past the ';'. When no ';' was found, this moves index0 beyond the length, so the
        // next indexOf returns -1, index1 becomes length, and the index1 > index0 check yields
        // null instead of a substring error.
        ++index1;

        index0 = index1;
        index1 = commonNameOidAndDate.indexOf(";", index0);
        index1 = index1 == -1 ? length : index1;

        if (index1 > index0) {
            final String s = commonNameOidAndDate.substring(index0, index1);
            oid = s.isEmpty() ? null : s;
        } else {
            oid = null;
        }

        ++index1;

        index0 = index1;
        index1 = commonNameOidAndDate.indexOf(";", index0);
        index1 = index1 == -1 ? length : index1;

        if (index1 > index0) {
            final String s = commonNameOidAndDate.substring(index0, index1);
            date = s.isEmpty() ? null : s;
        } else {
            date = null;
        }
    }
}
