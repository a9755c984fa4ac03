/*
 * Upgrades the schema from version 22 to 23 by adding the applied_to_quick_sale flag to
 * producttaxes inside a transaction.
 */
package com.selbetia.posmobile.data.db.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migrate22To23 extends Migration {
    public Migrate22To23() {
        super(22, 23);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.beginTransaction();
        try {
        // SQLite only allows a NOT NULL column to be added together with a default, so every
        // existing row gets 0.
        database.execSQL("ALTER TABLE producttaxes ADD COLUMN applied_to_quick_sale INTEGER NOT NULL DEFAULT 0");
        database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
