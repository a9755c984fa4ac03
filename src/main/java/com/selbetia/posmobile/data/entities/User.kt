/*
 * Maps rows of the users table to User objects through Room, but the permissions list lives only
 * in memory and must be filled in before containsPermission can return anything but false.
 */
package com.selbetia.posmobile.data.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import com.selbetia.pos.library.webservices.enums.Permission

/**
 * The second index orders username, password, then pin, and username compares without regard to
 * case through NOCASE.
 */
@Entity(tableName = "users",
        primaryKeys = ["id"],
        indices = [Index(value = ["first_name", "last_name"]),
                Index(value = ["username", "password", "pin"])])
data class User @JvmOverloads constructor(
        @ColumnInfo(name = "id")
        var id: Int,
        @ColumnInfo(name = "username", collate = ColumnInfo.NOCASE)
        var username: String? = null,
        @ColumnInfo(name = "first_name")
        var firstName: String? = null,
        @ColumnInfo(name = "last_name")
        var lastName: String? = null,
        @ColumnInfo(name = "password")
        var password: String? = null,
        @ColumnInfo(name = "password_format")
        var passwordFormat: Int,
        @ColumnInfo(name = "email")
        var email: String? = null,
        @ColumnInfo(name = "pin")
        var pin: String? = null,
        @ColumnInfo(name = "is_approved")
        var isApproved: Boolean,
        @ColumnInfo(name = "accepted_tos_version")
        var acceptedTosVersion: Int
) {
    /**
     * Room ignores this field, so a user read from the database has null permissions until
     * something assigns them.
     */
    @Ignore
    var permissions: List<Permission>? = null

    fun containsPermission(permission: Permission?): Boolean {
        // A null argument, a null list or a missing entry each give false.
        if (permission != null && permissions?.contains(permission) == true) return true

        return false
    }
}
