/*
 * Room type converter that stores ConnectionType as its id field, not a key, and rebuilds it with
 * ConnectionType.fromId.
 */
package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.ConnectionType;

public final class ConnectionTypeConverter {
    public static final ConnectionTypeConverter INSTANCE = new ConnectionTypeConverter();

    private ConnectionTypeConverter() {}

    @TypeConverter
    public static final int toInteger(ConnectionType connectionType) {
        // A null type is written as -1, and fromId receives that value on reading.
        return connectionType != null ? connectionType.id : -1;
    }

    @TypeConverter
    public static final ConnectionType toConnectionType(int connectionTypeId) {
        return ConnectionType.fromId(connectionTypeId);
    }
}
