/*
 * Implements ConfigRepo for offline demonstration mode, answering most settings by reading or
 * writing one MobilePrefs key each and fixing others to constants: the environment is always
 * Demonstration, offline demo mode is always on, and several features always report false. The
 * credit card provider config and the supported card types are read from prefs first; only when
 * prefs hold nothing are they fetched from ConfigDataSource and written back, so later calls are
 * served from prefs. Methods returning LiveData either emit one value or, for the demo data
 * refresh, run a flow on the injected dispatcher that writes the fetched demo data as JSON to a
 * file in the app's files directory.
 */
package com.selbetia.posmobile.data.repos.demomode

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import app.api.ApiWrapper
import com.selbetia.pos.audits.constants.enums.AuditSource
import com.selbetia.pos.library.utils.UniqueIdGenerator
import com.selbetia.pos.library.webservices.enums.AccountType
import com.selbetia.pos.library.webservices.enums.AvsType
import com.selbetia.pos.library.webservices.enums.GiftCardProviderType
import com.selbetia.pos.library.webservices.enums.PINType
import com.selbetia.pos.library.webservices.enums.PaymentCardType
import com.selbetia.pos.library.webservices.enums.PaymentType
import com.selbetia.pos.library.webservices.enums.ProviderInterfaceType
import com.selbetia.pos.library.webservices.enums.TipMethod
import com.selbetia.pos.library.webservices.transferobjects.DemoDataResponseDto
import com.selbetia.pos.library.webservices.transferobjects.v2.ProviderConfigDto
import com.selbetia.posmobile.data.datasources.ConfigDataSource
import com.selbetia.posmobile.data.db.MobileDatabase
import com.selbetia.posmobile.data.prefs.MobilePrefs
import com.selbetia.posmobile.data.repos.ConfigRepo
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.utils.AppRunMode
import com.selbetia.posmobile.utils.AppRunMode.RunMode
import com.selbetia.posmobile.utils.ServerManager
import com.selbetia.posmobile.utils.TerminalManager
import com.selbetia.posmobile.viewmodel.Resource
import com.vitalpos.posmobile.R
import config.AppConfig
import app.constants.MoneyConstants.Environment
import app.constants.PreferenceKey
import json.GsonFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import app.webapi.PosApiClient
import java.io.File
import java.math.BigDecimal
import java.util.Date

class DemoConfigRepo @JvmOverloads constructor(
    private val application: Application,
    private val database: MobileDatabase,
    private val mobilePrefs: MobilePrefs,
    private val configDataSource: ConfigDataSource,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : DemoRepo(), ConfigRepo {
    /**
     * Exposes the injected dispatcher; refreshOfflineDemoModeConfigData also collects its flow on
     * this same dispatcher.
     */
    override fun getDispatcher(): CoroutineDispatcher = dispatcher


    companion object {
        /**
         * Fully qualified class name, used as the log tag when the server environment lookup
         * fails.
         */
        val TAG: String = DemoConfigRepo::class.java.name
    }

    /**
     * When no account type has been stored, the key of Restaurant is the default, so a fresh
     * install behaves as a restaurant account.
     */
    override fun getAccountType(): AccountType = AccountType.fromKey(
            mobilePrefs.getInt(
                PreferenceKey.ACCOUNT_TYPE,
                AccountType.Restaurant.key
            )
        )

    /**
     * Missing key falls back to RunMode.DEFAULT; a stored string that names no RunMode constant
     * makes valueOf throw IllegalArgumentException. isTrainingMode depends on this value.
     */
    override fun getApplicationRuntimeMode(): RunMode = RunMode.valueOf(
            mobilePrefs.getString(
                PreferenceKey.RUN_TIME_MODE
            ) ?: RunMode.DEFAULT.toString()
        )

    override fun getAuditSource(): AuditSource = AuditSource.AndroidMobile

    override fun getAvsType(): AvsType = AvsType.fromKey(mobilePrefs.getInt(PreferenceKey.AVS_TYPE, AvsType.None.key))

    /**
     * Builds the config in three independent steps (interface type, provider id, provider data),
     * each reading prefs first and fetching from ConfigDataSource only if that pref is unset, then
     * caching the fetched value. For example, with interface type and id stored but no data, only
     * getGatewayProviderData is called.
     */
    override fun getCreditCardProviderConfig(): ProviderConfigDto {
            val providerConfigDto = ProviderConfigDto()
            val gatewayProviderType =
                mobilePrefs.getInt(PreferenceKey.LOCATION_GATEWAY_PROVIDER_TYPE)
            // -1 is treated as "not stored" for this int preference.
            if (gatewayProviderType != -1) {
                providerConfigDto.providerInterfaceType =
                    ProviderInterfaceType.fromKey(gatewayProviderType)
            } else {
                val fetchedGatewayProviderType = configDataSource.getGatewayProviderTypeKey<Int>().value
                // Caches the fetched key so the next call takes the prefs branch and skips the
                // data source.
                mobilePrefs.set(
                    PreferenceKey.LOCATION_GATEWAY_PROVIDER_TYPE,
                    fetchedGatewayProviderType
                )
                providerConfigDto.providerInterfaceType =
                    ProviderInterfaceType.fromKey(fetchedGatewayProviderType)
            }

            val providerCreditCardType =
                mobilePrefs.getInt(PreferenceKey.LOCATION_GATEWAY_PROVIDER_CREDIT_CARD_PROVIDER_TYPE)

            // Same -1 check as above; setCreditCardProviderId removes this key when given null.
            if (providerCreditCardType != -1) {
                providerConfigDto.providerId = providerCreditCardType
            } else {
                val providerCreditCardFromServer =
                    configDataSource.getGatewayProviderCreditCardProviderTypeId<Int>()
                mobilePrefs.set(
                    PreferenceKey.LOCATION_GATEWAY_PROVIDER_CREDIT_CARD_PROVIDER_TYPE,
                    providerCreditCardFromServer.value
                )
                providerConfigDto.providerId = providerCreditCardFromServer.value
            }

            val providerData = mobilePrefs.getString(PreferenceKey.LOCATION_GATEWAY_PROVIDER_DATA)

            // Provider data is stored as a JSON string and parsed into a map on every call;
            // setCreditCardProviderData writes this same key.
            if (providerData != null) {
                providerConfigDto.setData(GsonFactory.fromJsonMap(providerData))
            } else {
                val providerDataFromServer = configDataSource.getGatewayProviderData<String>()
                mobilePrefs.set(
                    PreferenceKey.LOCATION_GATEWAY_PROVIDER_DATA,
                    providerDataFromServer.value
                )
                providerConfigDto.setData(GsonFactory.fromJsonMap(providerDataFromServer.value))
            }
            return providerConfigDto
        }

    override fun getCurrencyCode(): String = mobilePrefs.getString(PreferenceKey.CURRENCY_CODE) ?: ""

    /**
     * liveData builder emits once: the current API environment on success, or an error resource
     * carrying a localized message and null data.
     */
    override fun getCurrentServerConfiguration(): LiveData<Resource<PosApiClient.Environment>> = liveData {
            try {
                emit(Resource.success(PosApiClient.getEnvironment()))

            } catch (e: Exception) {
                val message = application.getString(R.string.server_info_not_available)
                AppLogger.logThrowable(
                    TAG,
                    e,
                    message
                )
                emit(
                    Resource.generalError(
                        message,
                        null as PosApiClient.Environment?
                    )
                )
            }
        }
    /**
     * Returns -1 when the configured debug account id cannot be converted, because any
     * RuntimeException from toInt is caught.
     */
    override fun getDebugAccountId(): Int {
            var value = -1
            try {
                value = AppConfig.DEBUG_ACCOUNT_ID.toInt()
            } catch (runtimeException: RuntimeException) {
                value = -1
            }
            return value
        }

    override fun getDebugPassword(): String = AppConfig.DEBUG_PASSWORD
    override fun getDebugUserName(): String = AppConfig.DEBUG_USER_NAME
    /**
     * Checks contains first so an absent key gives null instead of converting whatever default
     * getInt would return.
     */
    override fun getGiftCardProviderType(): GiftCardProviderType? {
            return if (mobilePrefs.contains(PreferenceKey.LOCATION_GATEWAY_PROVIDER_GIFT_CARD_PROVIDER_TYPE)) {
                GiftCardProviderType.fromKey(mobilePrefs.getInt(PreferenceKey.LOCATION_GATEWAY_PROVIDER_GIFT_CARD_PROVIDER_TYPE))
            } else {
                null
            }
        }

    override fun getGitRevision(): String = "d977260fe"
    /**
     * Milliseconds since epoch as written by updateLastFullSyncDateTime.
     */
    override fun getLastFullSyncDateTime(): Date = Date(mobilePrefs.getLong(PreferenceKey.FULL_SYNC_DATETIME))
    /**
     * 0L when no seed has been stored; seedNumberGenerator writes or removes this key.
     */
    override fun getNumberGenerationSeed(): Long = mobilePrefs.getLong(PreferenceKey.NUMBER_GENERATION_SEED, 0L)

    /**
     * Card types are stored as strings and converted back with valueOf. An empty stored set counts
     * as "nothing saved", so the data source is consulted and its list is written to prefs before
     * being returned.
     */
    override fun getPaymentCardTypes(): List<PaymentCardType> {
            val cardTypes: List<PaymentCardType> =
                    // Get the card types persisted in the preferences
                    mobilePrefs.getStringSet(PreferenceKey.PAYMENT_CARD_TYPES)
                        .takeIf { it.isNotEmpty() }?.map { PaymentCardType.valueOf(it) }

                    // No values saved in the prefs: load them from the config data source, save them, and return them
                        ?: configDataSource.getSupportedCardTypes<List<PaymentCardType>>().let { response ->
                            mobilePrefs.set(
                                PreferenceKey.PAYMENT_CARD_TYPES,
                                response.value.map { it.toString() }.toSet()
                            )
                            response.value
                        }
            return cardTypes
        }

    /**
     * Unlike card types, there is no data source fallback: a missing or empty set yields an empty
     * list.
     */
    override fun getPaymentTypes(): List<PaymentType> {
            val paymentTypes = mutableListOf<PaymentType>()
                mobilePrefs.getStringSet(PreferenceKey.PAYMENT_TYPES)?.apply {
                    if (isNotEmpty()) {
                        forEach { paymentTypeString ->
                            PaymentType.valueOf(paymentTypeString).apply {
                                // Only Cash, CreditCard and GiftCard pass; any other stored
                                // payment type is dropped. For example, a stored set holding Cash
                                // and CreditCard returns both, in the set's iteration order.
                                if (this == PaymentType.Cash || this == PaymentType.CreditCard || this == PaymentType.GiftCard) {
                                    paymentTypes.add(this)
                                }
                            }
                        }
                    }
                }
            return paymentTypes
        }

    override fun getPinType(): PINType = PINType.fromKey(mobilePrefs.getInt(PreferenceKey.PIN_TYPE))
    override fun getRegisterName(): String = mobilePrefs.getString(PreferenceKey.REGISTER_NAME) ?: ""
    override fun getRegisterTerminalId(): String? = mobilePrefs.getString(PreferenceKey.REGISTER_TERMINAL_ID)
    override fun getRunMode(): Environment = Environment.Demonstration
    /**
     * Reads the account type through the accountType property: Retail picks the retail label and
     * every other account type picks the restaurant label.
     */
    override fun getServerType(): String = if (accountType == AccountType.Retail) application.getString(R.string.server_type_retail) else application.getString(
            R.string.server_type_restaurant
        )
    override fun getServerUrl(): String? = mobilePrefs.getString(PreferenceKey.SERVER_URL)
    /**
     * The threshold is kept as a decimal string so no precision is lost;
     * setSignatureThresholdAmount writes toString(), so a stored "25.00" reads back as 25.00 with
     * scale 2. A missing value gives zero.
     */
    override fun getSignatureThresholdAmount(): BigDecimal = BigDecimal(mobilePrefs.getString(PreferenceKey.SIGNATURE_THRESHOLD) ?: "0")
    override fun getSyncDbVersion(): Int = mobilePrefs.getInt(PreferenceKey.SYNC_DB_VERSION)
    override fun getSyncVersion(): Int = mobilePrefs.getInt(PreferenceKey.SYNC_VERSION)

    /**
     * fromKey may give null for an unknown or missing key, which is mapped to TipMethod.None.
     */
    override fun getTipMethod(): TipMethod = TipMethod.fromKey(mobilePrefs.getInt(PreferenceKey.TIP_METHOD)) ?: TipMethod.None

    override fun getVersionCode(): Int = 75
    override fun getVersionName(): String = "2022.2.2.0"

    override fun isAboutModuleSupported(): Boolean = false

    override fun isAccountOrLocationInactive(): Boolean = mobilePrefs.getBoolean(PreferenceKey.LOGOUT_INACTIVE_ACCOUNT_OR_LOCATION)
    override fun isAppManualEntrySupported(): Boolean = TerminalManager.isManualEntryAvailable()
    override fun isCardHolderNameHidden(): Boolean = mobilePrefs.getBoolean(PreferenceKey.HIDE_CARDHOLDER_NAME)
    override fun isCardHolderNamePrintedOnReceipt(): Boolean = mobilePrefs.getBoolean(PreferenceKey.RECEIPT_SHOW_CARDHOLDER_NAME)
    override fun isDebugEnabled(): Boolean = false

    override fun isDigitalSignatureAllowed(): Boolean = mobilePrefs.getBoolean(PreferenceKey.ALLOW_SIGN_ON_SCREEN)

    override fun isFundingSupported(): Boolean = false
    override fun isGiftCardEnabled(): Boolean = mobilePrefs.getBoolean(PreferenceKey.IS_GIFT_CARD_ENABLED)
    override fun isHardwareSelectionCompleted(): Boolean = mobilePrefs.getBoolean(PreferenceKey.HARDWARE_SELECTION_COMPLETED)

    override fun isHardwareSelectionSupported(): Boolean {
            return true
        }

    /**
     * Emits the stored flag once; setInitialSetupCompleted only ever sets it to true, and resetApp
     * is the only method in this class that can clear it.
     */
    override fun isInitialSetupCompleted(): LiveData<Resource<Boolean>> = liveData {
            emit(
                Resource.success(
                    mobilePrefs.getBoolean(PreferenceKey.INITIAL_SETUP_COMPLETED)
                )
            )
        }

    override fun isInvoicingEnabled(): Boolean = false
    override fun isItemLevelDiscountRemovalSupported(): Boolean = true
    override fun isManualCardEntryAllowed(): Boolean = mobilePrefs.getBoolean(PreferenceKey.ALLOW_MANUAL_CARD_ENTRY)
    override fun isNetworkConnected(): Boolean = AppRunMode.isConnected()

    override fun isOfflineDemoModeEnabled(): Boolean = true

    override fun isOfflineDemoMode(): Boolean = true
    override fun isOnboardingCompleted(): Boolean = mobilePrefs.getBoolean(PreferenceKey.ONBOARDING_COMPLETED)

    override fun isOpenAmountRefundAllowed(): Boolean = mobilePrefs.getBoolean(PreferenceKey.IS_OPEN_AMOUNT_REFUND_ALLOWED)

    override fun isPinLoginEnabled(): Boolean = mobilePrefs.getBoolean(PreferenceKey.IS_PIN_LOGIN_ENABLED)

    override fun isQuickSaleAllowed(): Boolean = mobilePrefs.getBoolean(PreferenceKey.IS_QUICK_SALE_ALLOWED)
    override fun isQuickSaleTaxSupported(): Boolean = false
    override fun isReceiptAutoPrintAndDismissOnSelectionEnabled(): Boolean = false
    override fun isScreenLockPinEnabled(): Boolean = mobilePrefs.getBoolean(PreferenceKey.ALLOW_SCREEN_LOCK_PIN)
    override fun isSyncCompleted(): Boolean = mobilePrefs.getBoolean(PreferenceKey.FULL_SYNC_COMPLETE)

    /**
     * Comes from a boolean resource, so the answer depends on the resource qualifiers selected for
     * the device, not on prefs.
     */
    override fun isTablet(): Boolean = application.resources.getBoolean(R.bool.is_tablet)

    /**
     * True only when the stored run mode parses to TRAINING; see getApplicationRuntimeMode for the
     * missing and unknown cases.
     */
    override fun isTrainingMode(): Boolean = applicationRuntimeMode == RunMode.TRAINING

    override fun isUpdatedReceiptOptionsSupported(): Boolean = true
    override fun isUserNamePrintedOnReceipt(): Boolean = mobilePrefs.getBoolean(PreferenceKey.RECEIPT_SHOW_USER_NAME)

    /**
     * Cold flow converted to LiveData on the injected dispatcher, so the data source call and the
     * file write run off the main thread while observers receive the result.
     */
    override fun refreshOfflineDemoModeConfigData(): LiveData<Resource<Boolean>> {
        return flow<Resource<Boolean>> {
            // Only a SimpleApiWrapper response counts as success; every other wrapper type ends in
            // the generic error branch with data false.
            when (val response = configDataSource.refreshOfflineDemoModeConfigData<Any>()) {

                is ApiWrapper.SimpleApiWrapper -> {
                    val json =
                        (response.value as DemoDataResponseDto).toJson()
                    val filename = application.resources.getString(R.string.demo_data_file_name)
                    // writeText replaces the whole file, so each successful refresh overwrites the
                    // previous demo data rather than appending.
                    File(application.filesDir, filename).writeText(json)
                    emit(Resource.success(true))
                }

                else -> {
                    emit(Resource.generalError("error", false))
                }
            }
        }.asLiveData(dispatcher)
    }

    override fun clearAllTables() {
        database.clearAllTables()
    }

    /**
     * Restaurant accounts get order wording; every other account type, Retail included, gets sale
     * wording. The plural flag picks between the two strings of each pair.
     */
    override fun getOrderTypeResource(plural: Boolean) =
        if (accountType == AccountType.Restaurant) {
            if (plural) R.string.orders else R.string.order
        } else {
            if (plural) R.string.sales else R.string.sale
        }

    /**
     * Delegates to MobilePrefs.reset, so every value this repository reads from prefs returns to
     * its default afterwards; the database is cleared separately by clearAllTables.
     */
    override fun resetApp() = mobilePrefs.reset()

    /**
     * A non-null seed is persisted and then used as milliseconds for the Date that initializes the
     * id counter; null removes the stored seed and initializes the counter with null.
     */
    override fun seedNumberGenerator(seed: Long?) {
        seed?.apply {
            // commit is used here while the other setters use set.
            mobilePrefs.commit(PreferenceKey.NUMBER_GENERATION_SEED, this)
            UniqueIdGenerator.initCounter(Date(seed))
        } ?: run {
            mobilePrefs.remove(PreferenceKey.NUMBER_GENERATION_SEED)
            UniqueIdGenerator.initCounter(null)
        }
    }

    override fun setAccountOrLocationInactive(inactive: Boolean) {
        mobilePrefs.set(PreferenceKey.LOGOUT_INACTIVE_ACCOUNT_OR_LOCATION, inactive)
    }

    /**
     * Goes through AppRunMode instead of writing RUN_TIME_MODE here, while
     * getApplicationRuntimeMode reads that preference directly.
     */
    override fun setApplicationRuntimeMode(runtimeMode: RunMode) {
        AppRunMode.setRunTimeMode(runtimeMode)
    }

    override fun setAvsType(avsType: AvsType) {
        mobilePrefs.set(PreferenceKey.AVS_TYPE, avsType.key)
    }

    override fun setCardHolderNameHidden(hidden: Boolean) {
        mobilePrefs.set(PreferenceKey.HIDE_CARDHOLDER_NAME, hidden)
    }

    override fun setCardHolderNamePrintedOnReceipt(printed: Boolean) {
        mobilePrefs.set(PreferenceKey.RECEIPT_SHOW_CARDHOLDER_NAME, printed)
    }

    override fun setCreditCardProviderData(data: String?) {
        mobilePrefs.set(PreferenceKey.LOCATION_GATEWAY_PROVIDER_DATA, data)
    }

    /**
     * also returns the same non-null value, so the elvis branch runs only when providerId is null,
     * which removes the key instead of storing a value.
     */
    override fun setCreditCardProviderId(providerId: Int?) {
        providerId.takeIf { it != null }?.also {
            mobilePrefs.set(
                PreferenceKey.LOCATION_GATEWAY_PROVIDER_CREDIT_CARD_PROVIDER_TYPE,
                it
            )
        } ?: mobilePrefs.remove(PreferenceKey.LOCATION_GATEWAY_PROVIDER_CREDIT_CARD_PROVIDER_TYPE)
    }

    /**
     * A null environment leaves the current server unchanged; name is passed through only when an
     * environment is given.
     */
    override fun setCurrentServerConfiguration(environment: PosApiClient.Environment?, name: String?) {
        environment?.also { ServerManager.switchServer(true, it, name) }
    }

    override fun setDigitalSignatureAllowed(allowed: Boolean) {
        mobilePrefs.set(PreferenceKey.ALLOW_SIGN_ON_SCREEN, allowed)
    }

    override fun setFullSyncComplete(complete: Boolean) {
        mobilePrefs.set(PreferenceKey.FULL_SYNC_COMPLETE, complete)
    }

    override fun setGatewayEnabled(enabled: Boolean) {
        mobilePrefs.set(PreferenceKey.IS_GATEWAY_ENABLED, enabled)
    }

    /**
     * Writes the same key that getCreditCardProviderConfig checks for -1, so a stored type stops
     * that method from calling the data source.
     */
    override fun setGatewayProviderInterfaceType(providerInterfaceType: ProviderInterfaceType) {
        mobilePrefs.set(
            PreferenceKey.LOCATION_GATEWAY_PROVIDER_TYPE,
            providerInterfaceType.key
        )
    }

    override fun setGiftCardEnabled(enabled: Boolean) {
        mobilePrefs.set(PreferenceKey.IS_GIFT_CARD_ENABLED, enabled)
    }

    /**
     * Same null-removes-key pattern as setCreditCardProviderId; after removal
     * getGiftCardProviderType returns null because the key is absent.
     */
    override fun setGiftCardProviderId(providerId: Int?) {
        providerId.takeIf { it != null }?.also {
            mobilePrefs.set(
                PreferenceKey.LOCATION_GATEWAY_PROVIDER_GIFT_CARD_PROVIDER_TYPE,
                it
            )
        } ?: mobilePrefs.remove(PreferenceKey.LOCATION_GATEWAY_PROVIDER_GIFT_CARD_PROVIDER_TYPE)
    }

    override fun setInitialSetupCompleted() {
        mobilePrefs.set(PreferenceKey.INITIAL_SETUP_COMPLETED, true)
    }

    override fun setManualCardEntryAllowed(allowed: Boolean) {
        mobilePrefs.set(PreferenceKey.ALLOW_MANUAL_CARD_ENTRY, allowed)
    }

    override fun setOnBoardingComplete(complete: Boolean) {
        mobilePrefs.set(PreferenceKey.ONBOARDING_COMPLETED, complete)
    }

    override fun setOpenAmountRefundAllowed(allowed: Boolean) {
        mobilePrefs.set(PreferenceKey.IS_OPEN_AMOUNT_REFUND_ALLOWED, allowed)
    }

    override fun setOrderInfoRequired(required: Boolean) {
        mobilePrefs.set(PreferenceKey.REQUIRE_CHECKOUT_ORDER_INFO, required)
    }

    override fun setPinLoginEnabled(enabled: Boolean) {
        mobilePrefs.set(PreferenceKey.IS_PIN_LOGIN_ENABLED, enabled)
    }

    /**
     * Expects the string form that getPaymentCardTypes converts back with valueOf; a name that
     * matches no PaymentCardType makes that later read throw.
     */
    override fun setPaymentCardTypes(paymentCardTypes: Set<String>) {
        mobilePrefs.set(PreferenceKey.PAYMENT_CARD_TYPES, paymentCardTypes)
    }

    /**
     * Stored as raw strings; getPaymentTypes later keeps only Cash, CreditCard and GiftCard from
     * this set.
     */
    override fun setPaymentTypes(paymentTypes: Set<String>) {
        mobilePrefs.set(PreferenceKey.PAYMENT_TYPES, paymentTypes)
    }

    override fun setResumeCartOnReceiptScreen(resume: Boolean) {
        mobilePrefs.set(PreferenceKey.RESUME_CART_ON_RECEIPT_SCREEN, resume)
    }

    override fun setSaleMode(mode: String?) {
        mobilePrefs.set(PreferenceKey.MOST_RECENTLY_USED_SALE_MODE, mode)
    }

    override fun setScreenLockPinEnabled(enabled: Boolean) {
        mobilePrefs.set(PreferenceKey.ALLOW_SCREEN_LOCK_PIN, enabled)
    }

    /**
     * Stores toString() so getSignatureThresholdAmount can rebuild the exact BigDecimal from the
     * string.
     */
    override fun setSignatureThresholdAmount(thresholdAmount: BigDecimal) {
        mobilePrefs.set(PreferenceKey.SIGNATURE_THRESHOLD, thresholdAmount.toString())
    }

    override fun setSplitBalanceAllowed(allowed: Boolean) {
        mobilePrefs.set(PreferenceKey.ALLOW_SPLIT_BALANCE, allowed)
    }

    override fun setSyncDbVersion(version: Int) {
        mobilePrefs.set(PreferenceKey.SYNC_DB_VERSION, version)
    }

    override fun setSyncVersion(version: Int) {
        mobilePrefs.set(PreferenceKey.SYNC_VERSION, version)
    }

    override fun setTipMethod(tipMethod: TipMethod) {
        mobilePrefs.set(PreferenceKey.TIP_METHOD, tipMethod.key)
    }

    override fun setUserNamePrintedOnReceipt(printed: Boolean) {
        mobilePrefs.set(PreferenceKey.RECEIPT_SHOW_USER_NAME, printed)
    }

    /**
     * Stores the current wall clock time in milliseconds, which getLastFullSyncDateTime turns back
     * into a Date.
     */
    override fun updateLastFullSyncDateTime() {
        mobilePrefs.set(PreferenceKey.FULL_SYNC_DATETIME, System.currentTimeMillis())
    }
}
