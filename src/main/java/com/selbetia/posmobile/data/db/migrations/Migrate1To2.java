/*
 * Adds an integer accepted_tos_version column to users for the step from version 1 to version 2.
 * SQLite needs the DEFAULT 0 to add a NOT NULL column, and every existing row gets 0.
 */
package com.selbetia.posmobile.data.db.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class Migrate1To2 extends Migration {
    public Migrate1To2() {
        super(1, 2);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        database.execSQL("ALTER TABLE users ADD COLUMN accepted_tos_version INTEGER NOT NULL DEFAULT 0");
    }
}
