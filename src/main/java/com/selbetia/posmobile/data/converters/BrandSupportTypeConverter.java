/*
 * Room type converter that stores BrandSupportType as its integer key and rebuilds it with
 * BrandSupportType.fromKey.
 */
package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.BrandSupportType;

public final class BrandSupportTypeConverter {
    public static final BrandSupportTypeConverter INSTANCE = new BrandSupportTypeConverter();

    private BrandSupportTypeConverter() {}

    @TypeConverter
    public static final int toInteger(BrandSupportType brandSupport) {
        // A null type is written as -1, and fromKey receives that value on reading.
        return brandSupport != null ? brandSupport.key : -1;
    }

    @TypeConverter
    public static final BrandSupportType toBrandSupportType(int brandSupportInt) {
        return BrandSupportType.fromKey(brandSupportInt);
    }
}
