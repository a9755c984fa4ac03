package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.TipMethod;

public final class TipMethodConverter {
    public static final TipMethodConverter INSTANCE = new TipMethodConverter();

    private TipMethodConverter() {
    }

    @TypeConverter
    public static final int toInteger(TipMethod tipMethod) {
        return tipMethod != null ? tipMethod.key : -1;
    }

    @TypeConverter
    public static final TipMethod toTipMethod(int tipMethodId) {
        return TipMethod.fromKey(tipMethodId);
    }
}
