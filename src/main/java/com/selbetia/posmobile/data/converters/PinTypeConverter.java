package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.PINType;

public final class PinTypeConverter {
    public static final PinTypeConverter INSTANCE = new PinTypeConverter();

    private PinTypeConverter() {
    }

    @TypeConverter
    public static final Integer toInteger(PINType pinType) {
        return pinType != null ? pinType.key : null;
    }

    @TypeConverter
    public static final PINType toPinType(Integer pinTypeId) {
        return pinTypeId != null ? PINType.fromKey(pinTypeId) : null;
    }
}
