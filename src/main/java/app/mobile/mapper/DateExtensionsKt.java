package app.mobile.mapper;

import app.constants.DateFormats;

import java.util.Date;

/**
 * Common date conversions used by the mobile mappers; a null date gives an empty string
 */

public final class DateExtensionsKt {
    /**
     * Conversion to the summary date time format
     */
    public static final String toSummaryDateTime(Date date) {
        // A null date gives "" rather than the text "null".
        return date != null ? DateFormats.DATE_TIME_FORMAT.format(date) : "";
    }
    /**
     * Conversion to the summary date format
     */
    public static final String toSummaryDate(Date date) {
        // Despite the name, this uses DATE_TIME_AT_FORMAT, so the output includes the time.
        return date != null ? DateFormats.DATE_TIME_AT_FORMAT.format(date) : "";
    }
    /**
     * Conversion to the invoice date format
     */
    public static final String toInvoiceDate(Date date) {
        return date != null ? DateFormats.DATE_FORMAT.format(date) : "";
    }
}
