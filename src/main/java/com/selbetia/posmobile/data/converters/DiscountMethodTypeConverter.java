/*
 * Room type converter that stores DiscountMethodType as its integer key, rebuilt with
 * DiscountMethodType.fromKey.
 */
package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.DiscountMethodType;

public final class DiscountMethodTypeConverter {
    public static final DiscountMethodTypeConverter INSTANCE = new DiscountMethodTypeConverter();

    private DiscountMethodTypeConverter() {}

    @TypeConverter
    public static final int toInteger(DiscountMethodType discountMethodType) {
        // Writing turns null into -1, while reading takes a nullable Integer: a null column gives
        // null, and a stored -1 still goes to fromKey.
        return discountMethodType != null ? discountMethodType.key : -1;
    }

    @TypeConverter
    public static final DiscountMethodType toDiscountMethodType(Integer discountMethodTypeInt) {
        return (discountMethodTypeInt != null) ? DiscountMethodType.fromKey(discountMethodTypeInt) : null;
    }
}
