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
import com.selbetia.posmobile.viewmodel.MobileResource
import com.vitalpos.posmobile.R
import config.BuildConfig
import app.constants.MoneyConstants.Environment2
import constants.MobilePrefKeys
import json.GsonFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import webapi.WebServices
import java.io.File
import java.math.BigDecimal
import java.util.Date

/**
 * A ConfigRepo for demonstration mode. Most settings are kept in MobilePrefs, while runMode, the
 * offline demo flags and several feature flags are fixed.
 */
class DemoConfigRepo @JvmOverloads constructor(
    private val application: Application,
    private val database: MobileDatabase,
    private val mobilePrefs: MobilePrefs,
    private val configDataSource: ConfigDataSource,
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : DemoRepo(), ConfigRepo {

    companion object {
        val TAG: String = DemoConfigRepo::class.java.name
    }

    /**
     * With no stored key, the account type falls back to Restaurant.
     */
    override val accountType: AccountType
        get() = AccountType.fromKey(
            mobilePrefs.getInt(
                MobilePrefKeys.ACCOUNT_TYPE,
                AccountType.Restaurant.key
            )
        )

    /**
     * valueOf throws IllegalArgumentException if the stored string is not a RunMode name. A
     * missing key falls back to DEFAULT.
     */
    override val applicationRuntimeMode: RunMode
        get() = RunMode.valueOf(
            mobilePrefs.getString(
                MobilePrefKeys.RUN_TIME_MODE
            ) ?: RunMode.DEFAULT.toString()
        )

    override val auditSource: AuditSource
        get() = AuditSource.AndroidMobile

    override val avsType: AvsType
        get() = AvsType.fromKey(mobilePrefs.getInt(MobilePrefKeys.AVS_TYPE, AvsType.None.key))

    /**
     * Each of the three parts below is read from prefs first; when missing, it is fetched from
     * configDataSource and written back, so later reads skip the data source. The parts are
     * checked and filled independently.
     */
    override val creditCardProviderConfig: ProviderConfigDto
        get() {
            val providerConfigDto = ProviderConfigDto()
            val gatewayProviderType =
                mobilePrefs.getInt(MobilePrefKeys.LOCATION_GATEWAY_PROVIDER_TYPE)
            // A stored value of -1 means nothing is stored. Any other value, including 0, is used
            // as the interface type key.
            if (gatewayProviderType != -1) {
                providerConfigDto.providerInterfaceType =
                    ProviderInterfaceType.fromKey(gatewayProviderType)
            } else {
                // Whatever the data source returns is stored, so the fetched value is reused until
                // the key is overwritten or removed.
                val gatewayProviderType1 = configDataSource.getGatewayProviderTypeKey().data
                mobilePrefs.set(
                    MobilePrefKeys.LOCATION_GATEWAY_PROVIDER_TYPE,
                    gatewayProviderType1
                )
                providerConfigDto.providerInterfaceType =
                    ProviderInterfaceType.fromKey(gatewayProviderType1)
            }

            val providerCreditCardType =
                mobilePrefs.getInt(MobilePrefKeys.LOCATION_GATEWAY_PROVIDER_CREDIT_CARD_PROVIDER_TYPE)

            // The same -1 check as above. setCreditCardProviderId(null) removes this key rather
            // than storing a value.
            if (providerCreditCardType != -1) {
                providerConfigDto.providerId = providerCreditCardType
            } else {
                val providerCreditCardFromServer =
                    configDataSource.getGatewayProviderCreditCardProviderTypeId()
                mobilePrefs.set(
                    MobilePrefKeys.LOCATION_GATEWAY_PROVIDER_CREDIT_CARD_PROVIDER_TYPE,
                    providerCreditCardFromServer.data
                )
                providerConfigDto.providerId = providerCreditCardFromServer.data
            }

            val providerData = mobilePrefs.getString(MobilePrefKeys.LOCATION_GATEWAY_PROVIDER_DATA)

            // A present JSON string is parsed on every read. The parsed map itself is not cached.
            if (providerData != null) {
                providerConfigDto.setData(GsonFactory.fromJsonMap(providerData))
            } else {
                val providerDataFromServer = configDataSource.getGatewayProviderData()
                mobilePrefs.set(
                    MobilePrefKeys.LOCATION_GATEWAY_PROVIDER_DATA,
                    providerDataFromServer.data
                )
                providerConfigDto.setData(GsonFactory.fromJsonMap(providerDataFromServer.data))
            }
            return providerConfigDto
        }

    override val currencyCode: String
        get() = mobilePrefs.getString(MobilePrefKeys.CURRENCY_CODE) ?: ""

    /**
     * Each access builds a new LiveData. getServer() runs only once it is observed. A failure is
     * logged and emitted as an error carrying a null server, not rethrown.
     */
    override val currentServerConfiguration: LiveData<MobileResource<WebServices.Server>>
        get() = liveData {
            try {
                emit(MobileResource.success(WebServices.getServer()))

            } catch (e: Exception) {
                val message = application.getString(R.string.server_info_not_available)
                AppLogger.logThrowable(
                    TAG,
                    e,
                    message
                )
                emit(
                    MobileResource.error(
                        message,
                        null as WebServices.Server?
                    )
                )
            }
        }
    /**
     * toInt() throws NumberFormatException, a RuntimeException, for a non-numeric build value such
     * as "abc". That case, like any other parse failure, yields -1.
     */
    override val debugAccountId: Int
        get() {
            var value = -1
            try {
                value = BuildConfig.DEBUG_ACCOUNT_ID.toInt()
            } catch (runtimeException: RuntimeException) {
                value = -1
            }
            return value
        }

    override val debugPassword: String
        get() = BuildConfig.DEBUG_PASSWORD
    override val debugUserName: String
        get() = BuildConfig.DEBUG_USER_NAME
    /**
     * contains() separates "not stored" from any stored int. Only an absent key gives null.
     */
    override val giftCardProviderType: GiftCardProviderType?
        get() {
            return if (mobilePrefs.contains(MobilePrefKeys.LOCATION_GATEWAY_PROVIDER_GIFT_CARD_PROVIDER_TYPE)) {
                GiftCardProviderType.fromKey(mobilePrefs.getInt(MobilePrefKeys.LOCATION_GATEWAY_PROVIDER_GIFT_CARD_PROVIDER_TYPE))
            } else {
                null
            }
        }

    override val gitRevision: String
        get() = "d977260fe"
    /**
     * The stored value is epoch milliseconds, written by updateLastFullSyncDateTime.
     */
    override val lastFullSyncDateTime: Date
        get() = Date(mobilePrefs.getLong(MobilePrefKeys.FULL_SYNC_DATETIME))
    override val numberGenerationSeed: Long
        get() = mobilePrefs.getLong(MobilePrefKeys.NUMBER_GENERATION_SEED, 0L)

    override val paymentCardTypes: List<PaymentCardType>
        get() {
            // An empty stored set counts as missing and triggers a fetch. valueOf throws
            // IllegalArgumentException for any stored string that is not a PaymentCardType
            // constant name.
            val cardTypes: List<PaymentCardType> =
                    // Get the card types persisted in the preferences
                    mobilePrefs.getStringSet(MobilePrefKeys.PAYMENT_CARD_TYPES)
                        .takeIf { it.isNotEmpty() }?.map { PaymentCardType.valueOf(it) }

                    // No values saved in the prefs: load them from the config data source, save them, and return them
                        ?: configDataSource.getSupportedCardTypes().let { response ->
                            mobilePrefs.set(
                                MobilePrefKeys.PAYMENT_CARD_TYPES,
                                response.data.map { it.toString() }.toSet()
                            )
                            // Types are stored via toString() and read back via valueOf, so the
                            // round trip only works while toString() returns the constant name.
                            response.data
                        }
            return cardTypes
        }

    /**
     * Unlike paymentCardTypes, a missing or empty set gives an empty list and the data source is
     * never asked. Only Cash, CreditCard and GiftCard pass the filter; every other stored type is
     * dropped. An unknown string makes valueOf throw.
     */
    override val paymentTypes: List<PaymentType>
        get() {
            val paymentTypes = mutableListOf<PaymentType>()
                mobilePrefs.getStringSet(MobilePrefKeys.PAYMENT_TYPES)?.apply {
                    if (isNotEmpty()) {
                        forEach { paymentTypeString ->
                            PaymentType.valueOf(paymentTypeString).apply {
                                if (this == PaymentType.Cash || this == PaymentType.CreditCard || this == PaymentType.GiftCard) {
                                    paymentTypes.add(this)
                                }
                            }
                        }
                    }
                }
            return paymentTypes
        }

    override val pinType: PINType
        get() = PINType.fromKey(mobilePrefs.getInt(MobilePrefKeys.PIN_TYPE))
    override val registerName: String
        get() = mobilePrefs.getString(MobilePrefKeys.REGISTER_NAME) ?: ""
    override val registerTerminalId: String?
        get() = mobilePrefs.getString(MobilePrefKeys.REGISTER_TERMINAL_ID)
    override val runMode: Environment2
        get() = Environment2.Demonstration
    /**
     * Only Retail gets the retail server type. Every other account type gets the restaurant
     * string.
     */
    override val serverType: String
        get() = if (accountType == AccountType.Retail) application.getString(R.string.server_type_retail) else application.getString(
            R.string.server_type_restaurant
        )
    override val serverUrl: String?
        get() = mobilePrefs.getString(MobilePrefKeys.SERVER_URL)
    /**
     * BigDecimal(String) keeps the scale written by setSignatureThresholdAmount, so "25.00" reads
     * back as 25.00. A missing key gives 0. A stored string that is not a number throws
     * NumberFormatException.
     */
    override val signatureThresholdAmount: BigDecimal
        get() = BigDecimal(mobilePrefs.getString(MobilePrefKeys.SIGNATURE_THRESHOLD) ?: "0")
    override val syncDbVersion: Int
        get() = mobilePrefs.getInt(MobilePrefKeys.SYNC_DB_VERSION)
    override val syncVersion: Int
        get() = mobilePrefs.getInt(MobilePrefKeys.SYNC_VERSION)

    /**
     * fromKey can yield null for an unrecognised key, which maps to None.
     */
    override val tipMethod: TipMethod
        get() = TipMethod.fromKey(mobilePrefs.getInt(MobilePrefKeys.TIP_METHOD)) ?: TipMethod.None

    override val versionCode: Int
        get() = 75
    override val versionName: String
        get() = "2022.2.2.0"

    override val isAboutModuleSupported: Boolean
        get() = false

    override val isAccountOrLocationInactive: Boolean
        get() = mobilePrefs.getBoolean(MobilePrefKeys.LOGOUT_INACTIVE_ACCOUNT_OR_LOCATION)
    override val isAppManualEntrySupported: Boolean
        get() = TerminalManager.isManualEntryAvailable()
    override val isCardHolderNameHidden: Boolean
        get() = mobilePrefs.getBoolean(MobilePrefKeys.HIDE_CARDHOLDER_NAME)
    override val isCardHolderNamePrintedOnReceipt: Boolean
        get() = mobilePrefs.getBoolean(MobilePrefKeys.RECEIPT_SHOW_CARDHOLDER_NAME)
    override val isDebugEnabled: Boolean
        get() = false

    override val isDigitalSignatureAllowed: Boolean
        get() = mobilePrefs.getBoolean(MobilePrefKeys.ALLOW_SIGN_ON_SCREEN)

    override val isFundingSupported: Boolean
        get() = false
    override val isGiftCardEnabled: Boolean
        get() = mobilePrefs.getBoolean(MobilePrefKeys.IS_GIFT_CARD_ENABLED)
    override val isHardwareSelectionCompleted: Boolean
        get() = mobilePrefs.getBoolean(MobilePrefKeys.HARDWARE_SELECTION_COMPLETED)

    override val isHardwareSelectionSupported: Boolean
        get() {
            return true
        }

    /**
     * The pref is read when the returned LiveData becomes active, not when this property is
     * accessed.
     */
    override val isInitialSetupCompleted: LiveData<MobileResource<Boolean>>
        get() = liveData {
            emit(
                MobileResource.success(
                    mobilePrefs.getBoolean(MobilePrefKeys.INITIAL_SETUP_COMPLETED)
                )
            )
        }

    override val isInvoicingEnabled: Boolean
        get() = false
    override val isItemLevelDiscountRemovalSupported: Boolean
        get() = true
    override val isManualCardEntryAllowed: Boolean
        get() = mobilePrefs.getBoolean(MobilePrefKeys.ALLOW_MANUAL_CARD_ENTRY)
    override val isNetworkConnected: Boolean
        get() = AppRunMode.isNetworkConnected()

    override val isOfflineDemoModeEnabled: Boolean
        get() = true

    override val isOfflineDemoMode: Boolean
        get() = true
    override val isOnboardingCompleted: Boolean
        get() = mobilePrefs.getBoolean(MobilePrefKeys.ONBOARDING_COMPLETED)

    override val isOpenAmountRefundAllowed: Boolean
        get() = mobilePrefs.getBoolean(MobilePrefKeys.IS_OPEN_AMOUNT_REFUND_ALLOWED)

    override val isPinLoginEnabled: Boolean
        get() = mobilePrefs.getBoolean(MobilePrefKeys.IS_PIN_LOGIN_ENABLED)

    override val isQuickSaleAllowed: Boolean
        get() = mobilePrefs.getBoolean(MobilePrefKeys.IS_QUICK_SALE_ALLOWED)
    override val isQuickSaleTaxSupported: Boolean
        get() = false
    override val isReceiptAutoPrintAndDismissOnSelectionEnabled: Boolean
        get() = false
    override val isScreenLockPinEnabled: Boolean
        get() = mobilePrefs.getBoolean(MobilePrefKeys.ALLOW_SCREEN_LOCK_PIN)
    override val isSyncCompleted: Boolean
        get() = mobilePrefs.getBoolean(MobilePrefKeys.FULL_SYNC_COMPLETE)

    override val isTablet: Boolean
        get() = application.resources.getBoolean(R.bool.is_tablet)

    /**
     * This is derived from the stored runtime mode, so setApplicationRuntimeMode affects it only
     * through whatever AppRunMode writes to prefs.
     */
    override val isTrainingMode: Boolean
        get() = applicationRuntimeMode == RunMode.TRAINING

    override val isUpdatedReceiptOptionsSupported: Boolean
        get() = true
    override val isUserNamePrintedOnReceipt: Boolean
        get() = mobilePrefs.getBoolean(MobilePrefKeys.RECEIPT_SHOW_USER_NAME)

    /**
     * Each call builds a new flow, and it only runs while the returned LiveData is observed, on
     * dispatcher (Dispatchers.IO by default).
     */
    override fun refreshOfflineDemoModeConfigData(): LiveData<MobileResource<Boolean>> {
        return flow<MobileResource<Boolean>> {
            // Only a SimpleApiWrapper response counts as success. Every other wrapper type emits
            // an error with data false and leaves the file untouched.
            when (val response = configDataSource.refreshOfflineDemoModeConfigData()) {

                is ApiWrapper.SimpleApiWrapper -> {
                    val json =
                        (response.data as DemoDataResponseDto).toJson()
                    val filename = application.resources.getString(R.string.demo_data_file_name)
                    // writeText replaces the whole file in filesDir, so the newest demo data fully
                    // replaces the previous copy.
                    File(application.filesDir, filename).writeText(json)
                    emit(MobileResource.success(true))
                }

                else -> {
                    emit(MobileResource.error("error", false))
                }
            }
        }.asLiveData(dispatcher)
    }

    override fun clearAllTables() {
        database.clearAllTables()
    }

    /**
     * Only Restaurant uses the order/orders strings. Every other account type uses sale/sales.
     */
    override fun getOrderTypeResource(plural: Boolean) =
        if (accountType == AccountType.Restaurant) {
            if (plural) R.string.orders else R.string.order
        } else {
            if (plural) R.string.sales else R.string.sale
        }

    override fun resetApp() = mobilePrefs.reset()

    /**
     * A non-null seed is stored and also used as epoch milliseconds for the generator's Date, so 0
     * means 1970-01-01T00:00:00Z. A null seed removes the key, so numberGenerationSeed reads back
     * as 0, and the counter is reset with null.
     */
    override fun seedNumberGenerator(seed: Long?) {
        seed?.apply {
            mobilePrefs.commit(MobilePrefKeys.NUMBER_GENERATION_SEED, this)
            UniqueIdGenerator.initCounter(Date(seed))
        } ?: run {
            mobilePrefs.remove(MobilePrefKeys.NUMBER_GENERATION_SEED)
            UniqueIdGenerator.initCounter(null)
        }
    }

    override fun setAccountOrLocationInactive(inactive: Boolean) {
        mobilePrefs.set(MobilePrefKeys.LOGOUT_INACTIVE_ACCOUNT_OR_LOCATION, inactive)
    }

    override fun setApplicationRuntimeMode(runtimeMode: RunMode) {
        AppRunMode.setRunTimeMode(runtimeMode)
    }

    override fun setAvsType(avsType: AvsType) {
        mobilePrefs.set(MobilePrefKeys.AVS_TYPE, avsType.key)
    }

    override fun setCardHolderNameHidden(hidden: Boolean) {
        mobilePrefs.set(MobilePrefKeys.HIDE_CARDHOLDER_NAME, hidden)
    }

    override fun setCardHolderNamePrintedOnReceipt(printed: Boolean) {
        mobilePrefs.set(MobilePrefKeys.RECEIPT_SHOW_CARDHOLDER_NAME, printed)
    }

    override fun setCreditCardProviderData(data: String?) {
        mobilePrefs.set(MobilePrefKeys.LOCATION_GATEWAY_PROVIDER_DATA, data)
    }

    /**
     * null removes the key instead of storing a value, so the next creditCardProviderConfig read
     * can load the id again.
     */
    override fun setCreditCardProviderId(providerId: Int?) {
        providerId.takeIf { it != null }?.also {
            mobilePrefs.set(
                MobilePrefKeys.LOCATION_GATEWAY_PROVIDER_CREDIT_CARD_PROVIDER_TYPE,
                it
            )
        } ?: mobilePrefs.remove(MobilePrefKeys.LOCATION_GATEWAY_PROVIDER_CREDIT_CARD_PROVIDER_TYPE)
    }

    /**
     * A null environment is ignored, and in that case name is unused.
     */
    override fun setCurrentServerConfiguration(environment: WebServices.Server?, name: String?) {
        environment?.also { ServerManager.switchServer(true, it, name) }
    }

    override fun setDigitalSignatureAllowed(allowed: Boolean) {
        mobilePrefs.set(MobilePrefKeys.ALLOW_SIGN_ON_SCREEN, allowed)
    }

    override fun setFullSyncComplete(complete: Boolean) {
        mobilePrefs.set(MobilePrefKeys.FULL_SYNC_COMPLETE, complete)
    }

    override fun setGatewayEnabled(enabled: Boolean) {
        mobilePrefs.set(MobilePrefKeys.IS_GATEWAY_ENABLED, enabled)
    }

    override fun setGatewayProviderInterfaceType(providerInterfaceType: ProviderInterfaceType) {
        mobilePrefs.set(
            MobilePrefKeys.LOCATION_GATEWAY_PROVIDER_TYPE,
            providerInterfaceType.key
        )
    }

    override fun setGiftCardEnabled(enabled: Boolean) {
        mobilePrefs.set(MobilePrefKeys.IS_GIFT_CARD_ENABLED, enabled)
    }

    /**
     * null removes the key, which makes giftCardProviderType return null.
     */
    override fun setGiftCardProviderId(providerId: Int?) {
        providerId.takeIf { it != null }?.also {
            mobilePrefs.set(
                MobilePrefKeys.LOCATION_GATEWAY_PROVIDER_GIFT_CARD_PROVIDER_TYPE,
                it
            )
        } ?: mobilePrefs.remove(MobilePrefKeys.LOCATION_GATEWAY_PROVIDER_GIFT_CARD_PROVIDER_TYPE)
    }

    override fun setInitialSetupCompleted() {
        mobilePrefs.set(MobilePrefKeys.INITIAL_SETUP_COMPLETED, true)
    }

    override fun setManualCardEntryAllowed(allowed: Boolean) {
        mobilePrefs.set(MobilePrefKeys.ALLOW_MANUAL_CARD_ENTRY, allowed)
    }

    override fun setOnBoardingComplete(complete: Boolean) {
        mobilePrefs.set(MobilePrefKeys.ONBOARDING_COMPLETED, complete)
    }

    override fun setOpenAmountRefundAllowed(allowed: Boolean) {
        mobilePrefs.set(MobilePrefKeys.IS_OPEN_AMOUNT_REFUND_ALLOWED, allowed)
    }

    override fun setOrderInfoRequired(required: Boolean) {
        mobilePrefs.set(MobilePrefKeys.REQUIRE_CHECKOUT_ORDER_INFO, required)
    }

    override fun setPinLoginEnabled(enabled: Boolean) {
        mobilePrefs.set(MobilePrefKeys.IS_PIN_LOGIN_ENABLED, enabled)
    }

    override fun setPaymentCardTypes(paymentCardTypes: Set<String>) {
        mobilePrefs.set(MobilePrefKeys.PAYMENT_CARD_TYPES, paymentCardTypes)
    }

    override fun setPaymentTypes(paymentTypes: Set<String>) {
        mobilePrefs.set(MobilePrefKeys.PAYMENT_TYPES, paymentTypes)
    }

    override fun setResumeCartOnReceiptScreen(resume: Boolean) {
        mobilePrefs.set(MobilePrefKeys.RESUME_CART_ON_RECEIPT_SCREEN, resume)
    }

    override fun setSaleMode(mode: String?) {
        mobilePrefs.set(MobilePrefKeys.MOST_RECENTLY_USED_SALE_MODE, mode)
    }

    override fun setScreenLockPinEnabled(enabled: Boolean) {
        mobilePrefs.set(MobilePrefKeys.ALLOW_SCREEN_LOCK_PIN, enabled)
    }

    override fun setSignatureThresholdAmount(thresholdAmount: BigDecimal) {
        mobilePrefs.set(MobilePrefKeys.SIGNATURE_THRESHOLD, thresholdAmount.toString())
    }

    override fun setSplitBalanceAllowed(allowed: Boolean) {
        mobilePrefs.set(MobilePrefKeys.ALLOW_SPLIT_BALANCE, allowed)
    }

    override fun setSyncDbVersion(version: Int) {
        mobilePrefs.set(MobilePrefKeys.SYNC_DB_VERSION, version)
    }

    override fun setSyncVersion(version: Int) {
        mobilePrefs.set(MobilePrefKeys.SYNC_VERSION, version)
    }

    override fun setTipMethod(tipMethod: TipMethod) {
        mobilePrefs.set(MobilePrefKeys.TIP_METHOD, tipMethod.key)
    }

    override fun setUserNamePrintedOnReceipt(printed: Boolean) {
        mobilePrefs.set(MobilePrefKeys.RECEIPT_SHOW_USER_NAME, printed)
    }

    override fun updateLastFullSyncDateTime() {
        mobilePrefs.set(MobilePrefKeys.FULL_SYNC_DATETIME, System.currentTimeMillis())
    }
}
