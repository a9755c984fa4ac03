/*
 * Manages the signed-in user and user lookups by combining a local database (through userDao),
 * shared preferences (MobilePrefs) and a remote-style data source. Credential login goes through
 * userDataSource.authenticateUser, then the response is checked, copied into prefs, the audit log
 * and crash-report keys, saved to the database, and the stored user is re-read and posted to a
 * shared LiveData. Pin login checks the database first and falls back to the data source's user
 * list, saving any match so later lookups find it locally. Most other methods return a LiveData
 * that emits one Resource. Several update methods find their row through the USER_ID preference,
 * so that key must be set first.
 */
package com.selbetia.posmobile.data.repos.demomode

import android.app.Application
import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selbetia.pos.library.utils.AppState
import com.selbetia.pos.library.utils.TextFormatUtils
import com.selbetia.pos.library.webservices.enums.Permission
import com.selbetia.pos.library.webservices.transferobjects.AuthTokenResponseDto
import com.selbetia.pos.library.webservices.transferobjects.UserResponseDto
import com.selbetia.posmobile.data.datasources.UserDataSource
import com.selbetia.posmobile.data.db.MobileDatabase
import com.selbetia.posmobile.data.entities.User
import com.selbetia.posmobile.data.entities.UserPermission
import com.selbetia.posmobile.data.prefs.MobilePrefs
import com.selbetia.posmobile.data.repos.UserRepo
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.utils.LocaleManager
import com.selbetia.posmobile.viewmodel.Resource
import com.vitalpos.posmobile.R

import app.constants.PreferenceKey
import app.mapping.UserMapperKt.convertResponseDtoToUser
import app.mapping.UserMapperKt.toUserEntity

import audit.upload.AuditLog

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DemoUserRepo @JvmOverloads constructor(
    private val mobileApp: Application,
    val userDataSource: UserDataSource,
    private val database: MobileDatabase,
    private val mobilePrefs: MobilePrefs,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
): DemoRepo(), UserRepo {
    /**
     * Returns the dispatcher given to the constructor, which is Dispatchers.IO unless another was
     * passed in.
     */
    override fun getDispatcher(): CoroutineDispatcher = dispatcher


    companion object {
        private val TAG = DemoUserRepo::class.java.name
    }

    /**
     * Holds the current signed-in user. authenticateUser, setAuthenticatedUser, logOut and
     * refreshAuthenticatedUser write it, and getAuthenticatedUser exposes it as read-only
     * LiveData. A success with null data, as logOut posts, means nobody is signed in.
     */
    private val _authenticatedUser = MutableLiveData<Resource<User>>()

    /**
     * Builds one UserPermission row per permission, then writes the user and those rows. A null
     * entry is stored as Permission.AccountAccessOrders, so permissions [X, null] give two rows,
     * the second being AccountAccessOrders. If conversion yields null, nothing is written. The
     * user!! below is reached only when user?.permissions was non-null, which requires user to be
     * non-null.
     */
    private fun saveUserResponseToDb(item: UserResponseDto) {
        val user = convertResponseDtoToUser(item)
        val permissions = user?.permissions
        val userPermissions = arrayListOf<UserPermission>()
        permissions?.let {
            if (permissions.isNotEmpty()) {
                permissions.forEachIndexed { _, permission ->
                    userPermissions.add(
                        UserPermission(
                            userId = user!!.id,
                            permission = permission ?: Permission.AccountAccessOrders
                        )
                    )
                }
            }
        }
        if (user != null) {  // Add the user and their permissions
            database.userDao.addSync(user)
            database.userDao.addUserPermissionsSync(*userPermissions.toTypedArray())
        }
    }

    /**
     * Writes the keys that getAuthenticatedUserId, getAuthenticatedUsername and getFullUserName
     * read back. A null user leaves prefs unchanged.
     */
    private fun updateNewUserPrefs(user: User?) {
        AppLogger.logInfo(TAG, "updateNewUserPrefs() called")
        user?.let {
            // set the user prefs
            mobilePrefs.set(PreferenceKey.USER_ID, user.id)
            mobilePrefs.set(PreferenceKey.USERNAME, user.username)
            mobilePrefs.set(PreferenceKey.USER_FIRST_NAME, user.firstName)
            mobilePrefs.set(PreferenceKey.USER_LAST_NAME, user.lastName)
            AppState.setMaxRetries(user.id)
        }
    }

    private fun updateUserInfo(userId: Int, userName: String) {
        AuditLog.updateUserInfo(userId, userName)
    }

    /**
     * Acts only when the token id is non-empty and both user and agency are present; otherwise it
     * returns without touching prefs, the audit log or the database.
     */
    private fun userSuccessfullyAuthenticated(authTokenResponse: AuthTokenResponseDto) {
        // check authTokenResponse to make sure everything is valid
        if (!TextUtils.isEmpty(authTokenResponse.id) &&
            authTokenResponse.user != null &&
            authTokenResponse.agency != null) {
            // set the agency prefs
            mobilePrefs.set(PreferenceKey.USER_ID, authTokenResponse.userId)
            mobilePrefs.set(PreferenceKey.AGENCY_ID, authTokenResponse.agency.agencyId)
            mobilePrefs.set(
                PreferenceKey.CARDHOLDER_AGREEMENT,

                authTokenResponse.agency.cardholderAgreement
            )
            mobilePrefs.set(PreferenceKey.AGENCY_NAME, authTokenResponse.agency.agencyName)
            mobilePrefs.set(PreferenceKey.CURRENCY_CODE, authTokenResponse.agency.currencyCode)

            // Update the locale based on the currency code
            LocaleManager.updateCurrencyLocale(authTokenResponse.agency.currencyCode)

            AuditLog.updateUserInfo(authTokenResponse.userId, authTokenResponse.user.userName)  // Set audit log user info

            // Set Crashlytics account id, account location id, register id
            FirebaseCrashlytics.getInstance().setCustomKey(
                "AccountId",
                "%d".format(mobilePrefs.getInt(PreferenceKey.ACCOUNT_ID))
            )
            FirebaseCrashlytics.getInstance().setCustomKey(
                "AccountLocationId",
                "%d".format(mobilePrefs.getInt(PreferenceKey.ACCOUNT_LOCATION_ID))
            )
            FirebaseCrashlytics.getInstance().setCustomKey(
                "RegisterId",
                "%d".format(mobilePrefs.getInt(PreferenceKey.REGISTER_ID))
            )

            // Must run before authenticateUser looks the user up by userName in the database,
            // otherwise that lookup would not find the freshly saved row and its permissions.
            saveUserResponseToDb(authTokenResponse.user)

            val user = convertResponseDtoToUser(authTokenResponse.user)
            updateNewUserPrefs(user = user)  // Update shared preferences
            updateUserInfo(authTokenResponse.user.userId, authTokenResponse.user.userName)
        }
    }

    /**
     * Returns at once; the work runs in a new coroutine on the dispatcher, and the outcome arrives
     * only through _authenticatedUser, so callers observe getAuthenticatedUser. The data source's
     * value must be an AuthTokenResponseDto, because both casts below assume it.
     */
    override fun authenticateUser(
        isInitialSetupCompleted: Boolean,
        accountId: Int,
        accountLocationId: Int,
        username: String,
        password: String,
        deviceId: String,
        deviceDescription: String
    ) {
        CoroutineScope(dispatcher).launch {
            val authTokenResponse =
                userDataSource.authenticateUser<Any>(
                    isInitialSetupCompleted, accountId, accountLocationId,
                    username, password, deviceId, deviceDescription
                )
            userSuccessfullyAuthenticated(authTokenResponse.value as AuthTokenResponseDto)
            val userName =
                (authTokenResponse.value as AuthTokenResponseDto).user.userName

            // Re-reads from the database instead of using the dto, so the posted user carries the
            // permission rows written by saveUserResponseToDb.
            val authenticatedUser =
                database.userDao.getUserWithPermissionsSync(userName)

            // postValue is used because this runs on a background thread.
            _authenticatedUser.postValue(Resource.success(authenticatedUser))
        }
    }

    /**
     * Looks only in the local database, with no fallback to the data source's user list, and
     * reports an unknown pin as a general error.
     */
    override fun confirmAuthenticatedUserPin(pin: String): LiveData<Resource<User>> {
        return liveData {
            val user = database.userDao.getUserByPinWithPermissionsSync(pin)
            if (user != null) {
                emit(Resource.success(user))
            } else {
                emit(Resource.generalError(mobileApp.getString(R.string.user_not_found), null))
            }
        }
    }

    /**
     * Emits a success with null data once the data-source call returns.
     */
    override fun forgotPassword(accountId: Int, userName: String, email: String): LiveData<Resource<Void>> =
        liveData {
            userDataSource.forgotPassword<Any>(accountId, userName, email)
            emit(Resource.success(null as Void?))
        }

    override fun getAuthenticatedUser(): LiveData<Resource<User>> {
        AppLogger.logInfo(TAG, "getAuthenticatedUser() called")
        return _authenticatedUser
    }

    /**
     * A value of -1 is treated as "no user" by getLastActiveUser and getUserById.
     */
    override fun getAuthenticatedUserId(): Int {
        return mobilePrefs.getInt(PreferenceKey.USER_ID)
    }

    override fun getAuthenticatedUsername(): String? =
        mobilePrefs.getString(PreferenceKey.USERNAME)

    /**
     * Falls back to the app's checkout_signature_agreement string when no agreement has been
     * stored.
     */
    override fun getCardholderAgreement(): String? =
        mobilePrefs.getString(
            PreferenceKey.CARDHOLDER_AGREEMENT,
            mobileApp.getString(R.string.checkout_signature_agreement)
        )

    /**
     * Missing names default to empty strings before formatting.
     */
    override fun getFullUserName(onlyShowLastNameInitial: Boolean): String =
        TextFormatUtils.formatFullName(
            mobilePrefs.getString(PreferenceKey.USER_FIRST_NAME, ""),
            mobilePrefs.getString(PreferenceKey.USER_LAST_NAME, ""),
            onlyShowLastNameInitial
        )

    /**
     * The flow runs on the dispatcher through asLiveData. A USER_ID of -1 yields a success with
     * null data rather than an error.
     */
    override fun getLastActiveUser(): LiveData<Resource<User>> {
        return flow<Resource<User>> {
            AppLogger.logInfo(TAG, "getLastActiveUser() called")
            if (getAuthenticatedUserId() == -1) {
                emit(Resource.success(null))
            } else {
                val user = database.userDao.getUserWithPermissions(getAuthenticatedUserId())
                emit(Resource.success(user))
            }
        }.asLiveData(dispatcher)
    }

    override fun getUserById(userId: Int): LiveData<Resource<User>> {
        AppLogger.logInfo(TAG, "getUserById() called")
        return liveData {
            // Moves the database query onto the dispatcher; a userId of -1 short-circuits to a
            // success with null data.
            withContext(dispatcher) {
                if (userId == -1)
                    emit(Resource.success(null))
                else {
                    val user = database.userDao.getUserWithPermissionsSync(userId)
                    emit(Resource.success(user))
                }
            }
        }
    }

    /**
     * Separates the two failure cases: an empty pin gives a success with null data (no input),
     * while a non-empty pin with no match gives a general error.
     */
    override fun getUserByPin(pin: String): LiveData<Resource<User>> {
        AppLogger.logInfo(TAG, "getUserByPin() called")
        return liveData {
            if (TextUtils.isEmpty(pin))
                emit(Resource.success(null as User?))
            else {
                val user = database.userDao.getUserByPinWithPermissionsSync(pin)
                if (user != null)
                    emit(Resource.success(user))
                else
                    emit(Resource.generalError(mobileApp.getString(R.string.user_not_found), null))
            }
        }
    }

    override fun getUserByUsername(username: String): LiveData<Resource<User>> {
        AppLogger.logInfo(TAG, "getUserByUsername() called")
        return liveData {
            // Same split as getUserByPin: empty input gives a success with null data, and an
            // unknown username gives a general error.
            if (username.isNullOrEmpty())
                emit(Resource.success(null))
            else {
                val user = database.userDao.getUserWithPermissionsSync(username)
                if (user != null)
                    emit(Resource.success(user))
                else
                    emit(Resource.generalError(mobileApp.getString(R.string.user_not_found), null))
            }
        }
    }

    /**
     * Uses setValue, which LiveData requires to be called on the main thread. Prefs are left as
     * they are.
     */
    override fun logOut() = _authenticatedUser.setValue(Resource.success(null))

    /**
     * Re-posts the current user so observers fire again; if nothing was ever set, it posts a
     * success with null data.
     */
    override fun refreshAuthenticatedUser() {
        val updateData = _authenticatedUser.value?.data
        _authenticatedUser.postValue((Resource.success(updateData)))
    }

    /**
     * Posts the user, including null, but writes prefs only for a non-null user, so posting null
     * keeps the previous prefs.
     */
    override fun setAuthenticatedUser(user: User?) {
        AppLogger.logInfo(TAG, "setAuthenticatedUser() called")
        _authenticatedUser.postValue(Resource.success(user))
        if (user != null) {
            updateNewUserPrefs(user = user)
        }
    }

    override fun updateAuthenticatedUserEmail(email: String): LiveData<Resource<User>> =
        liveData {
            database.userDao.updateUserEmailSync(getAuthenticatedUserId(), email)
            emit(Resource.success(database.userDao.getUserWithPermissionsSync(getAuthenticatedUserId())))
        }

    override fun updateAuthenticatedUserFirstLastName(
        firstName: String,
        lastName: String
    ): LiveData<Resource<User>> = liveData {
        database.userDao.updateUserFirstLastNameSync(getAuthenticatedUserId(), firstName, lastName)
        emit(Resource.success(database.userDao.getUserWithPermissionsSync(getAuthenticatedUserId())))
    }

    override fun updateAuthenticatedUserPassword(
        accountId: Int,
        currentPassword: String,
        confirmPassword: String,
        newPassword: String
    ): LiveData<Resource<User>> = liveData {

        // Reads the current user through the USER_ID preference, stores the new password, saves
        // the row, then republishes it through setAuthenticatedUser, which also refreshes prefs.
        val user = database.userDao.getUserWithPermissionsSync(getAuthenticatedUserId())
        if (user != null) {
            user.password = newPassword
            database.userDao.updateUserSync(user)
            setAuthenticatedUser(user)
            emit(Resource.success(user))
        } else
            emit(Resource.generalError(mobileApp.getString(R.string.user_not_found), null))
    }

    override fun updateAuthenticatedUserPin(pin: String): LiveData<Resource<User>> =
        liveData {
            // Updates the pin and then re-reads the row, so the emitted and posted user reflect
            // the stored state, or null if USER_ID matches no row.
            database.userDao.setUserPinSync(getAuthenticatedUserId(), pin)
            val user = database.userDao.getUserWithPermissionsSync(getAuthenticatedUserId())
            setAuthenticatedUser(user)
            emit(Resource.success(user))
        }

    /**
     * Unlike getUserByPin, this emits a success even when no user matches, with null data.
     */
    override fun verifyUserByPin(pin: String,): LiveData<Resource<User>> {
        return liveData {
            withContext(dispatcher) {
                var user = database.userDao.getUserByPinWithPermissionsSync(pin)
                if (user == null){
                    // Not stored locally yet: look the pin up in the synced user list
                    val responseUserList: List<UserResponseDto> = userDataSource.getUsers<List<UserResponseDto>>().value
                    val userResponse =
                        responseUserList.firstOrNull { it.pin == pin}
                    if (userResponse != null) {
                        // Saving the match means the next lookup for this pin is served from the
                        // database.
                        saveUserResponseToDb(userResponse)

                        user = toUserEntity(userResponse)
                    }
                }
                emit(Resource.success(user))
            }
        }
    }


    /**
     * A local hit posts the stored user and nothing else, leaving prefs and the audit log
     * unchanged. A match found through the data source is saved, written to prefs through
     * setAuthenticatedUser, and sent to the audit log.
     */
    override fun authenticateUser(pin: String) {
        CoroutineScope(dispatcher).launch {
            var user = database.userDao.getUserByPinWithPermissionsSync(pin)
            if (user != null) {
                _authenticatedUser.postValue(Resource.success(user))
            } else{

                val responseUserList: List<UserResponseDto> = userDataSource.getUsers<List<UserResponseDto>>().value
                val userResponse =
                    responseUserList.firstOrNull { it.pin == pin}
                if (userResponse != null) {
                    saveUserResponseToDb(userResponse)
                    setAuthenticatedUser(convertResponseDtoToUser(userResponse))
                    updateUserInfo(userResponse.userId, userResponse.userName)
                    user = toUserEntity(userResponse)

                    // This post follows the one in setAuthenticatedUser. When both are pending
                    // before the main thread runs, LiveData delivers only the latest, so observers
                    // get the toUserEntity version.
                    _authenticatedUser.postValue(Resource.success(user))
                }
                else
                    _authenticatedUser.postValue(
                        Resource.generalError(
                        "User not found.", null)
                    )
            }

        }
    }


}
