/*
 * Upgrades the schema from version 29 to 30 by adding the applied_to_manual_items flag to
 * producttaxes inside a transaction.
 */
package com.selbetia.posmobile.data.db.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migrate29To30 extends Migration {
    public Migrate29To30() {
        super(29, 30);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.beginTransaction();
        try {
        // DEFAULT 0 is what lets SQLite add a NOT NULL column, and it sets the flag to 0 on every
        // existing row.
        database.execSQL("ALTER TABLE producttaxes ADD COLUMN applied_to_manual_items INTEGER NOT NULL DEFAULT 0");
        database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
