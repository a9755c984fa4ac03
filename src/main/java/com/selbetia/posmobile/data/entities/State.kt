/*
 * Room entity for the states table, where stateId maps to column id and all four fields are
 * non-null.
 */
package com.selbetia.posmobile.data.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "states")
data class State(
    @PrimaryKey @ColumnInfo(name = "id") val stateId: Int,
    @ColumnInfo(name = "abbreviation") val abbreviation: String,
    @ColumnInfo(name = "countryId") val countryId: Int,
    @ColumnInfo(name = "name") val name: String
)
