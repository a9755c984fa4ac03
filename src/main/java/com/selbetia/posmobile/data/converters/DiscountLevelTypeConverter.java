/*
 * Room type converter that stores DiscountLevelType as its integer key, rebuilt with
 * DiscountLevelType.fromKey.
 */
package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.DiscountLevelType;

public final class DiscountLevelTypeConverter {
    public static final DiscountLevelTypeConverter INSTANCE = new DiscountLevelTypeConverter();

    private DiscountLevelTypeConverter() {}

    @TypeConverter
    public static final Integer toInteger(DiscountLevelType discountLevelType) {
        // Both directions use a boxed Integer, so null stays null instead of becoming -1, and
        // fromKey is called only for a non-null column.
        return (discountLevelType != null) ? discountLevelType.key : null;
    }

    @TypeConverter
    public static final DiscountLevelType toDiscountLevelType(Integer discountLevelTypeInt) {
        return (discountLevelTypeInt != null) ? DiscountLevelType.fromKey(discountLevelTypeInt) : null;
    }
}
