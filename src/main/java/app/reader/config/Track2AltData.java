/*
 * Parses track 2 equivalent text in which 'D' separates the PAN from the expiry, service code and
 * discretionary data. parse returns null for null or empty input, and a string that does not match
 * yields an instance with every field empty.
 */
package app.reader.config;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Track 2 equivalent data using 'D' as the field separator, parsed as plain text.
 */
public final class Track2AltData extends TrackData {
    /**
     * matches() must cover the whole input: 1–19 digits, 'D', 4 digits, 3 digits, then anything.
     * For "123456D2512101XYZ" this gives PAN 123456, expiry 2512 and discretionary data XYZ.
     */
    private static final Pattern PATTERN = Pattern
            .compile("(([0-9]{1,19})D([0-9]{4})([0-9]{3})(.*))");

    private Track2AltData(String str, Matcher matcher) {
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

    public static Track2AltData parse(String strData) {
        if (TextUtils.isEmpty(strData)) {
            return null;
        }
        Matcher matcher = PATTERN.matcher(strData);
        strData = "";
        if (matcher.matches()) {
            strData = TrackData.groupOrNull(matcher, 1);
        }
        return new Track2AltData(strData, matcher);
    }
}
