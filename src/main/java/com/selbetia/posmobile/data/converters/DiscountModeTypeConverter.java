/*
 * Room type converter that stores DiscountMode as its integer key, rebuilt with
 * DiscountMode.fromKey.
 */
package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.DiscountMode;

public final class DiscountModeTypeConverter {
    public static final DiscountModeTypeConverter INSTANCE = new DiscountModeTypeConverter();

    private DiscountModeTypeConverter() {}

    @TypeConverter
    public static final int toInteger(DiscountMode discountModeType) {
        // Writing turns null into -1; reading gives null only for a null column, and a stored -1
        // goes to fromKey.
        return discountModeType != null ? discountModeType.key : -1;
    }

    @TypeConverter
    public static final DiscountMode toDiscountMode(Integer discountModeTypeInt) {
        return (discountModeTypeInt != null) ? DiscountMode.fromKey(discountModeTypeInt) : null;
    }
}
