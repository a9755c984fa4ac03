/*
 * Stores and reads the point-of-sale's location settings in demo mode. Most getters and setters
 * map one LocationRepo method onto one MobilePrefs key. Location records are read from
 * database.locationDao, with locationDataSource as the fallback when the dao has nothing. The
 * active location is kept in three places that the callers keep in step: the ACCOUNT_LOCATION_ID
 * preference, the _activeLocation LiveData and the dao rows. setActiveLocationId stores the id and
 * posts the record, setActiveLocation stores the name, state and business text, and
 * clearActiveLocation resets the id and the LiveData. Several reads return liveData builders,
 * whose blocks run only once the result is observed.
 */
package com.selbetia.posmobile.data.repos.demomode

import com.selbetia.pos.library.webservices.transferobjects.AccountResponseDto
import com.selbetia.pos.library.webservices.transferobjects.AccountLocationResponseDto
import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import app.mapping.AccountLocationMappingKt.toAccountLocationEntity
import app.mapping.AccountMapping.toAccountLocations
import com.selbetia.pos.library.webservices.enums.AccountType
import com.selbetia.pos.library.webservices.enums.BrandSupportType
import com.selbetia.pos.library.webservices.enums.InvoicingLocationStatusType
import com.selbetia.pos.library.webservices.enums.ReceiptOption
import com.selbetia.pos.library.webservices.enums.ReceiptType
import com.selbetia.posmobile.data.datasources.LocationDataSource
import com.selbetia.posmobile.data.db.MobileDatabase
import com.selbetia.posmobile.data.entities.AccountLocation
import com.selbetia.posmobile.data.prefs.MobilePrefs
import com.selbetia.posmobile.data.repos.LocationRepo
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.viewmodel.Resource
import com.vitalpos.posmobile.R
import app.constants.PreferenceKey
import org.joda.time.DateTimeZone
import java.util.TimeZone
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal class DemoLocationRepo @JvmOverloads constructor(
    private val application: Application,
    private val locationDataSource: LocationDataSource,
    private val mobilePrefs: MobilePrefs,
    private val database: MobileDatabase,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : DemoRepo(), LocationRepo {
    /**
     * Hands the injected dispatcher to DemoRepo. It is Dispatchers.IO unless the caller passes
     * another one.
     */
    override fun getDispatcher(): CoroutineDispatcher = dispatcher


    companion object {
        /**
         * Uses the fully qualified class name as the logging tag.
         */
        private val TAG = DemoLocationRepo::class.java.name
    }

    /**
     * Stays empty until clearActiveLocation or setActiveLocationId writes it, and those are the
     * only two writers in this class. getActiveLocation reads it as an in-memory cache.
     */
    private val _activeLocation = MutableLiveData<Resource<AccountLocation?>?>()
    override fun getLastActiveLocation() = lastActiveLocation
    /**
     * -1 is the sentinel for no stored location, and it matches what clearActiveLocation writes. A
     * stored id is resolved through the dao, which can itself return null for an id that has no
     * row.
     */
    private val lastActiveLocation = liveData {
        val lastActiveLocationId = mobilePrefs.getInt(
            PreferenceKey.ACCOUNT_LOCATION_ID,
            -1
        )
        if (lastActiveLocationId == -1) {
            emit(Resource.success(null as AccountLocation?))
        } else {
            emit(
                Resource.success(
                    database.locationDao.getAccountLocationByIdSync(
                        lastActiveLocationId
                    )
                )
            )
        }
    }

    override fun clearActiveLocation() {
        // Sets the id to the -1 sentinel, so later reads of lastActiveLocation and
        // getActiveLocationId see no location.
        mobilePrefs.set(PreferenceKey.ACCOUNT_LOCATION_ID, -1)
        // Assigns through value rather than postValue, so this method must run on the main thread,
        // as LiveData requires.
        _activeLocation.value = Resource.success(null)
    }

    override fun getAccountLocationState(): String? = mobilePrefs.getString(
            PreferenceKey.ACCOUNT_LOCATION_STATE
        )

    override fun getAccountType(): AccountType = AccountType.fromKey(
            mobilePrefs.getInt(
                PreferenceKey.ACCOUNT_TYPE,
                -1
            )
        )

    override suspend fun getActiveLocation(): AccountLocation {
        // When the LiveData already holds a location, no fetch happens. Otherwise the demo
        // location is fetched, saved to the dao and returned, but it is not posted back to
        // _activeLocation.
        var location = _activeLocation.value?.data
        if (location == null) {
            // fixed demo account and location ids
            val response =
                locationDataSource.getLocation<AccountLocationResponseDto>(104911, 237014)
            location = toAccountLocationEntity(response.value)
            database.locationDao.addSync(location)
        }
        // The id is written in both branches, so the preference always matches the location
        // returned.
        mobilePrefs.set(PreferenceKey.ACCOUNT_LOCATION_ID, location.id)
        return location
    }

    override fun getActiveLocationId(): Int = mobilePrefs.getInt(
            PreferenceKey.ACCOUNT_LOCATION_ID
        )

    override fun getActiveLocationName(): String? = mobilePrefs.getString(
            PreferenceKey.ACCOUNT_LOCATION_NAME
        )

    /**
     * getString is called without a default here, and a missing key becomes "" through the elvis
     * operator. The portal and support URL getters pass "" as the default to getString instead.
     */
    override fun getBrandLegalUrl(): String? = mobilePrefs.getString(
            PreferenceKey.BRAND_LEGAL_URL
        ) ?: ""

    override fun getBrandPortalUrl(): String? = mobilePrefs.getString(
            PreferenceKey.BRAND_PORTAL_URL,
            ""
        )

    override fun getBrandSupportType(): BrandSupportType = BrandSupportType.fromKey(
            mobilePrefs.getInt(
                PreferenceKey.BRAND_SUPPORT_TYPE
            )
        )

    override fun getBrandSupportUrl(): String? = mobilePrefs.getString(
            PreferenceKey.BRAND_SUPPORT_URL,
            ""
        )

    override fun getBusinessInformation(): String? = mobilePrefs.getString(
            PreferenceKey.ACCOUNT_LOCATION_BUSINESS_INFO
        )

    /**
     * Returns whatever fromKey makes of the stored int. If setInvoicingLocationStatusType has
     * removed the key, getInt's own default is used.
     */
    override fun getInvoicingLocationStatusType(): InvoicingLocationStatusType = InvoicingLocationStatusType.fromKey(
            mobilePrefs.getInt(
                PreferenceKey.INVOICES_LOCATION_STATUS_TYPE
            )
        )

    override fun getLocation(
        accountId: Int,
        locationId: Int
    ) = liveData {
        // The dao is checked first. A location fetched from the data source is emitted but not
        // saved here, whereas setActiveLocationId and getActiveLocation do save it.
        val entity = database.locationDao.getAccountLocationSync(accountId, locationId)
        if (entity != null) {
            emit(Resource.success(entity))
        } else {
            val location = locationDataSource.getLocation<AccountLocationResponseDto>(accountId, locationId)
            emit(Resource.success(toAccountLocationEntity(location.value)))
        }
    }

    /**
     * When no receipt option has been stored, AllowSelectionNoDismiss is used.
     */
    override fun getLocationReceiptOption(): ReceiptOption = ReceiptOption.fromKey(
            mobilePrefs.getInt(
                PreferenceKey.RECEIPT_OPTION,
                ReceiptOption.AllowSelectionNoDismiss.key
            )
        )

    override fun getLocationsForAccount(accountId: Int) = liveData {
        val entities = database.locationDao.getAccountLocationsSync(accountId)
        // Only a null result triggers a fetch. An empty non-null list is emitted as a success
        // without contacting the data source.
        if (entities != null) {
            emit(Resource.success(entities))
        } else {
            val response = locationDataSource.getAccount<AccountResponseDto>(accountId)
            val locations = toAccountLocations(response?.value)
            // Covers both a null response and an account with no locations. The caller gets a
            // general error that carries an empty list instead of null data.
            if (locations.isNullOrEmpty()) {
                val msg = "Locations are unavailable for the account"
                AppLogger.logWarning(TAG, msg)
                emit(Resource.generalError(msg, emptyList()))
            } else {
                // The list is spread into the vararg addSync, then read back from the dao, so the
                // emitted list is what the store holds.
                database.locationDao.addSync(*locations.toTypedArray())
                emit(Resource.success(database.locationDao.getAccountLocationsSync(accountId)))
            }
        }
    }

    override fun getOrderTypeResource(pluralsNeeded: Boolean): Int {
        val resource: Int
        // Restaurant accounts get the order wording and every other account type gets the sale
        // wording. For example, pluralsNeeded = true on a Restaurant account gives
        // R.string.orders, and on any other type it gives R.string.sales.
        if (getAccountType() == AccountType.Restaurant) {
            resource = if (pluralsNeeded) {
                R.string.orders
            } else {
                R.string.order
            }
        } else {
            resource = if (pluralsNeeded) {
                R.string.sales
            } else {
                R.string.sale
            }
        }
        return resource
    }

    override fun getOrderTypesStringRepresentation(pluralsNeeded: Boolean): String {
        // Resolves the id from getOrderTypeResource through the application's resources, so the
        // text follows the current locale.
        val orderTypeString = application.resources.getString(getOrderTypeResource(pluralsNeeded))
        AppLogger.logInfo(
            TAG,
            "getOrderTypes() called with orderTypeString: $orderTypeString"
        )
        return orderTypeString
    }

    override fun getReceiptTypes(): List<ReceiptType> {
            val typesString = mobilePrefs.getStringSet(
                PreferenceKey.RECEIPT_TYPES
            )
            val receiptTypes = ArrayList<ReceiptType>()
            // Each stored string must be the exact name of a ReceiptType constant, because
            // Enum.valueOf throws IllegalArgumentException for any other text. The list follows
            // the set's iteration order.
            for (type in typesString) {
                receiptTypes.add(
                    ReceiptType.valueOf(type)
                )
            }
            return receiptTypes
        }

    override fun getTimeZone(): TimeZone {
            val timeZoneId = mobilePrefs.getString(
                PreferenceKey.TIMEZONE_ID
            )
            var timeZone: TimeZone
            try {
                // An id that Joda-Time cannot parse throws IllegalArgumentException, which is
                // caught below. In that case the device's default zone is used instead of the
                // stored one.
                timeZone = DateTimeZone.forID(timeZoneId).toTimeZone()
            } catch (e: IllegalArgumentException) {
                AppLogger.logThrowable(
                    TAG,
                    e,
                    "Exception caught while processing getDisplayTimeZone()." +
                            " TimeZone ID Invalid, falling back to device TimeZone"
                )
                timeZone = TimeZone.getDefault()
            }
            return timeZone
        }

    override fun isCashRefundEnabled(): Boolean = mobilePrefs.getBoolean(
            PreferenceKey.IS_REFUND_ANY_TENDER_BY_CASH_ENABLED
        )

    override fun isQuickSaleAllowed(): Boolean = mobilePrefs.getBoolean(
            PreferenceKey.IS_QUICK_SALE_ALLOWED
        )

    override fun isTrainingModeAllowed(): Boolean = mobilePrefs.getBoolean(
            PreferenceKey.IS_ENABLE_TRAINING_MODE
        )

    override fun getActiveLocationLiveData(): MutableLiveData<Resource<AccountLocation?>?> = _activeLocation

    /**
     * Does not touch ACCOUNT_LOCATION_ID, which is written by setActiveLocationId and
     * getActiveLocation.
     */
    override fun setActiveLocation(accountLocation: AccountLocation) = with(accountLocation) {
        mobilePrefs.set(
            PreferenceKey.ACCOUNT_LOCATION_NAME,
            name
        )
        mobilePrefs.set(
            PreferenceKey.ACCOUNT_LOCATION_STATE,
            state
        )
        // Builds a three-line block of street, then "city, state, postal code", then phone. For
        // example, it gives "1 Main St\nSpringfield, IL, 62701\n555-0100". A null field is written
        // as the text "null" by String.format.
        mobilePrefs.set(
            PreferenceKey.ACCOUNT_LOCATION_BUSINESS_INFO, String.format(
                "%s\n%s, %s, %s\n%s",
                streetAddress1,
                city,
                state,
                postalCode,
                phone
            )
        )
    }

    override fun setActiveLocationId(
        accountId: Int,
        locationId: Int,
        name: String?,
        businessInfo: String?
    ) = liveData {
        // The id is stored before the lookup, so it is saved even if the fetch below fails.
        mobilePrefs.set(
            PreferenceKey.ACCOUNT_LOCATION_ID,
            locationId
        )
        var location = database.locationDao.getAccountLocationSync(accountId, locationId)
        if (location == null) {
            val response = locationDataSource.getLocation<AccountLocationResponseDto>(accountId, locationId)
            location = toAccountLocationEntity(response.value)
            database.locationDao.addSync(location)
        }
        // Emits to the LiveData this call returns. postValue also updates the shared
        // _activeLocation, which is safe from the builder's background thread, unlike
        // clearActiveLocation's direct assignment.
        emit(Resource.success(location))
        _activeLocation.postValue(Resource.success(location))
    }

    override fun setBrandHelpUrl(url: String?) {
        mobilePrefs.set(PreferenceKey.BRAND_HELP_URL, url)
    }

    override fun setBrandLegalUrl(url: String?) {
        mobilePrefs.set(PreferenceKey.BRAND_LEGAL_URL, url)
    }

    override fun setBrandOrganizationId(organizationId: Int) {
        mobilePrefs.set(PreferenceKey.ORGANIZATION_ID, organizationId)
    }

    override fun setBrandPortalUrl(url: String?) {
        mobilePrefs.set(PreferenceKey.BRAND_PORTAL_URL, url)
    }

    override fun setBrandSupportType(brandSupportType: BrandSupportType) {
        mobilePrefs.set(PreferenceKey.BRAND_SUPPORT_TYPE, brandSupportType.key)
    }

    override fun setBrandSupportUrl(url: String?) {
        mobilePrefs.set(PreferenceKey.BRAND_SUPPORT_URL, url)
    }

    override fun setCashRefundEnabled(isCashRefundEnabled: Boolean) {
        mobilePrefs.set(
            PreferenceKey.IS_REFUND_ANY_TENDER_BY_CASH_ENABLED,
            isCashRefundEnabled
        )
    }

    override fun setInvoicingLocationStatusType(invoicingLocationStatusType: InvoicingLocationStatusType?) {
        // A null value removes the key, so the getter falls back to getInt's default instead of
        // keeping the previous status.
        if (invoicingLocationStatusType != null) {
            mobilePrefs.set(
                PreferenceKey.INVOICES_LOCATION_STATUS_TYPE,
                invoicingLocationStatusType.key
            )
        } else {
            mobilePrefs.remove(PreferenceKey.INVOICES_LOCATION_STATUS_TYPE)
        }
    }

    override fun setManualTaxFreeItemEnable(enabled: Boolean) {
        mobilePrefs.set(PreferenceKey.IS_MANUAL_TAX_FREE_ITEM_ENABLED, enabled)
    }

    override fun setPaymentTerminalSupported(isSupported: Boolean) {
        mobilePrefs.set(PreferenceKey.LOCATION_TERMINALS_SUPPORTED, isSupported)
    }

    override fun setQuickSaleAllowed(isQuickSaleAllowed: Boolean) {
        mobilePrefs.set(PreferenceKey.IS_QUICK_SALE_ALLOWED, isQuickSaleAllowed)
    }

    override fun setReceiptOption(receiptOption: ReceiptOption?) {
        // A null value is ignored and the previous option stays stored. This differs from
        // setInvoicingLocationStatusType, which removes its key.
        if (receiptOption != null) {
            mobilePrefs.set(
                PreferenceKey.RECEIPT_OPTION,
                receiptOption.key
            )
        }
    }

    override fun setReceiptTypes(receiptTypes: Set<String>) {
        // These strings are parsed back by getReceiptTypes with ReceiptType.valueOf, so they must
        // be enum constant names.
        mobilePrefs.set(PreferenceKey.RECEIPT_TYPES, receiptTypes)
    }

    override fun setSupportedHardwareIds(hardwareIds: String?) {
        mobilePrefs.set(PreferenceKey.LOCATION_SUPPORTED_HARDWARE_IDS, hardwareIds)
    }

    override fun setTaxExemptOrdersEnabled(isTaxExemptEnabled: Boolean) {
        mobilePrefs.set(
            PreferenceKey.IS_ORDER_TAX_EXEMPT_ENABLED,
            isTaxExemptEnabled
        )
    }

    override fun setTimeZoneId(timeZoneId: String) {
        mobilePrefs.set(PreferenceKey.TIMEZONE_ID, timeZoneId)
    }

    override fun setTrainingModeAllowed(isTrainingModeAllowed: Boolean) {
        mobilePrefs.set(PreferenceKey.IS_ENABLE_TRAINING_MODE, isTrainingModeAllowed)
    }
}
