/*
 * Keeps the active account's settings in preferences and loads full account records by combining a
 * local database cache with a network call. Most getters and setters read or write preference keys
 * directly. The account load, the active-account ID and the order-type list are returned as
 * LiveData. Each of those LiveData values is first set to loading on the calling thread and then
 * posted from the disk or network executor. The About notification call is a suspend function that
 * turns the API wrapper into a Resource.
 */
package com.selbetia.posmobile.data.repos.mtm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiWrapper
import app.constants.PreferenceKey
import app.mapping.AccountMapping.toAccount
import app.mapping.AccountMapping.toAccountLocations
import executors.AppExecutors
import com.selbetia.pos.library.webservices.enums.AccountType
import com.selbetia.pos.library.webservices.enums.BusinessInfoOption
import com.selbetia.pos.library.webservices.transferobjects.AccountResponseDto
import com.selbetia.pos.library.webservices.transferobjects.StatusResponseDto
import com.selbetia.pos.library.webservices.transferobjects.about.AboutNotificationRequestDto
import com.selbetia.posmobile.data.datasources.AccountDataSource
import com.selbetia.posmobile.data.db.MobileDatabase
import com.selbetia.posmobile.data.entities.Account
import com.selbetia.posmobile.data.entities.OrderType
import com.selbetia.posmobile.data.prefs.MobilePrefs
import com.selbetia.posmobile.data.repos.AccountRepo
import com.selbetia.posmobile.data.repos.WebBoundResource
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.viewmodel.Resource
import errors.ErrorCode

/**
 * Account repository whose persistent state lives in MobilePrefs and in the account and location
 * tables of MobileDatabase.
 */
class MtmAccountRepo(
    private val mobileExecutors: AppExecutors,
    private val mobileDatabase: MobileDatabase,
    private val accountDataSource: AccountDataSource,
    private val mobilePrefs: MobilePrefs
) : AccountRepo {

    private var defaultBusinessInfoOptions = 0

    private var screenLockPinEnabled = false

    private var agencyId: Int = -1
    private var accountId: Int = -1
    private var organizationId: Int = -1

    private var accountName = ""

    /**
     * One instance is shared by clearActiveAccount, getActiveAccountId and setActiveAccountId and
     * returned to every caller, so any observer sees each later change made by the others.
     */
    private val activeAccountId: MutableLiveData<Resource<Int?>> = MediatorLiveData()

    /**
     * Marks the active account as absent by storing -1 under ACCOUNT_ID. getActiveAccountId then
     * reports it as null, because it only accepts IDs above zero.
     */
    override fun clearActiveAccount() {
        // Uses a direct value assignment, so this must run on the main thread. The preference
        // write and the final result are posted from the disk executor instead.
        activeAccountId.value = Resource.loading()
        mobileExecutors.diskIO().execute {
            mobilePrefs.set(PreferenceKey.ACCOUNT_ID, -1)
            activeAccountId.postValue(Resource.success(null))
        }
    }

    /**
     * Supplies the fetch, cache-read, save and fetch-decision hooks to WebBoundResource for one
     * account ID. Passing refresh as true forces a network call even when a cached row exists.
     */
    override fun getAccount(accountId: Int, refresh: Boolean): LiveData<Resource<Account>> {
        AppLogger.logInfo(TAG, "getAccount() invoked")

        return object : WebBoundResource<Account, AccountResponseDto>(mobileExecutors) {
            override fun createCall(): LiveData<ApiWrapper<AccountResponseDto>> {
                val call: MutableLiveData<ApiWrapper<AccountResponseDto>> = MutableLiveData()
                mobileExecutors.networkIO().execute {
                    val accountSync = accountDataSource.getAccountSync<AccountResponseDto>()
                    // Empty and detailed (error) wrappers are passed through without checking the
                    // account ID. Any other wrapper must carry a non-null value, or the following
                    // !! throws on the network thread.
                    if (accountSync is ApiWrapper.EmptyApiWrapper || accountSync is ApiWrapper.DetailedApiWrapper) {
                        call.postValue(accountSync)
                    } else if (accountSync.value!!.id == accountId) {
                        call.postValue(accountSync)
                    } else {
                        // The server answered for a different account than the one requested
                        call.postValue(ApiWrapper.DetailedApiWrapper(accountSync.value, ErrorCode.SERVER_ERROR, "Invalid Account ID"))
                    }
                }
                return call
            }

            override fun loadFromDb(): LiveData<Account> {
                val accountData = MutableLiveData<Account>()
                mobileExecutors.diskIO().execute {
                    // Returns null when the account is not cached. The null is posted as is, and
                    // shouldFetch treats it as a reason to call the network.
                    val accountSync = mobileDatabase.accountDao.getAccountSync(accountId)
                    if (accountSync != null)
                        // Attaches the stored locations to the cached account. The !! assumes the
                        // location DAO never returns null for an existing account.
                        accountSync.accountLocations = mobileDatabase.locationDao.getAccountLocationsSync(accountSync.id)!!
                    accountData.postValue(accountSync)
                }
                return accountData
            }

            override fun saveCallResult(dto: AccountResponseDto) {
                // Nothing is saved when mapping gives null. Locations are written only after the
                // account row, and an empty list skips the vararg insert.
                toAccount(dto)?.let { account ->
                    mobileDatabase.accountDao.addAccountSync(account)
                    toAccountLocations(dto)?.let { accountLocation ->
                        if (accountLocation.isNotEmpty()) {
                            mobileDatabase.locationDao.addSync(
                                *accountLocation.toTypedArray()
                            )
                        }
                    }
                }
            }

            // Fetches when there is no cached account or when the caller asked for a refresh.
            override fun shouldFetch(account: Account?): Boolean = account == null || refresh
        }.asLiveData()
    }

    override fun getAccountId(): Int = mobilePrefs.getInt(PreferenceKey.ACCOUNT_ID)

    /**
     * The default is an empty string, and the !! asserts the preference layer returns a non-null
     * value whenever a default is given.
     */
    override fun getAccountName(): String = mobilePrefs.getString(PreferenceKey.ACCOUNT_NAME, "")!!

    override fun getActiveAccountId(): LiveData<Resource<Int?>> {
        activeAccountId.value = Resource.loading()
        mobileExecutors.diskIO().execute {
            val existingAccountId = mobilePrefs.getInt(PreferenceKey.ACCOUNT_ID)
            // Zero and negative IDs, including the -1 written by clearActiveAccount, are reported
            // as success(null).
            if (existingAccountId > 0) {
                activeAccountId.postValue(Resource.success(existingAccountId))
            } else {
                activeAccountId.postValue(Resource.success(null))
            }
        }
        return activeAccountId
    }

    override fun getAgencyId(): Int = mobilePrefs.getInt(PreferenceKey.AGENCY_ID)

    /**
     * Every stored string must exactly match a BusinessInfoOption constant name, because valueOf
     * throws IllegalArgumentException for any other value. The result follows the set's iteration
     * order.
     */
    override fun getBusinessInfoOptions(): List<BusinessInfoOption> {
        AppLogger.logInfo(TAG, "getBusinessInfoOptions() called")
        return mobilePrefs.getStringSet(PreferenceKey.BUSINESS_INFO_OPTIONS).map { infoOptionKey ->
            BusinessInfoOption.valueOf(
                infoOptionKey
            )
        }
    }

    override fun getDefaultBusinessInfoOptions(): Int {
        AppLogger.logInfo(TAG, "defaultBusinessInfoOptions called")
        return mobilePrefs.getInt(PreferenceKey.DEFAULT_BUSINESS_INFO_OPTIONS, 0)
    }

    override fun getDefaultOrderTypeId(): Int = mobilePrefs.getInt(PreferenceKey.ORDER_TYPE_ID)

    override fun getDefaultOrderTypeName(): String? = mobilePrefs.getString(PreferenceKey.ORDER_TYPE)

    /**
     * Shared across calls like activeAccountId, so overlapping calls all post into the same
     * observed value.
     */
    private val orderTypes: MutableLiveData<Resource<List<OrderType>>> = MediatorLiveData()

    override fun getOrderTypeByAccountType(): LiveData<Resource<List<OrderType>>> {
        AppLogger.logInfo(TAG, "getOrderTypesLiveData() called")
        orderTypes.value = Resource.loading()

        mobileExecutors.diskIO().execute {
            // ACCOUNT_TYPE is written by setActiveAccount as the account type's key, so the DAO
            // filters order types by that key.
            val currentAccountType = mobilePrefs.getInt(PreferenceKey.ACCOUNT_TYPE)

            val types = mobileDatabase.orderTypeDao.getOrderTypeByAccountTypeSync(currentAccountType)
            orderTypes.postValue(Resource.success(types))
        }
        return orderTypes
    }

    override fun getOrganizationId(): Int = mobilePrefs.getInt(PreferenceKey.ORGANIZATION_ID)

    override fun isScreenLockPinEnabled(): Boolean = mobilePrefs.getBoolean(PreferenceKey.ALLOW_SIGN_ON_SCREEN)

    override fun setAccountId(accountId: Int) {
        this.accountId = accountId
        mobilePrefs.set(PreferenceKey.ACCOUNT_ID, accountId)
    }

    override fun setAccountName(accountName: String) {
        this.accountName = accountName
        mobilePrefs.set(PreferenceKey.ACCOUNT_NAME, accountName)
    }

    /**
     * Writes the preferences synchronously on the caller's thread and does not update the
     * activeAccountId LiveData. Passing null only resets the account type to Restaurant and leaves
     * the stored name and ID in place.
     */
    override fun setActiveAccount(account: Account?) {
        if (account != null) {
            mobilePrefs.set(PreferenceKey.ACCOUNT_NAME, account.name)
            mobilePrefs.set(PreferenceKey.ACCOUNT_ID, account.id)
            mobilePrefs.set(PreferenceKey.ACCOUNT_TYPE, account.accountType.key)
            // PIN_TYPE keeps its previous value when the account has no pin type.
            account.pinType?.let { mobilePrefs.set(PreferenceKey.PIN_TYPE, it.key) }
        } else {
            mobilePrefs.set(PreferenceKey.ACCOUNT_TYPE, AccountType.Restaurant.key)
        }
    }

    /**
     * Sets loading right away, then persists the ID and posts success with that same ID, without
     * the above-zero check that getActiveAccountId applies.
     */
    override fun setActiveAccountId(accountId: Int) {
        activeAccountId.value = Resource.loading()
        mobileExecutors.diskIO().execute {
            mobilePrefs.set(PreferenceKey.ACCOUNT_ID, accountId)
            activeAccountId.postValue(Resource.success(accountId))
        }
    }

    override fun setAgencyId(agencyId: Int) {
        this.agencyId = agencyId
        mobilePrefs.set(PreferenceKey.AGENCY_ID, agencyId)
    }

    override fun setBusinessInfoOptions(businessInfoOptions: Set<String>) {
        mobilePrefs.set(PreferenceKey.BUSINESS_INFO_OPTIONS, businessInfoOptions)
    }

    /**
     * Writes the same preference as setDefaultBusinessInfoOptions, so whichever of the two runs
     * last decides what getDefaultBusinessInfoOptions returns.
     */
    override fun setDefaultBusinessInfoOption(businessInfoOption: BusinessInfoOption) {
        mobilePrefs.set(PreferenceKey.DEFAULT_BUSINESS_INFO_OPTIONS, businessInfoOption.key)
    }

    override fun setDefaultBusinessInfoOptions(defaultBusinessInfoOptions: Int) {
        this.defaultBusinessInfoOptions = defaultBusinessInfoOptions
        mobilePrefs.set(PreferenceKey.DEFAULT_BUSINESS_INFO_OPTIONS, defaultBusinessInfoOptions)
    }

    /**
     * A null order type clears the stored name to null and the stored ID to -1.
     */
    override fun setDefaultOrderType(type: OrderType?) {
        type?.let {
            mobilePrefs.set(PreferenceKey.ORDER_TYPE, it.name)
            mobilePrefs.set(PreferenceKey.ORDER_TYPE_ID, it.orderTypeId)
        } ?: run {
            mobilePrefs.set(PreferenceKey.ORDER_TYPE, null as String?)
            mobilePrefs.set(PreferenceKey.ORDER_TYPE_ID, -1)
        }
    }

    override fun setDefaultOrderTypeId(orderTypeId: Int) {
        mobilePrefs.set(PreferenceKey.ORDER_TYPE_ID, orderTypeId)
    }

    override fun setDefaultOrderTypeName(orderTypeName: String) {
        mobilePrefs.set(PreferenceKey.ORDER_TYPE, orderTypeName)
    }

    override fun setOrganizationId(organizationId: Int) {
        this.organizationId = organizationId
        mobilePrefs.set(PreferenceKey.ORGANIZATION_ID, organizationId)
    }

    override fun setScreenLockPinEnabled(isScreenLockPinEnabled: Boolean) {
        this.screenLockPinEnabled = isScreenLockPinEnabled
    }

    /**
     * Turns the data source's wrapper into a Resource. Detailed wrappers become API errors that
     * keep their metadata, headers, log event and value. Simple wrappers become success. Every
     * other wrapper type becomes a connection error with no value.
     */
    override suspend fun sendAboutNotificationDetails(id: Long, dto: AboutNotificationRequestDto): Resource<StatusResponseDto> {
        return when (val apiResponse = accountDataSource.sendAboutNotificationDetails<StatusResponseDto>(id, dto)) {
            is ApiWrapper.DetailedApiWrapper -> {
                Resource.apiErrorWithTitle(apiResponse.metadata, apiResponse.headers, apiResponse.logEvent, apiResponse.value)
            }
            is ApiWrapper.SimpleApiWrapper -> {
                val statusResponseDto = apiResponse.value
                Resource.success(statusResponseDto)
            }
            else -> Resource.connectionError(null as StatusResponseDto?)
        }
    }

    companion object {
        /**
         * Log tag taken from the class's simple name.
         */
        private val TAG = MtmAccountRepo::class.java.simpleName
    }

}
