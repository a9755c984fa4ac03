/*
 * Upgrades the schema from version 3 to 4 by adding a nullable bluetooth_name column to
 * agency_register_templates, which reads NULL for existing rows.
 */
package com.selbetia.posmobile.data.db.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migrate3To4 extends Migration {
    public Migrate3To4() {
        super(3, 4);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE agency_register_templates ADD COLUMN bluetooth_name TEXT");
    }
}
