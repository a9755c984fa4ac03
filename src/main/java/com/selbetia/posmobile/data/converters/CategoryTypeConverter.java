/*
 * Room type converter that stores CategoryType as its integer key and rebuilds it with
 * CategoryType.fromKey.
 */
package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.CategoryType;

public final class CategoryTypeConverter {
    public static final CategoryTypeConverter INSTANCE = new CategoryTypeConverter();

    private CategoryTypeConverter() {
    }

    @TypeConverter
    public static final int toInteger(CategoryType categoryType) {
        // A null type is written as -1, and on reading fromKey receives that value unchanged.
        return categoryType != null ? categoryType.key : -1;
    }

    @TypeConverter
    public static final CategoryType toCategoryType(int categoryTypeId) {
        CategoryType categoryType = CategoryType.fromKey(categoryTypeId);
        return categoryType;
    }
}
