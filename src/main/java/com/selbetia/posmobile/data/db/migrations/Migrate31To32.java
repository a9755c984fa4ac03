/*
 * Upgrades the schema from version 31 to 32 by deleting, inside a transaction, every
 * userpermissions row whose permission equals INVALID_PERMISSION.
 */
package com.selbetia.posmobile.data.db.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migrate31To32 extends Migration {
    private static final int INVALID_PERMISSION = -1;

    public Migrate31To32() {
        super(31, 32);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.beginTransaction();
        try {

        // The constant is concatenated into the SQL, giving permission = -1; no table structure
        // changes.
        database.execSQL("DELETE FROM userpermissions WHERE permission = " + INVALID_PERMISSION);

        database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
