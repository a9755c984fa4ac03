package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.SwiperType;

public final class SwiperTypeConverter {
    public static final SwiperTypeConverter INSTANCE = new SwiperTypeConverter();

    private SwiperTypeConverter() {
    }

    @TypeConverter
    public static final int toInteger(SwiperType swiperType) {
        return swiperType != null ? swiperType.id : -1;
    }

    @TypeConverter
    public static final SwiperType toSwiperType(int swiperTypeId) {
        return SwiperType.fromId(swiperTypeId);
    }
}
