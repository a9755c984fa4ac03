/*
 * Stores one row for each pairing of a user id and a permission in the userpermissions table,
 * converting Permission through PermissionConverter.
 */
package com.selbetia.posmobile.data.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.selbetia.pos.library.webservices.enums.Permission
import com.selbetia.posmobile.data.converters.PermissionConverter

@Entity(tableName = "userpermissions")
@TypeConverters(PermissionConverter::class)
data class UserPermission (
        @ColumnInfo(name = "user_id")
        var userId: Int,
        @ColumnInfo(name = "permission")
        val permission: Permission,
) {
    /**
     * Left at 0 so that Room generates the key on insert.
     */
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
}
