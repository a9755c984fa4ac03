/*
 * Moves the schema from version 16 to 17 by rebuilding the accounts table so that account_type_id
 * becomes NOT NULL. Inside one transaction, the old table is renamed aside and the new one is
 * created from the column-name constants. migrateCursorData then walks the old rows with a single
 * cursor, inserting each one with its account type filled in, before the old table is dropped.
 */
package com.selbetia.posmobile.data.db.migrations;

import android.database.Cursor;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.selbetia.pos.library.webservices.enums.AccountType;

public final class Migrate16To17 extends Migration {

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_LOGO_URL = "logo_url";
    public static final String COLUMN_ACCOUNT_TYPE = "account_type_id";
    public static final String COLUMN_PIN_TYPE = "pin_type_id";
    public static final String COLUMN_IS_TRANSACTION_FIELDS_ENABLED = "is_transaction_fields_enabled";

    public Migrate16To17() {
        super(16, 17);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.beginTransaction();
        try {
        database.execSQL("ALTER TABLE accounts RENAME TO accounts_tmp");
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS `accounts` (" +
                "`" + COLUMN_ID + "` INTEGER NOT NULL, " +
                "`" + COLUMN_NAME + "` TEXT, " +
                "`" + COLUMN_LOGO_URL + "` TEXT, " +
                "`" + COLUMN_ACCOUNT_TYPE + "` INTEGER NOT NULL, " +
                "`" + COLUMN_PIN_TYPE + "` INTEGER, " +
                "`" + COLUMN_IS_TRANSACTION_FIELDS_ENABLED + "` INTEGER NOT NULL, " +
                "PRIMARY KEY(`" + COLUMN_ID + "`))"
        );
        // An empty old table makes moveToFirst return false, so no rows are copied.
        // Try-with-resources closes the cursor before the drop.
        try (Cursor cursor = database.query("SELECT * FROM accounts_tmp")) {
            if (cursor.moveToFirst()) {
                migrateCursorData(database, cursor);
            }
        }
        database.execSQL("DROP TABLE accounts_tmp");
        database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Copies the row under the cursor, then advances and calls itself for the next row, so the
     * number of nested calls equals the number of rows. It expects the cursor to already sit on a
     * valid row.
     */
    private void migrateCursorData(SupportSQLiteDatabase database,  Cursor cursor) {
        int id = cursor.getInt(cursor.getColumnIndex(COLUMN_ID));
        String name = cursor.getString(cursor.getColumnIndex(COLUMN_NAME));

        String logoUrl = null;
        int logoUrlIndex = cursor.getColumnIndex(COLUMN_LOGO_URL);
        if (!cursor.isNull(logoUrlIndex)) {
            logoUrl = cursor.getString(logoUrlIndex);
        }

        Integer accountType = null;
        int accountTypeIndex = cursor.getColumnIndex(COLUMN_ACCOUNT_TYPE);
        if (!cursor.isNull(accountTypeIndex)) {
            accountType = cursor.getInt(accountTypeIndex);
        }

        Integer pinType = null;
        int pinTypeIndex = cursor.getColumnIndex(COLUMN_PIN_TYPE);
        if (!cursor.isNull(pinTypeIndex)) {
            pinType = cursor.getInt(pinTypeIndex);
        }

        // Only a stored 1 counts as enabled; 0 or any other value becomes false.
        boolean isTransFieldsEnabled = cursor.getInt(cursor.getColumnIndex(COLUMN_IS_TRANSACTION_FIELDS_ENABLED)) == 1 ? true : false;

        // A NULL account type is replaced with AccountType.Retail.key to satisfy the new NOT NULL
        // column, while a NULL pin type or logo URL is copied as NULL.
        database.execSQL(
                "INSERT INTO accounts(" + COLUMN_ID + ", " + COLUMN_NAME + ", " +
                COLUMN_LOGO_URL + ", " + COLUMN_ACCOUNT_TYPE + ", " + COLUMN_PIN_TYPE + ", " +
                COLUMN_IS_TRANSACTION_FIELDS_ENABLED + ") VALUES (?, ? , ?, ?, ?, ?)",
                new Object[] { id, name, logoUrl,
                        accountType == null? AccountType.Retail.key : accountType,
                        pinType, isTransFieldsEnabled }
        );
        if (cursor.moveToNext()) {
            migrateCursorData(database, cursor);
        }
    }
}
