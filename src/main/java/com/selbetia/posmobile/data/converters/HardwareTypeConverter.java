/*
 * Room type converter that stores HardwareType as its id field and rebuilds it with
 * HardwareType.fromId.
 */
package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.HardwareType;

public final class HardwareTypeConverter {
    public static final HardwareTypeConverter INSTANCE = new HardwareTypeConverter();

    private HardwareTypeConverter() {}

    /**
     * These are instance methods, so direct calls go through INSTANCE; a null type is written as
     * -1.
     */
    @TypeConverter
    public final int toInteger(HardwareType hardwareType) {
        return hardwareType != null ? hardwareType.id : -1;
    }

    @TypeConverter
    public final HardwareType toHardwareType(int hardwareTypeId) {
        return HardwareType.fromId(hardwareTypeId);
    }
}
