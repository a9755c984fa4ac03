/*
 * Receives only the first_name and last_name columns of a Room query result.
 */
package com.selbetia.posmobile.data.entities

import androidx.room.ColumnInfo

data class NameTuple (
    @ColumnInfo(name = "first_name") var firstName: String? = null,
    @ColumnInfo(name = "last_name") var lastName: String? = null
)
