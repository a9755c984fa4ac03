/*
 * Moves the schema from version 11 to 12 by creating the discount table and the discount_user join
 * table, leaving existing tables and rows untouched.
 */
package com.selbetia.posmobile.data.db.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migrate11To12 extends Migration {

    public Migrate11To12() {
        super(11, 12);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // IF NOT EXISTS keeps any table of this name that already exists, without checking its
        // columns against this definition.
        database.execSQL("CREATE TABLE IF NOT EXISTS `discount` (`id` INTEGER NOT NULL, `revision_date_time` INTEGER NOT NULL, `account_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `code` TEXT, `description` TEXT NOT NULL, `sku` TEXT, `discount_type_id` INTEGER NOT NULL, `discount_level_type_id` INTEGER NOT NULL, `minimum_items` INTEGER, `maximum_items` INTEGER, `set_amount` TEXT, `set_percentage` TEXT, `enable_amount_time_of_use` INTEGER NOT NULL, `ignores_discountable` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The composite primary key allows each discount and user pair once.
        database.execSQL("CREATE TABLE IF NOT EXISTS `discount_user` (`discount_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, PRIMARY KEY(`discount_id`, `user_id`))");
    }
}
