package com.selbetia.posmobile.data.db.migrations;

import android.database.Cursor;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.prefs.MobilePrefs;

import app.constants.PreferenceKey;

/**
 * Migrates database version 10 to version 11.
 */
public final class Migrate10To11 extends Migration {

    public Migrate10To11() {
        super(10, 11);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        PosMobileApp app = PosMobileApp.getInstance();
        MobilePrefs prefs = app.getPrefs();
        // The current-batch pref defaults to 0 when unset. This lookup must run before the swap
        // below, because afterwards the stored value would no longer match this batch's
        // batch_number.
        Cursor cursor = database.query("SELECT * FROM batches WHERE batch_number = " + prefs.getLong(PreferenceKey.BATCH_CURRENT_NUMBER, 0L));
        // If no batch matches, the pref is left unchanged.
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                // Save the local_batch_number for this batch as the current batch number pref
                prefs.set(PreferenceKey.BATCH_CURRENT_NUMBER, cursor.getLong(cursor.getColumnIndex("local_batch_number")));
            }
        }
        cursor.close();

        // Swap the local_batch_number and batch_number values for every batch whose
        // local_batch_number is above 99999.
        database.execSQL("UPDATE batches SET local_batch_number = batch_number, batch_number = local_batch_number WHERE local_batch_number > 99999");
    }
}
