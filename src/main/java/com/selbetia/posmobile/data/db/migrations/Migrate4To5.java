/*
 * Migrates the Room schema from version 4 to 5 by adding a newly_created integer column to tags
 * inside one transaction.
 */
package com.selbetia.posmobile.data.db.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adds the newly_created column to the tags table
 */
public final class Migrate4To5 extends Migration {
    public Migrate4To5() {
        super(4, 5);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");

        database.beginTransaction();
        try {
            // SQLite needs a default when adding a NOT NULL column, so every existing tag row gets
            // 0 here.
            database.execSQL("ALTER TABLE tags ADD COLUMN newly_created INTEGER NOT NULL DEFAULT 0");
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
        }
    }
}
