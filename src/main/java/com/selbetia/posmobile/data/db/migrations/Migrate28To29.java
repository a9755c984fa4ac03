/*
 * Upgrades the schema from version 28 to 29 by replacing the invoices table with a new definition
 * inside one transaction.
 */
package com.selbetia.posmobile.data.db.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migrate28To29 extends Migration {
    public Migrate28To29() {
        super(28, 29);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.beginTransaction();
        try {

        // Dropping the table, instead of renaming and copying it, discards every stored invoice,
        // so the recreated table starts empty. If the table does not exist, DROP TABLE without IF
        // EXISTS throws and the transaction rolls back.
        database.execSQL("DROP TABLE invoices");
        // IF NOT EXISTS cannot skip this create, because the drop above removed the table in the
        // same transaction. Most columns are NOT NULL without defaults, so later inserts must
        // supply them, while state_code and state_name remain nullable.
        database.execSQL("CREATE TABLE IF NOT EXISTS " +
                "`invoices` (`id` INTEGER NOT NULL, `customer_id` INTEGER NOT NULL, " +
                "`invoice_number` INTEGER NOT NULL, `qr_code_url` TEXT NOT NULL, " +
                "`transaction_id` INTEGER NOT NULL, `total_due` TEXT NOT NULL, " +
                "`transaction_status_type` INTEGER NOT NULL, `transaction_type_id` INTEGER NOT NULL, " +
                "`account_location_id` INTEGER NOT NULL, `due_date` INTEGER NOT NULL, " +
                "`send_email` INTEGER NOT NULL, `send_text` INTEGER NOT NULL, " +
                "`first_name` TEXT NOT NULL, `last_name` TEXT NOT NULL, `phone_number` TEXT NOT NULL, " +
                "`phone_type` INTEGER NOT NULL, `app_transaction_number` INTEGER, " +
                "`parent_invoice_id` INTEGER, `first_viewed_date_time` INTEGER, " +
                "`last_viewed_date_time` INTEGER, `first_sent_date_time` INTEGER, " +
                "`last_sent_date_time` INTEGER, `prefix_id` INTEGER, `middle_initial` TEXT, " +
                "`business_name` TEXT, `address1` TEXT, `address2` TEXT, `city` TEXT, " +
                "`state_id` INTEGER, `zip` TEXT, `country_id` INTEGER, `address_type` INTEGER, " +
                "`email_address` TEXT, `email_address_type_id` INTEGER, `state_code` TEXT, " +
                "`state_name` TEXT, " +
                "PRIMARY KEY(`id`))");

        database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

}
