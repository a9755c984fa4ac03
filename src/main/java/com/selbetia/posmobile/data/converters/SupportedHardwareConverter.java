package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.SupportedHardware;

public final class SupportedHardwareConverter {
    public static final SupportedHardwareConverter INSTANCE = new SupportedHardwareConverter();

    private SupportedHardwareConverter() {
    }

    @TypeConverter
    public static final int toInteger(SupportedHardware supportedHardware) {
        return supportedHardware != null ? supportedHardware.id : -1;
    }

    @TypeConverter
    public static final SupportedHardware toSupportedHardware(int supportedHardwareId) {
        return SupportedHardware.fromId(supportedHardwareId);
    }
}
