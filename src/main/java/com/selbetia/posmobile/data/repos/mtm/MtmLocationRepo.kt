/*
 * Keeps the device's current account location and per-location settings, mostly as MobilePrefs
 * entries, and fetches location data from the network through LocationDataSource. Most members
 * read or write a single preference key, sometimes mapping stored ints to enums through fromKey.
 * getLocation, getLocationsForAccount and setActiveLocationId wrap a network call and a database
 * read in WebBoundResource or WebCreatedResource and hand the caller the LiveData from asLiveData.
 * The selected location is shared between the ACCOUNT_LOCATION_ID preference, where -1 means none,
 * and the _activeLocation LiveData. setActiveLocationId writes the id in saveCallResult and
 * publishes the location row from loadFromDb, while clearActiveLocation resets both.
 */
package com.selbetia.posmobile.data.repos.mtm

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import executors.AppExecutors

import app.api.ApiWrapper
import app.constants.PreferenceKey
import app.mapping.AccountMapping.toAccountLocations

import com.selbetia.pos.library.webservices.enums.AccountType
import com.selbetia.pos.library.webservices.enums.BrandSupportType
import com.selbetia.pos.library.webservices.enums.InvoicingLocationStatusType
import com.selbetia.pos.library.webservices.enums.ReceiptOption
import com.selbetia.pos.library.webservices.enums.ReceiptType
import com.selbetia.pos.library.webservices.transferobjects.AccountLocationResponseDto
import com.selbetia.pos.library.webservices.transferobjects.AccountResponseDto
import com.selbetia.pos.library.webservices.transferobjects.AuthTokenResponseDto
import com.selbetia.posmobile.data.datasources.LocationDataSource
import com.selbetia.posmobile.data.db.MobileDatabase
import com.selbetia.posmobile.data.entities.AccountLocation
import com.selbetia.posmobile.data.prefs.MobilePrefs
import com.selbetia.posmobile.data.repos.LocationRepo
import com.selbetia.posmobile.data.repos.WebBoundResource
import com.selbetia.posmobile.data.repos.WebCreatedResource
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.utils.CollectionUtils
import com.selbetia.posmobile.viewmodel.Resource
import com.vitalpos.posmobile.R

import org.joda.time.DateTimeZone

import java.util.TimeZone

/**
 * LocationRepo implementation that needs the Application only to resolve string resources, and
 * uses the executors to keep database and network work off the calling thread.
 */
class MtmLocationRepo(private val application: Application,
                      private val mobileExecutors: AppExecutors,
                      private val mobileDatabase: MobileDatabase,
                      private val locationDataSource: LocationDataSource,
                      private val mobilePrefs: MobilePrefs) : LocationRepo
{
    companion object {
        private val TAG: String = MtmLocationRepo::class.java.simpleName
    }

    // Returns -1 after clearActiveLocation, and getLastActiveLocation treats -1 as no active
    // location.
    override fun getActiveLocationId(): Int = mobilePrefs.getInt(PreferenceKey.ACCOUNT_LOCATION_ID)

    override fun getAccountLocationState(): String? = mobilePrefs.getString(PreferenceKey.ACCOUNT_LOCATION_STATE)

    override fun getActiveLocationName(): String? = mobilePrefs.getString(PreferenceKey.ACCOUNT_LOCATION_NAME)

    override fun getBusinessInformation(): String? = mobilePrefs.getString(PreferenceKey.ACCOUNT_LOCATION_BUSINESS_INFO)

    // Each stored string goes through ReceiptType.valueOf, so a string that is not an exact
    // constant name throws IllegalArgumentException. Callers of setReceiptTypes must therefore
    // pass enum names. The list order follows the stored set's iteration order.
    override fun getReceiptTypes(): List<ReceiptType>
        {
            val receiptTypeStrings = mobilePrefs.getStringSet(PreferenceKey.RECEIPT_TYPES)
            val receiptTypes: MutableList<ReceiptType> = ArrayList()

            for (receiptType in receiptTypeStrings)
                receiptTypes.add(ReceiptType.valueOf(receiptType))

            return receiptTypes
        }

    override fun setReceiptTypes(receiptTypes: Set<String>)
    {
        mobilePrefs.set(PreferenceKey.RECEIPT_TYPES, receiptTypes)
    }

    // When no option has been stored, the key of AllowSelectionNoDismiss is used, so that option
    // is the default.
    override fun getLocationReceiptOption(): ReceiptOption = ReceiptOption.fromKey(mobilePrefs.getInt(PreferenceKey.RECEIPT_OPTION, ReceiptOption.AllowSelectionNoDismiss.key))

    // A null option leaves the stored value unchanged, unlike setInvoicingLocationStatusType,
    // where null removes the key.
    override fun setReceiptOption(option: ReceiptOption?)
    {
        if (option != null)
            mobilePrefs.set(PreferenceKey.RECEIPT_OPTION, option.key)
    }

    override fun isTrainingModeAllowed(): Boolean = mobilePrefs.getBoolean(PreferenceKey.IS_ENABLE_TRAINING_MODE)
    override fun setTrainingModeAllowed(value: Boolean) = mobilePrefs.set(PreferenceKey.IS_ENABLE_TRAINING_MODE, value)

    override fun setManualTaxFreeItemEnable(enabled: Boolean)
    {
        mobilePrefs.set(PreferenceKey.IS_MANUAL_TAX_FREE_ITEM_ENABLED, enabled)
    }

    override fun setTaxExemptOrdersEnabled(enabled: Boolean)
    {
        mobilePrefs.set(PreferenceKey.IS_ORDER_TAX_EXEMPT_ENABLED, enabled)
    }

    override fun setTimeZoneId(timeZoneId: String)
    {
        mobilePrefs.set(PreferenceKey.TIMEZONE_ID, timeZoneId)
    }

    override fun setPaymentTerminalSupported(supported: Boolean)
    {
        mobilePrefs.set(PreferenceKey.LOCATION_TERMINALS_SUPPORTED, supported)
    }

    override fun setSupportedHardwareIds(supportedHardwareIds: String?)
    {
        mobilePrefs.set(PreferenceKey.LOCATION_SUPPORTED_HARDWARE_IDS, supportedHardwareIds)
    }

    // Both the "" default and the elvis operator turn a missing or null value into "", so callers
    // see an empty string rather than null. The portal and legal URL getters below do the same.
    override fun getBrandSupportUrl(): String? = mobilePrefs.getString(PreferenceKey.BRAND_SUPPORT_URL, "") ?: ""
    override fun setBrandSupportUrl(value: String?) = mobilePrefs.set(PreferenceKey.BRAND_SUPPORT_URL, value)

    override fun getBrandLegalUrl(): String? = mobilePrefs.getString(PreferenceKey.BRAND_LEGAL_URL, "") ?: ""
    override fun setBrandLegalUrl(value: String?) = mobilePrefs.set(PreferenceKey.BRAND_LEGAL_URL, value)

    override fun getBrandPortalUrl(): String? = mobilePrefs.getString(PreferenceKey.BRAND_PORTAL_URL, "") ?: ""
    override fun setBrandPortalUrl(value: String?) = mobilePrefs.set(PreferenceKey.BRAND_PORTAL_URL, value)

    override fun setBrandHelpUrl(brandHelpUrl: String?)
    {
        mobilePrefs.set(PreferenceKey.BRAND_HELP_URL, brandHelpUrl)
    }

    override fun setBrandOrganizationId(organizationId: Int)
    {
        mobilePrefs.set(PreferenceKey.ORGANIZATION_ID, organizationId)
    }

    // No default is passed to getInt here, so fromKey receives whatever getInt returns when
    // nothing has been stored.
    override fun getBrandSupportType(): BrandSupportType = BrandSupportType.fromKey(mobilePrefs.getInt(PreferenceKey.BRAND_SUPPORT_TYPE))
    override fun setBrandSupportType(brandSupportType: BrandSupportType) = mobilePrefs.set(PreferenceKey.BRAND_SUPPORT_TYPE, brandSupportType.key)

    // Logs the result on every call; also only observes the value and passes it through unchanged.
    override fun isQuickSaleAllowed(): Boolean = mobilePrefs.getBoolean(PreferenceKey.IS_QUICK_SALE_ALLOWED).also {
            AppLogger.logInfo(TAG, "isQuickSaleAllowed() called with result: %s", it)
        }
    override fun setQuickSaleAllowed(value: Boolean) = mobilePrefs.set(PreferenceKey.IS_QUICK_SALE_ALLOWED, value)

    override fun isCashRefundEnabled(): Boolean = mobilePrefs.getBoolean(PreferenceKey.IS_REFUND_ANY_TENDER_BY_CASH_ENABLED)
    override fun setCashRefundEnabled(value: Boolean) = mobilePrefs.set(PreferenceKey.IS_REFUND_ANY_TENDER_BY_CASH_ENABLED, value)

    // let logs the raw stored key and then returns fromKey's mapping of it, which may be null.
    override fun getInvoicingLocationStatusType(): InvoicingLocationStatusType? = mobilePrefs.getInt(PreferenceKey.INVOICES_LOCATION_STATUS_TYPE).let {
            AppLogger.logInfo(TAG, "isInvoicingLocationStatusEnabled() called with invoice location status key: %s", it)
            InvoicingLocationStatusType.fromKey(it)
        }
    // Removing the key on null makes the getter read getInt's default again instead of a stale
    // type.
    override fun setInvoicingLocationStatusType(type: InvoicingLocationStatusType?)
        {
            if (type != null)
                mobilePrefs.set(PreferenceKey.INVOICES_LOCATION_STATUS_TYPE, type.key)
            else
                mobilePrefs.remove(PreferenceKey.INVOICES_LOCATION_STATUS_TYPE)
        }

    // Every call reads the preference again and logs the mapped type.
    override fun getAccountType(): AccountType = AccountType.fromKey(mobilePrefs.getInt(PreferenceKey.ACCOUNT_TYPE)).also {
            AppLogger.logInfo(TAG, "getAccountType() called with accountType: %s", it);
        }

    // Restaurant accounts get the order strings and every other account type gets the sale
    // strings. For example, a Restaurant with displayPlural false yields R.string.order. Identity
    // comparison is enough because enum constants are singletons.
    override fun getOrderTypeResource(displayPlural: Boolean): Int
    {
        return if (getAccountType() === AccountType.Restaurant)
            if (displayPlural) R.string.orders else R.string.order
        else
            if (displayPlural) R.string.sales else R.string.sale
    }

    // Resolved through the Application's resources, so the text follows the app's current locale.
    override fun getOrderTypesStringRepresentation(displayPlural: Boolean): String
    {
        val orderTypeString = application.resources.getString(getOrderTypeResource(displayPlural))

        AppLogger.logInfo(TAG, "getOrderTypes() called with orderTypeString: %s", orderTypeString)

        return orderTypeString
    }

    // DateTimeZone.forID throws IllegalArgumentException for an unrecognised id, which falls back
    // to the device zone. A null stored id makes Joda return its own default zone instead of
    // throwing.
    override fun getTimeZone(): TimeZone
        {
            return try
            {
                DateTimeZone.forID(mobilePrefs.getString(PreferenceKey.TIMEZONE_ID)).toTimeZone()
            }
            catch (e: IllegalArgumentException)
            {
                AppLogger.logThrowable(TAG, e, "Exception caught while processing getDisplayTimeZone(). TimeZone ID Invalid, falling back to device TimeZone")
                TimeZone.getDefault()
            }
        }

    // Shared active-location holder. It is set synchronously by clearActiveLocation and posted
    // from a disk thread by setActiveLocationId's loadFromDb.
    private val _activeLocation: MutableLiveData<Resource<AccountLocation?>?> = MutableLiveData()

    // Reads the current value without suspending. Returns null before any location has been
    // published, after clearActiveLocation, or while a posted value is still pending.
    override suspend fun getActiveLocation(): AccountLocation? = _activeLocation.value?.data

    override fun getActiveLocationLiveData(): LiveData<Resource<AccountLocation?>?> = _activeLocation
    // Each call returns a new LiveData that reflects the stored id, not the _activeLocation
    // holder.
    override fun getLastActiveLocation(): LiveData<Resource<AccountLocation?>?>
        {
            val lastLocation: MutableLiveData<Resource<AccountLocation?>?> = MutableLiveData()

            val locationId: Int = mobilePrefs.getInt(PreferenceKey.ACCOUNT_LOCATION_ID)
            // The -1 case is answered synchronously with setValue, so this method must run on the
            // main thread. Otherwise the row is posted later and may be null if it is not in the
            // database.
            if (locationId == -1)
            {
                lastLocation.value = Resource.success(null)
            }
            else
            {
                mobileExecutors.diskIO().execute(
                        Runnable {
                            val accountLocationFromDb = mobileDatabase.locationDao.getAccountLocationByIdSync(locationId)
                            lastLocation.postValue(Resource.success(accountLocationFromDb))
                        }
                )
            }

            return lastLocation
        }

    // Only caches display text. The location id and _activeLocation are left untouched;
    // setActiveLocationId handles those.
    override fun setActiveLocation(accountLocation: AccountLocation)
    {
        mobilePrefs[PreferenceKey.ACCOUNT_LOCATION_NAME] = accountLocation.name
        mobilePrefs[PreferenceKey.ACCOUNT_LOCATION_STATE] = accountLocation.state
        // Builds three lines: street, then city, state and postal code separated by commas, then
        // phone. String.format renders any null field as the text "null".
        val businessInfo = String.format("%s\n%s, %s, %s\n%s", accountLocation.streetAddress1, accountLocation.city, accountLocation.state, accountLocation.postalCode, accountLocation.phone)
        mobilePrefs[PreferenceKey.ACCOUNT_LOCATION_BUSINESS_INFO] = businessInfo
    }

    // Uses setValue, so callers must be on the main thread.
    override fun clearActiveLocation()
    {
        mobilePrefs[PreferenceKey.ACCOUNT_LOCATION_ID] = -1
        _activeLocation.value = Resource.success(null)
    }

    override fun getLocation(accountId: Int, locationId: Int): LiveData<Resource<AccountLocation?>?>
    {
        // shouldFetch always returns true and saveCallResult stores nothing, so the network result
        // is never written to the database. loadFromDb reads only the row already cached for this
        // account and location.
        return object : WebBoundResource<AccountLocation?, AccountLocationResponseDto?>(mobileExecutors)
        {
            override fun saveCallResult(processResponse: AccountLocationResponseDto?)
            {
                // The location response is not stored locally
            }

            override fun shouldFetch(data: AccountLocation?): Boolean
            {
                // Always fetch from network
                return true
            }

            override fun loadFromDb(): LiveData<AccountLocation?>
            {
                val data: MutableLiveData<AccountLocation?> = MutableLiveData()

                mobileExecutors.diskIO().execute {
                    val accountLocation = mobileDatabase.locationDao.getAccountLocationSync(accountId, locationId)
                    data.postValue(accountLocation)
                }
                return data
            }

            override fun createCall(): LiveData<ApiWrapper<AccountLocationResponseDto?>> {
                val call: MutableLiveData<ApiWrapper<AccountLocationResponseDto?>> = MutableLiveData()

                mobileExecutors.networkIO().execute {
                    val apiWrapper = locationDataSource.getLocation<AccountLocationResponseDto?>(accountId, locationId)

                    // An empty result is replaced by a new EmptyApiWrapper, while any other
                    // wrapper is posted unchanged.
                    if (apiWrapper is ApiWrapper.EmptyApiWrapper)
                        call.postValue(ApiWrapper.EmptyApiWrapper())
                    else
                        call.postValue(apiWrapper)
                }

                return call
            }
        }.asLiveData()
    }

    override fun getLocationsForAccount(accountId: Int): LiveData<Resource<List<AccountLocation>?>?>
    {
        return object : WebBoundResource<List<AccountLocation>?, AccountResponseDto>(mobileExecutors)
        {
            override fun saveCallResult(processResponse: AccountResponseDto)
            {
                // Maps the account response to location entities and inserts them in a single
                // addSync call. The insert is skipped when CollectionUtils.isEmpty reports the
                // list as empty.
                val accountLocations = toAccountLocations(processResponse)
                if (!CollectionUtils.isEmpty(accountLocations))
                    mobileDatabase.locationDao.addSync(*accountLocations!!.toTypedArray())
            }

            override fun shouldFetch(data: List<AccountLocation>?): Boolean
            {
                // Always fetch from network
                return true
            }

            override fun loadFromDb(): LiveData<List<AccountLocation>?>
            {
                val data: MutableLiveData<List<AccountLocation>?> = MutableLiveData()

                mobileExecutors.diskIO().execute {
                    val locations = mobileDatabase.locationDao.getAccountLocationsSync(accountId)
                    // A null from the DAO becomes an empty list, so observers of the database data
                    // get a non-null list.
                    data.postValue(locations ?: emptyList())
                }

                return data
            }

            override fun createCall(): LiveData<ApiWrapper<AccountResponseDto>>
            {
                val call: MutableLiveData<ApiWrapper<AccountResponseDto>> = MutableLiveData()

                mobileExecutors.networkIO().execute {
                    val apiWrapper = locationDataSource.getAccount<AccountResponseDto>(accountId)

                    if (apiWrapper is ApiWrapper.EmptyApiWrapper)
                        call.postValue(ApiWrapper.EmptyApiWrapper())
                    else
                        call.postValue(apiWrapper)
                }

                return call
            }
        }.asLiveData()
    }

    override fun setActiveLocationId(accountId: Int, locationId: Int, deviceId: String?, deviceDescription: String?): LiveData<Resource<AccountLocation?>?>
    {
        // WebCreatedResource supplies loadFromDb with the processed token response, but this
        // implementation ignores it and reads the location row by account and location id.
        return object : WebCreatedResource<AccountLocation?, AuthTokenResponseDto?>(mobileExecutors)
        {
            override fun createCall(): LiveData<ApiWrapper<AuthTokenResponseDto?>>
            {
                val call: MutableLiveData<ApiWrapper<AuthTokenResponseDto?>> = MutableLiveData()

                mobileExecutors.networkIO().execute {
                    val apiWrapper = locationDataSource.updateAuthToken<AuthTokenResponseDto?>(accountId, locationId, deviceId, deviceDescription)

                    if (apiWrapper is ApiWrapper.EmptyApiWrapper)
                        call.postValue(ApiWrapper.EmptyApiWrapper())
                    else if (apiWrapper is ApiWrapper.DetailedApiWrapper)
                        call.postValue(ApiWrapper.DetailedApiWrapper(null, apiWrapper.metadata, apiWrapper.logEvent))
                    else
                        call.postValue(apiWrapper)
                }

                return call
            }

            override fun loadFromDb(processResponse: AuthTokenResponseDto): LiveData<AccountLocation?>
            {
                val data: MutableLiveData<AccountLocation?> = MutableLiveData()

                // Posts the same row both to the LiveData returned here and to _activeLocation, so
                // observers of getActiveLocationLiveData also see the new location. A missing row
                // publishes success(null).
                mobileExecutors.diskIO().execute {
                    val accountLocation = mobileDatabase.locationDao.getAccountLocationSync(accountId, locationId)
                    data.postValue(accountLocation)
                    _activeLocation.postValue(Resource.success(accountLocation))
                }

                return data
            }

            /**
             * Only the id is written here. Name, state and business info stay as they were until
             * setActiveLocation is called separately.
             */
            override fun saveCallResult(processResponse: AuthTokenResponseDto)
            {
                // Update to the new activeLocationId prefs
                mobilePrefs.set(PreferenceKey.ACCOUNT_LOCATION_ID, locationId)
            }
        }.asLiveData()
    }
}
