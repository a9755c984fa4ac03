/*
 * Reworks the hardware setup tables for the 8 to 9 step. It creates terminals and printers, each
 * keyed by supported_hardware_id, and then drops register_hardware_templates,
 * agency_register_templates and configured_hardware. All five statements share one transaction, so
 * either the whole set applies or none of it does.
 */
package com.selbetia.posmobile.data.db.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

/**
 * Changes the following tables:
 *  - terminals
 *  - printers
 *  - register_hardware_templates (removed)
 *  - agency_register_templates (removed)
 *  - configured_hardware (removed)
 */
public final class Migrate8To9 extends Migration {
    public Migrate8To9() {
        super(8, 9);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");

        database.beginTransaction();
        try {
            // register_image_type_id is NOT NULL and has no default, so every insert into
            // terminals must supply it.
            database.execSQL("CREATE TABLE IF NOT EXISTS terminals (supported_hardware_id INTEGER, connection_type_id INTEGER DEFAULT 0, " +
                    "agency_register_template_id INTEGER DEFAULT 0, address TEXT, port INTEGER NOT NULL DEFAULT 0, " +
                    "is_cash_drawer_enabled INTEGER DEFAULT 0, account_location_station_id INTEGER DEFAULT 0, serial_number TEXT, " +
                    "register_image_type_id INTEGER NOT NULL, display_name TEXT, description TEXT, bluetooth_name TEXT, " +
                    "PRIMARY KEY(supported_hardware_id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS printers (supported_hardware_id INTEGER, address TEXT, port INTEGER " +
                    "NOT NULL DEFAULT 0, is_cash_drawer_enabled INTEGER DEFAULT 0, account_location_station_id INTEGER DEFAULT 0, " +
                    "PRIMARY KEY(supported_hardware_id))");
            // These drops have no IF EXISTS, so a missing table throws. The exception skips
            // setTransactionSuccessful, and endTransaction then rolls back the two new tables as
            // well.
            database.execSQL("DROP TABLE register_hardware_templates");
            database.execSQL("DROP TABLE agency_register_templates");
            database.execSQL("DROP TABLE configured_hardware");
            database.setTransactionSuccessful();

        }
        finally {
            database.endTransaction();
        }
    }
}
