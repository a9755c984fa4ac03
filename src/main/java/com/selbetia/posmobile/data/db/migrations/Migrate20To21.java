/*
 * Rebuilds batch_deposits for the step from version 20 to version 21. The amount columns and
 * creation_date_time become NOT NULL, and each row is keyed by the pair of batch_id and
 * payment_type_id. The rows are copied out of a renamed copy of the table within one transaction,
 * so a failure restores the old table.
 */
package com.selbetia.posmobile.data.db.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class Migrate20To21 extends Migration {
    public Migrate20To21() {
        super(20, 21);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        database.beginTransaction();
        try {
        database.execSQL("ALTER TABLE batch_deposits RENAME TO batch_deposits_temp");
        // Two old rows with the same batch_id and the same payment_type_id break the composite
        // key, so the copy below fails and the migration rolls back.
        database.execSQL("CREATE TABLE IF NOT EXISTS batch_deposits (batch_id INTEGER NOT NULL, payment_type_id INTEGER NOT NULL, name TEXT, deposit_amount TEXT NOT NULL, order_amount TEXT NOT NULL, tip_amount TEXT, change_amount TEXT NOT NULL, total_amount TEXT NOT NULL, amount_received TEXT NOT NULL, over_short_amount TEXT NOT NULL, creation_date_time INTEGER NOT NULL, PRIMARY KEY(batch_id, payment_type_id))");
        // Null amounts become 0. A null creation_date_time becomes the current time in epoch
        // milliseconds, as DateTypeConverter stores dates. name and tip_amount keep their nulls.
        database.execSQL("INSERT INTO batch_deposits (batch_id, payment_type_id, name, deposit_amount, order_amount, tip_amount, change_amount, total_amount, amount_received, over_short_amount, creation_date_time) SELECT batch_id, payment_type_id, name, coalesce(deposit_amount, 0), coalesce(order_amount, 0), tip_amount, coalesce(change_amount, 0), coalesce(total_amount, 0), coalesce(amount_received, 0), coalesce(over_short_amount, 0), coalesce(creation_date_time, strftime('%s', 'now') * 1000) FROM batch_deposits_temp");
        // The old table is dropped only after every row has been copied.
        database.execSQL("DROP TABLE batch_deposits_temp");
        database.setTransactionSuccessful();
        } finally {
        database.endTransaction();
        }
    }
}
