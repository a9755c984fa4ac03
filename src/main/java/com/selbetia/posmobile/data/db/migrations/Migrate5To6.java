/*
 * Moves tag–product association rows from tagproductassns into a new, indexed
 * tag_product_associations table for the 5 to 6 schema step. The steps run in a fixed order inside
 * one transaction: create the table, build its three indexes, copy the rows, then drop the old
 * table.
 */
package com.selbetia.posmobile.data.db.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

/**
 * Creates the following tables:
 *  - tag_product_associations
 * Copies data from the old tagproductassns table and drops it
 */
public final class Migrate5To6 extends Migration {
    public Migrate5To6() {
        super(5, 6);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");

        database.beginTransaction();
        try {
            // price defaults to 0, while the three cache columns have no default and may hold
            // null.
            database.execSQL("CREATE TABLE tag_product_associations (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, tag_id INTEGER NOT NULL, product_id INTEGER NOT NULL, ordinal INTEGER NOT NULL, price TEXT DEFAULT 0, cache_tag_start_time TEXT, cache_tag_end_time TEXT, cache_tag_price TEXT)");
            database.execSQL("CREATE INDEX index_tag_product_associations_product_id ON tag_product_associations(product_id)");
            database.execSQL("CREATE INDEX index_tag_product_associations_tag_id_product_id ON tag_product_associations(tag_id, product_id)");
            database.execSQL("CREATE INDEX index_tag_product_associations_tag_id ON tag_product_associations(tag_id)");
            // The id column is left out of the copy, so AUTOINCREMENT gives each copied row a
            // fresh id instead of keeping any old one.
            database.execSQL("INSERT INTO tag_product_associations (tag_id, product_id, ordinal, price, cache_tag_start_time, cache_tag_end_time, cache_tag_price) SELECT tag_id, product_id, ordinal, price, cache_tag_start_time, cache_tag_end_time, cache_tag_price FROM tagproductassns");
            // The drop comes after the copy; if any earlier statement throws,
            // setTransactionSuccessful is skipped and endTransaction rolls everything back, so the
            // old table is never dropped without its rows being copied.
            database.execSQL("DROP TABLE tagproductassns");
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
        }
    }
}
