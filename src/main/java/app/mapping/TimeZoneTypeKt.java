package app.mapping;

import android.app.Application;

import com.selbetia.pos.library.webservices.enums.TimeZoneType;
import com.selbetia.posmobile.PosMobileApp;
import com.vitalpos.posmobile.R;
import kotlin.NoWhenBranchMatchedException;

public final class TimeZoneTypeKt {
    /**
     * Returns the localized display name from the app's string resources. A null argument throws
     * as soon as the switch evaluates it. A constant with no case here reaches default and throws,
     * so every new TimeZoneType needs its own case.
     */
    public static final String getDisplayName(TimeZoneType timeZoneType) {
        // Resource lookup needs a Context. The application instance supplies it, so callers don't
        // have to pass one.
        Application application = PosMobileApp.getInstance();
        switch (timeZoneType) {
            case UTC:
                String string = application.getString(R.string.time_zone_display_name_utc);
                return string;
            case PacificTime:
                String string2 = application.getString(R.string.time_zone_display_name_pacific);
                return string2;
            case ArizonaTime:
                String string3 = application.getString(R.string.time_zone_display_name_arizona);
                return string3;
            case MountainTime:
                String string4 = application.getString(R.string.time_zone_display_name_mountain);
                return string4;
            case CentralTime:
                String string5 = application.getString(R.string.time_zone_display_name_central);
                return string5;
            case EasternTime:
                String string6 = application.getString(R.string.time_zone_display_name_eastern);
                return string6;
            case HawaiiTime:
                String string7 = application.getString(R.string.time_zone_display_name_hawaii);
                return string7;
            case AtlanticTime:
                String string8 = application.getString(R.string.time_zone_display_name_atlantic);
                return string8;
            case PuertoRicoTime:
                String string9 = application.getString(R.string.time_zone_display_name_puerto_rico);
                return string9;
            case AlaskanTime:
                String string10 = application.getString(R.string.time_zone_display_name_alaskan);
                return string10;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
