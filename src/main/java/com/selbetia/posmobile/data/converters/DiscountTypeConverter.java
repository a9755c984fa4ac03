/*
 * Room type converter that stores DiscountType as its integer key, rebuilt with
 * DiscountType.fromKey.
 */
package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.DiscountType;

public final class DiscountTypeConverter {
    public static final DiscountTypeConverter INSTANCE = new DiscountTypeConverter();

    private DiscountTypeConverter() {}

    @TypeConverter
    public static final Integer toInteger(DiscountType discountType) {
        // A boxed Integer is used both ways, so null stays null and fromKey runs only for a
        // non-null column.
        return (discountType != null) ? discountType.key : null;
    }

    @TypeConverter
    public static final DiscountType toDiscountType(Integer discountTypeInt) {
        return (discountTypeInt != null) ? DiscountType.fromKey(discountTypeInt) : null;
    }
}
