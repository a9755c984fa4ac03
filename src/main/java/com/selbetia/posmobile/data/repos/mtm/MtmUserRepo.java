/*
 * Keeps the signed-in user of the app in step across the server, the local user tables and the
 * stored preferences, and exposes results to the UI as LiveData of Resource. Server calls run on
 * the network executor and database reads and writes on the disk executor, and each finished step
 * is handed back with postValue. Sign-in by password or by PIN builds an anonymous
 * WebBoundResource whose output is forwarded into one shared MediatorLiveData, which
 * getAuthenticatedUser returns and which logOut, refreshAuthenticatedUser and setAuthenticatedUser
 * also write to. Profile edits use WebCreatedResource: they call the server, apply the change to
 * the local row in saveCallResult, then reload the row by the user id stored in preferences. That
 * stored id, set at sign-in, is the key that every later "authenticated user" method reads.
 */
package com.selbetia.posmobile.data.repos.mtm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import executors.AppExecutors;

import app.api.ApiWrapper;

import app.constants.PreferenceKey;

import app.mapping.UserMapperKt;

import audit.upload.AuditLog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.selbetia.pos.library.utils.AppState;
import com.selbetia.pos.library.utils.TextFormatUtils;
import com.selbetia.pos.library.webservices.enums.Permission;
import com.selbetia.pos.library.webservices.transferobjects.AliveDto;
import com.selbetia.pos.library.webservices.transferobjects.AuthTokenResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.StatusResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.UserListResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.UserResponseDto;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.datasources.UserDataSource;
import com.selbetia.posmobile.data.db.MobileDatabase;
import com.selbetia.posmobile.data.entities.User;
import com.selbetia.posmobile.data.entities.UserPermission;
import com.selbetia.posmobile.data.prefs.MobilePrefs;
import com.selbetia.posmobile.data.repos.UserRepo;
import com.selbetia.posmobile.data.repos.WebBoundResource;
import com.selbetia.posmobile.data.repos.WebCreatedResource;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.AuditEventLogger;
import com.selbetia.posmobile.utils.CollectionUtils;
import com.selbetia.posmobile.utils.LocaleManager;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import errors.ErrorCode;

import java.util.ArrayList;
import java.util.List;

public class MtmUserRepo implements UserRepo {

    private static final String TAG = MtmUserRepo.class.getCanonicalName();
    private UserDataSource mUserDataSource;
    private MobileDatabase mMobileDatabase;
    private AppExecutors mMobileExecutors;
    private final MobilePrefs mMobilePrefs;
    /**
     * One shared stream for the current user: both authenticateUser overloads add their resource
     * as a source here, and logOut, refreshAuthenticatedUser and setAuthenticatedUser push values
     * straight into it, so observers of getAuthenticatedUser see whichever of these wrote last.
     */
    private MediatorLiveData<Resource<User>> mAuthenticatedUser;
    private final Application mApplication;

    public MtmUserRepo(Application application,
                       AppExecutors mobileExecutors,
                       MobileDatabase mobileDatabase,
                       UserDataSource userDataSource,
                       MobilePrefs mobilePrefs) {
        mApplication = application;
        mMobileExecutors = mobileExecutors;
        mMobileDatabase = mobileDatabase;
        mUserDataSource = userDataSource;
        mMobilePrefs = mobilePrefs;
        mAuthenticatedUser = new MediatorLiveData<>();
    }

    /**
     * Rebuilds a failed response as a new wrapper posted to the given LiveData. An EmptyApiWrapper
     * stays empty, and any other wrapper becomes a DetailedApiWrapper carrying the same value,
     * metadata and log event. Callers pass only Empty or Detailed responses here.
     */
    private <DtoType> void handleErrorApiResponse(MutableLiveData<ApiWrapper<DtoType>> liveData, ApiWrapper<DtoType> apiResponse) {
        if (apiResponse instanceof ApiWrapper.EmptyApiWrapper) {
            liveData.postValue(new ApiWrapper.EmptyApiWrapper<>());
        } else {
            liveData.postValue(new ApiWrapper.DetailedApiWrapper<>(apiResponse.getValue(), apiResponse.getMetadata(), apiResponse.getLogEvent()));
        }
    }

    @Override
    public LiveData<Resource<Void>> forgotPassword(int accountId, String username, String email) {
        AppLogger.logInfo(TAG, "forgotPassword() called");
        MutableLiveData<Resource<Void>> liveData = new MutableLiveData<>();
        // setValue runs on the calling thread, so under LiveData's rules this method must be
        // called from the main thread. The network result arrives later through postValue.
        liveData.setValue(Resource.loading());
        mMobileExecutors.networkIO().execute(() -> {
            ApiWrapper<StatusResponseDto> apiResponse = mUserDataSource.forgotPassword(accountId, username, email);
            // An empty wrapper means no usable reply and maps to connectionError, a detailed
            // wrapper maps to apiError with the server metadata, and any other wrapper counts as
            // success with no payload.
            if (apiResponse instanceof ApiWrapper.EmptyApiWrapper) {
                liveData.postValue(Resource.connectionError(null));
            } else if (apiResponse instanceof ApiWrapper.DetailedApiWrapper) {
                liveData.postValue(Resource.apiError(apiResponse.getMetadata(), apiResponse.getLogEvent(), null));
            } else {
                liveData.postValue(Resource.success(null));
            }
        });
        return liveData;
    }

    @Override
    public void authenticateUser(boolean initialSetupCompleted, int accountId, int accountLocationId, String username,
                                 String password, String deviceId, String deviceDescription) {
        // Password sign-in. The method returns nothing; callers observe getAuthenticatedUser,
        // which receives each Resource this resource emits.
        LiveData<Resource<User>> source = new WebBoundResource<User, AuthTokenResponseDto>(mMobileExecutors) {
            @Override
            protected void saveCallResult(@NonNull AuthTokenResponseDto response) {
                // Runs only with a server reply; userSuccessfullyAuthenticated checks the reply's
                // contents itself and saves nothing if they are incomplete.
                userSuccessfullyAuthenticated(response);
            }

            @Override
            protected boolean shouldFetch(@Nullable User data) {
                // Returns true for every cached value, so a stored copy of the user never skips
                // the server check.
                return true;
            }

            @NonNull
            @Override
            protected LiveData<User> loadFromDb() {
                MutableLiveData<User> liveData = new MutableLiveData<>();
                // The local lookup is by username, the same value sent to the server.
                mMobileExecutors.diskIO().execute(() -> liveData.postValue(mMobileDatabase.getUserDao().getUserWithPermissionsSync(username)));
                return liveData;
            }

            @NonNull
            @Override
            protected LiveData<ApiWrapper<AuthTokenResponseDto>> createCall() {
                MutableLiveData<ApiWrapper<AuthTokenResponseDto>> liveData = new MutableLiveData<>();
                mMobileExecutors.networkIO().execute(() -> {
                    ApiWrapper<AuthTokenResponseDto> response = mUserDataSource.authenticateUser(initialSetupCompleted, accountId, accountLocationId, username,
                            password, deviceId, deviceDescription);

                    // The empty case is posted as a fresh EmptyApiWrapper of the same type.
                    // Detailed errors and successes are passed through unchanged.
                    if (response instanceof ApiWrapper.EmptyApiWrapper) {
                        liveData.postValue(new ApiWrapper.EmptyApiWrapper<>());
                    } else {
                        liveData.postValue(response);
                    }
                });
                return liveData;
            }
        }.asLiveData();

        AppLogger.logInfo(TAG, "adding repo source");
        mAuthenticatedUser.addSource(source, newValue -> mAuthenticatedUser.postValue(newValue));
    }

    /**
     * Turns a server user into a User row plus one permission row per non-null permission. For
     * permissions [A, null, B] the loop writes two UserPermission rows, both keyed by the new
     * user's id. If the mapper returns null, the permission list stays empty.
     */
    private void saveUserResponseToDb(UserResponseDto user) {
        User newUser = UserMapperKt.convertResponseDtoToUser(user);

        List<Permission> permissions = new ArrayList<>();
        if (newUser != null) {
            permissions = newUser.getPermissions();
        }
        List<UserPermission> userPermissions = new ArrayList<>();
        if (!CollectionUtils.isEmpty(permissions)) {
            for (Permission permission : permissions) {
                if (permission != null) {
                    userPermissions.add(new UserPermission(newUser.getId(), permission));
                }
            }
        }
        // The user row is written before its permission rows, which reference the user's id.
        mMobileDatabase.getUserDao().addSync(newUser);
        mMobileDatabase.getUserDao().addUserPermissionsSync(userPermissions.toArray(new UserPermission[0]));
    }

    /**
     * These preferences feed getAuthenticatedUserId, getAuthenticatedUsername and getFullUserName,
     * so they must be written whenever the current user changes.
     */
    private void updateNewUserPrefs(User user) {
        AppLogger.logInfo(TAG, "updateNewUserPrefs() called");
        mMobilePrefs.set(PreferenceKey.USER_ID, user.getId());
        mMobilePrefs.set(PreferenceKey.USERNAME, user.getUsername());
        mMobilePrefs.set(PreferenceKey.USER_FIRST_NAME, user.getFirstName());
        mMobilePrefs.set(PreferenceKey.USER_LAST_NAME, user.getLastName());
        AppState.setMaxRetries(user.getId());
    }

    private void updateUserInfo(int userId, String userName) {
        AuditLog.updateUserInfo(userId, userName);
    }

    private void userSuccessfullyAuthenticated(AuthTokenResponseDto response) {
        // All three checks must pass (non-empty token id, a user and an agency). Otherwise no
        // preference, audit, database or Crashlytics state changes, although the resource still
        // emits its result.
        if (!TextUtils.isEmpty(response.getId()) && response.getUser() != null && response.getAgency() != null) {
            // USER_ID is written here from the token's user id and written again by
            // updateNewUserPrefs below from the mapped user's id.
            mMobilePrefs.set(PreferenceKey.USER_ID, response.getUserId());
            mMobilePrefs.set(PreferenceKey.AGENCY_ID, response.getAgency().getAgencyId());
            mMobilePrefs.set(PreferenceKey.CARDHOLDER_AGREEMENT, response.getAgency().getCardholderAgreement());
            mMobilePrefs.set(PreferenceKey.AGENCY_NAME, response.getAgency().getAgencyName());
            mMobilePrefs.set(PreferenceKey.CURRENCY_CODE, response.getAgency().getCurrencyCode());
            // The currency locale follows the agency's currency code just stored, so amounts are
            // formatted for the signed-in agency.
            LocaleManager.updateCurrencyLocale(response.getAgency().getCurrencyCode());

            // Update user info for audit log
            AuditLog.updateUserInfo(response.getUserId(), response.getUser().getUserName());

            // The three Crashlytics keys come from account, location and register ids that were
            // already in preferences; this method does not set them.
            FirebaseCrashlytics.getInstance().setCustomKey("AccountId", String.valueOf(mMobilePrefs.getInt(PreferenceKey.ACCOUNT_ID)));
            FirebaseCrashlytics.getInstance().setCustomKey("AccountLocationId", String.valueOf(mMobilePrefs.getInt(PreferenceKey.ACCOUNT_LOCATION_ID)));
            FirebaseCrashlytics.getInstance().setCustomKey("RegisterId", String.valueOf(mMobilePrefs.getInt(PreferenceKey.REGISTER_ID)));

            // The user is saved to the database before the preferences are updated, so reads keyed
            // by the new USER_ID can find the row.
            saveUserResponseToDb(response.getUser());
            updateNewUserPrefs(UserMapperKt.convertResponseDtoToUser(response.getUser()));
            updateUserInfo(response.getUser().getUserId(), response.getUser().getUserName());
        }
    }

    @Override
    public LiveData<Resource<User>> confirmAuthenticatedUserPin(String pin) {
        // Checks a PIN against the user who is already signed in. The server call only confirms
        // the server can be reached; the identity check is local.
        LiveData<Resource<User>> liveData = new WebBoundResource<User, AliveDto>(mMobileExecutors) {

            // Shared between hooks: set by shouldFetch and loadFromDb, then read by createCall on
            // the network thread. If it is still null when createCall runs, the check fails and
            // AUTHENTICATION_FAILED is posted.
            private User mUser;

            // The alive reply has nothing to store; the result is the user loaded by PIN.
            @Override
            protected void saveCallResult(@NonNull AliveDto isAliveResponsePost21Dto) {
                // do nothing
            }

            @Override
            protected boolean shouldFetch(@Nullable User user) {
                mUser = user;
                return true;
            }

            @NonNull
            @Override
            protected LiveData<ApiWrapper<AliveDto>> createCall() {
                MutableLiveData<ApiWrapper<AliveDto>> liveData = new MutableLiveData<>();
                mMobileExecutors.networkIO().execute(() -> {
                    ApiWrapper<AliveDto> apiResponse = mUserDataSource.isAlive();

                    // Network failures are passed on through handleErrorApiResponse before any
                    // identity check is made.
                    if (apiResponse instanceof ApiWrapper.EmptyApiWrapper || apiResponse instanceof ApiWrapper.DetailedApiWrapper) {
                        handleErrorApiResponse(liveData, apiResponse);
                    } else if (mUser != null && mUser.getId() == getAuthenticatedUserId()) {
                        // The PIN must belong to the user who is currently signed in
                        liveData.postValue(apiResponse);
                    } else {
                        // Example: the PIN matches local user 7 while USER_ID in preferences is
                        // 12, so the call reports AUTHENTICATION_FAILED even though the server
                        // answered.
                        liveData.postValue(new ApiWrapper.DetailedApiWrapper<>(null, ErrorCode.AUTHENTICATION_FAILED, null));
                    }
                });
                return liveData;
            }

            @NonNull
            @Override
            protected LiveData<User> loadFromDb() {
                MutableLiveData<User> liveData = new MutableLiveData<>();
                mMobileExecutors.diskIO().execute(() -> {
                    // The lookup result goes to mUser as well as the LiveData, so createCall can
                    // compare it with the signed-in id.
                    mUser = mMobileDatabase.getUserDao().getUserByPinWithPermissionsSync(pin);
                    liveData.postValue(mUser);
                });
                return liveData;
            }
        }.asLiveData();
        return liveData;
    }

    @Override
    public LiveData<Resource<User>> getAuthenticatedUser() {
        AppLogger.logInfo(TAG, "getAuthenticatedUser() called");
        // Returns the same MediatorLiveData on every call, so every observer shares one stream.
        return mAuthenticatedUser;
    }

    @Override
    public int getAuthenticatedUserId() {
        return mMobilePrefs.getInt(PreferenceKey.USER_ID);
    }

    @Override
    public String getAuthenticatedUsername() {
        return mMobilePrefs.getString(PreferenceKey.USERNAME);
    }

    @Override
    public String getCardholderAgreement() {
        // Falls back to the bundled agreement text when no agency agreement has been stored by
        // sign-in.
        return mMobilePrefs.getString(PreferenceKey.CARDHOLDER_AGREEMENT, mApplication.getString(R.string.checkout_signature_agreement));
    }

    @Override
    public String getFullUserName(boolean lastNameFirst) {
        // Empty-string defaults let a missing first or last name format without null checks.
        return TextFormatUtils.formatFullName(mMobilePrefs.getString(PreferenceKey.USER_FIRST_NAME, ""),
                mMobilePrefs.getString(PreferenceKey.USER_LAST_NAME, ""), lastNameFirst);
    }

    @Override
    public LiveData<Resource<User>> getLastActiveUser() {
        AppLogger.logInfo(TAG, "getLastActiveUser() called");
        MutableLiveData<Resource<User>> liveData = new MutableLiveData<>();
        int userId = getAuthenticatedUserId();
        // A stored id of -1 is treated as no previous user: it posts success with null at once
        // without reading the database. A missing row also gives success with null, unlike
        // getUserById.
        if (userId == -1) {
            liveData.setValue(Resource.success(null));
        } else {
            mMobileExecutors.diskIO().execute(() -> {
                User lastActiveUser = mMobileDatabase.getUserDao().getUserWithPermissionsSync(userId);
                liveData.postValue(Resource.success(lastActiveUser));
            });
        }
        return liveData;
    }

    @Override
    public LiveData<Resource<User>> getUserById(int userId) {
        AppLogger.logInfo(TAG, "getUserById() called");
        MutableLiveData<Resource<User>> liveData = new MutableLiveData<>();
        // The -1 id returns success with null at once, while a real id with no row returns a
        // general "user not found" error.
        if (userId == -1) {
            liveData.setValue(Resource.success(null));
        } else {
            mMobileExecutors.diskIO().execute(() -> {
                User user = mMobileDatabase.getUserDao().getUserWithPermissionsSync(userId);
                if (user != null) {
                    liveData.postValue(Resource.success(user));
                } else {
                    liveData.postValue(Resource.generalError(PosMobileApp.getInstance().getString(R.string.user_not_found), null));
                }
            });
        }
        return liveData;
    }

    @Override
    public LiveData<Resource<User>> getUserByPin(String pin) {
        AppLogger.logInfo(TAG, "getUserByPin() called");
        MutableLiveData<Resource<User>> liveData = new MutableLiveData<>();
        // An empty or null PIN yields success with null and skips the database. A PIN with no
        // matching user yields the "user not found" error.
        if (TextUtils.isEmpty(pin)) {
            liveData.setValue(Resource.success(null));
        } else {
            mMobileExecutors.diskIO().execute(() -> {
                User user = mMobileDatabase.getUserDao().getUserByPinWithPermissionsSync(pin);
                if (user != null) {
                    liveData.postValue(Resource.success(user));
                } else {
                    liveData.postValue(Resource.generalError(PosMobileApp.getInstance().getString(R.string.user_not_found), null));
                }
            });
        }
        return liveData;
    }

    @Override
    public LiveData<Resource<User>> getUserByUsername(String username) {
        AppLogger.logInfo(TAG, "getUserByUsername() called");
        MutableLiveData<Resource<User>> liveData = new MutableLiveData<>();
        // Same rules as getUserByPin: an empty username gives success with null, and an unknown
        // username gives the "user not found" error.
        if (TextUtils.isEmpty(username)) {
            liveData.setValue(Resource.success(null));
        } else {
            mMobileExecutors.diskIO().execute(() -> {
                User user = mMobileDatabase.getUserDao().getUserWithPermissionsSync(username);
                if (user != null) {
                    liveData.postValue(Resource.success(user));
                } else {
                    liveData.postValue(Resource.generalError(PosMobileApp.getInstance().getString(R.string.user_not_found), null));
                }
            });
        }
        return liveData;
    }

    @Override
    public void logOut() {
        // Uses setValue, so this must run on the main thread. It clears only the shared stream;
        // the user preferences written at sign-in are left as they are.
        mAuthenticatedUser.setValue(Resource.success(null));
    }

    @Override
    public void refreshAuthenticatedUser() {
        // Reloads the row for the id stored in preferences and posts it even when it is null.
        mMobileExecutors.diskIO().execute(() -> {
            User user = mMobileDatabase.getUserDao().getUserWithPermissionsSync(getAuthenticatedUserId());
            mAuthenticatedUser.postValue(Resource.success(user));
        });
    }

    @Override
    public void setAuthenticatedUser(User user) {
        AppLogger.logInfo(TAG, "setAuthenticatedUser() called");
        // postValue lets this run from the disk thread, as the profile update methods below do. A
        // null user is posted but leaves the stored preferences as they were.
        mAuthenticatedUser.postValue(Resource.success(user));
        if (user != null) {
            updateNewUserPrefs(user);
        }
    }

    @Override
    public LiveData<Resource<User>> updateAuthenticatedUserEmail(String newEmail) {
        AppLogger.logInfo(TAG, "updateUserEmail() called");
        // The local email is changed only after the server accepts it, and the returned user is
        // re-read from the database by the stored id.
        LiveData<Resource<User>> liveData = new WebCreatedResource<User, StatusResponseDto>(mMobileExecutors) {

            @Override
            protected void saveCallResult(@NonNull StatusResponseDto response) {
                mMobileDatabase.getUserDao().updateUserEmailSync(getAuthenticatedUserId(), newEmail);
            }

            @NonNull
            @Override
            protected LiveData<ApiWrapper<StatusResponseDto>> createCall() {
                MutableLiveData<ApiWrapper<StatusResponseDto>> liveData = new MutableLiveData<>();
                mMobileExecutors.networkIO().execute(() -> {
                    ApiWrapper<StatusResponseDto> apiResponse = mUserDataSource.updateUserEmail(getAuthenticatedUserId(), newEmail);
                    // Both failure kinds are rebuilt by handleErrorApiResponse, and successes pass
                    // through unchanged.
                    if (apiResponse instanceof ApiWrapper.EmptyApiWrapper || apiResponse instanceof ApiWrapper.DetailedApiWrapper) {
                        handleErrorApiResponse(liveData, apiResponse);
                    } else {
                        liveData.postValue(apiResponse);
                    }
                });
                return liveData;
            }

            @NonNull
            @Override
            protected LiveData<User> loadFromDb(StatusResponseDto response) {
                MutableLiveData<User> liveData = new MutableLiveData<>();
                mMobileExecutors.diskIO().execute(() -> {
                    User user = mMobileDatabase.getUserDao().getUserWithPermissionsSync(getAuthenticatedUserId());
                    liveData.postValue(user);
                });
                return liveData;
            }
        }.asLiveData();
        return liveData;
    }

    @Override
    public LiveData<Resource<User>> updateAuthenticatedUserFirstLastName(String newFirstName, String newLastName) {
        AppLogger.logInfo(TAG, "updateUserFirstLastName() called");
        // Same flow as the email update: the server change comes first, then the local first and
        // last name, then a reload of the row.
        LiveData<Resource<User>> liveData = new WebCreatedResource<User, StatusResponseDto>(mMobileExecutors) {

            @Override
            protected void saveCallResult(@NonNull StatusResponseDto sanitizedResponseDto) {
                // Only the database row changes here; the USER_FIRST_NAME and USER_LAST_NAME
                // preferences read by getFullUserName are not updated by this flow.
                mMobileDatabase.getUserDao().updateUserFirstLastNameSync(getAuthenticatedUserId(), newFirstName, newLastName);
            }

            @NonNull
            @Override
            protected LiveData<ApiWrapper<StatusResponseDto>> createCall() {
                MutableLiveData<ApiWrapper<StatusResponseDto>> liveData = new MutableLiveData<>();
                mMobileExecutors.networkIO().execute(() -> {
                    ApiWrapper<StatusResponseDto> apiResponse = mUserDataSource.updateUserFirstLastName(getAuthenticatedUserId(), newFirstName, newLastName);
                    if (apiResponse instanceof ApiWrapper.EmptyApiWrapper || apiResponse instanceof ApiWrapper.DetailedApiWrapper) {
                        handleErrorApiResponse(liveData, apiResponse);
                    } else {
                        liveData.postValue(apiResponse);
                    }
                });
                return liveData;
            }

            @NonNull
            @Override
            protected LiveData<User> loadFromDb(StatusResponseDto response) {
                MutableLiveData<User> liveData = new MutableLiveData<>();
                mMobileExecutors.diskIO().execute(() -> {
                    getAuthenticatedUserId();
                    User user = mMobileDatabase.getUserDao().getUserWithPermissionsSync(getAuthenticatedUserId());
                    liveData.postValue(user);
                });
                return liveData;
            }
        }.asLiveData();
        return liveData;
    }

    @Override
    public LiveData<Resource<User>> updateAuthenticatedUserPassword(int accountId, String username, String oldPassword, String newPassword) {
        AppLogger.logInfo(TAG, "updateAuthenticatedUserPassword() called");
        // The server gets the account and username passed in, but the local reload below uses the
        // id stored in preferences.
        LiveData<Resource<User>> liveData = new WebCreatedResource<User, UserResponseDto>(mMobileExecutors) {
            @Override
            protected void saveCallResult(@NonNull UserResponseDto userResponseDto) {
                // The server reply is a full user, so the stored row and its permission rows are
                // rewritten from it before the audit event is logged.
                saveUserResponseToDb(userResponseDto);
                AuditEventLogger.logPasswordChangeInitiated(TAG, userResponseDto.getUserName());
            }

            @NonNull
            @Override
            protected LiveData<ApiWrapper<UserResponseDto>> createCall() {
                MutableLiveData<ApiWrapper<UserResponseDto>> liveData = new MutableLiveData<>();
                mMobileExecutors.networkIO().execute(() -> {
                    ApiWrapper<UserResponseDto> apiResponse = mUserDataSource.updateUserPassword(accountId, username, oldPassword, newPassword);
                    if (apiResponse instanceof ApiWrapper.EmptyApiWrapper || apiResponse instanceof ApiWrapper.DetailedApiWrapper) {
                        handleErrorApiResponse(liveData, apiResponse);
                    } else {
                        liveData.postValue(apiResponse);
                    }
                });
                return liveData;
            }

            @NonNull
            @Override
            protected LiveData<User> loadFromDb(UserResponseDto userResponseDto) {
                MutableLiveData<User> liveData = new MutableLiveData<>();
                mMobileExecutors.diskIO().execute(() -> {
                    User user = mMobileDatabase.getUserDao().getUserWithPermissionsSync(getAuthenticatedUserId());
                    // Also publishes the reloaded user to the shared stream and refreshes the name
                    // preferences through setAuthenticatedUser.
                    setAuthenticatedUser(user);
                    liveData.postValue(user);
                });
                return liveData;
            }
        }.asLiveData();
        return liveData;
    }

    @Override
    public LiveData<Resource<User>> updateAuthenticatedUserPin(String newPin) {
        AppLogger.logInfo(TAG, "updateAuthenticatedUserPin() called");
        LiveData<Resource<User>> liveData = new WebCreatedResource<User, StatusResponseDto>(mMobileExecutors) {

            @Override
            protected void saveCallResult(@NonNull StatusResponseDto response) {
                // The new PIN is written locally only after the server accepts it, so getUserByPin
                // finds the user by the new PIN from then on.
                mMobileDatabase.getUserDao().setUserPinSync(getAuthenticatedUserId(), newPin);
            }

            @NonNull
            @Override
            protected LiveData<ApiWrapper<StatusResponseDto>> createCall() {
                MutableLiveData<ApiWrapper<StatusResponseDto>> liveData = new MutableLiveData<>();
                mMobileExecutors.networkIO().execute(() -> {
                    ApiWrapper<StatusResponseDto> apiResponse = mUserDataSource.updateUserPin(getAuthenticatedUserId(), newPin);
                    if (apiResponse instanceof ApiWrapper.EmptyApiWrapper || apiResponse instanceof ApiWrapper.DetailedApiWrapper) {
                        handleErrorApiResponse(liveData, apiResponse);
                    } else {
                        liveData.postValue(apiResponse);
                    }
                });
                return liveData;
            }

            @NonNull
            @Override
            protected LiveData<User> loadFromDb(StatusResponseDto response) {
                MutableLiveData<User> liveData = new MutableLiveData<>();
                mMobileExecutors.diskIO().execute(() -> {
                    User user = mMobileDatabase.getUserDao().getUserWithPermissionsSync(getAuthenticatedUserId());
                    setAuthenticatedUser(user);
                    liveData.postValue(user);
                });
                return liveData;
            }
        }.asLiveData();
        return liveData;
    }

    @Override
    public LiveData<Resource<User>> verifyUserByPin(String pin) {
        // Finds the user for a PIN by downloading the whole user list, storing the matching user
        // and then reading it back by PIN. Unlike authenticateUser(String), it does not change the
        // signed-in user.
        LiveData<Resource<User>> liveData = new WebCreatedResource<User, UserListResponseDto>(mMobileExecutors) {

            @Override
            protected void saveCallResult(@NonNull UserListResponseDto response) {
                // Stops at the first exact match. For users with PINs "1234" and "5678" and pin
                // "5678", only the second is saved. Users with a null PIN are skipped.
                for (UserResponseDto user : response.getUsers()) {
                    if (user.getPin() != null && user.getPin().equals(pin)) {
                        saveUserResponseToDb(user);
                        break;
                    }
                }
            }

            @NonNull
            @Override
            protected LiveData<ApiWrapper<UserListResponseDto>> createCall() {
                MutableLiveData<ApiWrapper<UserListResponseDto>> liveData = new MutableLiveData<>();
                mMobileExecutors.networkIO().execute(() -> {
                    ApiWrapper<UserListResponseDto> apiResponse = mUserDataSource.getUsers();
                    if (apiResponse instanceof ApiWrapper.EmptyApiWrapper) {
                        liveData.postValue(new ApiWrapper.EmptyApiWrapper<>());
                    } else if (apiResponse instanceof ApiWrapper.DetailedApiWrapper) {
                        // The failed response's value is dropped (null); only the metadata and log
                        // event are kept.
                        liveData.postValue(new ApiWrapper.DetailedApiWrapper<>(null, apiResponse.getMetadata(), apiResponse.getLogEvent()));
                    } else {
                        liveData.postValue(apiResponse);
                    }
                });
                return liveData;
            }

            @NonNull
            @Override
            protected LiveData<User> loadFromDb(UserListResponseDto response) {
                MutableLiveData<User> liveData = new MutableLiveData<>();
                mMobileExecutors.diskIO().execute(() -> {
                    User user = mMobileDatabase.getUserDao().getUserByPinWithPermissionsSync(pin);
                    liveData.postValue(user);
                });
                return liveData;
            }
        }.asLiveData();
        return liveData;
    }

    @Override
    public void authenticateUser(String pin) {
        // PIN sign-in. The server user list is the source of truth; a PIN known only to the local
        // database does not sign anyone in.
        LiveData<Resource<User>> resource = new WebBoundResource<User, UserListResponseDto>(mMobileExecutors) {

            @Override
            protected boolean shouldFetch(@Nullable User data) {
                return true;
            }

            @Override
            protected void saveCallResult(UserListResponseDto userListResponseDto) {
                // The first server user whose PIN matches exactly is saved, made the signed-in
                // user and sent to the audit log; later matches are ignored.
                for (UserResponseDto user : userListResponseDto.getUsers()) {
                    if (user.getPin() != null && user.getPin().equals(pin)) {
                        saveUserResponseToDb(user);
                        setAuthenticatedUser(UserMapperKt.convertResponseDtoToUser(user));
                        updateUserInfo(user.getUserId(), user.getUserName());
                        break;
                    }
                }
            }

            @NonNull
            @Override
            protected LiveData<User> loadFromDb() {
                MutableLiveData<User> liveData = new MutableLiveData<>();
                mMobileExecutors.diskIO().execute(() -> {
                    // Reads back by PIN, so the row saved in saveCallResult is what the resource
                    // returns.
                    User user = mMobileDatabase.getUserDao().getUserByPinWithPermissionsSync(pin);
                    liveData.postValue(user);
                });
                return liveData;
            }

            @NonNull
            @Override
            protected LiveData<ApiWrapper<UserListResponseDto>> createCall() {
                MutableLiveData<ApiWrapper<UserListResponseDto>> liveData = new MutableLiveData<>();
                mMobileExecutors.networkIO().execute(() -> {
                    ApiWrapper<UserListResponseDto> apiResponse = mUserDataSource.getUsers();
                    if (apiResponse instanceof ApiWrapper.EmptyApiWrapper) {
                        liveData.postValue(new ApiWrapper.EmptyApiWrapper<>());
                    } else if (apiResponse instanceof ApiWrapper.DetailedApiWrapper) {
                        liveData.postValue(apiResponse);
                    } else {
                        // Scans the list before passing the reply on, so a reply with no matching
                        // user is turned into an error instead of a success.
                        for (UserResponseDto user : apiResponse.getValue().getUsers()) {
                            if (user.getPin() != null && user.getPin().equals(pin)) {
                                liveData.postValue(apiResponse);
                                return;
                            }
                        }
                        // No user on the server has this PIN
                        liveData.postValue(new ApiWrapper.DetailedApiWrapper<>(apiResponse.getValue(), ErrorCode.SERVER_ERROR, PosMobileApp.getInstance().getString(R.string.user_not_found)));
                    }
                });
                return liveData;
            }
        }.asLiveData();
        // Forwards every emission of this sign-in into the shared stream, in the same way as the
        // password overload.
        mAuthenticatedUser.addSource(resource, postValue -> {
            mAuthenticatedUser.postValue(postValue);
        });
    }
}
