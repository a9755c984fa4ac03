/*
 * Moves the schema from version 15 to 16. It renames the batches table aside, creates a new
 * batches table keyed on batch_number, and recreates its id index on the new table. It then copies
 * every row across by column name and drops the old copy. All of these steps run in one SQLite
 * transaction.
 */
package com.selbetia.posmobile.data.db.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migrate15To16 extends Migration {

    public Migrate15To16() {
        super(15, 16);
    }

    // Rebuilds the batches table and copies the existing rows into the new table.
    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // If any statement throws, setTransactionSuccessful is never reached, endTransaction rolls
        // back, and the original batches table stays in place.
        database.beginTransaction();
        try {
        database.execSQL("ALTER TABLE batches RENAME TO batches_temp");
        database.execSQL("CREATE TABLE IF NOT EXISTS batches ("
                + "batch_number INTEGER NOT NULL, "
                + "creation_datetime INTEGER, "
                + "creation_user_id INTEGER, "
                + "revision_datetime INTEGER, "
                + "revision_user_id INTEGER, "
                + "process_id TEXT, "
                + "local_batch_number INTEGER NOT NULL, "
                + "starting_cash TEXT, "
                + "open_date_time INTEGER, "
                + "open_user_id INTEGER, "
                + "close_datetime INTEGER, "
                + "close_user_id INTEGER, "
                + "notification_type INTEGER, "
                + "metadata TEXT, "
                + "error_message TEXT, "
                + "id INTEGER, "
                + "open INTEGER NOT NULL, "
                + "account_location_id INTEGER NOT NULL, "
                + "register_id INTEGER NOT NULL, PRIMARY KEY(batch_number))");
        // After the rename, the existing index belongs to batches_temp but keeps its name. It has
        // to be dropped before an index with that name can be built on the new table. This
        // statement fails if the index does not exist.
        database.execSQL("DROP INDEX index_batches_id");
        database.execSQL("CREATE INDEX index_batches_id ON batches(id)");
        database.execSQL("INSERT INTO batches (batch_number, creation_datetime, creation_user_id, revision_datetime, revision_user_id, process_id, local_batch_number, starting_cash, open_date_time, open_user_id, close_datetime, close_user_id, notification_type, metadata, error_message, id, open,account_location_id, register_id) " +
                        "SELECT batch_number, creation_datetime, creation_user_id, revision_datetime, revision_user_id, process_id, local_batch_number, starting_cash, open_date_time, open_user_id, close_datetime, close_user_id, notification_type, metadata, error_message, id, open,account_location_id, register_id " +
                        "FROM batches_temp");
        database.execSQL("DROP TABLE batches_temp");
        database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
