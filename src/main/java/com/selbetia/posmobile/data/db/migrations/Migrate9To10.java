/*
 * Adds four columns to registers for the 9 to 10 step: the assigned device id, plus the user id,
 * user name and local completion time of the last transaction.
 */
package com.selbetia.posmobile.data.db.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adds the assigned device and last transaction columns to the registers table
 */
public final class Migrate9To10 extends Migration {
    public Migrate9To10() {
        super(9, 10);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");

        database.execSQL("ALTER TABLE registers ADD COLUMN assigned_device_id TEXT");
        // On existing rows the user id and completion time columns default to 0, while the two
        // text columns start as null.
        database.execSQL("ALTER TABLE registers ADD COLUMN last_transaction_server_user_id INTEGER DEFAULT 0");
        database.execSQL("ALTER TABLE registers ADD COLUMN last_transaction_server_user_name TEXT");
        database.execSQL("ALTER TABLE registers ADD COLUMN last_transaction_local_completion_date_time INTEGER DEFAULT 0");
    }
}
