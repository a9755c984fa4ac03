/*
 * Implements the account repository for demo mode, keeping the active account, order type and
 * business info settings in MobilePrefs and account rows in the database. When no account is
 * stored, it fetches one from accountDataSource, casts the result value to AccountResponseDto,
 * then saves it to preferences or the account DAO. getActiveAccountId reports through a shared
 * MutableLiveData, while getAccount and getOrderTypeByAccountType build fresh liveData blocks.
 * Several setters change only private fields, so the matching getters keep reading preferences.
 */
package com.selbetia.posmobile.data.repos.demomode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData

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
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.viewmodel.Resource
import app.constants.PreferenceKey
import app.mapping.AccountMapping.toAccount

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DemoAccountRepo @JvmOverloads constructor(
    internal val accountDataSource: AccountDataSource,
    internal val database: MobileDatabase,
    internal val mobilePrefs: MobilePrefs,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : DemoRepo(), AccountRepo {

    /**
     * Written by setDefaultBusinessInfoOptions and setScreenLockPinEnabled;
     * getDefaultBusinessInfoOptions and isScreenLockPinEnabled read preferences, not these fields.
     */
    private var defaultBusinessInfoOptions = 0
    private var isScreenLockPinEnabled = false

    //START: Variables Used in Demo Mode
    internal val _activeAccountId = MutableLiveData<Resource<Int?>>()
    /**
     * Written only by their setters below; getAgencyId, getAccountId and getOrganizationId read
     * preferences instead.
     */
    private var agencyId = -1
    private var accountId = -1
    private var accountName = ""
    private var organizationId = -1

    companion object {
        private val TAG = DemoAccountRepo::class.java.name
    }

    /**
     * A stored id of -1 means there is no active account, so it is fetched on a new coroutine,
     * saved, and posted later. For any other stored id, such as 7, success(7) is posted at once.
     * Either way the same LiveData is returned before the value arrives.
     */
    override fun getActiveAccountId(): LiveData<Resource<Int?>> {
        val id = getAccountId()

        // The elvis branch runs only when takeIf returns null, meaning the id is not -1. launch
        // returns a non-null Job, so both branches never run together.
        id.takeIf { id == -1 }?.run {
            CoroutineScope(getDispatcher()).launch {

                val resource = accountDataSource.getAccountSync<Any>()
                // If the value is null or another type, this cast throws inside the coroutine and
                // nothing is posted.
                val account: AccountResponseDto = resource.value as AccountResponseDto
                val accountId = account.id

                mobilePrefs.set(PreferenceKey.ACCOUNT_ID, accountId)
                _activeAccountId.postValue(Resource.success(accountId))
            }
        } ?: run {
            _activeAccountId.postValue(Resource.success(id))
        }

        return _activeAccountId
    }

    override fun setActiveAccountId(id: Int) {
        mobilePrefs.set(PreferenceKey.ACCOUNT_ID, id)
        _activeAccountId.postValue(Resource.success(id))
    }

    /**
     * Storing -1 makes the next getActiveAccountId call fetch the account from the data source
     * again.
     */
    override fun clearActiveAccount() {
        mobilePrefs.set(PreferenceKey.ACCOUNT_ID, -1)
        _activeAccountId.postValue(Resource.success(-1))
    }

    /**
     * The account to store comes from accountDataSource, not from the argument.
     */
    override fun setActiveAccount(account: Account?) {
        val resource = accountDataSource.getAccountSync<Any>()
        val accountResponseDto = resource.value as AccountResponseDto?
        val activeAccount = toAccount(accountResponseDto)

        // When mapping gives null, only the account type is set; any stored name and id stay as
        // they were.
        if(activeAccount != null) {
            mobilePrefs.set(PreferenceKey.ACCOUNT_NAME, activeAccount.name)
            mobilePrefs.set(PreferenceKey.ACCOUNT_ID, activeAccount.id)
            mobilePrefs.set(PreferenceKey.ACCOUNT_TYPE, activeAccount.accountType.key)
            // PIN_TYPE is written only for a non-null pinType, so an earlier value is kept
            // otherwise.
            activeAccount.pinType?.let {
                mobilePrefs.set(PreferenceKey.PIN_TYPE, it.key)
            }
        } else {
            // Sets demo account to Restaurant Type
            mobilePrefs.set(PreferenceKey.ACCOUNT_TYPE, AccountType.Restaurant.key)
        }
    }

    /**
     * Reads the local row first and fetches remotely only when it is missing and refresh is true.
     * A missing row with refresh false emits success(null).
     */
    override fun getAccount(accountId: Int, refresh: Boolean) = liveData<Resource<Account>> {

        var localAccount = database.getAccountDao().getAccountSync(accountId)

        when {
            localAccount == null && refresh -> {
                val resource = accountDataSource.getAccountSync<Any>()
                val account = resource.value as AccountResponseDto

                // A null accountType from the response is stored as Retail.
                localAccount = Account(
                    account.id,
                    account.name,
                    account.logoUrl,
                    account.accountType ?: AccountType.Retail,
                    account.pinTypeId,
                    account.isTransactionFieldsEnabled
                )

                database.getAccountDao().addAccountSync(localAccount)

                emit(Resource.success(localAccount))
            }

            else -> emit(Resource.success(localAccount))
        }
    }

    override fun getAccountId() = mobilePrefs.getInt(PreferenceKey.ACCOUNT_ID)

    /**
     * The "" default avoids a null here; the non-null assertion throws only if getString still
     * returns null.
     */
    override fun getAccountName() = mobilePrefs.getString(PreferenceKey.ACCOUNT_NAME, "")!!

    override fun getAgencyId() = mobilePrefs.getInt(PreferenceKey.AGENCY_ID)

    override fun getBusinessInfoOptions(): MutableList<BusinessInfoOption> {
        AppLogger.logInfo(TAG, "getBusinessInfoOptions() called")
        val infoOptions = mutableListOf<BusinessInfoOption>()
        val infoOptionStrings = mobilePrefs.getStringSet(PreferenceKey.BUSINESS_INFO_OPTIONS)
        infoOptionStrings.forEach {
            // valueOf throws IllegalArgumentException for any stored string that is not an enum
            // constant name. The list follows the set's iteration order.
            infoOptions.add(BusinessInfoOption.valueOf(it))
        }

        return infoOptions
    }

    override fun setBusinessInfoOptions(businessInfoOptions: Set<String>) =
        mobilePrefs.set(PreferenceKey.BUSINESS_INFO_OPTIONS, businessInfoOptions)

    override fun setDefaultBusinessInfoOption(businessInfoOption: BusinessInfoOption) =
        mobilePrefs.set(PreferenceKey.DEFAULT_BUSINESS_INFO_OPTIONS, businessInfoOption.key)

    /**
     * Returns 0 when no default has been stored.
     */
    override fun getDefaultBusinessInfoOptions(): Int =
        mobilePrefs.getInt(PreferenceKey.DEFAULT_BUSINESS_INFO_OPTIONS, 0)

    override fun getDefaultOrderTypeId() = mobilePrefs.getInt(PreferenceKey.ORDER_TYPE_ID)

    override fun getDefaultOrderTypeName(): String? = mobilePrefs.getString(PreferenceKey.ORDER_TYPE)

    override fun getDispatcher() = dispatcher

    /**
     * Order types are looked up by the account type's key. The account is taken from the database,
     * or fetched and saved first if no row exists for getAccountId.
     */
    override fun getOrderTypeByAccountType(): LiveData<Resource<List<OrderType>>> = liveData {
        withContext(getDispatcher()) {
            // Same local-then-remote fallback as getAccount, with no refresh flag.
            val localAccount = database.getAccountDao().getAccountSync(getAccountId()) ?: run  {
                val resource = accountDataSource.getAccountSync<Any>()
                val account = resource.value as AccountResponseDto

                val accountToAdd = Account(
                    account.id,
                    account.name,
                    account.logoUrl,
                    account.accountType ?: AccountType.Retail,
                    account.pinTypeId,
                    account.isTransactionFieldsEnabled)

                database.getAccountDao().addAccountSync(accountToAdd)

                accountToAdd
            }

            // For a fetched account with no type, Retail's key is used, because of the fallback
            // above.
            emit(Resource.success(database.getOrderTypeDao().getOrderTypeByAccountTypeSync(localAccount.accountType.key)))
        }
    }

    override fun getOrganizationId() = mobilePrefs.getInt(PreferenceKey.ORGANIZATION_ID)

    override fun isScreenLockPinEnabled() = mobilePrefs.getBoolean(PreferenceKey.ALLOW_SIGN_ON_SCREEN)

    /**
     * No request is made in demo mode; it returns success with null data.
     */
    override suspend fun sendAboutNotificationDetails(id: Long, dto: AboutNotificationRequestDto): Resource<StatusResponseDto> {
        return Resource.success<StatusResponseDto>(null)
    }

    /**
     * The account id is written only to the field; getAccountId still returns the ACCOUNT_ID
     * preference.
     */
    override fun setAccountId(accountId: Int) {
        this.accountId = accountId
    }

    override fun setAccountName(accountName: String) {
        this.accountName = accountName
    }

    override fun setAgencyId(agencyId: Int) {
        this.agencyId = agencyId
    }

    override fun setDefaultBusinessInfoOptions(defaultBusinessInfoOptions: Int) {
        this.defaultBusinessInfoOptions = defaultBusinessInfoOptions
    }

    /**
     * A null type stores a null name and an id of -1.
     */
    override fun setDefaultOrderType(type: OrderType?) {
        mobilePrefs.set(PreferenceKey.ORDER_TYPE, type?.name)
        mobilePrefs.set(PreferenceKey.ORDER_TYPE_ID, type?.orderTypeId ?: -1)
    }

    /**
     * Sets only the id; the stored name is left unchanged, unlike setDefaultOrderType, which sets
     * both.
     */
    override fun setDefaultOrderTypeId(id: Int) = mobilePrefs.set(PreferenceKey.ORDER_TYPE_ID, id)

    override fun setDefaultOrderTypeName(orderTypeName: String) = mobilePrefs.set(PreferenceKey.ORDER_TYPE, orderTypeName)

    override fun setOrganizationId(organizationId: Int) {
        this.organizationId = organizationId
    }

    override fun setScreenLockPinEnabled(isScreenLockPinEnabled: Boolean) {
        this.isScreenLockPinEnabled = isScreenLockPinEnabled
    }
}
