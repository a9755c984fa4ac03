package com.selbetia.posmobile.data.db.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.selbetia.pos.library.webservices.enums.SupportedHardware;

public final class Migrate25To26 extends Migration {
    public Migrate25To26() {
        super(25, 26);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase db) {
        db.beginTransaction();
        try {

        db.execSQL("ALTER TABLE printers RENAME TO printers_temp");// rename

        // supported_hardware_id becomes the NOT NULL primary key, so each hardware id can appear
        // only once.
        db.execSQL("CREATE TABLE IF NOT EXISTS printers " +
                "(supported_hardware_id INTEGER NOT NULL, address TEXT, port INTEGER, " +
                "is_cash_drawer_enabled INTEGER, account_location_station_id INTEGER, " +
                "PRIMARY KEY(supported_hardware_id))");
        // coalesce replaces a null id with the Register id. If an old row already uses that id, or
        // two rows are null, only the first row for that id is kept.
        db.execSQL("INSERT OR IGNORE INTO printers " +
                "(supported_hardware_id, address, port, is_cash_drawer_enabled, " +
                "account_location_station_id)" +
                " SELECT " +
                "coalesce(supported_hardware_id, " + SupportedHardware.Register.id + "), address, " +
                "port, is_cash_drawer_enabled, account_location_station_id" +
                " FROM printers_temp");
        db.execSQL("DROP TABLE printers_temp"); // drop temp

        db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
