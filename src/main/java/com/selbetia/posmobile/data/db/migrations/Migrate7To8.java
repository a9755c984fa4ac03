/*
 * Creates the order_types table for the 7 to 8 schema step inside one transaction.
 */
package com.selbetia.posmobile.data.db.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

/**
 * Creates the following tables:
 *  - order_types
 */
public final class Migrate7To8 extends Migration {
    public Migrate7To8() {
        super(7, 8);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");

        database.beginTransaction();
        try {
            // IF NOT EXISTS turns this into a no-op when the table already exists. order_type_id
            // is the key, account_type_id and name may be null, and is_default starts at 0.
            database.execSQL("CREATE TABLE IF NOT EXISTS `order_types` (`order_type_id` INTEGER NOT NULL, `account_type_id` INTEGER, `name` TEXT," +
                    "`is_default` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`order_type_id`))");
            database.setTransactionSuccessful();

        }
        finally {
            database.endTransaction();
        }
    }
}
