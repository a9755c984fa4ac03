/*
 * Describes one EMV application entry in one of two forms: a plain AID string with a label and a
 * denial TAC, or a RID and PIX plus terminal parameters for contact or contactless use. The two
 * RID-based public constructors funnel into one private constructor that records the kind.
 * encode() uses that kind to decide which fields go into the hex string it builds. getAid() joins
 * RID and PIX when no plain AID was given, and equality and hashing cover every string field.
 */
package app.reader.config;

import java.io.Serializable;

public final class EmvAid implements Serializable {

    /**
     * Chooses the layout that encode() writes. The AID-only constructor leaves the type null, so
     * encode() adds neither optional block for such entries.
     */
    private enum AidType {
        CONTACT_AID,
        CONTACTLESS_AID,
        CONTACT_AID_WITH_TLVDATA
    }

    private String aid;

    private String rid;
    private String pix;
    private String tacDenial;

    private String appVersion;
    private String tacOnline,tacDefault, floorLimit, thresholdValue, targetPercentage, maxTargetPercentage;
    private String applicationLabel;
    private String terminalRiskData;
    private AidType aidType;

    /**
     * Builds an entry from a complete AID. rid, pix and every terminal parameter stay null, and
     * aidType is left unset.
     */
    public EmvAid(String aid, String applicationLabel, String tacDenial) {
        this.aid = aid;
        this.applicationLabel = applicationLabel;
        this.tacDenial = tacDenial;
    }
    /**
     * Contactless entry. Its type makes encode() append the floor limit, online TAC, threshold,
     * target percentage and the length-prefixed maximum target field, so maxTargetPercentage must
     * be non-null here.
     */
    public EmvAid(
            String rid, String pix, String appVersion,
            String terminalRiskData, String applicationLabel,
            String tacDefault, String floorLimit, String tacOnline, String thresholdValue,
            String targetPercentage, String maxTargetPercentage) {
        this(AidType.CONTACTLESS_AID, rid, pix, appVersion, terminalRiskData,
                applicationLabel, tacDefault, floorLimit, tacOnline,
                thresholdValue, targetPercentage, maxTargetPercentage);
    }

    /**
     * Contact entry. The contactless-only fields are set to null, and encode() stops after the
     * default TAC.
     */
    public EmvAid(String rid, String pix, String appVersion,
                  String terminalRiskData, String applicationLabel, String tacDefault) {
        this(AidType.CONTACT_AID, rid, pix, appVersion, terminalRiskData, applicationLabel, tacDefault,
                null, null, null, null, null);
    }

    /**
     * Stores every value as given; none is checked or converted.
     */
    private EmvAid(AidType aidType, String rid, String pix, String appVersion,
                   String terminalRiskData, String applicationLabel,
                   String tacDefault, String floorLimit, String tacOnline,
                   String thresholdValue, String targetPercentage, String maxTargetPercentage) {
        this.aidType = aidType;
        this.rid = rid;
        this.pix = pix;
        this.appVersion = appVersion;
        this.terminalRiskData = terminalRiskData;
        this.applicationLabel = applicationLabel;
        this.tacDefault = tacDefault;
        this.floorLimit = floorLimit;
        this.tacOnline = tacOnline;
        this.thresholdValue = thresholdValue;
        this.targetPercentage = targetPercentage;
        this.maxTargetPercentage = maxTargetPercentage;
    }

    /**
     * Returns the plain AID if one was given, otherwise RID followed by PIX. For example,
     * "0102030405" and "0607" give "01020304050607".
     */
    public String getAid() {
        return aid != null ? aid : rid + pix;
    }

    public String getTacDenial() {
        return tacDenial;
    }

    public String getTacDefault(){
        return tacDefault;
    }

    public String getTacOnline() {
        return tacOnline;
    }

    public String getFloorLimit() {
        return floorLimit;
    }

    /**
     * Compares the stored aid field, not getAid(), so an entry built from a plain AID is never
     * equal to one built from RID and PIX. Two entries whose strings all match but whose aidType
     * differs are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (this.getClass() != obj.getClass())
            return false;
        EmvAid other = (EmvAid) obj;
        if (aid == null) {
            if (other.aid != null)
                return false;
        } else if (!aid.equals(other.aid))
            return false;
        if (tacDenial == null) {
            if (other.tacDenial != null)
                return false;
        } else if (!tacDenial.equals(other.tacDenial))
            return false;
        if (tacDefault == null) {
            if (other.tacDefault != null)
                return false;
        } else if (!tacDefault.equals(other.tacDefault))
            return false;
        if (tacOnline == null) {
            if (other.tacOnline != null)
                return false;
        } else if (!tacOnline.equals(other.tacOnline))
            return false;
        if (floorLimit == null) {
            if (other.floorLimit != null)
                return false;
        } else if (!floorLimit.equals(other.floorLimit))
            return false;
        if (terminalRiskData == null) {
            if (other.terminalRiskData != null)
                return false;
        } else if (!terminalRiskData.equals(other.terminalRiskData))
            return false;
        if (pix == null) {
            if (other.pix != null)
                return false;
        } else if (!pix.equals(other.pix))
            return false;
        if (applicationLabel == null) {
            if (other.applicationLabel != null)
                return false;
        } else if (!applicationLabel.equals(other.applicationLabel))
            return false;
        if (rid == null) {
            if (other.rid != null)
                return false;
        } else if (!rid.equals(other.rid))
            return false;
        if (maxTargetPercentage == null) {
            if (other.maxTargetPercentage != null)
                return false;
        } else if (!maxTargetPercentage.equals(other.maxTargetPercentage))
            return false;
        if (targetPercentage == null) {
            if (other.targetPercentage != null)
                return false;
        } else if (!targetPercentage.equals(other.targetPercentage))
            return false;
        if (appVersion == null) {
            if (other.appVersion != null)
                return false;
        } else if (!appVersion.equals(other.appVersion))
            return false;
        if (thresholdValue == null) {
            if (other.thresholdValue != null)
                return false;
        } else if (!thresholdValue.equals(other.thresholdValue))
            return false;

        return true;
    }

    /**
     * Builds a hex string in this order: a one-byte length of RID+PIX, then RID+PIX, version, risk
     * data, label and default TAC appended as they are, then the type-specific tail. Length
     * prefixes count bytes as half the number of hex characters. For example, RID "0102030405"
     * plus PIX "0607" is 14 characters, so the prefix is "07". Only the two length-prefixed parts
     * mark their own size.
     */
    public String encode() {
        StringBuilder stringBuilder = new StringBuilder();
        String ridPix = getRid() + getPix();
        stringBuilder.append(String.format("%02X", ridPix.length() / 2));
        stringBuilder.append(ridPix);
        stringBuilder.append(getAppVersion());
        stringBuilder.append(getTerminalRiskData());
        stringBuilder.append(getApplicationLabel());
        stringBuilder.append(getTacDefault());
        // The contactless tail appends four fields with no prefix, then the maximum target field
        // after a two-byte length. For example, 6 hex characters give the prefix "0003".
        if (aidType == AidType.CONTACTLESS_AID) {
            stringBuilder.append(getFloorLimit());
            stringBuilder.append(getTacOnline());
            stringBuilder.append(getThresholdValue());
            stringBuilder.append(getTargetPercentage());

            String maxTF = getMaxTargetPercentage();
            stringBuilder.append(String.format("%04X", maxTF.length() / 2));
            stringBuilder.append(maxTF);
        } else if (aidType == AidType.CONTACT_AID_WITH_TLVDATA) {
            String maxTF = getMaxTargetPercentage();
            stringBuilder.append(String.format("%04X", maxTF.length() / 2));
            stringBuilder.append(maxTF);
        }
        return stringBuilder.toString();
    }

    public String getTerminalRiskData() {
        return terminalRiskData;
    }

    public String getPix() {
        return pix;
    }

    /**
     * Combines the same 13 fields as equals(), using 0 for null, so equal entries hash alike.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((aid == null) ? 0 : aid.hashCode());
        result = prime * result + ((tacDenial == null) ? 0 : tacDenial.hashCode());
        result = prime * result + ((tacDefault == null) ? 0 : tacDefault.hashCode());
        result = prime * result + ((tacOnline == null) ? 0 : tacOnline.hashCode());
        result = prime * result + ((floorLimit == null) ? 0 : floorLimit.hashCode());
        result = prime * result + ((terminalRiskData == null) ? 0 : terminalRiskData.hashCode());
        result = prime * result + ((pix == null) ? 0 : pix.hashCode());
        result = prime * result + ((applicationLabel == null) ? 0 : applicationLabel.hashCode());
        result = prime * result + ((rid == null) ? 0 : rid.hashCode());
        result = prime * result + ((maxTargetPercentage == null) ? 0 : maxTargetPercentage.hashCode());
        result = prime * result + ((targetPercentage == null) ? 0 : targetPercentage.hashCode());
        result = prime * result + ((appVersion == null) ? 0 : appVersion.hashCode());
        result = prime * result + ((thresholdValue == null) ? 0 : thresholdValue.hashCode());
        return result;
    }

    public String getApplicationLabel() {
        return applicationLabel;
    }

    public String getRid() {
        return rid;
    }

    public String getMaxTargetPercentage() {
        return maxTargetPercentage;
    }

    public String getTargetPercentage() {
        return targetPercentage;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getThresholdValue() {
        return thresholdValue;
    }

    /**
     * Shows only the AID, denial TAC and label. For RID-based entries the denial TAC is never set,
     * so it prints as "null".
     */
    @Override
    public String toString() {
        return getAid() + "," + getTacDenial() + "," + getApplicationLabel();
    }
}
