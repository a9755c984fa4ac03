/*
 * Upgrades the schema from version 27 to 28 by adding nullable state_code and state_name columns
 * to invoices; existing invoices read NULL in both.
 */
package com.selbetia.posmobile.data.db.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migrate27To28 extends Migration {
    public Migrate27To28() {
        super(27, 28);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE invoices ADD COLUMN state_code TEXT");
        db.execSQL("ALTER TABLE invoices ADD COLUMN state_name TEXT");
    }

}
