/*
 * Room type converter that stores NotificationType as its integer key and rebuilds it with
 * NotificationType.fromKey.
 */
package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.NotificationType;

public final class NotificationTypeConverter {
    public static final NotificationTypeConverter INSTANCE = new NotificationTypeConverter();

    private NotificationTypeConverter() {
    }

    /**
     * The writer is named fromNotificationType instead of toInteger, and a null type becomes -1.
     */
    @TypeConverter
    public static final int fromNotificationType(NotificationType notificationType) {
        return notificationType != null ? notificationType.key : -1;
    }

    @TypeConverter
    public static final NotificationType toNotificationType(int keyInt) {
        return NotificationType.fromKey(keyInt);
    }
}
