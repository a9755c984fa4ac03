/*
 * Shared SimpleDateFormat instances: two date-time patterns in the device's default locale, and a
 * four-digit-year date pattern in the locale that MobileApplicationLocaleManager returns for
 * currency.
 */
package app.constants;

import com.selbetia.posmobile.data.repos.MobileApplicationLocaleManager;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormats
{
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("MM/dd/yy'   'h:mm a", Locale.getDefault());

    public static final SimpleDateFormat DATE_TIME_AT_FORMAT = new SimpleDateFormat("MM/dd/yy' @ 'h:mm a", Locale.getDefault());

    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MM/dd/yyyy", new MobileApplicationLocaleManager().getAppCurrencyLocale());
}
