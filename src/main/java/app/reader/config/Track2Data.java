/*
 * Parses track 2 data given as hex. The input is padded by TrackData.expandPadding with "30" and
 * passed through HexConverter.hexToString, and the result is searched for a ';' … '?' track. Null
 * or empty input returns null, and a miss yields an instance with empty fields.
 */
package app.reader.config;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.emv.HexConverter;

/**
 * Track 2 data parsed from hex-encoded input.
 */
public final class Track2Data extends TrackData {

    /**
     * The track may sit anywhere in the text. For ";123456=2512101XYZ?" the result is PAN 123456,
     * expiry 2512 and discretionary data XYZ. Group 5 is greedy, so it runs to the last '?'.
     */
    private static final Pattern PATTERN = Pattern
            .compile(".*[\\t\\n\\r ]?(;([0-9]{1,19})=([0-9]{4})([0-9]{3})(.*)\\?).*");

    private Track2Data(String str, Matcher matcher) {
        super(str);
        if (matcher.matches()) {
            cardholderName = "";
            pan = TrackData.groupOrNull(matcher, 2);
            expirationDate = TrackData.groupOrNull(matcher, 3);
            discretionaryData = TrackData.groupOrNull(matcher, 5);
            TrackData.groupOrNull(matcher, 4);//serviceCode
        } else {
            cardholderName = "";
            pan = "";
            expirationDate = "";
            discretionaryData = "";
        }
    }

    public static Track2Data parse(String strData) {
        if (TextUtils.isEmpty(strData)) {
            return null;
        }
        strData = TrackData.expandPadding(strData, "30");
        Matcher matcher = PATTERN.matcher(HexConverter.hexToString(strData));
        // The stored raw string is group 1, the track from ';' to '?', or "" when nothing matched.
        strData = "";
        if (matcher.matches()) {
            strData = TrackData.groupOrNull(matcher, 1);
        }
        return new Track2Data(strData, matcher);
    }

}
