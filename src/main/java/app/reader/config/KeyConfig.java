/*
 * Collects seven version records and four certificate descriptions and renders them as one JSON
 * string. The nested Builder parses each raw string into a VersionInfo or CertificateInfo and
 * stores it on a private scratch KeyConfig through the public setters. build() then copies every
 * field into a fresh KeyConfig. Fields that were never set stay null, are skipped by toString(),
 * and count as equal only to another null. Because the setters are public, a built instance can
 * still be changed afterwards.
 */
package app.reader.config;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyConfig implements Serializable {

    /**
     * Each setter-style method replaces any earlier value for its field and returns this for
     * chaining. The scratch config lives as long as the Builder, so calling build() again yields
     * another instance with the values set so far. Later builder calls do not change instances
     * already built.
     */
    public static class Builder {
        private KeyConfig config;

        /**
         * Uses the private no-argument constructor, which leaves every field null.
         */
        public Builder() {
            config = new KeyConfig();
        }

        /**
         * Copies field references from the scratch config, so the built instance shares those
         * objects with the builder's config.
         */
        public KeyConfig build() {
            return new KeyConfig(this);
        }

        /**
         * Parsing is done by VersionInfo.parse, and the six other version methods follow the same
         * pattern.
         */
        public Builder flrcVersion(final String version) {
            config.setFlrcVersion(VersionInfo.parse(version));
            return this;
        }

        public Builder fsrcVersion(final String version) {
            config.setFsrcVersion(VersionInfo.parse(version));
            return this;
        }

        public Builder alrcVersion(final String version) {
            config.setAlrcVersion(VersionInfo.parse(version));
            return this;
        }

        public Builder asrcVersion(final String version) {
            config.setAsrcVersion(VersionInfo.parse(version));
            return this;
        }

        public Builder brcVersion(final String version) {
            config.setBrcVersion(VersionInfo.parse(version));
            return this;
        }

        public Builder ercVersion(final String version) {
            config.setErcVersion(VersionInfo.parse(version));
            return this;
        }

        public Builder tarcVersion(final String version) {
            config.setTarcVersion(VersionInfo.parse(version));
            return this;
        }

        /**
         * CertificateInfo.parse splits the ';'-separated text and throws NullPointerException for
         * a null argument. The three other certificate methods behave the same way.
         */
        public Builder imsRootCa(final String rootCa) {
            config.setImsRootCa(CertificateInfo.parse(rootCa));
            return this;
        }

        public Builder rkmsSigningCertificate(final String rkmsSigningCert) {
            config.setRkmsSigningCertificate(CertificateInfo.parse(rkmsSigningCert));
            return this;
        }

        public Builder rkmsEncryptionCertificate(final String rkmsEncryptionCert) {
            config.setRkmsEncryptionCertificate(CertificateInfo.parse(rkmsEncryptionCert));
            return this;
        }

        public Builder customerCertificate(final String customerCert) {
            config.setCustomerCertificate(CertificateInfo.parse(customerCert));
            return this;
        }
    }

    /**
     * Each of these stays null until its builder method or setter is called.
     */
    private VersionInfo flrcVersion;
    private VersionInfo fsrcVersion;
    private VersionInfo alrcVersion;
    private VersionInfo asrcVersion;
    private VersionInfo brcVersion;
    private VersionInfo ercVersion;
    private VersionInfo tarcVersion;

    private CertificateInfo imsRootCa;
    private CertificateInfo rkmsSigningCertificate;
    private CertificateInfo rkmsEncryptionCertificate;
    private CertificateInfo customerCertificate;

    public VersionInfo getAlrcVersion() {
        return alrcVersion;
    }

    public VersionInfo getAsrcVersion() {
        return asrcVersion;
    }

    public VersionInfo getBrcVersion() {
        return brcVersion;
    }

    public CertificateInfo getCustomerCertificate() {
        return customerCertificate;
    }

    public VersionInfo getErcVersion() {
        return ercVersion;
    }

    /**
     * Compares all eleven fields pairwise, treating two nulls as equal and relying on the equals
     * of VersionInfo and CertificateInfo.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (this.getClass() != obj.getClass())
            return false;

        final KeyConfig other = (KeyConfig) obj;

        if (flrcVersion == null) {
            if (other.flrcVersion != null)
                return false;
        } else if (!flrcVersion.equals(other.flrcVersion))
            return false;

        if (fsrcVersion == null) {
            if (other.fsrcVersion != null)
                return false;
        } else if (!fsrcVersion.equals(other.fsrcVersion))
            return false;

        if (alrcVersion == null) {
            if (other.alrcVersion != null)
                return false;
        } else if (!alrcVersion.equals(other.alrcVersion))
            return false;

        if (asrcVersion == null) {
            if (other.asrcVersion != null)
                return false;
        } else if (!asrcVersion.equals(other.asrcVersion))
            return false;

        if (brcVersion == null) {
            if (other.brcVersion != null)
                return false;
        } else if (!brcVersion.equals(other.brcVersion))
            return false;

        if (ercVersion == null) {
            if (other.ercVersion != null)
                return false;
        } else if (!ercVersion.equals(other.ercVersion))
            return false;

        if (tarcVersion == null) {
            if (other.tarcVersion != null)
                return false;
        } else if (!tarcVersion.equals(other.tarcVersion))
            return false;

        if (imsRootCa == null) {
            if (other.imsRootCa != null)
                return false;
        } else if (!imsRootCa.equals(other.imsRootCa))
            return false;

        if (rkmsSigningCertificate == null) {
            if (other.rkmsSigningCertificate != null)
                return false;
        } else if (!rkmsSigningCertificate.equals(other.rkmsSigningCertificate))
            return false;

        if (rkmsEncryptionCertificate == null) {
            if (other.rkmsEncryptionCertificate != null)
                return false;
        } else if (!rkmsEncryptionCertificate.equals(other.rkmsEncryptionCertificate))
            return false;

        if (customerCertificate == null) {
            if (other.customerCertificate != null)
                return false;
        } else if (!customerCertificate.equals(other.customerCertificate))
            return false;

        return true;
    }

    public VersionInfo getFlrcVersion() {
        return flrcVersion;
    }

    public VersionInfo getFsrcVersion() {
        return fsrcVersion;
    }

    public CertificateInfo getImsRootCa() {
        return imsRootCa;
    }

    /**
     * Combines the same eleven fields in the same order as equals(), using 0 for null, so equal
     * configs hash alike.
     */
    @Override
    public int hashCode() {
        final int prime = 31;

        int result = 1;

        result = prime * result + ((flrcVersion == null) ? 0 : flrcVersion.hashCode());
        result = prime * result + ((fsrcVersion == null) ? 0 : fsrcVersion.hashCode());
        result = prime * result + ((alrcVersion == null) ? 0 : alrcVersion.hashCode());
        result = prime * result + ((asrcVersion == null) ? 0 : asrcVersion.hashCode());
        result = prime * result + ((brcVersion == null) ? 0 : brcVersion.hashCode());
        result = prime * result + ((ercVersion == null) ? 0 : ercVersion.hashCode());
        result = prime * result + ((tarcVersion == null) ? 0 : tarcVersion.hashCode());
        result = prime * result + ((imsRootCa == null) ? 0 : imsRootCa.hashCode());
        result = prime * result + ((rkmsSigningCertificate == null) ? 0 : rkmsSigningCertificate.hashCode());
        result = prime * result + ((rkmsEncryptionCertificate == null) ? 0 : rkmsEncryptionCertificate.hashCode());
        result = prime * result + ((customerCertificate == null) ? 0 : customerCertificate.hashCode());

        return result;
    }

    public CertificateInfo getRkmsEncryptionCertificate() {
        return rkmsEncryptionCertificate;
    }

    public CertificateInfo getRkmsSigningCertificate() {
        return rkmsSigningCertificate;
    }

    public VersionInfo getTarcVersion() {
        return tarcVersion;
    }

    public void setAlrcVersion(VersionInfo alrcVersion) {
        this.alrcVersion = alrcVersion;
    }

    public void setAsrcVersion(VersionInfo asrcVersion) {
        this.asrcVersion = asrcVersion;
    }

    public void setBrcVersion(VersionInfo brcVersion) {
        this.brcVersion = brcVersion;
    }

    public void setCustomerCertificate(CertificateInfo customerCertificate) {
        this.customerCertificate = customerCertificate;
    }

    public void setErcVersion(VersionInfo ercVersion) {
        this.ercVersion = ercVersion;
    }

    public void setFlrcVersion(VersionInfo flrcVersion) {
        this.flrcVersion = flrcVersion;
    }

    public void setFsrcVersion(VersionInfo fsrcVersion) {
        this.fsrcVersion = fsrcVersion;
    }

    public void setImsRootCa(CertificateInfo imsRootCa) {
        this.imsRootCa = imsRootCa;
    }

    public void setRkmsEncryptionCertificate(CertificateInfo rkmsEncryptionCertificate) {
        this.rkmsEncryptionCertificate = rkmsEncryptionCertificate;
    }

    public void setRkmsSigningCertificate(CertificateInfo rkmsSigningCertificate) {
        this.rkmsSigningCertificate = rkmsSigningCertificate;
    }

    public void setTarcVersion(VersionInfo tarcVersion) {
        this.tarcVersion = tarcVersion;
    }

    /**
     * Nests each non-null field as a JSON object by reparsing that field's own toString(), so each
     * of those must return JSON object text. If one fails to parse, the JSONException is printed
     * and every field after it is left out, while the ones already added stay.
     */
    @Override
    public String toString() {
        final JSONObject jo = new JSONObject();

        try {
            if (flrcVersion != null)
                jo.put("flrc_version", new JSONObject(flrcVersion.toString()));
            if (fsrcVersion != null)
                jo.put("fsrc_version", new JSONObject(fsrcVersion.toString()));
            if (alrcVersion != null)
                jo.put("alrc_version", new JSONObject(alrcVersion.toString()));
            if (asrcVersion != null)
                jo.put("asrc_version", new JSONObject(asrcVersion.toString()));
            if (brcVersion != null)
                jo.put("brc_version", new JSONObject(brcVersion.toString()));
            if (ercVersion != null)
                jo.put("erc_version", new JSONObject(ercVersion.toString()));
            if (tarcVersion != null)
                jo.put("tarc_version", new JSONObject(tarcVersion.toString()));
            if (imsRootCa != null)
                jo.put("ims_root_ca", new JSONObject(imsRootCa.toString()));
            if (rkmsSigningCertificate != null)
                jo.put("rkms_signing_certificate", new JSONObject(rkmsSigningCertificate.toString()));
            if (rkmsEncryptionCertificate != null)
                jo.put("rkms_encryption_certificate", new JSONObject(rkmsEncryptionCertificate.toString()));
            if (customerCertificate != null)
                jo.put("customer_certificate", new JSONObject(customerCertificate.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Turns the escaped "\/" sequences that JSONObject can write back into plain slashes, so
        // values containing '/' print as they are stored.
        return jo.toString().replace("\\/", "/");
    }

    /**
     * Used only by the Builder to create its scratch config.
     */
    private KeyConfig() {
    }

    /**
     * Reads each value through the scratch config's getters. A field added to KeyConfig must also
     * be copied here, or build() will drop it.
     */
    private KeyConfig(final Builder builder) {
        this.flrcVersion = builder.config.getFlrcVersion();
        this.fsrcVersion = builder.config.getFsrcVersion();
        this.alrcVersion = builder.config.getAlrcVersion();
        this.asrcVersion = builder.config.getAsrcVersion();
        this.brcVersion = builder.config.getBrcVersion();
        this.ercVersion = builder.config.getErcVersion();
        this.tarcVersion = builder.config.getTarcVersion();
        this.imsRootCa = builder.config.getImsRootCa();
        this.rkmsSigningCertificate = builder.config.getRkmsSigningCertificate();
        this.rkmsEncryptionCertificate = builder.config.getRkmsEncryptionCertificate();
        this.customerCertificate = builder.config.getCustomerCertificate();
    }
}
