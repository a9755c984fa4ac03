/*
 * Upgrades the schema from version 26 to 27 by rebuilding transaction_item_taxes and
 * transaction_item_discounts. In each new definition, the foreign key on transaction_item_number
 * cascades deletes from transaction_items. Both tables go through the same rename, create, copy,
 * drop and reindex sequence inside one transaction, so a failed step rolls back both rebuilds.
 */
package com.selbetia.posmobile.data.db.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migrate26To27 extends Migration {
    public Migrate26To27() {
        super(26, 27);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase db) {
        db.beginTransaction();
        try {

        // transaction_item_taxes
        db.execSQL("ALTER TABLE transaction_item_taxes " +
                "RENAME TO transaction_item_taxes_temp");// rename

        // amount is NOT NULL here, and the foreign key is not deferred. When foreign keys are
        // enforced, every copied row must therefore reference an existing transaction_item_number
        // by the end of the copying statement.
        db.execSQL("CREATE TABLE IF NOT EXISTS `transaction_item_taxes` " +
                "(`transaction_item_tax_number` INTEGER NOT NULL, " +
                "`transaction_tax_number` INTEGER NOT NULL, " +
                "`transaction_item_number` INTEGER NOT NULL, " +
                "`amount` TEXT NOT NULL, " +
                "`parent_item_tax_number` INTEGER, " +
                "`transaction_number` INTEGER, " +
                "`name` TEXT, " +
                "`tax_id` INTEGER, " +
                "`rate` TEXT," +
                " PRIMARY KEY(`transaction_item_tax_number`), " +
                "FOREIGN KEY(`transaction_item_number`) " +
                "REFERENCES `transaction_items`(`transaction_item_number`) " +
                "ON UPDATE NO ACTION ON DELETE CASCADE )");
        // SELECT * copies by position, so this works only while the old table has exactly these
        // nine columns in this order. A different count makes the INSERT fail, and a different
        // order would put values into the wrong columns.
        db.execSQL("INSERT INTO `transaction_item_taxes` " +
                "SELECT * FROM transaction_item_taxes_temp");

        // drop temp
        db.execSQL("DROP TABLE transaction_item_taxes_temp");

        // The index is created after the drop, so an index of the same name still attached to the
        // renamed table cannot make IF NOT EXISTS skip it.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS " +
                "`index_transaction_item_taxes_transaction_item_tax_number` ON " +
                "`transaction_item_taxes` (`transaction_item_tax_number`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS " +
                "`index_transaction_item_taxes_transaction_item_number` ON " +
                "`transaction_item_taxes` (`transaction_item_number`)");

        // transaction_item_discounts
        db.execSQL("ALTER TABLE transaction_item_discounts " +
                "RENAME TO transaction_item_discounts_temp");// rename

        // Only the three key and link columns are NOT NULL; amount and the discount detail columns
        // stay nullable.
        db.execSQL("CREATE TABLE IF NOT EXISTS `transaction_item_discounts` " +
                "(`transaction_item_discount_number` INTEGER NOT NULL, " +
                "`transaction_discount_number` INTEGER NOT NULL, " +
                "`transaction_item_number` INTEGER NOT NULL, " +
                "`parent_transaction_item_discount_number` INTEGER, " +
                "`amount` TEXT, " +
                "`transaction_number` TEXT, " +
                "`discount_code` TEXT, " +
                "`discount_description` TEXT, " +
                "`sku` TEXT, " +
                "`discount_name` TEXT, " +
                "`discount_type_id` INTEGER, " +
                "`discount_level_type_id` INTEGER, " +
                "`discount_method_type_id` INTEGER, " +
                "`discount_mode_id` INTEGER, " +
                "`set_amount` TEXT, " +
                "`set_percentage` TEXT, " +
                "`discount_id` INTEGER, " +
                "`minimum_items` INTEGER, " +
                "`maximum_items` INTEGER," +
                " PRIMARY KEY(`transaction_item_discount_number`), " +
                "FOREIGN KEY(`transaction_item_number`) REFERENCES `transaction_items`(`transaction_item_number`) " +
                "ON UPDATE NO ACTION ON DELETE CASCADE )");
        // This copy relies on position in the same way as the tax table, so the old table must
        // have these nineteen columns in the same order.
        db.execSQL("INSERT INTO `transaction_item_discounts` " +
                "SELECT * FROM transaction_item_discounts_temp");

        // drop temp
        db.execSQL("DROP TABLE transaction_item_discounts_temp");

        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS " +
                "`index_transaction_item_discounts_transaction_item_discount_number` ON " +
                "`transaction_item_discounts` (`transaction_item_discount_number`)");
        // The second index is on transaction_discount_number, not on the foreign key column
        // transaction_item_number.
        db.execSQL("CREATE INDEX IF NOT EXISTS " +
                "`index_transaction_item_discounts_transaction_discount_number` ON " +
                "`transaction_item_discounts` (`transaction_discount_number`)");

        db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
