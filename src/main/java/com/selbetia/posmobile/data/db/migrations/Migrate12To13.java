/*
 * Moves the schema from version 12 to 13 by adding the discount_product table, whose composite
 * primary key allows each discount and product pair once.
 */
package com.selbetia.posmobile.data.db.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migrate12To13 extends Migration {

    public Migrate12To13() {
        super(12, 13);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `discount_product` (`discount_id` INTEGER NOT NULL, `product_id` INTEGER NOT NULL, PRIMARY KEY(`discount_id`, `product_id`))");
    }
}
