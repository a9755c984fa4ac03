/*
 * Room entity for one row of the countries table, keyed by countryId in column id.
 */
package com.selbetia.posmobile.data.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * All fields are non-null, so each row needs an abbreviation and a name.
 */
@Entity(tableName = "countries")
data class Country constructor(
    @ColumnInfo(name = "id")
    @PrimaryKey
    val countryId: Int,
    @ColumnInfo(name = "abbreviation")
    val abbreviation: String,
    @ColumnInfo(name = "name")
    val name: String
)
