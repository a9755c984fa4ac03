/*
 * Builds and holds the process-wide set of repositories that the rest of the app reaches through
 * the static getInstance(). initDataSources wires the Mtm implementations, and initDemoMode
 * overwrites most of the same fields with demo implementations over a separate preference store.
 * onCreate fixes the start-up order: it publishes the static instance, sets up crash handling and
 * Firebase, initialises MtmApi and builds the repositories. Only then does it configure logging,
 * the shared AppState, auditing, the server and locale settings from those repositories.
 * applyAccountLocation copies one location response from a LocationDataSource into the account,
 * config, location, receipt and hardware repositories, replacing absent values with fixed
 * defaults.
 */
package com.selbetia.posmobile;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.api.MtmApi;

import audit.upload.AuditLog;

import com.google.firebase.FirebaseApp;

import com.selbetia.pos.audits.constants.enums.AuditSource;
import com.selbetia.pos.library.utils.AppState;
import com.selbetia.pos.library.utils.DeviceHardwareUtils;
import com.selbetia.pos.library.utils.StorageUtils;
import com.selbetia.pos.library.webservices.enums.AccountType;
import com.selbetia.pos.library.webservices.enums.AvsType;
import com.selbetia.pos.library.webservices.enums.PINType;
import com.selbetia.pos.library.webservices.enums.PaymentCardType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.ReceiptType;
import com.selbetia.pos.library.webservices.enums.TipMethod;
import com.selbetia.pos.library.webservices.transferobjects.AccountLocationResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.BusinessInfoOptionResponseDto;
import com.selbetia.posmobile.data.datasources.LocationDataSource;
import com.selbetia.posmobile.data.datasources.demomode.DemoAccountDataSource;
import com.selbetia.posmobile.data.datasources.demomode.DemoBatchDataSource;
import com.selbetia.posmobile.data.datasources.demomode.DemoCartDataSource;
import com.selbetia.posmobile.data.datasources.demomode.DemoConfigDataSource;
import com.selbetia.posmobile.data.datasources.demomode.DemoDiscountDataSource;
import com.selbetia.posmobile.data.datasources.demomode.DemoGiftCardProviderDataSource;
import com.selbetia.posmobile.data.datasources.demomode.DemoHardwareDataSource;
import com.selbetia.posmobile.data.datasources.demomode.DemoHistoryDataSource;
import com.selbetia.posmobile.data.datasources.demomode.DemoInventoryDataSource;
import com.selbetia.posmobile.data.datasources.demomode.DemoLocationDataSource;
import com.selbetia.posmobile.data.datasources.demomode.DemoReceiptDataSource;
import com.selbetia.posmobile.data.datasources.demomode.DemoRegisterDataSource;
import com.selbetia.posmobile.data.datasources.demomode.DemoUserDataSource;
import com.selbetia.posmobile.data.datasources.mtm.MtmAccountDataSource;
import com.selbetia.posmobile.data.datasources.mtm.MtmBatchDataSource;
import com.selbetia.posmobile.data.datasources.mtm.MtmConfigDataSource;
import com.selbetia.posmobile.data.datasources.mtm.MtmCustomerDataSource;
import com.selbetia.posmobile.data.datasources.mtm.MtmDemographicsDataSource;
import com.selbetia.posmobile.data.datasources.mtm.MtmFundingDataSource;
import com.selbetia.posmobile.data.datasources.mtm.MtmGiftCardProviderDataSource;
import com.selbetia.posmobile.data.datasources.mtm.MtmHardwareDataSource;
import com.selbetia.posmobile.data.datasources.mtm.MtmHistoryDataSource;
import com.selbetia.posmobile.data.datasources.mtm.MtmInventoryDataSource;
import com.selbetia.posmobile.data.datasources.mtm.MtmInvoiceDataSource;
import com.selbetia.posmobile.data.datasources.mtm.MtmLocationDataSource;
import com.selbetia.posmobile.data.datasources.mtm.MtmReceiptDataSource;
import com.selbetia.posmobile.data.datasources.mtm.MtmRegisterDataSource;
import com.selbetia.posmobile.data.datasources.mtm.MtmUserDataSource;
import com.selbetia.posmobile.data.datasources.mtm.iM3CartDataSource;
import com.selbetia.posmobile.data.db.MobileDatabase;
import com.selbetia.posmobile.data.entities.Account;
import com.selbetia.posmobile.data.entities.Batch;
import com.selbetia.posmobile.data.entities.Register;
import com.selbetia.posmobile.data.prefs.MobilePrefs;
import com.selbetia.posmobile.data.repos.AccountRepo;
import com.selbetia.posmobile.data.repos.ApplicationLocaleManager;
import com.selbetia.posmobile.data.repos.BatchRepo;
import com.selbetia.posmobile.data.repos.CartRepo;
import com.selbetia.posmobile.data.repos.ConfigRepo;
import com.selbetia.posmobile.data.repos.CustomerRepo;
import com.selbetia.posmobile.data.repos.DemographicsRepo;
import com.selbetia.posmobile.data.repos.DiscountRepo;
import com.selbetia.posmobile.data.repos.FundingRepo;
import com.selbetia.posmobile.data.repos.GiftCardProviderRepo;
import com.selbetia.posmobile.data.repos.HardwareRepo;
import com.selbetia.posmobile.data.repos.HistoryRepo;
import com.selbetia.posmobile.data.repos.InventoryRepo;
import com.selbetia.posmobile.data.repos.InvoiceRepo;
import com.selbetia.posmobile.data.repos.LocationRepo;
import com.selbetia.posmobile.data.repos.LoginRepo;
import com.selbetia.posmobile.data.repos.MobileApplicationLocaleManager;
import com.selbetia.posmobile.data.repos.NetworkRepo;
import com.selbetia.posmobile.data.repos.ReceiptRepo;
import com.selbetia.posmobile.data.repos.RegisterRepo;
import com.selbetia.posmobile.data.repos.UserRepo;
import com.selbetia.posmobile.data.repos.demomode.DemoAccountRepo;
import com.selbetia.posmobile.data.repos.demomode.DemoBatchRepo;
import com.selbetia.posmobile.data.repos.demomode.DemoConfigRepo;
import com.selbetia.posmobile.data.repos.demomode.DemoDiscountRepo;
import com.selbetia.posmobile.data.repos.demomode.DemoFundingRepo;
import com.selbetia.posmobile.data.repos.demomode.DemoGiftCardProviderRepo;
import com.selbetia.posmobile.data.repos.demomode.DemoHardwareRepo;
import com.selbetia.posmobile.data.repos.demomode.DemoHistoryRepo;
import com.selbetia.posmobile.data.repos.demomode.DemoInventoryRepo;
import com.selbetia.posmobile.data.repos.demomode.DemoInvoiceRepo;
import com.selbetia.posmobile.data.repos.demomode.DemoLocationRepo;
import com.selbetia.posmobile.data.repos.demomode.DemoReceiptRepo;
import com.selbetia.posmobile.data.repos.demomode.DemoRegisterRepo;
import com.selbetia.posmobile.data.repos.demomode.DemoUserRepo;
import com.selbetia.posmobile.data.repos.mtm.MtmAccountRepo;
import com.selbetia.posmobile.data.repos.mtm.MtmBatchRepo;
import com.selbetia.posmobile.data.repos.mtm.MtmCartRepo;
import com.selbetia.posmobile.data.repos.mtm.MtmConfigRepo;
import com.selbetia.posmobile.data.repos.mtm.MtmCustomerRepo;
import com.selbetia.posmobile.data.repos.mtm.MtmDemographicsRepo;
import com.selbetia.posmobile.data.repos.mtm.MtmDiscountRepo;
import com.selbetia.posmobile.data.repos.mtm.MtmFundingRepo;
import com.selbetia.posmobile.data.repos.mtm.MtmGiftCardProviderRepo;
import com.selbetia.posmobile.data.repos.mtm.MtmHardwareRepo;
import com.selbetia.posmobile.data.repos.mtm.MtmHistoryRepo;
import com.selbetia.posmobile.data.repos.mtm.MtmInventoryRepo;
import com.selbetia.posmobile.data.repos.mtm.MtmInvoiceRepo;
import com.selbetia.posmobile.data.repos.mtm.MtmLocationRepo;
import com.selbetia.posmobile.data.repos.mtm.MtmLoginRepo;
import com.selbetia.posmobile.data.repos.mtm.MtmNetworkRepo;
import com.selbetia.posmobile.data.repos.mtm.MtmReceiptRepo;
import com.selbetia.posmobile.data.repos.mtm.MtmRegisterRepo;
import com.selbetia.posmobile.data.repos.mtm.MtmUserRepo;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.utils.CrashHandler;
import com.selbetia.posmobile.utils.LocaleManager;
import com.selbetia.posmobile.utils.MobileDatabaseHelper;
import com.selbetia.posmobile.utils.ServerManager;
import com.selbetia.posmobile.utils.SessionManager;
import com.vitalpos.posmobile.R;

import kotlinx.coroutines.Dispatchers;

import app.constants.MoneyConstants;
import app.constants.PreferenceKey;

import config.AppConfig;
import executors.AppExecutors;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import json.GsonFactory;

import app.locale.LocaleSettings;

import app.mapping.AccountLocationMappingKt;

import transactiondb.TransactionDatabase;

/**
 * Entry point of the application
 */
public class PosMobileApp extends Application implements LifecycleObserver {

    /**
     * Set in onCreate before any repository is built and null until then, so getInstance and
     * showTrainingModeDisabledToast must not run earlier.
     */
    private static PosMobileApp instance;

    /**
     * Device signature taken once in onCreate; it is separate from deviceIdentifier, which comes
     * from a different DeviceHardwareUtils call and is filled lazily.
     */
    private String installId;
    /**
     * Stays null until initDeviceIdentifier runs; onCreate does not call it.
     */
    private String deviceIdentifier;

    /**
     * Preference store handed to nearly every repository. initDataSources points it at the default
     * shared preferences, and initDemoMode replaces it with the demo-prefs file.
     */
    private MobilePrefs prefs;
    /**
     * Assigned only through setLocationDataSource, which initDemoMode calls with the demo source.
     * initDataSources leaves it untouched, so after normal start-up it stays null unless another
     * caller sets it.
     */
    private LocationDataSource locationDataSource;

    /**
     * Each repository field below is filled by initDataSources with an Mtm implementation.
     * initDemoMode replaces all of them except loginRepo, customerRepo, networkRepo and
     * demographicsRepo, which keep the instances built in initDataSources.
     */
    private UserRepo userRepo;
    private AccountRepo accountRepo;
    private InventoryRepo inventoryRepo;
    private HistoryRepo historyRepo;
    private CartRepo cartRepo;
    private LoginRepo loginRepo;
    private HardwareRepo hardwareRepo;
    private GiftCardProviderRepo giftCardProviderRepo;
    private ReceiptRepo receiptRepo;
    private DiscountRepo discountRepo;
    private InvoiceRepo invoiceRepo;
    private RegisterRepo registerRepo;
    private CustomerRepo customerRepo;
    private LocationRepo locationRepo;
    private BatchRepo batchRepo;
    private ConfigRepo configRepo;
    private NetworkRepo networkRepo;
    private FundingRepo fundingRepo;
    private DemographicsRepo demographicsRepo;

    /**
     * Rebuilt as a fresh MobileApplicationLocaleManager in both init paths.
     */
    private ApplicationLocaleManager localeManager;

    /**
     * Reads account, location and register values from the repositories, so it must run after
     * initDataSources. The audit source is fixed to AndroidMobile for both the init call and the
     * runtime info.
     */
    private void initAuditing() {
        final AuditSource auditSource = AuditSource.AndroidMobile;
        AuditLog.init(this, auditSource);

        AuditLog.updateRuntimeInfo(
                accountRepo.getAgencyId(), accountRepo.getAccountId(), accountRepo.getAccountName(), accountRepo.getOrganizationId(),
                locationRepo.getActiveLocationId(), locationRepo.getActiveLocationName(), registerRepo.getRegisterId(),
                auditSource);

        // Batch details are pushed only when an active batch exists, and the batch number is
        // narrowed to int by a cast before it is passed on.
        Batch batch = getBatchRepo().getActiveBatch();
        if (batch != null) {
            AuditLog.updateBatchInfo(batch.getLocalBatchNumber(), (int) batch.getBatchNumber());
        }
    }

    /**
     * The default locale comes from LocaleManager's language locale and the override from its
     * current locale, both read at the moment this runs.
     */
    private void initLocaleSettings() {
        LocaleSettings.Builder localeSettingsBuilder = new LocaleSettings.Builder();
        localeSettingsBuilder.withDefaultLocale(LocaleManager.getLanguageLocale());
        localeSettingsBuilder.withOverrideLocale(LocaleManager.getCurrentLocale());
        LocaleSettings.getInstance().apply(localeSettingsBuilder);
    }

    private void initSdkConfig() {
        // initialize the AppState state with the necessary values
        // pulled from the app config and the repositories
        AppState.setContext(this);
        // Version, build and flavor values are literals rather than read from the package info, so
        // AppState only changes when these lines change.
        AppState.setVersionCode(75);
        AppState.setVersionName("2022.2.2.0");
        AppState.setBuildHash("d977260fe");
        AppState.setFlavor("brandflavor");
        // Needs MtmApi.init, which onCreate calls before both initDataSources and this method.
        AppState.setAuthToken(MtmApi.getAuthToken());
        AppState.setRegisterId(registerRepo.getRegisterId());
        AppState.setUserId(userRepo.getAuthenticatedUserId());
        // Test mode and debug mode are both on in every environment other than Production; the
        // same comparison turns on crash reporting in initLogger.
        AppState.setTestMode(AppConfig.environment != MoneyConstants.Environment.Production);
        AppState.setDebugMode(AppConfig.environment != MoneyConstants.Environment.Production);
    }

    private void initAppUtilities() {
        LocaleManager.applyDefaultLocale();
    }

    private void initLogger() {
        // The storage base name is set here, as the first configuration step after the
        // repositories are built and before the later init steps run.
        StorageUtils.setBaseName("makerapp_brandflavor");
        AppLogger.initCrashReporting(AppConfig.environment != MoneyConstants.Environment.Production);
    }

    private void initSessionManager() {
        // Only initialises ServerManager; SessionManager itself is used later, in
        // onAppBackgrounded.
        ServerManager.initServer();
    }

    /**
     * Copies the register-template, terminal and printer settings from the store in use before
     * demo mode into the current prefs. Integer keys missing from the old store are written as -1,
     * and string keys get the fallback given in each call.
     */
    private void migrateLegacyPrefs(MobilePrefs oldPrefs) {
        prefs.set(PreferenceKey.AGENCY_REGISTER_TEMPLATE_ID, oldPrefs.getInt(PreferenceKey.AGENCY_REGISTER_TEMPLATE_ID, -1));
        prefs.set(PreferenceKey.TERMINAL_DEVICE_ID, oldPrefs.getInt(PreferenceKey.TERMINAL_DEVICE_ID, -1));
        prefs.set(PreferenceKey.TERMINAL_CONNECTION_TYPE_ID, oldPrefs.getInt(PreferenceKey.TERMINAL_CONNECTION_TYPE_ID, -1));
        prefs.set(PreferenceKey.TERMINAL_HOST, oldPrefs.getString(PreferenceKey.TERMINAL_HOST, ""));
        prefs.set(PreferenceKey.TERMINAL_PORT, oldPrefs.getInt(PreferenceKey.TERMINAL_PORT, -1));
        prefs.set(PreferenceKey.TERMINAL_SERIAL_NUMBER, oldPrefs.getString(PreferenceKey.TERMINAL_SERIAL_NUMBER, ""));
        prefs.set(PreferenceKey.PRINTER_DEVICE_ID, oldPrefs.getInt(PreferenceKey.PRINTER_DEVICE_ID, -1));
        prefs.set(PreferenceKey.PRINTER_CONNECTION_TYPE_ID, oldPrefs.getInt(PreferenceKey.PRINTER_CONNECTION_TYPE_ID, -1));
        prefs.set(PreferenceKey.PRINTER_HOST, oldPrefs.getString(PreferenceKey.PRINTER_HOST, ""));
        prefs.set(PreferenceKey.PRINTER_PORT, oldPrefs.getInt(PreferenceKey.PRINTER_PORT, -1));
    }

    /**
     * Uses the static instance both as the Toast context and for the string lookup, so it needs
     * onCreate to have run.
     */
    public static void showTrainingModeDisabledToast() {
        Toast.makeText(
                PosMobileApp.getInstance(),
                instance.getString(R.string.training_mode_functionality_disabled),
                Toast.LENGTH_SHORT
        ).show();
    }

    // App went to the background: log the session out when running the offline demo
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onAppBackgrounded() {
        // Registered in onCreate on ProcessLifecycleOwner, so ON_STOP arrives when the whole app
        // leaves the foreground, not once per activity; this log line is written in every run
        // mode.
        AppLogger.logInfo("PosMobileApp", "onAppBackgrounded called");

        // Only the offline demo is logged out; in other modes the session survives backgrounding.
        if (AppRunMode.isDemoOffline()) {
            SessionManager.logout();
        }
    }

    /**
     * Returns null before onCreate has assigned the instance.
     */
    public static PosMobileApp getInstance() {
        return instance;
    }

    public MobilePrefs getPrefs() {
        return prefs;
    }

    public NetworkRepo getNetworkRepo() {
        return networkRepo;
    }

    public ReceiptRepo getReceiptRepo() {
        return receiptRepo;
    }

    public RegisterRepo getRegisterRepo() {
        return registerRepo;
    }

    public UserRepo getUserRepo() {
        return userRepo;
    }

    /**
     * Null until initDeviceIdentifier has run.
     */
    public String getDeviceIdentifier() {
        return deviceIdentifier;
    }

    /**
     * Called from onCreate. prefs is built first because every repo below takes it, and the
     * default shared preferences are fetched through getInstance(), so the instance must already
     * be set.
     */
    public void initDataSources() {
        prefs = new MobilePrefs(PreferenceManager.getDefaultSharedPreferences(getInstance()));

        final AppExecutors appExecutors = AppExecutors.getInstance();
        // The database helper is created here with false, whereas initDemoMode passes true.
        final MobileDatabase mobileDb = MobileDatabaseHelper.createInstance(false).getDatabase();

        final MtmAccountDataSource mtmAccountDataSource = new MtmAccountDataSource();
        final MtmUserDataSource mtmUserDataSource = new MtmUserDataSource();
        final MtmRegisterDataSource mtmRegisterDataSource = new MtmRegisterDataSource();
        final MtmLocationDataSource mtmLocationDataSource = new MtmLocationDataSource();
        final MtmBatchDataSource mtmBatchDataSource = new MtmBatchDataSource();
        final MtmHistoryDataSource mtmHistoryDataSource = new MtmHistoryDataSource();
        final MtmInventoryDataSource mtmInventoryDataSource = new MtmInventoryDataSource();
        final MtmHardwareDataSource mtmHardwareDataSource = new MtmHardwareDataSource();
        final MtmGiftCardProviderDataSource mtmGiftCardProviderDataSource = new MtmGiftCardProviderDataSource();
        final MtmReceiptDataSource mtmReceiptDataSource = new MtmReceiptDataSource();
        final MtmInvoiceDataSource mtmInvoiceDataSource = new MtmInvoiceDataSource();
        final MtmConfigDataSource mtmConfigDataSource = new MtmConfigDataSource();
        final MtmCustomerDataSource mtmCustomerDataSource = new MtmCustomerDataSource();

        // The user data source is shared by userRepo and networkRepo, and the history data source
        // by historyRepo and receiptRepo, so each pair works against one object.
        accountRepo = new MtmAccountRepo(appExecutors, mobileDb, mtmAccountDataSource, prefs);
        userRepo = new MtmUserRepo(this, appExecutors, mobileDb, mtmUserDataSource, prefs);
        registerRepo = new MtmRegisterRepo(this, appExecutors, mobileDb, prefs, mtmRegisterDataSource);
        locationRepo = new MtmLocationRepo(this, appExecutors, mobileDb, mtmLocationDataSource, prefs);
        configRepo = new MtmConfigRepo(this, appExecutors, mobileDb, mtmConfigDataSource, prefs);
        batchRepo = new MtmBatchRepo(appExecutors, mobileDb, mtmBatchDataSource, prefs);
        // The cart data source is built inline over a new TransactionDatabase and the product DAO
        // of the same mobile database that the other repos use.
        cartRepo = new MtmCartRepo(this, appExecutors, mobileDb, new iM3CartDataSource(new TransactionDatabase(this), mobileDb.getProductDao(), prefs), prefs);
        historyRepo = new MtmHistoryRepo(appExecutors, mtmHistoryDataSource, prefs);
        inventoryRepo = new MtmInventoryRepo(appExecutors, mobileDb, mtmInventoryDataSource, prefs);
        loginRepo = new MtmLoginRepo();
        hardwareRepo = new MtmHardwareRepo(appExecutors, mobileDb, mtmHardwareDataSource, prefs);
        // The printer list comes from AppConfig, and demo mode sets the same list on its own
        // hardware repo.
        hardwareRepo.setSupportedPrinters(AppConfig.supportedPrinters);
        giftCardProviderRepo = new MtmGiftCardProviderRepo(appExecutors, mtmGiftCardProviderDataSource);
        receiptRepo = new MtmReceiptRepo(this, appExecutors, mtmReceiptDataSource, mtmHistoryDataSource, prefs);
        localeManager = new MobileApplicationLocaleManager();

        discountRepo = new MtmDiscountRepo(mobileDb, prefs);
        invoiceRepo = new MtmInvoiceRepo(mobileDb, mtmInvoiceDataSource, prefs);
        customerRepo = new MtmCustomerRepo(mobileDb, mtmCustomerDataSource, prefs);
        // Receives the coroutines default dispatcher together with the user data source that
        // userRepo also uses.
        networkRepo = new MtmNetworkRepo(mtmUserDataSource, Dispatchers.getDefault(), prefs);

        final MtmFundingDataSource mtmFundingDataSource = new MtmFundingDataSource();
        fundingRepo = new MtmFundingRepo(mtmFundingDataSource);

        final MtmDemographicsDataSource mtmDemographicsDataSource = new MtmDemographicsDataSource();
        demographicsRepo = new MtmDemographicsRepo(mobileDb, mtmDemographicsDataSource);
    }

    /**
     * Reads the current prefs before replacing it. initDataSources, which onCreate calls, must
     * therefore already have run; otherwise oldPrefs is null and migrateLegacyPrefs fails on its
     * first read.
     */
    public void initDemoMode() {
        final AppExecutors appExecutors = AppExecutors.getInstance();
        final MobileDatabase mobileDb = MobileDatabaseHelper.createInstance(true).getDatabase();

        // Keeps the previous store so its terminal and printer settings can be copied after the
        // switch.
        final MobilePrefs oldPrefs = prefs;
        // A private preferences file named demo-prefs; every repo built from here on in this
        // method is given this store instead of the default preferences.
        prefs = new MobilePrefs(getSharedPreferences("demo-prefs", Context.MODE_PRIVATE));

        localeManager = new MobileApplicationLocaleManager();

        final DemoAccountDataSource demoAccountDataSource = new DemoAccountDataSource(this);
        final DemoBatchDataSource demoBatchDataSource = new DemoBatchDataSource(this);
        final DemoLocationDataSource demoLocationDataSource = new DemoLocationDataSource(this);
        final DemoHistoryDataSource demoHistoryDataSource = new DemoHistoryDataSource(this);
        final DemoConfigDataSource demoConfigDataSource = new DemoConfigDataSource(this);
        final DemoDiscountDataSource demoDiscountDataSource = new DemoDiscountDataSource(this);
        final DemoGiftCardProviderDataSource demoGiftCardProviderDataSource = new DemoGiftCardProviderDataSource(this);
        final DemoInventoryDataSource demoInventoryDataSource = new DemoInventoryDataSource(this);
        final DemoReceiptDataSource demoReceiptDataSource = new DemoReceiptDataSource(this);
        final DemoRegisterDataSource demoRegisterDataSource = new DemoRegisterDataSource(this);
        final DemoUserDataSource demoUserDataSource = new DemoUserDataSource(this);
        final DemoHardwareDataSource demoHardwareDataSource = new DemoHardwareDataSource(this);

        accountRepo = new DemoAccountRepo(demoAccountDataSource, mobileDb, prefs);
        batchRepo = new DemoBatchRepo(this, mobileDb, demoBatchDataSource);

        final DemoCartDataSource demoCartDataSource = new DemoCartDataSource(new TransactionDatabase(this), mobileDb.getProductDao(), mobileDb, prefs);
        // The cart repo is the same Mtm implementation as in normal mode; only its data source is
        // the demo one.
        cartRepo = new MtmCartRepo(this, appExecutors, mobileDb, demoCartDataSource, prefs);

        // Stores the demo location source in the field that getLocationDataSource returns; that is
        // the type applyAccountLocation takes.
        setLocationDataSource(demoLocationDataSource);

        configRepo = new DemoConfigRepo(this, mobileDb, prefs, demoConfigDataSource);
        discountRepo = new DemoDiscountRepo(mobileDb, demoDiscountDataSource, prefs);
        giftCardProviderRepo = new DemoGiftCardProviderRepo(demoGiftCardProviderDataSource);
        historyRepo = new DemoHistoryRepo(demoHistoryDataSource, prefs, mobileDb);
        inventoryRepo = new DemoInventoryRepo(demoInventoryDataSource, mobileDb, prefs);
        invoiceRepo = new DemoInvoiceRepo(mobileDb, this);
        // The demo history source is shared by historyRepo and receiptRepo, mirroring the sharing
        // in normal mode.
        receiptRepo = new DemoReceiptRepo(this, demoReceiptDataSource, demoHistoryDataSource, mobileDb, prefs);
        registerRepo = new DemoRegisterRepo(demoRegisterDataSource, mobileDb, prefs);
        // Makes a Register built from two zero arguments active straight after the register repo
        // is constructed.
        registerRepo.updateActiveRegister(new Register(0, 0));
        locationRepo = new DemoLocationRepo(this, demoLocationDataSource, prefs, mobileDb);
        userRepo = new DemoUserRepo(this, demoUserDataSource, mobileDb, prefs);

        // Runs after the demo repos exist and before the hardware repo is built. The copied values
        // go into the same MobilePrefs object the repos above received.
        migrateLegacyPrefs(oldPrefs);

        // Unlike normal mode, the printer list is set through a cast to the concrete demo type.
        hardwareRepo = new DemoHardwareRepo(mobileDb, demoHardwareDataSource, prefs);
        ((DemoHardwareRepo) hardwareRepo).setSupportedPrinters(AppConfig.supportedPrinters);

        // The funding repo takes only the application, with no data source or prefs.
        fundingRepo = new DemoFundingRepo(this);
    }

    public void setLocationDataSource(LocationDataSource locationDataSource) {
        this.locationDataSource = locationDataSource;
    }

    /**
     * Seeds the app state from a single location response, which is read synchronously from the
     * holder that getLocation returns. The holder must already carry a value: a null value would
     * fail at the first location getter. Each block below writes one group of settings, and
     * several of them replace absent fields with fixed defaults.
     */
    public void applyAccountLocation(LocationDataSource dataSource) {
        // A placeholder Restaurant account with id 0 is made active for the following steps and
        // cleared again further down.
        accountRepo.setActiveAccount(new Account(0, "", null, AccountType.Restaurant, PINType.PIN4Digit, false));
        // Only a register id of -1 is replaced, with the fixed value below; any other id, such as
        // one set by initSdkConfig, is kept.
        if (AppState.getRegisterId() == -1) {
            AppState.setRegisterId(53333);
        }

        // The current time in milliseconds seeds the number generator, so calls made at different
        // times start from different seeds.
        configRepo.seedNumberGenerator(new Date().getTime());

        // Authenticates with zero ids and blank strings before the location is read.
        userRepo.authenticateUser(true, 0, 0, "", "", "", "");

        AccountLocationResponseDto location = (AccountLocationResponseDto) dataSource.getLocation(0, 0).getValue();

        // The DTO is converted to the stored entity by the Kotlin mapping function before it
        // becomes the active location.
        locationRepo.setActiveLocation(AccountLocationMappingKt.toAccountLocationEntity(location));

        receiptRepo.setReceiptHeader(location.getReceiptHeader());
        receiptRepo.setReceiptFooter(location.getReceiptFooter());
        receiptRepo.setReceiptContactInfo(location.getReceiptContactInfo());

        configRepo.setCardHolderNamePrintedOnReceipt(location.isReceiptShowCardholderName());
        configRepo.setUserNamePrintedOnReceipt(location.isShowUserNameOnReceipt());
        configRepo.setSplitBalanceAllowed(location.isAllowSplitBalance());
        configRepo.setDigitalSignatureAllowed(location.isAllowSignOnScreen());
        locationRepo.setTrainingModeAllowed(location.isEnableTrainingMode());
        locationRepo.setQuickSaleAllowed(location.isEnableQuickSaleMode());
        configRepo.setOpenAmountRefundAllowed(location.isEnableOpenRefundAmount());

        // Hardware ids are stored as a JSON string produced by Gson. When the list is null the
        // setter is not called, so whatever locationRepo held before remains.
        if (location.getSupportedHardwareIds() != null) {
            final String supportedHardwareIds = GsonFactory.getGson(false).toJson(location.getSupportedHardwareIds());
            locationRepo.setSupportedHardwareIds(supportedHardwareIds);
        }

        // Templates are handed over only when present; the same list later decides
        // setPaymentTerminalSupported.
        if (location.getAgencyRegisterTemplates() != null) {
            hardwareRepo.setSupportedRegisterTemplates(location.getAgencyRegisterTemplates());
        }

        // A missing receipt threshold becomes zero rather than being skipped, so the stored amount
        // is always replaced.
        if (location.getReceiptThreshold() != null) {
            configRepo.setSignatureThresholdAmount(location.getReceiptThreshold());
        } else {
            configRepo.setSignatureThresholdAmount(BigDecimal.ZERO);
        }

        // AvsType.None here and TipMethod.None below are the values used when the response carries
        // none.
        if (location.getAvsType() != null) {
            configRepo.setAvsType(location.getAvsType());
        } else {
            configRepo.setAvsType(AvsType.None);
        }

        configRepo.setGatewayEnabled(location.isGatewayEnabled());

        if (location.getTipMethod() != null) {
            configRepo.setTipMethod(location.getTipMethod());
        } else {
            configRepo.setTipMethod(TipMethod.None);
        }

        configRepo.setManualCardEntryAllowed(location.isAllowManualCardEntry());

        // Without a time zone, the literal text null is stored as the zone id.
        if (location.getTimeZone() != null) {
            locationRepo.setTimeZoneId(location.getTimeZone().tzId);
        } else {
            locationRepo.setTimeZoneId("null");
        }

        configRepo.setOrderInfoRequired(location.isRequiresCheckoutOrderInfo());

        // Clears the placeholder account set at the start of this method.
        accountRepo.setActiveAccount(null);

        configRepo.setCardHolderNameHidden(location.isHideCardholderName());

        configRepo.setScreenLockPinEnabled(location.isAllowScreenLockPin());

        locationRepo.setCashRefundEnabled(location.isEnableCashRefund());

        // Both sets hold enum names in HashSets, so duplicates collapse, order is not kept and
        // null entries are skipped. For example, two equal payment types and one null, with
        // invoicing enabled, give two names: that type and Invoice.
        Set<String> supportedPaymentCardTypes = new HashSet<>();
        Set<String> supportedPaymentTypes = new HashSet<>();

        if (location.getPaymentTypes() != null) {
            for (PaymentType paymentType : location.getPaymentTypes()) {
                if (paymentType == null) {
                    continue;
                }

                supportedPaymentTypes.add(paymentType.name());
            }
        }

        // Invoice is added from the current config, not from the response, so isInvoicingEnabled
        // must already reflect the account when this runs.
        if (configRepo.isInvoicingEnabled()) {
            supportedPaymentTypes.add(PaymentType.Invoice.name());
        }

        if (location.getPaymentCardTypes() != null) {
            for (PaymentCardType paymentCardType : location.getPaymentCardTypes()) {
                if (paymentCardType == null) {
                    continue;
                }

                supportedPaymentCardTypes.add(paymentCardType.name());
            }
        }
        // Both sets are written even when empty, so a response with no types replaces the stored
        // lists with empty sets.
        configRepo.setPaymentTypes(supportedPaymentTypes);
        configRepo.setPaymentCardTypes(supportedPaymentCardTypes);

        // The receipt option is written only when present, unlike the receipt types, which are
        // always replaced by the collected set.
        if (location.getReceiptOption() != null) {
            locationRepo.setReceiptOption(location.getReceiptOption());
        }
        Set<String> locationReceiptTypes = new HashSet<>();
        if (location.getReceiptTypes() != null) {
            for (ReceiptType receiptType : location.getReceiptTypes()) {
                if (receiptType == null) {
                    continue;
                }
                locationReceiptTypes.add(receiptType.name());
            }
        }
        locationRepo.setReceiptTypes(locationReceiptTypes);

        locationRepo.setManualTaxFreeItemEnable(location.isManualTaxFreeItemEnabled());
        locationRepo.setTaxExemptOrdersEnabled(location.isEnableOrderTaxExempt());

        configRepo.setPinLoginEnabled(location.isEnablePinLogin());

        configRepo.setGiftCardEnabled(location.isGiftCardEnabled());

        Set<String> businessInfoOptions = new HashSet<>();
        // Brand URLs and ids are copied only when a brand block exists; otherwise the earlier
        // brand values remain.
        if (location.getBrand() != null) {
            locationRepo.setBrandPortalUrl(location.getBrand().getPortalUrl());
            locationRepo.setBrandSupportType(location.getBrand().getBrandSupportType());
            locationRepo.setBrandLegalUrl(location.getBrand().getLegalUrl());
            locationRepo.setBrandSupportUrl(location.getBrand().getSupportUrl());
            locationRepo.setBrandHelpUrl(location.getBrand().getHelpUrl());
            locationRepo.setBrandOrganizationId(location.getBrand().getOrganizationId());
        }

        // A payment terminal counts as supported only when at least one register template is
        // present; a null list and an empty list both give false.
        if (location.getAgencyRegisterTemplates() != null && !location.getAgencyRegisterTemplates().isEmpty()) {
            locationRepo.setPaymentTerminalSupported(true);
        } else {
            locationRepo.setPaymentTerminalSupported(false);
        }

        configRepo.setGiftCardEnabled(location.isGiftCardEnabled());

        if (location.getBusinessInfoOptions() != null) {
            // Null options are skipped. An option with ordinal 1 becomes the default, and if
            // several have ordinal 1 the last one wins. Every non-null option's name goes into the
            // set, including the default.
            for (BusinessInfoOptionResponseDto businessInfoOption : location.getBusinessInfoOptions()) {
                if (businessInfoOption == null) {
                    continue;
                }
                if (businessInfoOption.getOrdinal() == 1) {
                    accountRepo.setDefaultBusinessInfoOption(businessInfoOption.getBusinessInfoOption());
                }
                businessInfoOptions.add(businessInfoOption.getBusinessInfoOption().name());
            }
        }
        // Always written, so a response without options stores an empty set and leaves the default
        // unchanged.
        accountRepo.setBusinessInfoOptions(businessInfoOptions);

        // The invoicing status is written only when the response has an invoicing location.
        if (location.getInvoicingLocation() != null) {
            locationRepo.setInvoicingLocationStatusType(location.getInvoicingLocation().getInvoicingLocationStatusType());
        }
    }

    /**
     * Computes the identifier only while it is still null, so repeat calls keep the first value.
     * It reads through getInstance(), so it must run after onCreate has set the instance.
     */
    public void initDeviceIdentifier() {
        if (getInstance().getDeviceIdentifier() == null) {
            deviceIdentifier = DeviceHardwareUtils.getDeviceId(getApplicationContext());
        }
    }

    public AccountRepo getAccountRepo() {
        return accountRepo;
    }

    public ApplicationLocaleManager getLocaleManager() {
        return localeManager;
    }

    public BatchRepo getBatchRepo() {
        return batchRepo;
    }

    public CartRepo getCartRepo() {
        return cartRepo;
    }

    /**
     * Returns the same object as getCartRepo.
     */
    public CartRepo getCartRepository() {
        return cartRepo;
    }

    /**
     * Returns configRepo, the same object as getConfigRepo.
     */
    public ConfigRepo getSettingsRepository() {
        return configRepo;
    }

    /**
     * Returns locationRepo, the same object as getLocationRepo.
     */
    public LocationRepo getLaunchButtonRepository() {
        return locationRepo;
    }

    /**
     * Returns invoiceRepo, the same object as getInvoiceRepo.
     */
    public InvoiceRepo getBrandRepository() {
        return invoiceRepo;
    }

    /**
     * Returns userRepo, the same object as getUserRepo.
     */
    public UserRepo getSyncRepo() {
        return userRepo;
    }

    public ConfigRepo getConfigRepo() {
        return configRepo;
    }

    public CustomerRepo getCustomerRepo() {
        return customerRepo;
    }

    public DemographicsRepo getDemographicsRepo() {
        return demographicsRepo;
    }

    public String getInstallId() {
        return installId;
    }

    public DiscountRepo getDiscountRepo() {
        return discountRepo;
    }

    /**
     * Runs once per process, and the order of its steps matters because later steps read what
     * earlier ones set up.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // Registers this object so that onAppBackgrounded receives the process-wide ON_STOP event.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        // Must come before initDataSources, which fetches preferences through getInstance().
        instance = this;

        // Installed before the rest of start-up so that an uncaught exception in the later steps
        // reaches CrashHandler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        // Performance monitoring needs the default Firebase app. This returns the one the init
        // provider already made, or makes it when no provider ran.
        FirebaseApp.initializeApp(this);

        // The device signature is taken once here and kept for the life of the process.
        installId = DeviceHardwareUtils.getDeviceSignature();

        // MtmApi is initialised before the repositories are built and before initSdkConfig reads
        // its auth token.
        MtmApi.init(this);

        // onCreate never calls initDemoMode, so start-up always wires the Mtm repositories first.
        initDataSources();

        // Every step from here reads state built above; initAuditing, for one, needs the account,
        // location and register repositories.
        initLogger();
        initSdkConfig();
        initAuditing();
        initSessionManager();
        // applyDefaultLocale runs before initLocaleSettings reads the current and language
        // locales.
        initAppUtilities();
        initLocaleSettings();
    }

    public FundingRepo getFundingRepo() {
        return fundingRepo;
    }

    public GiftCardProviderRepo getGiftCardProviderRepo() {
        return giftCardProviderRepo;
    }

    public HardwareRepo getHardwareRepo() {
        return hardwareRepo;
    }

    public HistoryRepo getHistoryRepo() {
        return historyRepo;
    }

    public InventoryRepo getInventoryRepo() {
        return inventoryRepo;
    }

    public InvoiceRepo getInvoiceRepo() {
        return invoiceRepo;
    }

    /**
     * Null unless setLocationDataSource has run, as it does inside initDemoMode.
     */
    public LocationDataSource getLocationDataSource() {
        return locationDataSource;
    }

    public LocationRepo getLocationRepo() {
        return locationRepo;
    }

    public LoginRepo getLoginRepo() {
        return loginRepo;
    }
}
