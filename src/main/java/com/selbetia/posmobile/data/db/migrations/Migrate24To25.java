/*
 * Upgrades the schema from version 24 to 25. SQLite's ALTER TABLE cannot change the constraints of
 * an existing column, so transactions, transaction_discounts and transaction_items are each
 * rebuilt: the old table is renamed, the new definition is created, every row is copied across by
 * an explicit column list, and the renamed copy is dropped. transaction_taxes and
 * transaction_tenders each only gain a column. All steps run in one transaction, and
 * setTransactionSuccessful is reached only after the last statement, so a failure anywhere rolls
 * back the whole upgrade.
 */
package com.selbetia.posmobile.data.db.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migrate24To25 extends Migration {
    public Migrate24To25() {
        super(24, 25);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.beginTransaction();
        try {

        // TRANSACTIONS: alter not null fields
        database.execSQL("ALTER TABLE transactions RENAME TO transactions_temp");// rename
        // Only transaction_number, transaction_status_type_id, revision_date_time and
        // completion_date_time are NOT NULL. Every other column stays nullable, so copied rows
        // with NULLs in those columns still fit.
        database.execSQL("CREATE TABLE `transactions` (`transaction_number` INTEGER NOT NULL, " +
                "`transaction_status_type_id` INTEGER NOT NULL, " +
                "`revision_date_time` INTEGER NOT NULL, `completion_date_time` INTEGER NOT NULL, " +
                "`creation_date_time` INTEGER, `grand_total` TEXT, `batch_number` INTEGER, " +
                "`batch_order_number` INTEGER, `register_id` INTEGER, `register_name` TEXT, " +
                "`transaction_type_id` INTEGER, `transaction_source_type_id` INTEGER, " +
                "`discountable_subtotal` TEXT, `subtotal` TEXT, `sales_tax_amount` TEXT, " +
                "`discount_amount` TEXT, `total_due` TEXT, `total_change` TEXT, `total_fees` TEXT, " +
                "`total_paid` TEXT, `total_tips` TEXT, `transaction_id` INTEGER, " +
                "`parent_transaction_number` INTEGER, `creation_user_id` TEXT, " +
                "`revision_user_id` TEXT, `cardholder_name` TEXT, `order_type` TEXT, " +
                "`order_type_id` INTEGER, `order_name` TEXT, `identifier_name` TEXT, " +
                "`server_user_id` TEXT, `server_user_name` TEXT, `customer_id` TEXT, " +
                "`receipt_type_id` INTEGER, `receipt_language` TEXT, `receipt_identifier` TEXT, " +
                "`receipt_email` TEXT, `comments` TEXT, `redacted_info` TEXT, " +
                "`additional_tender_count` INTEGER, `customer_name` TEXT, `customer_phone` TEXT, " +
                "`customer_invoice_number` TEXT, `invoice_id` INTEGER, " +
                "PRIMARY KEY(`transaction_number`))");
        // Columns are named on both sides, so values land by name rather than by position. If any
        // old row holds NULL in transaction_status_type_id, revision_date_time or
        // completion_date_time, the NOT NULL constraint makes this INSERT fail and the whole
        // migration rolls back.
        database.execSQL("INSERT INTO `transactions` " +
                "(`transaction_number`, `transaction_status_type_id`, `revision_date_time`, " +
                "`completion_date_time`, `creation_date_time`, `grand_total`, `batch_number`, " +
                "`batch_order_number`, `register_id`, `register_name`, `transaction_type_id`, " +
                "`transaction_source_type_id`, `discountable_subtotal`, `subtotal`, " +
                "`sales_tax_amount`, `discount_amount`, `total_due`, `total_change`, `total_fees`, " +
                "`total_paid`, `total_tips`, `transaction_id`, `parent_transaction_number`, " +
                "`creation_user_id`, `revision_user_id`, `cardholder_name`, `order_type`, " +
                "`order_type_id`, `order_name`, `identifier_name`, `server_user_id`, " +
                "`server_user_name`, `customer_id`, `receipt_type_id`, `receipt_language`, " +
                "`receipt_identifier`, `receipt_email`, `comments`, `redacted_info`, " +
                "`additional_tender_count`, `customer_name`, `customer_phone`, " +
                "`customer_invoice_number`, `invoice_id`)" +
                " SELECT " +
                "`transaction_number`, `transaction_status_type_id`, `revision_date_time`, " +
                "`completion_date_time`, `creation_date_time`, `grand_total`, `batch_number`, " +
                "`batch_order_number`, `register_id`, `register_name`, `transaction_type_id`, " +
                "`transaction_source_type_id`, `discountable_subtotal`, `subtotal`, " +
                "`sales_tax_amount`, `discount_amount`, `total_due`, `total_change`, `total_fees`, " +
                "`total_paid`, `total_tips`, `transaction_id`, `parent_transaction_number`, " +
                "`creation_user_id`, `revision_user_id`, `cardholder_name`, `order_type`, " +
                "`order_type_id`, `order_name`, `identifier_name`, `server_user_id`, " +
                "`server_user_name`, `customer_id`, `receipt_type_id`, `receipt_language`, " +
                "`receipt_identifier`, `receipt_email`, `comments`, `redacted_info`, " +
                "`additional_tender_count`, `customer_name`, `customer_phone`, " +
                "`customer_invoice_number`, `invoice_id`" +
                " FROM transactions_temp");
        // The old table is dropped only after its rows have been copied, and any index attached to
        // it is dropped with it.
        database.execSQL("DROP TABLE transactions_temp"); // drop temp

        // TRANSACTION_DISCOUNTS: alter not null fields
        database.execSQL("ALTER TABLE transaction_discounts RENAME TO transaction_discounts_temp");
        // Discount identity, name and type columns become NOT NULL. The foreign key is DEFERRABLE
        // INITIALLY DEFERRED, so when foreign keys are enforced, each copied row's
        // transaction_number is checked only at commit, not per insert. ON DELETE CASCADE removes
        // a transaction's discounts when that transaction is deleted.
        database.execSQL("CREATE TABLE `transaction_discounts` " +
                "(`transaction_discount_number` INTEGER NOT NULL, " +
                "`transaction_number` INTEGER NOT NULL, `discount_id` INTEGER NOT NULL, " +
                "`discount_name` TEXT NOT NULL, `discount_type_id` INTEGER NOT NULL, " +
                "`discount_level_type_id` INTEGER NOT NULL, `discount_method_type_id` INTEGER NOT NULL, " +
                "`discount_mode_id` INTEGER NOT NULL, `set_amount` TEXT, `set_percentage` TEXT, " +
                "`amount` TEXT, `discount_code` TEXT, `discount_description` TEXT, `sku` TEXT, " +
                "`minimum_items` INTEGER, `maximum_items` INTEGER, " +
                "PRIMARY KEY(`transaction_discount_number`), " +
                "FOREIGN KEY(`transaction_number`) REFERENCES `transactions`(`transaction_number`) " +
                "ON UPDATE NO ACTION ON DELETE CASCADE " +
                "DEFERRABLE INITIALLY DEFERRED)");
        // This copy fails, and the migration rolls back, if an old row has NULL in any of the
        // eight NOT NULL columns, for example a discount with no discount_name.
        database.execSQL("INSERT INTO `transaction_discounts` " +
                "(`transaction_discount_number`, `transaction_number`, `discount_id`, " +
                "`discount_name`, `discount_type_id`, `discount_level_type_id`, " +
                "`discount_method_type_id`, `discount_mode_id`, `set_amount`, `set_percentage`, " +
                "`amount`, `discount_code`, `discount_description`, `sku`, `minimum_items`, " +
                "`maximum_items`)" +
                " SELECT " +
                "`transaction_discount_number`, `transaction_number`, `discount_id`, " +
                "`discount_name`, `discount_type_id`, `discount_level_type_id`, " +
                "`discount_method_type_id`, `discount_mode_id`, `set_amount`, `set_percentage`, " +
                "`amount`, `discount_code`, `discount_description`, `sku`, `minimum_items`, " +
                "`maximum_items`" +
                " FROM transaction_discounts_temp");
        // Any index with these names that belonged to the old table moved with the rename.
        // Dropping the temp table first removes those indexes, so the IF NOT EXISTS creates below
        // are not skipped and then lost with the drop.
        database.execSQL("DROP TABLE transaction_discounts_temp"); // drop temp indices
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS " +
                "`index_transaction_discounts_transaction_discount_number` " +
                "ON `transaction_discounts` (`transaction_discount_number`)");
        // Indexing the foreign key column lets lookups and cascading deletes by transaction_number
        // avoid scanning the whole table.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_transaction_discounts_transaction_number` " +
                "ON `transaction_discounts` (`transaction_number`)");

        // TRANSACTION_ITEMS: alter not null fields
        database.execSQL("ALTER TABLE transaction_items RENAME TO transaction_items_temp");
        // Quantities, prices, amounts, flags and product_id become NOT NULL for items. The foreign
        // key to transactions is deferred to commit as for discounts, and deleting a transaction
        // cascades to its items.
        database.execSQL("CREATE TABLE `transaction_items` " +
                "(`transaction_item_number` INTEGER NOT NULL, `transaction_number` INTEGER NOT NULL, " +
                "`order_quantity` TEXT NOT NULL, `is_partial_quantity_allowed` INTEGER NOT NULL, " +
                "`refunded_quantity` TEXT NOT NULL, `unit_price` TEXT NOT NULL, " +
                "`is_discountable` INTEGER NOT NULL, `is_gift_card` INTEGER NOT NULL, " +
                "`additional_info` TEXT, `is_trackable` INTEGER NOT NULL, " +
                "`product_id` INTEGER NOT NULL, `original_amount` TEXT NOT NULL, " +
                "`amount` TEXT NOT NULL, `comments` TEXT, `print_date_time` INTEGER, " +
                "`station_id` INTEGER, `metadata` TEXT, `parent_item_number` INTEGER, " +
                "`product_code` TEXT, `part_number` TEXT, `cost` TEXT, " +
                "`category_name` TEXT, `subcategory_name` TEXT, `group_name` TEXT, " +
                "`description` TEXT, `quantity_on_hand` INTEGER, " +
                "`discount_level_type` INTEGER, `sales_tax_amount` TEXT, " +
                "`discount_amount` TEXT, " +
                "PRIMARY KEY(`transaction_item_number`), " +
                "FOREIGN KEY(`transaction_number`) REFERENCES `transactions`(`transaction_number`) " +
                "ON UPDATE NO ACTION ON DELETE CASCADE " +
                "DEFERRABLE INITIALLY DEFERRED)");
        // Any old item with NULL in one of the new NOT NULL columns, such as refunded_quantity or
        // original_amount, makes this copy fail and the migration roll back. The extra spaces
        // inside the column lists make no difference to SQLite.
        database.execSQL("INSERT INTO " +
                "`transaction_items` (" +
                "`transaction_item_number`, `transaction_number`, " +
                "`order_quantity`  , `is_partial_quantity_allowed`, `refunded_quantity`  , " +
                "`unit_price`  , `is_discountable`, `is_gift_card`, `additional_info`, " +
                " `is_trackable`, `product_id`, `original_amount`, `amount`, `comments`, " +
                " `print_date_time`, " +
                " `station_id`, " +
                " `metadata`, " +
                " `parent_item_number`, " +
                " `product_code`, " +
                " `part_number`, " +
                " `cost`, " +
                " `category_name`, " +
                " `subcategory_name`, " +
                " `group_name`, " +
                " `description`, " +
                " `quantity_on_hand`, " +
                " `discount_level_type`, " +
                " `sales_tax_amount`, " +
                " `discount_amount`)" +

                " SELECT " +
                "`transaction_item_number`, `transaction_number`, " +
                "`order_quantity`  , `is_partial_quantity_allowed`, `refunded_quantity`  , " +
                "`unit_price`  , `is_discountable`, `is_gift_card`, `additional_info`, " +
                " `is_trackable`, `product_id`, `original_amount`, `amount`, `comments`, " +
                " `print_date_time`, " +
                " `station_id`, " +
                " `metadata`, " +
                " `parent_item_number`, " +
                " `product_code`, " +
                " `part_number`, " +
                " `cost`, " +
                " `category_name`, " +
                " `subcategory_name`, " +
                " `group_name`, " +
                " `description`, " +
                " `quantity_on_hand`, " +
                " `discount_level_type`, " +
                " `sales_tax_amount`, " +
                " `discount_amount`" +
                " FROM transaction_items_temp");
        // The same ordering as for discounts applies: the renamed table is dropped before its
        // index names are reused below.
        database.execSQL("DROP TABLE transaction_items_temp"); // drop temp indices
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_transaction_items_transaction_item_number` " +
                "ON `transaction_items` (`transaction_item_number`)");
        // Indexing transaction_number means an item lookup or cascade from a transaction does not
        // scan every item.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_transaction_items_transaction_number` " +
                "ON `transaction_items` (`transaction_number`)");

        // TRANSACTION_TAXES: alter sql
        database.execSQL("ALTER TABLE transaction_taxes ADD COLUMN `taxable_subtotal` TEXT NOT NULL DEFAULT '0.00'");

        // TRANSACTION_TENDER: add new sql
        database.execSQL("ALTER TABLE transaction_tenders ADD COLUMN `rounding_amount` TEXT");

        // This is reached only after both ADD COLUMN statements have run. Existing tax rows
        // receive '0.00' as taxable_subtotal, because a NOT NULL column can only be added with a
        // default, and existing tenders get a NULL rounding_amount.
        database.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran. If any statement threw,
            // it rolls back every rename, copy and drop above, leaving the version 24 tables
            // intact.
            database.endTransaction();
        }
    }
}
