/*
 * Moves the schema from version 14 to 15 by adding a nullable invoicing status column to account
 * locations and creating the invoices table.
 */
package com.selbetia.posmobile.data.db.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migrate14To15 extends Migration {

    public Migrate14To15() {
        super(14, 15);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // The new column has no default, so every existing account location gets NULL in it.
        database.execSQL("ALTER TABLE account_locations ADD COLUMN invoicing_location_status_type INTEGER");
        // Money amounts such as total_due are stored as TEXT and dates as INTEGER. The customer's
        // first and last name, phone number and phone type are required, while the business name,
        // address and email fields may be NULL.
        database.execSQL("CREATE TABLE IF NOT EXISTS invoices (`id` INTEGER NOT NULL, `customer_id` INTEGER NOT NULL, `invoice_number` INTEGER NOT NULL, `qr_code_url` TEXT NOT NULL, `transaction_id` INTEGER NOT NULL, `total_due` TEXT NOT NULL, `app_transaction_number` INTEGER, `transaction_status_type` INTEGER NOT NULL, `account_location_id` INTEGER NOT NULL, `parent_invoice_id` INTEGER, `due_date` INTEGER NOT NULL, `first_viewed_date_time` INTEGER, `last_viewed_date_time` INTEGER, `first_sent_date_time` INTEGER, `last_sent_date_time` INTEGER, `send_email` INTEGER NOT NULL, `send_text` INTEGER NOT NULL, `prefix_id` INTEGER, `first_name` TEXT NOT NULL, `middle_initial` TEXT, `last_name` TEXT NOT NULL, `business_name` TEXT, `address1` TEXT, `address2` TEXT, `city` TEXT, `state_id` INTEGER, `zip` TEXT, `country_id` INTEGER, `address_type` INTEGER, `email_address` TEXT, `email_address_type_id` INTEGER, `phone_number` TEXT NOT NULL, `phone_type` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    }
}
