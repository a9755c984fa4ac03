/*
 * Turns a time zone enum value into its display name, read as a localized string resource through
 * the application instance returned by PosMobileApp.getInstance.
 */
package app.mapping;

import android.app.Application;

import com.selbetia.pos.library.webservices.enums.TimeZoneType;
import com.selbetia.posmobile.PosMobileApp;
import com.vitalpos.posmobile.R;
import kotlin.NoWhenBranchMatchedException;

public final class TimeZoneTypeKt {
    public static final String getDisplayName(TimeZoneType timeZoneType) {
        Application application = PosMobileApp.getInstance();
        // Each of the ten listed constants maps to its own string resource. A null argument throws
        // NullPointerException at the switch. Any constant not listed reaches the default branch
        // and throws NoWhenBranchMatchedException, so a new enum value needs a case here.
        switch (timeZoneType) {
            case UTC:
                return application.getString(R.string.time_zone_display_name_utc);
            case PacificTime:
                return application.getString(R.string.time_zone_display_name_pacific);
            case ArizonaTime:
                return application.getString(R.string.time_zone_display_name_arizona);
            case MountainTime:
                return application.getString(R.string.time_zone_display_name_mountain);
            case CentralTime:
                return application.getString(R.string.time_zone_display_name_central);
            case EasternTime:
                return application.getString(R.string.time_zone_display_name_eastern);
            case HawaiiTime:
                return application.getString(R.string.time_zone_display_name_hawaii);
            case AtlanticTime:
                return application.getString(R.string.time_zone_display_name_atlantic);
            case PuertoRicoTime:
                return application.getString(R.string.time_zone_display_name_puerto_rico);
            case AlaskanTime:
                return application.getString(R.string.time_zone_display_name_alaskan);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
