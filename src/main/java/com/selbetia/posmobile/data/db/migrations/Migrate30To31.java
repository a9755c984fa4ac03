/*
 * Upgrades the schema from version 30 to 31 by creating the countries and states tables. IF NOT
 * EXISTS makes each create do nothing when the table is already present.
 */
package com.selbetia.posmobile.data.db.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migrate30To31 extends Migration {
    public Migrate30To31() {
        super(30, 31);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `countries` (`id` INTEGER NOT NULL, " +
                "`abbreviation` TEXT NOT NULL, " +
                "`name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // states keeps countryId as a plain column with no foreign key to countries, so no link
        // between the two tables is enforced.
        database.execSQL("CREATE TABLE IF NOT EXISTS `states` (`id` INTEGER NOT NULL, " +
                "`abbreviation` TEXT NOT NULL, " +
                "`countryId` INTEGER NOT NULL, " +
                "`name` TEXT NOT NULL, PRIMARY KEY(`id`))");
    }
}
