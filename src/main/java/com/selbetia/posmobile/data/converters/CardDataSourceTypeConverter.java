/*
 * Room type converter that stores CardDataSourceType as its ordinal and reads the value back
 * through fromId.
 */
package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.CardDataSourceType;

public final class CardDataSourceTypeConverter {
    public static final CardDataSourceTypeConverter INSTANCE = new CardDataSourceTypeConverter();

    private CardDataSourceTypeConverter() {}

    @TypeConverter
    public static final int toInteger(CardDataSourceType cardDataSourceType) {
        // Stored values follow the declaration order of the enum constants, so reordering them
        // changes their meaning; a null argument throws NullPointerException.
        return cardDataSourceType.ordinal();
    }

    @TypeConverter
    public static final CardDataSourceType toCardDataSourceType(int cardDataSourceInt) {
        return CardDataSourceType.fromId(cardDataSourceInt);
    }
}
