/*
 * Holds a lookup table indexed by TimeZoneType ordinal that gives each listed time zone a case
 * number from 1 to 10.
 */
package app.mapping;

import com.selbetia.pos.library.webservices.enums.TimeZoneType;

public final class TimeZoneTypeSwitchMapping {
    /**
     * Sized to the enum's constant count; any constant not assigned in the static block keeps the
     * default value 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[TimeZoneType.values().length];

    static {
        $EnumSwitchMapping$0[TimeZoneType.UTC.ordinal()] = 1;
        $EnumSwitchMapping$0[TimeZoneType.PacificTime.ordinal()] = 2;
        $EnumSwitchMapping$0[TimeZoneType.ArizonaTime.ordinal()] = 3;
        $EnumSwitchMapping$0[TimeZoneType.MountainTime.ordinal()] = 4;
        $EnumSwitchMapping$0[TimeZoneType.CentralTime.ordinal()] = 5;
        $EnumSwitchMapping$0[TimeZoneType.EasternTime.ordinal()] = 6;
        $EnumSwitchMapping$0[TimeZoneType.HawaiiTime.ordinal()] = 7;
        $EnumSwitchMapping$0[TimeZoneType.AtlanticTime.ordinal()] = 8;
        $EnumSwitchMapping$0[TimeZoneType.PuertoRicoTime.ordinal()] = 9;
        $EnumSwitchMapping$0[TimeZoneType.AlaskanTime.ordinal()] = 10;
    }
}
