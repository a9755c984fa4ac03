package app.database;

import android.database.Cursor;

/**
 * Cursor reads that keep a NULL column as null instead of 0.
 */
public final class CursorColumns {

    private CursorColumns() {
    }

    public static Long getLong(Cursor cursor, int columnIndex) {
        return cursor.isNull(columnIndex) ? null : cursor.getLong(columnIndex);
    }

    public static Integer getInteger(Cursor cursor, int columnIndex) {
        return cursor.isNull(columnIndex) ? null : cursor.getInt(columnIndex);
    }
}
