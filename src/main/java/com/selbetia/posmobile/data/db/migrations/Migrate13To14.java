/*
 * Moves the schema from version 13 to 14 by dropping and recreating the agencies table with new
 * columns, so every stored agency row is discarded.
 */
package com.selbetia.posmobile.data.db.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migrate13To14 extends Migration {

    public Migrate13To14() {
        super(13, 14);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("DROP TABLE `agencies`");
        database.execSQL("CREATE TABLE IF NOT EXISTS `agencies` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `gcm_sender_id` INTEGER NOT NULL, `cardholder_agreement` TEXT, PRIMARY KEY(`id`))");
    }
}
