/*
 * Turns hex-encoded track 1 text into PAN, cardholder name, expiry and discretionary data using
 * one regular expression.
 */
package app.reader.config;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.emv.HexConverter;

/**
 * Track 1 data parsed from hex-encoded input.
 */
public final class Track1Data extends TrackData {

    /**
     * The groups are: 1, the track up to an optional '?'; 3, the PAN; 4, the name; 5, a 4-digit
     * expiry or '^'; 6, an optional 3-digit field; 7, the discretionary data.
     */
    private static final Pattern PATTERN = Pattern
            .compile("(%?([A-Z ])([0-9 ]{1,19})\\^([^\\^]{2,26})\\^([0-9]{4}|\\^)([0-9]{3}|\\^)?([^\\?]+)?\\??)[\t\n\r ]{0,2}.*");

    /**
     * Runs the match again. On failure every field is the empty string rather than null.
     */
    private Track1Data(String str, Matcher matcher) {
        super(str);
        if (matcher.matches()) {
            cardholderName = TrackData.groupOrNull(matcher, 4);
            pan = TrackData.groupOrNull(matcher, 3);
            expirationDate = TrackData.groupOrNull(matcher, 5);
            discretionaryData = TrackData.groupOrNull(matcher, 7);
            TrackData.groupOrNull(matcher, 6);//serviceCode
        } else {
            cardholderName = "";
            pan = "";
            expirationDate = "";
            discretionaryData = "";
        }
    }

    /**
     * Returns null for null or empty input. Each "00" byte pair becomes "20" before decoding, and
     * the stored raw data is group 1, or "" when nothing matched.
     */
    public static Track1Data parse(String strData) {
        if (TextUtils.isEmpty(strData)) {
            return null;
        }
        strData = TrackData.expandPadding(strData, "20");
        Matcher matcher = PATTERN.matcher(HexConverter.hexToString(strData));
        strData = "";
        if (matcher.matches()) {
            strData = TrackData.groupOrNull(matcher, 1);
        }
        return new Track1Data(strData, matcher);
    }
}
