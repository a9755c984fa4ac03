package com.selbetia.posmobile.data.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.TypeConverters
import androidx.room.Update

import com.selbetia.pos.library.webservices.enums.Permission
import com.selbetia.pos.library.webservices.transferobjects.UserResponseDto
import com.selbetia.posmobile.data.converters.PermissionConverter
import com.selbetia.posmobile.data.entities.NameTuple
import com.selbetia.posmobile.data.entities.User
import com.selbetia.posmobile.data.entities.UserPermission
import com.selbetia.posmobile.utils.CollectionUtils

@Dao
abstract class UserDao {

    @Transaction
    open suspend fun setAll(users: List<UserResponseDto>) {
        // Both tables are cleared first so users and permissions missing from the new list do not
        // survive. @Transaction makes the clear and the refill one atomic step, so readers never
        // see an empty or half-filled table.
        this.deleteUsers()
        this.deleteUserPermissions()
        val userEntities = mutableListOf<User>()
        val userPermissions = mutableListOf<UserPermission>()
        // An empty list leaves both tables empty.
        for(dto in users) {
            val user = User(
                dto.userId,
                dto.userName,
                dto.firstName,
                dto.lastName,
                dto.password,
                dto.passwordFormat,
                dto.email,
                dto.pin,
                dto.isApproved,
                dto.acceptedTosVersion
            )
            val permissionsList = mutableListOf<Permission>()
            // Null entries in the permission list are dropped rather than stored.
            for (permission in dto.permissions) {
                if (permission != null) {
                    permissionsList.add(permission)
                }
            }
            if (!CollectionUtils.isEmpty(permissionsList)) {
                for (p in permissionsList) {
                    // Permission rows are keyed by the built entity's id and collected across all
                    // users, then written in one batch after the users.
                    userPermissions.add(UserPermission(user.id, p))
                }
            }
            userEntities.add(user)
        }
        // REPLACE means a repeated key within the list keeps the later row. For example, two DTOs
        // sharing a key leave one row, holding the second DTO's fields.
        this.addUsers(*userEntities.toTypedArray())
        this.addUserPermissions(*userPermissions.toTypedArray())
    }

    @Transaction
    @Deprecated("")
    open fun setAllSync(dtos: List<UserResponseDto>) {
        // This is the blocking twin of setAll with the same rules. Room rejects it on the main
        // thread unless main-thread queries are allowed.
        this.deleteUsersSync()
        this.deleteUserPermissionsSync()
        val userEntities = mutableListOf<User>()
        val userPermissions = mutableListOf<UserPermission>()
        for(dto in dtos) {
            val user = User(
                dto.userId,
                dto.userName,
                dto.firstName,
                dto.lastName,
                dto.password,
                dto.passwordFormat,
                dto.email,
                dto.pin,
                dto.isApproved,
                dto.acceptedTosVersion
            )
            val permissionsList = mutableListOf<Permission>()
            for (permission in dto.permissions) {
                if (permission != null) {
                    permissionsList.add(permission)
                }
            }
            if (!CollectionUtils.isEmpty(permissionsList)) {
                for (p in permissionsList) {
                    userPermissions.add(UserPermission(user.id, p))
                }
            }
            userEntities.add(user)
        }
        addUsersSync(*userEntities.toTypedArray())
        addUserPermissionsSync(*userPermissions.toTypedArray())
    }

    /**
     * The user row and its permission rows are read inside one transaction, so a concurrent setAll
     * cannot slip between the two reads.
     */
    @Transaction
    @Deprecated("")
    open fun getUserWithPermissionsSync(userId: Int): User? {
        // When no user has this id, null is returned and permissions are not queried.
        val user = getUserSync(userId)
        user?.permissions = getUserPermissionsSync(userId)
        return user
    }

    @Transaction
    open suspend fun getUserWithPermissions(userId: Int): User? {
        // This is the same single-snapshot read as the sync variant. A missing user gives null.
        val user = getUser(userId)
        user?.permissions = getUserPermissions(userId)
        return user
    }

    @Transaction
    @Deprecated("")
    open fun getUserWithPermissionsSync(userName: String): User? {
        // The permission lookup uses the id of the row found, not the name passed in.
        val user = getUserSync(userName)
        if (user != null) {
            user.permissions = getUserPermissionsSync(user.id)
        }
        return user
    }

    @Transaction
    open suspend fun getUserWithPermissions(userName: String): User? {
        val user = getUser(userName)
        if (user != null) {
            user.permissions = getUserPermissions(user.id)
        }
        return user
    }

    @Transaction
    @Deprecated("")
    open fun getUserByPinWithPermissionsSync(pin: String): User? {
        // If several users share a PIN, Room maps only the first matching row, so the permissions
        // belong to that one user.
        val user = getUserByPinSync(pin)
        if (user != null) {
            user.permissions = getUserPermissionsSync(user.id)
        }
        return user
    }

    @Transaction
    open suspend fun getUserByPinWithPermissions(pin: String): User? {
        // This matches the PIN lookup above. No match returns null without a second query.
        val user = getUserByPin(pin)
        if (user != null) {
            user.permissions = getUserPermissions(user.id)
        }
        return user
    }

    /**
     * Insert a user into the database
     *
     * @param user
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Deprecated("")
    abstract fun addSync(user: User?)

    /**
     * Insert a user into the database
     *
     * @param user
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun add(user: User?)

    /**
     * Insert a user into the database, failing on conflict
     *
     * @param user
     */
    @Insert
    @Deprecated("")
    abstract fun addUserSync(user: User?)

    /**
     * Insert a user into the database, failing on conflict
     *
     * @param user
     */
    @Insert
    abstract suspend fun addUser(user: User?)

    /**
     * Insert all users into the database
     *
     * @param userList The users to insert
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Deprecated("")
    abstract fun addUsersSync(vararg userList: User?)

    /**
     * Insert all users into the database
     *
     * @param users The users to insert
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun addUsers(vararg users: User?)

    /**
     * Update a user in the database
     *
     * @param user An instance of [User] to change
     */
    @Update
    @Deprecated("")
    abstract fun updateUserSync(user: User?)

    /**
     * Update a user in the database
     *
     * @param user An instance of [User] to change
     */
    @Update
    abstract suspend fun updateUser(user: User?)

    /**
     * Returns a user specified by its id or null if not present
     *
     * @param userId The primary key of the table (id)
     * @return The user associated with the provided id
     */
    @Query("SELECT * FROM users WHERE id = :userId")
    @Deprecated("")
    abstract fun getUserSync(userId: Int): User?

    /**
     * Returns a user specified by its id or null if not present
     *
     * @param userId The primary key of the table (id)
     * @return The user associated with the provided id
     */
    @Query("SELECT * FROM users WHERE id = :userId")
    abstract suspend fun getUser(userId: Int): User?

    /**
     * Get a user by its pin
     *
     * @param pin The user's pin
     * @return The user associated with the provided pin
     */
    @Query("SELECT * FROM users WHERE pin = :pin")
    @Deprecated("")
    abstract fun getUserByPinSync(pin: String): User?

    /**
     * Get a user by its pin
     *
     * @param pin The user's pin
     * @return The user associated with the provided pin
     */
    @Query("SELECT * FROM users WHERE pin = :pin")
    abstract suspend fun getUserByPin(pin: String): User?

    /**
     * Get user pin
     *
     * @param userId The user id
     * @return The user's pin
     */
    @Query("SELECT pin FROM users WHERE id = :userId")
    @Deprecated("")
    abstract fun getPinByUserIdSync(userId: Int): String?

    /**
     * Get user pin
     *
     * @param userId The user id
     * @return The user's pin
     */
    @Query("SELECT pin FROM users WHERE id = :userId")
    abstract suspend fun getPinByUserId(userId: Int): String?

    /**
     * Return a user by its username
     *
     * @param username The user's username
     * @return The user associated with the provided username
     */
    @Query("SELECT * FROM users WHERE username = :username")
    @Deprecated("")
    abstract fun getUserSync(username: String): User?

    /**
     * Return a user by its username
     *
     * @param username The user's username
     * @return The user associated with the provided username
     */
    @Query("SELECT * FROM users WHERE username = :username")
    abstract suspend fun getUser(username: String): User?

    /**
     * Get all users
     *
     * @return A list with all registered users
     */
    @Query("SELECT * FROM users")
    @Deprecated("")
    abstract fun getUsersSync(): List<User?>

    /**
     * Get all users
     *
     * @return A list with all registered users
     */
    @Query("SELECT * FROM users")
    abstract suspend fun getUsers(): List<User?>

    /**
     * This returns 0 on an empty table.
     */
    @Query("SELECT COUNT(*) FROM users")
    @Deprecated("")
    abstract fun getUserCountSync(): Int

    @Query("SELECT COUNT(*) FROM users")
    abstract suspend fun getUserCount(): Int

    /**
     * Columns are mapped by name onto NameTuple. A missing id gives null.
     */
    @Query("SELECT first_name, last_name FROM users WHERE id = :userId")
    @Deprecated("")
    abstract fun getUserFirstAndLastNameSync(userId: Int): NameTuple?

    @Query("SELECT first_name, last_name FROM users WHERE id = :userId")
    abstract suspend fun getUserFirstAndLastName(userId: Int): NameTuple?

    /**
     * Set user pin
     *
     * @param userId The user's id
     * @param pin The user's pin
     * @return The number of updated rows
     */
    @Query("UPDATE users SET pin = :pin WHERE id = :userId")
    @Deprecated("")
    abstract fun setUserPinSync(userId: Int, pin: String?): Int

    /**
     * Set user pin
     *
     * @param userId The user's id
     * @param pin The user's pin
     * @return The number of updated rows
     */
    @Query("UPDATE users SET pin = :pin WHERE id = :userId")
    abstract suspend fun setUserPin(userId: Int, pin: String?): Int

    /**
     * Nothing is returned, so an unknown id passes silently with no row changed.
     */
    @Query("UPDATE users SET email = :emailAddress WHERE id = :userId")
    @Deprecated("")
    abstract fun updateUserEmailSync(userId: Int, emailAddress: String?)

    @Query("UPDATE users SET email = :emailAddress WHERE id = :userId")
    abstract suspend fun updateUserEmail(userId: Int, emailAddress: String?)

    /**
     * Both names are always written together, so passing null for one clears that column.
     */
    @Query("UPDATE users SET first_name = :firstName, last_name = :lastName WHERE id = :userId")
    @Deprecated("")
    abstract fun updateUserFirstLastNameSync(userId: Int, firstName: String?, lastName: String?)

    @Query("UPDATE users SET first_name = :firstName, last_name = :lastName WHERE id = :userId")
    abstract suspend fun updateUserFirstLastName(userId: Int, firstName: String?, lastName: String?)

    /**
     * Room turns the COUNT into a Boolean: any nonzero count, such as 1 or 2, is true and 0 is
     * false. The permission must be passed in its stored integer form.
     */
    @Query("SELECT COUNT(*) FROM userpermissions WHERE user_id = :userId AND permission = :permission")
    @Deprecated("")
    abstract fun hasPermissionSync(userId: Int, permission: Int): Boolean

    @Query("SELECT COUNT(*) FROM userpermissions WHERE user_id = :userId AND permission = :permission")
    abstract suspend fun hasPermission(userId: Int, permission: Int): Boolean

    /**
     * PermissionConverter turns each stored integer back into a Permission. A user with no rows
     * yields an empty list, not null.
     */
    @Deprecated("Recommended to use get user with permissions instead.")
    @Query("SELECT permission FROM userpermissions WHERE user_id = :userId")
    @TypeConverters(PermissionConverter::class)
    abstract fun getUserPermissionsSync(userId: Int): List<Permission>

    /**
     * This is the suspend twin of the query above, with the same conversion and empty-list result.
     */
    @Query("SELECT permission FROM userpermissions WHERE user_id = :userId")
    @TypeConverters(PermissionConverter::class)
    abstract suspend fun getUserPermissions(userId: Int): List<Permission>

    /**
     * Add a user permission
     *
     * @param userPermission An instance of [UserPermission]
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Deprecated("")
    abstract fun addUserPermissionSync(userPermission: UserPermission?)

    /**
     * Add a user permission
     *
     * @param p An instance of [UserPermission]
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun addUserPermission(p: UserPermission?)

    /**
     * Insert a list of user permissions into the db
     *
     * @param userPermissions A list of [UserPermission] to add
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Deprecated("")
    abstract fun addUserPermissionsSync(vararg userPermissions: UserPermission?)

    /**
     * Insert a list of user permissions into the db
     *
     * @param userPermissions A list of [UserPermission] to add
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun addUserPermissions(vararg userPermissions: UserPermission?)

    /**
     * Delete all users
     */
    @Query("DELETE FROM users")
    @Deprecated("")
    abstract fun deleteUsersSync()

    /**
     * Delete all users
     */
    @Query("DELETE FROM users")
    abstract suspend fun deleteUsers()

    /**
     * Delete all user permissions
     */
    @Query("DELETE FROM userpermissions")
    @Deprecated("")
    abstract fun deleteUserPermissionsSync()

    /**
     * Delete all user permissions
     */
    @Query("DELETE FROM userpermissions")
    abstract suspend fun deleteUserPermissions()

}
