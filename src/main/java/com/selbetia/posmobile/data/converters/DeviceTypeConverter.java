/*
 * Room type converter that stores DeviceType as its integer key and rebuilds it with
 * DeviceType.fromKey.
 */
package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.DeviceType;

public final class DeviceTypeConverter {
    public static final DeviceTypeConverter INSTANCE = new DeviceTypeConverter();

    private DeviceTypeConverter() {}

    @TypeConverter
    public static final int toInteger(DeviceType deviceType) {
        // A null type is written as -1, and fromKey receives it on reading.
        return deviceType != null ? deviceType.key : -1;
    }

    @TypeConverter
    public static final DeviceType toDeviceType(int deviceTypeInt) {
        return DeviceType.fromKey(deviceTypeInt);
    }
}
