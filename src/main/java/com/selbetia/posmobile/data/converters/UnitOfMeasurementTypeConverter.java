package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.UnitOfMeasurementType;

public final class UnitOfMeasurementTypeConverter {
    public static final UnitOfMeasurementTypeConverter INSTANCE = new UnitOfMeasurementTypeConverter();

    private UnitOfMeasurementTypeConverter() {
    }

    @TypeConverter
    public static final int toInteger(UnitOfMeasurementType unitOfMeasurementType) {
        return unitOfMeasurementType != null ? unitOfMeasurementType.key : -1;
    }

    @TypeConverter
    public static final UnitOfMeasurementType toUnitOfMeasurementType(int unitOfMeasurementTypeId) {
        return UnitOfMeasurementType.fromKey(unitOfMeasurementTypeId);
    }
}
