/*
 * Upgrades the schema from version 21 to 22 by adding six nullable columns to transactions inside
 * one database transaction, so a failure leaves none of them added.
 */
package com.selbetia.posmobile.data.db.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migrate21To22 extends Migration {
    public Migrate21To22() {
        super(21, 22);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // None of the columns has a default, so every existing row reads NULL in each of them. If
        // any ALTER throws, setTransactionSuccessful is skipped and endTransaction rolls back the
        // columns already added.
        database.beginTransaction();
        try {
        database.execSQL("ALTER TABLE transactions ADD COLUMN redacted_info TEXT");

        // add tender count
        database.execSQL("ALTER TABLE transactions ADD COLUMN additional_tender_count INTEGER");

        // add customer info
        database.execSQL("ALTER TABLE transactions ADD COLUMN customer_name TEXT");
        database.execSQL("ALTER TABLE transactions ADD COLUMN customer_phone TEXT");
        database.execSQL("ALTER TABLE transactions ADD COLUMN customer_invoice_number TEXT");
        database.execSQL("ALTER TABLE transactions ADD COLUMN invoice_id INTEGER");

        database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
