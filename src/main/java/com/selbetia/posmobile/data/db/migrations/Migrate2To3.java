/*
 * Upgrades the schema from version 2 to 3 by creating agency_register_templates and
 * register_hardware_templates, with one index on each, all in one transaction.
 */
package com.selbetia.posmobile.data.db.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migrate2To3 extends Migration {
    public Migrate2To3() {
        super(2, 3);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.beginTransaction();
        try {
            // A plain CREATE TABLE without IF NOT EXISTS throws if the table already exists. That
            // skips setTransactionSuccessful, so endTransaction rolls back everything created
            // here.
            database.execSQL("CREATE TABLE  agency_register_templates " +
                    "(" +
                        "id INTEGER NOT NULL, " +
                        "agency_id INTEGER NOT NULL, " +
                        "register_template_id INTEGER NOT NULL, " +
                        "device_type_id INTEGER NOT NULL, " +
                        "product_package_name TEXT NOT NULL, " +
                        "product_package_description TEXT, " +
                        "sub_id INTEGER NOT NULL, " +
                        "sub_hardware_name TEXT NOT NULL, " +
                        "sub_hardware_description TEXT, " +
                        "sub_bluetooth_name TEXT, " +
                        "sub_register_image_id INTEGER NOT NULL," +
                    "PRIMARY KEY(id)" +
                    ")"
            );

            // This unique index covers sub_id, so two templates with the same sub_id cannot both
            // be stored; inserting the second fails with a constraint error.
            database.execSQL("CREATE UNIQUE INDEX index_agency_register_templates_product_package_name " +
                    "ON agency_register_templates(sub_id)");

            database.execSQL("CREATE TABLE register_hardware_templates " +
                    "(" +
                        "id INTEGER NOT NULL, " +
                        "register_template_id INTEGER NOT NULL, " +
                        "hardware_type_id INTEGER NOT NULL, " +
                        "connection_type_id INTEGER NOT NULL, " +
                        "address TEXT, " +
                        "supported_hardware_id INTEGER NOT NULL," +
                        "PRIMARY KEY(id)" +
                    ")");

            // Because id leads this index, it serves lookups by id, or by id and
            // register_template_id together, but not by register_template_id alone.
            database.execSQL("CREATE INDEX index_register_hardware_templates_id_register_template_id " +
                    "ON register_hardware_templates(id , register_template_id)");
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
