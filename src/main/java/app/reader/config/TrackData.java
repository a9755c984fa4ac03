/*
 * Holds the raw text and parsed fields shared by track parsers, with helpers for padding, regex
 * groups and masking. It also has a static packer for encrypted track data in a device map.
 */
package app.reader.config;

import android.text.TextUtils;

import app.emv.HexConverter;
import app.reader.model.DeviceExtraKey;

import java.io.Serializable;
import java.util.EnumMap;
import java.util.regex.Matcher;

/**
 * Base for parsed track data. Subclasses fill the protected fields from rawData.
 */
public abstract class TrackData implements Serializable{

    private final String rawData;

    protected String pan;
    protected String cardholderName;
    protected String expirationDate;
    protected String discretionaryData;

    protected TrackData(final String data) {
        this.rawData = data;
    }

    /**
     * Changes the map in place. EncryptedTrack is used if present, otherwise RoamEncryptedEMVdata.
     * The hex value is Base64-encoded without line breaks and stored under PackedEncryptedTrack as
     * "$FormatID$base64". For example, FormatID 3 and hex "0102" give "$3$AQI=". With neither key
     * present, the map is unchanged.
     */
    public static void packEncryptedTrack(EnumMap<DeviceExtraKey, Object> param) {
        byte[] encryptedTrack = null;
        if (param.containsKey(DeviceExtraKey.EncryptedTrack)) {
            encryptedTrack =
                    HexConverter.hexToBytes(param.get(DeviceExtraKey.EncryptedTrack).toString());
        } else if (param.containsKey(DeviceExtraKey.RoamEncryptedEMVdata)) {
            encryptedTrack =
                    HexConverter.hexToBytes(param.get(DeviceExtraKey.RoamEncryptedEMVdata).toString());
        }
        if (encryptedTrack != null) {
            final String packed =
                    String.format(
                            "$%s$%s",
                            param.get(DeviceExtraKey.FormatID),
                            android.util.Base64.encodeToString(encryptedTrack, android.util.Base64.NO_WRAP));
            param.put(DeviceExtraKey.PackedEncryptedTrack, packed);
        }
    }

    /**
     * Steps through aligned two-character pairs and replaces each "00" with the given text. For
     * example, "0100" with "20" gives "0120", while "1001" is unchanged. A trailing odd character
     * is dropped, and null or empty input returns null.
     */
    protected static String expandPadding(final String PAN, String expandPadding) {
        if (TextUtils.isEmpty(PAN)) return null;

        StringBuilder pan = new StringBuilder();
        String temp = "";
        for (int i = 0, length = PAN.length() - 1; i < length; i += 2) {
            temp = PAN.substring(i, i + 2);
            if (temp.equals("00")) pan.append(expandPadding);
            else pan.append(temp);
        }
        return pan.toString();
    }

    /**
     * Returns null when the pattern has fewer groups than requested. A group that did not take
     * part in the match also comes back null.
     */
    protected static String groupOrNull(final Matcher matcher, final int group) {
        return matcher.groupCount() > group - 1 ? matcher.group(group) : null;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    /**
     * Returns "" unless the PAN is longer than four characters.
     */
    public String getLastFour() {
        if (pan != null && pan.length() > 4) {
            return pan.substring(pan.length() - 4);
        }
        return "";
    }

    public String getPan() {
        return pan;
    }

    public String getDiscretionaryData() {
        return discretionaryData;
    }

    public String getCardholderName() {
        return cardholderName;
    }

    public String getRawData() {
        return this.rawData;
    }

    /**
     * Keeps the first six and last four characters and replaces the rest with stars, so a 16-digit
     * PAN shows 6 stars. PANs of 10 or fewer characters give "".
     */
    public String getMaskedPan() {
        StringBuilder mask = new StringBuilder();
        if (pan != null && pan.length() > 10) {
            mask.append(pan.substring(0, 6));
            for (int i = 0; i < pan.length() - 10; i++) mask.append("*");
            mask.append(pan.substring(pan.length() - 4));
        } else return "";
        return mask.toString();
    }

    @Override
    public String toString() {
        return "Track1Data" + ":" + getMaskedPan();
    }
}
