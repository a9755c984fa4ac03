/*
 * Implements the app's configuration repository on top of the injected preferences store. A few
 * values are fixed in code or come from build config and the run-mode, terminal and tablet
 * helpers. Most getters turn a stored int or string back into an enum with fromKey or valueOf, and
 * the matching setters store the enum's key or name, so both sides must use the same encoding. The
 * current server is published through one LiveData field that the server getter and setter both
 * update. Offline demo data goes through a WebBoundResource, which fetches from the network when
 * connected and otherwise reads a saved copy in internal storage or the bundled asset. Its
 * saveCallResult writes any received item back to that internal file.
 */
package com.selbetia.posmobile.data.repos.mtm;

import json.GsonFactory;

import android.app.Application;

import androidx.annotation.StringRes;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import config.AppConfig;
import executors.AppExecutors;

import app.api.ApiWrapper;
import app.api.MtmApi;
import app.constants.MoneyConstants;
import app.constants.PreferenceKey;
import app.webapi.PosApiClient;

import com.google.gson.Gson;
import com.selbetia.pos.audits.constants.enums.AuditSource;
import com.selbetia.pos.library.utils.UniqueIdGenerator;
import com.selbetia.pos.library.webservices.enums.AccountType;
import com.selbetia.pos.library.webservices.enums.AvsType;
import com.selbetia.pos.library.webservices.enums.GiftCardProviderType;
import com.selbetia.pos.library.webservices.enums.InvoicingLocationStatusType;
import com.selbetia.pos.library.webservices.enums.PINType;
import com.selbetia.pos.library.webservices.enums.PaymentCardType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.ProviderInterfaceType;
import com.selbetia.pos.library.webservices.enums.TipMethod;
import com.selbetia.pos.library.webservices.transferobjects.DemoDataResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.v2.ProviderConfigDto;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.datasources.ConfigDataSource;
import com.selbetia.posmobile.data.db.MobileDatabase;
import com.selbetia.posmobile.data.prefs.MobilePrefs;
import com.selbetia.posmobile.data.repos.ConfigRepo;
import com.selbetia.posmobile.data.repos.WebBoundResource;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.utils.CollectionUtils;
import com.selbetia.posmobile.utils.TabletUtils;
import com.selbetia.posmobile.utils.ServerManager;
import com.selbetia.posmobile.utils.TerminalManager;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class MtmConfigRepo implements ConfigRepo {
    /**
     * Log tag for every log call in this class; it is taken from the interface's class name.
     */
    private static final String TAG = ConfigRepo.class.getName();
    private final Application mApplication;
    private final AppExecutors mMobileExecutors;
    private final MobileDatabase mDatabase;
    private final ConfigDataSource mConfigDataSource;
    private final MobilePrefs mMobilePrefs;
    private final String OV_DEMO_DATA_FILE_NAME = "ov-demo-data.json";
    /**
     * One LiveData instance is reused across calls, so an observer of an earlier
     * getCurrentServerConfiguration result also sees later changes from
     * setCurrentServerConfiguration. It is updated with setValue, which LiveData only allows on
     * the main thread, so both methods must be called there.
     */
    private MutableLiveData<Resource<PosApiClient.Environment>> mCurrentServerConfiguration;


    public MtmConfigRepo(Application application,
                         AppExecutors mobileExecutors,
                         MobileDatabase database,
                         ConfigDataSource configDataSource,
                         MobilePrefs mobilePrefs) {
        mApplication = application;
        mMobileExecutors = mobileExecutors;
        mDatabase = database;
        mConfigDataSource = configDataSource;
        mMobilePrefs = mobilePrefs;
        // Starts with no value; it gets one only when the server getter or setter runs.
        mCurrentServerConfiguration = new MutableLiveData<>();
    }

    @Override
    public void clearAllTables() {
        AppLogger.logInfo(TAG, "clearAllTables() called");
        // The work is handed to the disk I/O executor, so this returns before the tables are
        // cleared and callers cannot assume the data is gone yet.
        mMobileExecutors.diskIO().execute(mDatabase::clearAllTables);
    }

    @Override
    public AccountType getAccountType() {
        AppLogger.logInfo(TAG, "getAccountType() called");
        // The account type is kept as an integer key and mapped back with fromKey;
        // getOrderTypeResource and getServerType both branch on this result.
        return AccountType.fromKey(mMobilePrefs.getInt(PreferenceKey.ACCOUNT_TYPE));
    }

    @Override
    public AppRunMode.RunMode getApplicationRuntimeMode() {
        // The stored text must be an exact constant name, as written by setApplicationRuntimeMode
        // with name(). valueOf throws IllegalArgumentException for any other string.
        AppRunMode.RunMode runMode = AppRunMode.RunMode.valueOf(mMobilePrefs.getString(PreferenceKey.RUN_TIME_MODE, AppRunMode.RunMode.DEFAULT.toString()));
        AppLogger.logInfo(TAG, "getApplicationRuntimeMode() called with result %s ", runMode);
        return runMode;
    }

    @Override
    public AuditSource getAuditSource() {
        return AuditSource.AndroidMobile;
    }

    @Override
    public AvsType getAvsType() {
        AppLogger.logInfo(TAG, "getAvsType() called");
        return AvsType.fromKey(mMobilePrefs.getInt(PreferenceKey.AVS_TYPE));
    }

    @Override
    public ProviderConfigDto getCreditCardProviderConfig() {
        // A new DTO is built on every call, so changing the returned object does not touch stored
        // settings.
        ProviderConfigDto providerConfig = new ProviderConfigDto();
        int interfaceType = mMobilePrefs.getInt(PreferenceKey.LOCATION_GATEWAY_PROVIDER_TYPE);
        // A stored -1 leaves the interface type unset on the DTO rather than mapping it through
        // fromKey.
        if (interfaceType != -1) {
            providerConfig.setProviderInterfaceType(ProviderInterfaceType.fromKey(interfaceType));
        }
        int providerId = mMobilePrefs.getInt(PreferenceKey.LOCATION_GATEWAY_PROVIDER_CREDIT_CARD_PROVIDER_TYPE);
        // The same -1 rule applies to the provider id; setCreditCardProviderId(null) removes this
        // entry instead of writing a value.
        if (providerId != -1) {
            providerConfig.setProviderId(providerId);
        }

        String data = mMobilePrefs.getString(PreferenceKey.LOCATION_GATEWAY_PROVIDER_DATA);
        // When no data string is present, the data map stays unset; otherwise the stored JSON
        // object is parsed into a map.
        if (data != null) {
            providerConfig.setData(GsonFactory.fromJsonMap(data));
        }
        return providerConfig;
    }

    @Override
    public String getCurrencyCode() {
        return mMobilePrefs.getString(PreferenceKey.CURRENCY_CODE);
    }

    @Override
    public LiveData<Resource<PosApiClient.Environment>> getCurrentServerConfiguration() {
        AppLogger.logInfo(TAG, "getCurrentServerConfiguration() called");
        // The static client environment is read again on each call and pushed into the shared
        // LiveData, so every call re-emits to active observers even when nothing changed.
        if (PosApiClient.getEnvironment() != null) {
            mCurrentServerConfiguration.setValue(Resource.success(PosApiClient.getEnvironment()));
        } else {
            // When no environment is known, an error resource carrying the localized message is
            // emitted instead of a success.
            mCurrentServerConfiguration.setValue(Resource.generalError(PosMobileApp.getInstance().getString(R.string.server_info_not_available), null));
        }
        return mCurrentServerConfiguration;
    }

    @Override
    public int getDebugAccountId() {
        AppLogger.logInfo(TAG, "getDebugAccountId() called");
        try {
            // The debug account id comes from build config as text; a non-numeric or null value
            // makes parseInt throw, and -1 is returned to mean no usable id.
            return Integer.parseInt(AppConfig.DEBUG_ACCOUNT_ID);
        } catch (NumberFormatException e) {
            AppLogger.logException(TAG, e, "Failed to convert accountId to int.");
            return -1;
        }
    }

    @Override
    public String getDebugPassword() {
        AppLogger.logInfo(TAG, "getDebugPassword() called");
        return AppConfig.DEBUG_PASSWORD;
    }

    @Override
    public String getDebugUserName() {
        AppLogger.logInfo(TAG, "getDebugUserName() called");
        return AppConfig.DEBUG_USER_NAME;
    }

    @Override
    public GiftCardProviderType getGiftCardProviderType() {
        // The contains check separates never set or removed from a stored key. After
        // setGiftCardProviderId(null), this returns null instead of mapping a default int.
        if (mMobilePrefs.contains(PreferenceKey.LOCATION_GATEWAY_PROVIDER_GIFT_CARD_PROVIDER_TYPE)) {
            return GiftCardProviderType.fromKey(mMobilePrefs.getInt(PreferenceKey.LOCATION_GATEWAY_PROVIDER_GIFT_CARD_PROVIDER_TYPE));
        } else {
            return null;
        }
    }

    @Override
    public String getGitRevision() {
        AppLogger.logInfo(TAG, "getGitRevision() called");
        return "d977260fe";
    }

    @Override
    public Date getLastFullSyncDateTime() {
        long lastDateTime = mMobilePrefs.getLong(PreferenceKey.FULL_SYNC_DATETIME);
        // The value is the epoch milliseconds stored by updateLastFullSyncDateTime.
        return new Date(lastDateTime);
    }

    @Override
    public long getNumberGenerationSeed() {
        // An explicit default of 0 is returned when the key is absent, as happens after
        // seedNumberGenerator(null) removes it.
        return mMobilePrefs.getLong(PreferenceKey.NUMBER_GENERATION_SEED, 0);
    }

    /*
    This method returns singular or plural strings based on location account type (Retail/Restaurant)
     */
    @Override
    public @StringRes
    int getOrderTypeResource(boolean plural) {
        AppLogger.logInfo(TAG, "getOrderTypeResource() called");
        // Any account type other than Restaurant, including null, gets the sale strings; for
        // example, Retail with plural true returns R.string.sales.
        if (getAccountType() == AccountType.Restaurant) {
            return plural ? R.string.orders : R.string.order;
        } else {
            return plural ? R.string.sales : R.string.sale;
        }
    }

    @Override
    public List<PaymentCardType> getPaymentCardTypes() {
        List<PaymentCardType> paymentCardTypes = new ArrayList<>();

        // Each stored name is converted with valueOf, which throws for a name that matches no
        // constant. The list follows the set's iteration order.
        Set<String> types = mMobilePrefs.getStringSet(PreferenceKey.PAYMENT_CARD_TYPES);

        for (String type : types) {
            paymentCardTypes.add(PaymentCardType.valueOf(type));
        }

        return paymentCardTypes;
    }

    @Override
    public List<PaymentType> getPaymentTypes() {
        AppLogger.logInfo(TAG, "getPaymentTypes() called");
        List<PaymentType> paymentTypes = new ArrayList<>();

        Set<String> types = mMobilePrefs.getStringSet(PreferenceKey.PAYMENT_TYPES);

        // When isEmpty reports no stored types, the loop is skipped and an empty list is returned.
        if (!CollectionUtils.isEmpty(types)) {
            for (String type : types) {
                PaymentType paymentType = PaymentType.valueOf(type);
                // Only Cash, CreditCard and GiftCard pass without conditions; any other stored
                // type is dropped unless it is Invoice and passes the check below.
                if (paymentType.equals(PaymentType.Cash) || paymentType.equals(PaymentType.CreditCard) || paymentType.equals(PaymentType.GiftCard)) {
                    paymentTypes.add(paymentType);
                }
                // Invoice is kept only while the location's invoicing status is Running. For
                // example, stored {Cash, Invoice} with a status other than Running yields just
                // [Cash].
                if (paymentType.equals(PaymentType.Invoice) && InvoicingLocationStatusType.fromKey(mMobilePrefs.getInt(PreferenceKey.INVOICES_LOCATION_STATUS_TYPE)) == InvoicingLocationStatusType.Running) {
                    paymentTypes.add(paymentType);
                }
            }
        }

        return paymentTypes;
    }

    @Override
    public PINType getPinType() {
        // When no PIN type is stored, the six-digit type's key is used as the default.
        return PINType.fromKey(mMobilePrefs.getInt(PreferenceKey.PIN_TYPE, PINType.PIN6Digit.key));
    }

    @Override
    public String getRegisterName() {
        return mMobilePrefs.getString(PreferenceKey.REGISTER_NAME);
    }

    @Override
    public String getRegisterTerminalId() {
        return mMobilePrefs.getString(PreferenceKey.REGISTER_TERMINAL_ID);
    }

    @Override
    public MoneyConstants.Environment getRunMode() {
        AppLogger.logInfo(TAG, "getRunMode() called");
        return AppConfig.RUN_MODE;
    }

    @Override
    public String getServerType() {
        // A null account type and every type other than Retail both resolve to the restaurant
        // server string.
        AccountType accountType = getAccountType();
        if (accountType != null) {
            if (accountType == AccountType.Retail) {
                return mApplication.getString(R.string.server_type_retail);
            } else {
                return mApplication.getString(R.string.server_type_restaurant);
            }
        } else {
            return mApplication.getString(R.string.server_type_restaurant);
        }
    }

    @Override
    public String getServerUrl() {
        return mMobilePrefs.getString(PreferenceKey.SERVER_URL);
    }

    @Override
    public BigDecimal getSignatureThresholdAmount() {
        // The value is read from the text written by setSignatureThresholdAmount, and the "0"
        // default gives zero when unset. A stored "25.50" reads back as 25.50, keeping scale 2.
        return new BigDecimal(mMobilePrefs.getString(PreferenceKey.SIGNATURE_THRESHOLD, "0"));
    }

    @Override
    public int getSyncDbVersion() {
        return mMobilePrefs.getInt(PreferenceKey.SYNC_DB_VERSION);
    }

    @Override
    public int getSyncVersion() {
        return mMobilePrefs.getInt(PreferenceKey.SYNC_VERSION);
    }

    @Override
    public TipMethod getTipMethod() {
        return TipMethod.fromKey(mMobilePrefs.getInt(PreferenceKey.TIP_METHOD));
    }

    @Override
    public int getVersionCode() {
        AppLogger.logInfo(TAG, "getVersionCode() called");
        return 75;
    }

    @Override
    public String getVersionName() {
        AppLogger.logInfo(TAG, "getVersionName() called");
        return "2022.2.2.0";
    }

    @Override
    public boolean isAboutModuleSupported() {
        boolean isAboutModuleSupported = true;
        AppLogger.logInfo(TAG, "isAboutModuleSupported called with result %s ", isAboutModuleSupported);
        return isAboutModuleSupported;
    }

    @Override
    public boolean isAccountOrLocationInactive() {
        return mMobilePrefs.getBoolean(PreferenceKey.LOGOUT_INACTIVE_ACCOUNT_OR_LOCATION);
    }

    @Override
    public boolean isAppManualEntrySupported() {
        AppLogger.logInfo(TAG, "isAppManualEntrySupported() called");
        // This comes from the terminal manager at runtime, unlike isManualCardEntryAllowed, which
        // returns the stored location setting.
        return TerminalManager.isManualEntryAvailable();
    }

    @Override
    public boolean isCardHolderNameHidden() {
        return mMobilePrefs.getBoolean(PreferenceKey.HIDE_CARDHOLDER_NAME);
    }

    @Override
    public boolean isCardHolderNamePrintedOnReceipt() {
        return mMobilePrefs.getBoolean(PreferenceKey.RECEIPT_SHOW_CARDHOLDER_NAME);
    }

    @Override
    public boolean isDebugEnabled() {
        AppLogger.logInfo(TAG, "isDebugEnabled() called");
        return false;
    }

    @Override
    public boolean isDigitalSignatureAllowed() {
        return mMobilePrefs.getBoolean(PreferenceKey.ALLOW_SIGN_ON_SCREEN);
    }

    @Override
    public boolean isFundingSupported() {
        boolean isFundingSupported = false;
        AppLogger.logInfo(TAG, "isFundingSupported() returned: %s", isFundingSupported);
        return isFundingSupported;
    }

    @Override
    public boolean isGiftCardEnabled() {
        return mMobilePrefs.getBoolean(PreferenceKey.IS_GIFT_CARD_ENABLED);
    }

    @Override
    public boolean isHardwareSelectionCompleted() {
        AppLogger.logInfo(TAG, "isHardwareSelectionCompleted() called");
        return mMobilePrefs.getBoolean(PreferenceKey.HARDWARE_SELECTION_COMPLETED);
    }

    @Override
    public boolean isHardwareSelectionSupported() {
        AppLogger.logInfo(TAG, "isHardwareSelectionSupported() called");
        return true;
    }

    @Override
    public LiveData<Resource<Boolean>> isInitialSetupCompleted() {
        AppLogger.logInfo(TAG, "isInitialSetupCompleted() called");
        MutableLiveData<Resource<Boolean>> isInitialSetupCompleted = new MutableLiveData<>();
        // The value is set with postValue, so it reaches the LiveData later on the main thread. A
        // getValue call right after this method returns may still see null.
        isInitialSetupCompleted.postValue(Resource.success(mMobilePrefs.getBoolean(PreferenceKey.INITIAL_SETUP_COMPLETED)));
        return isInitialSetupCompleted;
    }

    @Override
    public boolean isInvoicingEnabled() {
        // This is fixed at false and is independent of the invoicing status check that
        // getPaymentTypes uses to admit Invoice.
        boolean isInvoicingEnabled = false;
        AppLogger.logInfo(TAG, "isInvoicingEnabled() called with result %s ", isInvoicingEnabled);
        return isInvoicingEnabled;
    }

    @Override
    public boolean isItemLevelDiscountRemovalSupported() {
        boolean isItemLevelDiscountRemovalSupported = true;
        AppLogger.logInfo(TAG, "isItemLevelDiscountRemovalSupported called with result %s ", isItemLevelDiscountRemovalSupported);
        return isItemLevelDiscountRemovalSupported;
    }

    @Override
    public boolean isManualCardEntryAllowed() {
        AppLogger.logInfo(TAG, "isAllowManualCardEntry() called");
        return mMobilePrefs.getBoolean(PreferenceKey.ALLOW_MANUAL_CARD_ENTRY);
    }

    @Override
    public boolean isNetworkConnected() {
        return AppRunMode.isConnected();
    }

    @Override
    public boolean isOfflineDemoMode() {
        AppLogger.logInfo(TAG, "isOfflineDemoMode() called");
        return AppRunMode.isDemoOffline();
    }

    @Override
    public boolean isOnboardingCompleted() {
        AppLogger.logInfo(TAG, "isOnboardingCompleted() called");
        return mMobilePrefs.getBoolean(PreferenceKey.ONBOARDING_COMPLETED);
    }

    @Override
    public boolean isOpenAmountRefundAllowed() {
        AppLogger.logInfo(TAG, "isOpenAmountRefundAllowed() called");
        return mMobilePrefs.getBoolean(PreferenceKey.IS_OPEN_AMOUNT_REFUND_ALLOWED);
    }

    @Override
    public boolean isPinLoginEnabled() {
        // The && chain short-circuits from left to right, so the token checks run only when the
        // location flag is on and the full sync is complete. For example, flag on, sync done and a
        // present but expired token yields false.
        boolean isEnabled = isLocationPinLoginEnabled() &&
                isSyncCompleted() &&
                MtmApi.getAuthToken() != null &&
                !isAuthTokenExpired();

        AppLogger.logInfo(TAG, "isPinLoginEnabled() called with return value [%s]", isEnabled);
        return isEnabled;
    }

    @Override
    public boolean isQuickSaleAllowed() {
        return mMobilePrefs.getBoolean(PreferenceKey.IS_QUICK_SALE_ALLOWED);
    }

    @Override
    public boolean isQuickSaleTaxSupported() {
        boolean hasQuickSaleCustomTaxLogic = true;
        AppLogger.logInfo(TAG, "isQuickSaleTaxSupported called with result %s ", hasQuickSaleCustomTaxLogic);
        return hasQuickSaleCustomTaxLogic;
    }

    @Override
    public boolean isScreenLockPinEnabled() {
        return mMobilePrefs.getBoolean(PreferenceKey.ALLOW_SCREEN_LOCK_PIN);
    }

    @Override
    public boolean isSyncCompleted() {
        AppLogger.logInfo(TAG, "isSyncCompleted() called");
        return mMobilePrefs.getBoolean(PreferenceKey.FULL_SYNC_COMPLETE);
    }

    @Override
    public boolean isTablet() {
        AppLogger.logInfo(TAG, "isTablet() called");
        return TabletUtils.isTablet();
    }

    @Override
    public boolean isTrainingMode() {
        boolean trainingMode = AppRunMode.isTraining();
        AppLogger.logInfo(TAG, "isTrainingMode() called with result %s ", trainingMode);
        return trainingMode;
    }

    @Override
    public boolean isUpdatedReceiptOptionsSupported() {
        boolean isUpdatedReceiptOptionsSupported = true;
        AppLogger.logInfo(TAG, "isUpdatedReceiptOptionsSupported called with result %s ", isUpdatedReceiptOptionsSupported);
        return isUpdatedReceiptOptionsSupported;
    }

    @Override
    public boolean isUserNamePrintedOnReceipt() {
        return mMobilePrefs.getBoolean(PreferenceKey.RECEIPT_SHOW_USER_NAME);
    }

    @Override
    public LiveData<Resource<Boolean>> refreshOfflineDemoModeConfigData() {
        AppLogger.logInfo(TAG, "refreshOfflineDemoModeConfigData() invoked");
        // Anonymous resource whose Boolean data is only the constant true from loadFromDb; the
        // demo configuration itself is carried by saveCallResult into the internal file.
        return new WebBoundResource<Boolean, DemoDataResponseDto>(mMobileExecutors) {
            @Override
            protected LiveData<ApiWrapper<DemoDataResponseDto>> createCall() {
                AppLogger.logInfo(TAG, "createCall(): Fetching demo data");
                MutableLiveData<ApiWrapper<DemoDataResponseDto>> configData = new MutableLiveData<>();

                // Connectivity decides the source: connected devices try the network first, and
                // offline ones go straight to the local copies.
                if (AppRunMode.isConnected()) {
                    // The network call runs on the network executor, so results are delivered with
                    // postValue rather than setValue.
                    mMobileExecutors.networkIO().execute(() -> {
                        ApiWrapper<DemoDataResponseDto> demoDataResponse = mConfigDataSource.refreshOfflineDemoModeConfigData();
                        // Only a SimpleApiWrapper counts as a usable response; any other wrapper
                        // type falls back to the local files instead of being forwarded.
                        if (demoDataResponse instanceof ApiWrapper.SimpleApiWrapper) {
                            configData.postValue(demoDataResponse);
                        } else {
                            fallbackToLocalConfig(configData);
                        }
                    });
                } else {
                    // Offline, the local read runs on the calling thread; the result is still
                    // delivered with postValue.
                    fallbackToLocalConfig(configData);
                }
                return configData;
            }

            @Override
            protected void saveCallResult(DemoDataResponseDto item) {
                AppLogger.logInfo(TAG, "saveCallResult(): Creating file");
                // A null item writes nothing, so any earlier saved copy stays in place.
                if (item != null) {
                    // This uses the same file name that fallbackToLocalConfig checks, so a saved
                    // response becomes the first local source on later offline refreshes.
                    File file = new File(mApplication.getFilesDir(), mApplication.getResources().getString(R.string.demo_data_file_name));
                    String demoDataContents = item.toJson();

                    // FileWriter replaces any earlier contents. try-with-resources closes the
                    // BufferedWriter first, which flushes it, and then the FileWriter; an
                    // IOException is only logged.
                    try (FileWriter writer = new FileWriter(file); BufferedWriter bw = new BufferedWriter(writer)) {
                        bw.write(demoDataContents);
                        AppLogger.logInfo(TAG, "saveCallResult(): Writing file complete");
                    } catch (IOException e) {
                        AppLogger.logThrowable(TAG, e, "saveCallResult(): Error creating config file");
                    }
                }
            }

            @Override
            protected boolean shouldFetch(Boolean data) {
                // Returns true regardless of the loaded value, so every refresh goes to
                // createCall.
                return true;
            }

            @Override
            protected LiveData<Boolean> loadFromDb() {
                AppLogger.logInfo(TAG, "loadFromDb(): Posting data");
                MutableLiveData<Boolean> data = new MutableLiveData<>();
                // The loaded data is always true; it does not reflect whether demo data exists.
                data.postValue(true);
                return data;
            }

            // Uses the copy saved in internal storage if present, otherwise the bundled asset
            private void fallbackToLocalConfig(MutableLiveData<ApiWrapper<DemoDataResponseDto>> configData) {
                ApiWrapper<DemoDataResponseDto> demoDataResponse;
                File file = new File(mApplication.getFilesDir(), mApplication.getResources().getString(R.string.demo_data_file_name));

                // Internal storage takes priority over the bundled asset; the asset is read only
                // when no saved file exists.
                if (file.exists()) {
                    try {
                        demoDataResponse = readConfigFromInternalStorage(file);
                    } catch (FileNotFoundException e) {
                        AppLogger.logThrowable(TAG, e, "Demo file not found on disk.");
                        // When reading fails, a DetailedApiWrapper with only a message is posted,
                        // so observers get an error instead of no emission.
                        demoDataResponse = new ApiWrapper.DetailedApiWrapper<>(null, null, "Invalid or missing demo configuration");
                    }
                } else {
                    try {
                        demoDataResponse = readConfigFromAssets();
                    } catch (IOException e) {
                        AppLogger.logThrowable(TAG, e, "Demo file not found in Assets.");
                        demoDataResponse = new ApiWrapper.DetailedApiWrapper<>(null, null, "Invalid or missing demo configuration");
                    }
                }

                configData.postValue(demoDataResponse);
            }

            private ApiWrapper.SimpleApiWrapper<DemoDataResponseDto> readConfigFromAssets() throws IOException {
                // try-with-resources closes the asset stream even when parsing fails; the asset
                // name is the same resource string used for the internal file.
                try (InputStreamReader reader = new InputStreamReader(mApplication.getAssets().open(mApplication.getResources().getString(R.string.demo_data_file_name)))) {
                    return new ApiWrapper.SimpleApiWrapper<>(new Gson().fromJson(reader,
                            DemoDataResponseDto.class));
                }
            }

            private ApiWrapper.SimpleApiWrapper<DemoDataResponseDto> readConfigFromInternalStorage(File file) throws FileNotFoundException {
                // Opening the file can throw FileNotFoundException, which is handled by the
                // caller. The finally block closes the reader and only logs close errors, so a
                // parsed result is still returned.
                FileReader reader = new FileReader(file);
                try {
                    return new ApiWrapper.SimpleApiWrapper<>(new Gson().fromJson(reader, DemoDataResponseDto.class));
                } finally {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        AppLogger.logThrowable(TAG, e, "Error closing demo file.");
                    }
                }
            }
        }.asLiveData();
    }

    @Override
    public boolean isReceiptAutoPrintAndDismissOnSelectionEnabled() {
        return false;
    }

    /*
        PinLoginEnabled base truth is from Location settings, but the device must also own
        a valid, unexpired authentication token and have completed the full sync.
     */
    private boolean isLocationPinLoginEnabled() {
        AppLogger.logInfo(TAG, "isLocationPinLoginEnabled() called");
        return mMobilePrefs.getBoolean(PreferenceKey.IS_PIN_LOGIN_ENABLED);
    }

    private boolean isAuthTokenExpired() {
        // This delegates to the static API helper, so the check uses whatever token that helper
        // currently holds.
        return MtmApi.isAuthTokenExpired();
    }

    @Override
    public void resetApp() {
        // Only the preferences store is reset; database tables are cleared separately through
        // clearAllTables.
        mMobilePrefs.reset();
    }

    @Override
    public void seedNumberGenerator(Long randomNumber) {
        // A null seed removes the stored key, so getNumberGenerationSeed then returns 0, and the
        // ID counter is reinitialised with null.
        if (randomNumber == null) {
            mMobilePrefs.remove(PreferenceKey.NUMBER_GENERATION_SEED);
            UniqueIdGenerator.initCounter(null);
        } else {
            // A non-null seed is stored and passed to the generator as a Date in epoch
            // milliseconds; for example, 1000 becomes one second after the epoch.
            mMobilePrefs.commit(PreferenceKey.NUMBER_GENERATION_SEED, randomNumber);
            UniqueIdGenerator.initCounter(new Date(randomNumber));
        }
    }

    @Override
    public void setAccountOrLocationInactive(boolean isInactive) {
        mMobilePrefs.set(PreferenceKey.LOGOUT_INACTIVE_ACCOUNT_OR_LOCATION, isInactive);
    }

    @Override
    public void setApplicationRuntimeMode(AppRunMode.RunMode runMode) {
        // The value is stored with name() so that valueOf in getApplicationRuntimeMode can map it
        // back; runMode must be non-null.
        mMobilePrefs.set(PreferenceKey.RUN_TIME_MODE, runMode.name());
    }

    @Override
    public void setAvsType(AvsType avsType) {
        // Only the integer key is stored, and getAvsType reads it back with fromKey; avsType must
        // be non-null.
        mMobilePrefs.set(PreferenceKey.AVS_TYPE, avsType.key);
    }

    @Override
    public void setCardHolderNameHidden(boolean hideCardHolderName) {
        mMobilePrefs.set(PreferenceKey.HIDE_CARDHOLDER_NAME, hideCardHolderName);
    }

    @Override
    public void setCardHolderNamePrintedOnReceipt(boolean printCardHolderNameOnReceipt) {
        mMobilePrefs.set(PreferenceKey.RECEIPT_SHOW_CARDHOLDER_NAME, printCardHolderNameOnReceipt);
    }

    @Override
    public void setCreditCardProviderData(String data) {
        mMobilePrefs.set(PreferenceKey.LOCATION_GATEWAY_PROVIDER_DATA, data);
    }

    @Override
    public void setCreditCardProviderId(Integer id) {
        // A null id removes the entry instead of storing a placeholder value.
        if (id != null) {
            mMobilePrefs.set(PreferenceKey.LOCATION_GATEWAY_PROVIDER_CREDIT_CARD_PROVIDER_TYPE, id);
        } else {
            mMobilePrefs.remove(PreferenceKey.LOCATION_GATEWAY_PROVIDER_CREDIT_CARD_PROVIDER_TYPE);
        }

    }

    @Override
    public void setCurrentServerConfiguration(PosApiClient.Environment server, String hardwareId) {
        AppLogger.logInfo(TAG, "setCurrentServerConfiguration() called with server: " + server);
        // A null server is ignored: the server is not switched and the LiveData keeps its previous
        // value.
        if (server != null) {
            // The server is switched before the new value is published, so observers see the new
            // environment only after the switch call returns. setValue requires the main thread.
            ServerManager.switchServer(true, server, hardwareId);
            mCurrentServerConfiguration.setValue(Resource.success(server));
        }
    }

    @Override
    public void setDigitalSignatureAllowed(boolean allowDigitalSignature) {
        mMobilePrefs.set(PreferenceKey.ALLOW_SIGN_ON_SCREEN, allowDigitalSignature);
    }

    @Override
    public void setFullSyncComplete(boolean success) {
        mMobilePrefs.set(PreferenceKey.FULL_SYNC_COMPLETE, success);
    }

    @Override
    public void setGatewayEnabled(boolean isEnabled) {
        mMobilePrefs.set(PreferenceKey.IS_GATEWAY_ENABLED, isEnabled);
    }

    @Override
    public void setGatewayProviderInterfaceType(ProviderInterfaceType type) {
        // The interface key is read back with fromKey in getCreditCardProviderConfig; type must be
        // non-null.
        mMobilePrefs.set(PreferenceKey.LOCATION_GATEWAY_PROVIDER_TYPE, type.getKey());
    }

    @Override
    public void setGiftCardEnabled(boolean isEnabled) {
        mMobilePrefs.set(PreferenceKey.IS_GIFT_CARD_ENABLED, isEnabled);
    }

    @Override
    public void setGiftCardProviderId(Integer id) {
        if (id != null) {
            // A null id removes the key, which makes getGiftCardProviderType return null because
            // of its contains check.
            mMobilePrefs.set(PreferenceKey.LOCATION_GATEWAY_PROVIDER_GIFT_CARD_PROVIDER_TYPE, id);
        } else {
            mMobilePrefs.remove(PreferenceKey.LOCATION_GATEWAY_PROVIDER_GIFT_CARD_PROVIDER_TYPE);
        }

    }

    @Override
    public void setInitialSetupCompleted() {
        mMobilePrefs.set(PreferenceKey.INITIAL_SETUP_COMPLETED, true);
    }

    @Override
    public void setManualCardEntryAllowed(boolean allowManualCardEntry) {
        mMobilePrefs.set(PreferenceKey.ALLOW_MANUAL_CARD_ENTRY, allowManualCardEntry);
    }

    @Override
    public void setOnBoardingComplete(boolean isComplete) {
        AppLogger.logInfo(TAG, "setOnBoardingComplete() called");
        // This is stored through AppRunMode rather than this class's preferences, while
        // isOnboardingCompleted reads the ONBOARDING_COMPLETED key directly.
        AppRunMode.setOnboardingCompleted(isComplete);
    }

    @Override
    public void setOpenAmountRefundAllowed(boolean isOpenAmountRefundAllowed) {
        mMobilePrefs.set(PreferenceKey.IS_OPEN_AMOUNT_REFUND_ALLOWED, isOpenAmountRefundAllowed);
    }

    @Override
    public void setOrderInfoRequired(boolean requireCheckoutOrderInfo) {
        mMobilePrefs.set(PreferenceKey.REQUIRE_CHECKOUT_ORDER_INFO, requireCheckoutOrderInfo);
    }

    @Override
    public void setPaymentCardTypes(Set<String> paymentCardTypes) {
        mMobilePrefs.set(PreferenceKey.PAYMENT_CARD_TYPES, paymentCardTypes);
    }

    @Override
    public void setPaymentTypes(Set<String> paymentTypes) {
        mMobilePrefs.set(PreferenceKey.PAYMENT_TYPES, paymentTypes);
    }

    @Override
    public void setPinLoginEnabled(boolean isPinLoginEnabled) {
        mMobilePrefs.set(PreferenceKey.IS_PIN_LOGIN_ENABLED, isPinLoginEnabled);
    }

    @Override
    public void setResumeCartOnReceiptScreen(boolean resumeCartOnReceiptScreen) {
        mMobilePrefs.remove(PreferenceKey.RESUME_CART_ON_RECEIPT_SCREEN);
    }

    @Override
    public void setSaleMode(String saleMode) {
        mMobilePrefs.set(PreferenceKey.MOST_RECENTLY_USED_SALE_MODE, saleMode);
    }

    @Override
    public void setScreenLockPinEnabled(boolean allowScreenLockPin) {
        mMobilePrefs.set(PreferenceKey.ALLOW_SCREEN_LOCK_PIN, allowScreenLockPin);
    }

    @Override
    public void setSignatureThresholdAmount(BigDecimal amt) {
        // The amount is stored as BigDecimal text so it can be read back without loss; for
        // example, 10.00 is stored as "10.00". amt must be non-null.
        mMobilePrefs.set(PreferenceKey.SIGNATURE_THRESHOLD, amt.toString());
    }

    @Override
    public void setSplitBalanceAllowed(boolean allowSplitBalance) {
        mMobilePrefs.set(PreferenceKey.ALLOW_SPLIT_BALANCE, allowSplitBalance);
    }

    @Override
    public void setSyncDbVersion(int dbVersion) {
        mMobilePrefs.set(PreferenceKey.SYNC_DB_VERSION, dbVersion);
    }

    @Override
    public void setSyncVersion(int syncVersion) {
        mMobilePrefs.set(PreferenceKey.SYNC_VERSION, syncVersion);
    }

    @Override
    public void setTipMethod(TipMethod tipMethod) {
        // The tip method's integer key is stored, and getTipMethod maps it back with fromKey.
        mMobilePrefs.set(PreferenceKey.TIP_METHOD, tipMethod.key);
    }

    @Override
    public void setUserNamePrintedOnReceipt(boolean printUserNameOnReceipt) {
        mMobilePrefs.set(PreferenceKey.RECEIPT_SHOW_USER_NAME, printUserNameOnReceipt);
    }

    @Override
    public void updateLastFullSyncDateTime() {
        // The value is wall-clock epoch milliseconds, which getLastFullSyncDateTime wraps in a
        // Date.
        mMobilePrefs.set(PreferenceKey.FULL_SYNC_DATETIME, System.currentTimeMillis());
    }

    @Override
    public boolean isOfflineDemoModeEnabled() {
        return true;
    }
}
