/*
 * Brings a register's local settings and catalog up to date with the server in the background and
 * reports an ActivationResult. doInBackground first fetches the account location. That response
 * supplies the sync version that decides whether anything needs doing, and it fills the config,
 * account, location, receipt and hardware repos. The task then seeds the number generator once and
 * calls runFullSync, which flips the primary database flag, runs thirteen SyncRunner objects on
 * their own threads, waits for all of them, builds a provisioning report from their counters and
 * flips the flag back if any runner ended in Error. A static AtomicBoolean keeps one task running
 * at a time: doInBackground claims it and onPostExecute releases it, and on Complete it also
 * records the new sync version.
 */
package com.selbetia.posmobile.async;

import android.text.TextUtils;

import com.google.firebase.perf.metrics.Trace;
import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.utils.BitmapUtils;
import com.selbetia.pos.library.utils.DeviceHardwareUtils;
import com.selbetia.pos.library.utils.StorageUtils;
import com.selbetia.pos.library.webservices.enums.AvsType;
import com.selbetia.pos.library.webservices.enums.GlyphType;
import com.selbetia.pos.library.webservices.enums.HttpStatusCode;
import com.selbetia.pos.library.webservices.enums.InvoicingLocationStatusType;
import com.selbetia.pos.library.webservices.enums.PaymentCardType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.ProviderInterfaceType;
import com.selbetia.pos.library.webservices.enums.ReceiptType;
import com.selbetia.pos.library.webservices.enums.SupportedHardware;
import com.selbetia.pos.library.webservices.enums.TipMethod;
import com.selbetia.pos.library.webservices.transferobjects.AccountLocationResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.AliveDto;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;
import com.selbetia.pos.library.webservices.transferobjects.BusinessInfoOptionResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.CategoryListResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.ConstantsDto;
import com.selbetia.pos.library.webservices.transferobjects.DiscountDto;
import com.selbetia.pos.library.webservices.transferobjects.DiscountProductAssnDto;
import com.selbetia.pos.library.webservices.transferobjects.DiscountProductAssnListResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.DiscountResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.DiscountUserDto;
import com.selbetia.pos.library.webservices.transferobjects.ManualItemTaxListResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.OrderEntryTagListResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.OrderEntryTagProductAssnListResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.OrderEntryTagResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.ProductListResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.ProductTaxListResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.RegisterHardwareListDto;
import com.selbetia.pos.library.webservices.transferobjects.RegisterResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.UserListResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.invoice.CountryDto;
import com.selbetia.pos.library.webservices.transferobjects.invoice.DemographicResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.invoice.StateDto;
import com.selbetia.pos.library.webservices.transferobjects.v2.ProviderConfigDto;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.daos.CategoryDao;
import com.selbetia.posmobile.data.daos.DemographicsDao;
import com.selbetia.posmobile.data.daos.DiscountDao;
import com.selbetia.posmobile.data.daos.OrderTypeDao;
import com.selbetia.posmobile.data.daos.PrinterDao;
import com.selbetia.posmobile.data.daos.ProductDao;
import com.selbetia.posmobile.data.daos.TagDao;
import com.selbetia.posmobile.data.daos.TerminalDao;
import com.selbetia.posmobile.data.daos.UserDao;
import com.selbetia.posmobile.data.entities.Country;
import com.selbetia.posmobile.data.entities.Discount;
import com.selbetia.posmobile.data.entities.DiscountProduct;
import com.selbetia.posmobile.data.entities.DiscountUser;
import com.selbetia.posmobile.data.entities.OrderType;
import com.selbetia.posmobile.data.entities.State;
import com.selbetia.posmobile.data.entities.Tag;
import com.selbetia.posmobile.data.entities.Terminal;
import com.selbetia.posmobile.data.repos.AccountRepo;
import com.selbetia.posmobile.data.repos.ConfigRepo;
import com.selbetia.posmobile.data.repos.HardwareRepo;
import com.selbetia.posmobile.data.repos.LocationRepo;
import com.selbetia.posmobile.data.repos.ReceiptRepo;
import com.selbetia.posmobile.data.repos.RegisterRepo;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.HardwareConfig;
import com.selbetia.posmobile.utils.MobileDatabaseHelper;
import com.selbetia.posmobile.utils.TerminalManager;
import com.vitalpos.posmobile.R;

import app.api.MtmApi;
import app.common.ActivationResult;
import app.mapping.AccountLocationMappingKt;
import app.mapping.AccountMapping;
import app.mapping.AdHocTaxFilter;
import app.mapping.CountryMapper;
import app.mapping.StateMappingKt;
import app.webapi.PosApiClient;
import audit.upload.AuditLog;
import db.config.ConfigDbHelper;
import com.google.firebase.perf.FirebasePerformance;
import json.GsonFactory;
import printer.api.PrinterManager;
import query.AgencyExpandParams;
import query.LocationExpandParams;
import query.RoleExpandParams;
import query.UsersExpandParams;
import app.query.PageParams;
import config.AppConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import androidx.core.content.ContextCompat;

/**
 * Background task that publishes String progress messages and returns an ActivationResult; the
 * runners are inner classes, so they share mAccountLocationId, mForceSync, mReceiptImageUrl and
 * updateProgress with the task.
 */
public class DataSyncTask extends AppAsyncTask<String, ActivationResult> {

        private static final String TAG = DataSyncTask.class.getName();
        /**
         * Shared by every instance: doInBackground claims it with compareAndSet and onPostExecute
         * clears it, so a second task started while one is running returns Busy at once.
         */
        private static final AtomicBoolean IS_RUNNING = new AtomicBoolean(false);
        /**
         * Page size handed to every paged runner's PageParams; the same value is used for
         * products, product taxes, tag associations and discount products.
         */
        private static final int PAGE_SIZE = 3142;
        /**
         * Retry loops test attempts <= MAX_ATTEMPTS before each call, with attempts starting at
         * zero, so one request or page can be tried up to six times: attempts 1 through 6,
         * stopping once attempts reaches 6.
         */
        private static final int MAX_ATTEMPTS = 5;
        /**
         * Built fresh by runFullSync; updateProgress sums the item counts of these runners only,
         * so runners created inside another runner show progress only after their counts are
         * copied over.
         */
        private List<SyncRunner> mRunners;
        /**
         * When true, getLocation skips the version comparison and ReceiptLogoRunner downloads the
         * logo even if its URL has not changed.
         */
        private boolean mForceSync;
        /**
         * Account and location ids are read once in the constructor and used for every request
         * this task makes, so a location change after construction needs a new task.
         */
        private int mAccountId;
        private int mAccountLocationId;
        /**
         * Version reported by the location response; stored to ConfigRepo only in onPostExecute on
         * Complete, so a failed sync leaves the old version in place and the next run does not
         * answer NotNeeded.
         */
        private int mNewSyncVersion;
        /**
         * Receipt logo URL from the location response; getLocation must run before runFullSync so
         * that ReceiptLogoRunner receives it.
         */
        private String mReceiptImageUrl;

        /**
         * Reads the ids from the app repos at construction time and never re-reads them, so
         * everything this task fetches belongs to the account and location active at this moment.
         */
        protected DataSyncTask(boolean force) {
            mForceSync = force;
            PosMobileApp app = PosMobileApp.getInstance();
            mAccountId = app.getAccountRepo().getAccountId();
            mAccountLocationId = app.getLocationRepo().getActiveLocationId();
        }

        // **** private methods: erros/helpers

        private String getErrorText(Exception e) {
            // Formats an exception without a location prefix, giving just e.toString().
            return getErrorText(null, e);
        }

        /**
         * Joins an optional location tag and the exception text with " :: ", for example
         * "getLocation() :: java.io.IOException: ..."; a null location leaves only the exception
         * text.
         */
        private String getErrorText(String location, Exception e) {
            if (location != null) {
                return location + " :: " + e.toString();
            }

            return e.toString();
        }

        private String getErrorText(Response response) {
            return getErrorText(null, response);
        }

        /**
         * Builds a " :: "-separated line from up to four parts, each added only when present: the
         * location tag, the HTTP status key, the server message and a timeout note when the
         * response has no DTO. The separator is added only when something precedes it, so a
         * response with only a message yields just that message, and an empty string results when
         * nothing is set.
         */
        private String getErrorText(String location, Response response) {
            StringBuilder errorText = new StringBuilder();

            if (location != null) {
                errorText.append(location);
            }

            // -1 marks a missing status, so no code is printed rather than a placeholder.
            int httpStatusCode = -1;
            if (response.getHttpStatusCode() != null) {
                httpStatusCode = response.getHttpStatusCode().key;
            }

            if (httpStatusCode != -1) {
                if (errorText.length() > 0) {
                    errorText.append(" :: ");
                }

                errorText.append(httpStatusCode);
            }

            if (!TextUtils.isEmpty(response.getMessage())) {
                if (errorText.length() > 0) {
                    errorText.append(" :: ");
                }

                errorText.append(response.getMessage());
            }

            // A missing DTO is reported with a timeout hint, which can appear alongside a status
            // and a message.
            if (response.isDtoNull()) {
                if (errorText.length() > 0) {
                    errorText.append(" :: ");
                }

                errorText.append("Response object null, most likely due to timeout");
            }

            return errorText.toString();
        }

        // **** private methods: utils

        private void updateProgress() {
            // Called from runner threads as each one adds items; the message is rebuilt from all
            // runners' counts on every call rather than kept as a running total.
            StringBuilder progressMessage = new StringBuilder();
            progressMessage.append(getApp().getString(R.string.progress_sync_message));

            // Example: runners holding 120, 40 and 0 items give 160, so the message reads the sync
            // text, then " 160 ", then the downloaded label.
            int totalCount = 0;
            for (SyncRunner runner : mRunners) {
                totalCount += runner.getItemCount();
            }

            // if we have > 0 records synced, provide them for display
            if (totalCount > 0) {
                progressMessage.append(" ");
                progressMessage.append(totalCount);
                progressMessage.append(" ");
                progressMessage.append(getApp().getString(R.string.progress_sync_label_downloaded));
            }

            // publish a progress message and the total number of records synced
            publishProgress(progressMessage.toString());
        }

        // **** private methods: functional

        private ActivationResult getUnsuccessfulResponseType(Response response) {
            // Maps a failed response to the most specific result, checking the auth token,
            // register, location and account flags in that order; a null response, or one with
            // none of these flags, gives Error.
            if (response != null) {
                if (response.isInvalidAuthToken()) {
                    return ActivationResult.InvalidAuthToken;
                } else if (response.isInvalidRegister()) {
                    return ActivationResult.InvalidRegister;
                } else if (response.isLocationInactive()) {
                    return ActivationResult.LocationInactive;
                } else if (response.isAccountInactive()) {
                    return ActivationResult.AccountInactive;
                }
            }

            return ActivationResult.Error;
        }

        /**
         * Fetches the account location with its account, brand, payment, receipt, time-clock,
         * register-template and invoicing parts expanded, and copies the settings into the repos.
         * It returns NotNeeded when the server version matches the stored one and the sync is not
         * forced, and Complete once everything is stored. When the request fails or any step
         * throws, the result comes from getUnsuccessfulResponseType.
         */
        private ActivationResult getLocation() {
            LocationExpandParams params = new LocationExpandParams();
            params.setAccount(true);
            params.setBrand(true);
            params.setPaymentCardTypes(true);
            params.setPaymentTypes(true);
            params.setReceiptTypes(true);
            params.setTimeClockConfiguration(true);
            params.setAgencyRegisterTemplates(true);
            params.setInvoicingLocation(true);

            Response<AccountLocationResponseDto> response = new Response<AccountLocationResponseDto>(PosApiClient.fetchAccountLocation(MtmApi.getAuthToken(), mAccountId, mAccountLocationId, params));
            if (response.isSuccessful()) {
                try {
                    ConfigRepo configRepo = PosMobileApp.getInstance().getConfigRepo();
                    AccountRepo accountRepo = PosMobileApp.getInstance().getAccountRepo();
                    LocationRepo locationRepo = PosMobileApp.getInstance().getLocationRepo();
                    ReceiptRepo receiptRepo = PosMobileApp.getInstance().getReceiptRepo();
                    HardwareRepo hardwareRepo = PosMobileApp.getInstance().getHardwareRepo();

                    // Kept in a field rather than stored here, so the stored version changes only
                    // after the full sync completes.
                    mNewSyncVersion = response.getDto().getVersion();

                    // The version check comes before any write, so NotNeeded leaves every repo
                    // untouched; a forced sync always goes on to the writes below.
                    if (!mForceSync) {
                        if (configRepo.getSyncVersion() == mNewSyncVersion) {
                            return ActivationResult.NotNeeded;
                        }
                    }

                    locationRepo.setActiveLocation(AccountLocationMappingKt.toAccountLocationEntity(response.getDto()));

                    receiptRepo.setReceiptHeader(response.getDto().getReceiptHeader());
                    receiptRepo.setReceiptFooter(response.getDto().getReceiptFooter());
                    receiptRepo.setReceiptContactInfo(response.getDto().getReceiptContactInfo());

                    configRepo.setCardHolderNamePrintedOnReceipt(response.getDto().isReceiptShowCardholderName());
                    configRepo.setUserNamePrintedOnReceipt(response.getDto().isShowUserNameOnReceipt());

                    configRepo.setSplitBalanceAllowed(response.getDto().isAllowSplitBalance());
                    configRepo.setDigitalSignatureAllowed(response.getDto().isAllowSignOnScreen());
                    locationRepo.setTrainingModeAllowed(response.getDto().isEnableTrainingMode());
                    locationRepo.setQuickSaleAllowed(response.getDto().isEnableQuickSaleMode());
                    configRepo.setOpenAmountRefundAllowed(response.getDto().isEnableOpenRefundAmount());

                    // A null threshold is stored as zero, and null AVS and tip settings below
                    // become None, so values from an earlier sync are replaced rather than kept.
                    if (response.getDto().getReceiptThreshold() != null) {
                        configRepo.setSignatureThresholdAmount(response.getDto().getReceiptThreshold());
                    } else {
                        configRepo.setSignatureThresholdAmount(BigDecimal.ZERO);
                    }

                    if (response.getDto().getAvsType() != null) {
                        configRepo.setAvsType(response.getDto().getAvsType());
                    } else {
                        configRepo.setAvsType(AvsType.None);
                    }

                    configRepo.setGatewayEnabled(response.getDto().isGatewayEnabled());

                    if (response.getDto().getTipMethod() != null) {
                        configRepo.setTipMethod(response.getDto().getTipMethod());
                    } else {
                        configRepo.setTipMethod(TipMethod.None);
                    }

                    configRepo.setManualCardEntryAllowed(response.getDto().isAllowManualCardEntry());
                    // Without a time zone, the literal text "null" is stored as the id, not a Java
                    // null.
                    if (response.getDto().getTimeZone() != null) {
                        locationRepo.setTimeZoneId(response.getDto().getTimeZone().tzId);
                    } else {
                        locationRepo.setTimeZoneId("null");
                    }
                    configRepo.setOrderInfoRequired(response.getDto().isRequiresCheckoutOrderInfo());
                    accountRepo.setActiveAccount(AccountMapping.toAccount(response.getDto().getAccount()));
                    configRepo.setCardHolderNameHidden(response.getDto().isHideCardholderName());
                    configRepo.setScreenLockPinEnabled(response.getDto().isAllowScreenLockPin());
                    locationRepo.setCashRefundEnabled(response.getDto().isEnableCashRefund());

                    // The invoicing status is overwritten only when the response includes an
                    // invoicing location; otherwise the status stored by an earlier sync stays and
                    // feeds the invoice check below.
                    if (response.getDto().getInvoicingLocation() != null) {
                        locationRepo.setInvoicingLocationStatusType(response.getDto().getInvoicingLocation().getInvoicingLocationStatusType());
                    }

                    // Enum names are collected into sets, so repeated entries collapse and null
                    // entries from the server are skipped; card types, receipt types and business
                    // info options follow the same pattern.
                    Set<String> payments = new HashSet<String>();
                    if (response.getDto().getPaymentTypes() != null) {
                        for (PaymentType paymentType : response.getDto().getPaymentTypes()) {
                            if (paymentType == null) {
                                continue;
                            }
                            payments.add(paymentType.name());
                        }
                    }
                    //add invoice type to payments
                    if (configRepo.isInvoicingEnabled() && locationRepo.getInvoicingLocationStatusType() == InvoicingLocationStatusType.Running) {
                        // Invoice is offered only when invoicing is enabled in config and the
                        // location's invoicing status is Running, whether or not the server listed
                        // it.
                        payments.add(PaymentType.Invoice.name());
                    }

                    Set<String> paymentCardTypes = new HashSet<String>();
                    if (response.getDto().getPaymentCardTypes() != null) {
                        for (PaymentCardType paymentCardType : response.getDto().getPaymentCardTypes()) {
                            if (paymentCardType == null) {
                                continue;
                            }
                            paymentCardTypes.add(paymentCardType.name());
                        }
                    }

                    configRepo.setPaymentTypes(payments);
                    configRepo.setPaymentCardTypes(paymentCardTypes);

                    // A null receipt option leaves the previously stored option in place.
                    if(response.getDto().getReceiptOption() != null)
                    {
                        locationRepo.setReceiptOption(response.getDto().getReceiptOption());
                    }

                    Set<String> receiptTypes = new HashSet<String>();
                    if (response.getDto().getReceiptTypes() != null) {
                        for (ReceiptType receiptType : response.getDto().getReceiptTypes()) {
                            if (receiptType == null) {
                                continue;
                            }
                            receiptTypes.add(receiptType.name());
                        }
                    }

                    locationRepo.setReceiptTypes(receiptTypes);
                    // Only remembered here; the logo download or removal happens later in
                    // ReceiptLogoRunner.
                    mReceiptImageUrl = response.getDto().getReceiptLogoUrl();

                    locationRepo.setManualTaxFreeItemEnable(response.getDto().isManualTaxFreeItemEnabled());
                    locationRepo.setTaxExemptOrdersEnabled(response.getDto().isEnableOrderTaxExempt());
                    configRepo.setPinLoginEnabled(response.getDto().isEnablePinLogin());
                    configRepo.setGiftCardEnabled(response.getDto().isGiftCardEnabled());
                    // The provider id is updated only when a provider type is present, so a
                    // missing type keeps the stored id.
                    if (response.getDto().getGiftCardProviderType() != null) {
                        configRepo.setGiftCardProviderId(response.getDto().getGiftCardProviderType().key);
                    }

                    // A response without a brand throws here; the catch below logs it, settings
                    // already written above stay stored, and the result comes from
                    // getUnsuccessfulResponseType.
                    locationRepo.setBrandPortalUrl(response.getDto().getBrand().getPortalUrl());
                    locationRepo.setBrandSupportType(response.getDto().getBrand().getBrandSupportType());
                    locationRepo.setBrandLegalUrl(response.getDto().getBrand().getLegalUrl());
                    locationRepo.setBrandSupportUrl(response.getDto().getBrand().getSupportUrl());
                    locationRepo.setBrandHelpUrl(response.getDto().getBrand().getHelpUrl());
                    locationRepo.setBrandOrganizationId(response.getDto().getBrand().getOrganizationId());

                    // Supported hardware ids are stored as JSON text produced by GsonFactory; a
                    // null list leaves the stored JSON unchanged.
                    if (response.getDto().getSupportedHardwareIds() != null) {
                        locationRepo.setSupportedHardwareIds(GsonFactory.getGson(false).toJson(response.getDto().getSupportedHardwareIds()));
                    }

                    /*
                     * Payment terminals are supported only when agency register templates are present
                     */
                    if (response.getDto().getAgencyRegisterTemplates() != null && !response.getDto().getAgencyRegisterTemplates().isEmpty()) {
                        // Templates are handed to HardwareRepo only in this branch; with no
                        // templates, support is switched off but the previously stored templates
                        // are not cleared here.
                        locationRepo.setPaymentTerminalSupported(true);
                        hardwareRepo.setSupportedRegisterTemplates(response.getDto().getAgencyRegisterTemplates());

                    } else {
                        locationRepo.setPaymentTerminalSupported(false);
                    }
                    configRepo.setGiftCardEnabled(response.getDto().isGiftCardEnabled());

                    //BusinessInfoOption
                    Set<String> businessInfoOptions = new HashSet<>();
                    // Each option's name goes into the set, and the option with ordinal 1 also
                    // becomes the account's default. With no ordinal-1 entry the default is not
                    // changed, and with several such entries the last one wins.
                    if (response.getDto().getBusinessInfoOptions() != null) {
                        for (BusinessInfoOptionResponseDto businessInfoOptionResponse : response.getDto().getBusinessInfoOptions()) {
                            if (businessInfoOptionResponse == null) {
                                continue;
                            }
                            if(businessInfoOptionResponse.getOrdinal() == 1){
                                accountRepo.setDefaultBusinessInfoOption(businessInfoOptionResponse.getBusinessInfoOption());
                            }
                            businessInfoOptions.add(businessInfoOptionResponse.getBusinessInfoOption().name());
                        }
                    }

                    accountRepo.setBusinessInfoOptions(businessInfoOptions);

                    // Complete lets doInBackground go on to seeding and the full sync.
                    return ActivationResult.Complete;
                } catch (Exception e) {
                    // Any exception while copying settings is logged and then falls through to the
                    // mapping below, which inspects the same response, so the result is Error
                    // unless that response carries one of the failure flags.
                    AppLogger.logThrowable(TAG, e, getErrorText("getLocation()", e));
                }
            } else {
                AppLogger.logError(TAG, getErrorText("getLocation()", response));
            }

            return getUnsuccessfulResponseType(response);
        }

        /**
         * Seeds ConfigRepo's number generator once, using the server's current time from the alive
         * endpoint. A stored seed other than zero means this was done already and gives NotNeeded.
         * A failed request, a missing server time or an exception gives Error, which stops the
         * sync.
         */
        private ActivationResult seedNumberGenerator() {
            ConfigRepo configRepo = getApp().getConfigRepo();

            // if the seed value is already set, skip
            if (configRepo.getNumberGenerationSeed() != 0) {
                return ActivationResult.NotNeeded;
            }

            Response<AliveDto> response = new Response<AliveDto>(PosApiClient.fetchAlive());
            if (response.isSuccessful()) {
                try {
                    Date serverCurrentDateTime = response.getDto().getServerCurrentDateTime();
                    if (serverCurrentDateTime != null) {
                        // getTime() gives milliseconds since the epoch, so the seed comes from the
                        // server clock rather than the device clock.
                        configRepo.seedNumberGenerator(serverCurrentDateTime.getTime());
                        return ActivationResult.Complete;
                    }
                } catch (Exception e) {
                    AppLogger.logThrowable(TAG, e, getErrorText("seedNumberGenerator()", e));
                }
            }

            return ActivationResult.Error;
        }

        /**
         * Lets other code check whether any DataSyncTask currently holds the shared flag.
         */
        public static boolean isRunning() {
            return IS_RUNNING.get();
        }

        /**
         * Runs the network fetches in parallel and turns their outcomes into one result: Error
         * when any runner reports Error, otherwise Complete.
         */
        private ActivationResult runFullSync() {
            Trace t = FirebasePerformance.startTrace("runFullSync");
            // Flips the primary database flag before any runner writes; the failure branch below
            // flips it back, so a failed sync ends with the same flag value it started with.
            switchDbFile();

            // Order here sets the thread start order and the order of report lines only;
            // completion order is not fixed. Products, tags and tag associations share one runner,
            // so those three do run in sequence.
            mRunners = new ArrayList<SyncRunner>();
            mRunners.add(new RegisterRunner());
            mRunners.add(new GatewayProviderConfigRunner());
            mRunners.add(new CategoriesRunner());
            mRunners.add(new ProductsAndTagsRunner());
            mRunners.add(new ProductTaxesRunner(PAGE_SIZE));
            mRunners.add(new UsersRunner());
            mRunners.add(new ConstantsRunner());
            // Receives the URL captured by getLocation, so mReceiptImageUrl must already be set
            // when this runner is built.
            mRunners.add(new ReceiptLogoRunner(mReceiptImageUrl));
            mRunners.add(new HardwareSettingsRunner());
            mRunners.add(new PrintersRunner());
            mRunners.add(new DiscountsRunner());
            mRunners.add(new DiscountProductsRunner(PAGE_SIZE));
            mRunners.add(new DemographicsRunner());

            // Wall-clock start for the total time logged after all threads are joined.
            long startTime = new Date().getTime();

            List<Thread> threads = new ArrayList<Thread>();
            for (SyncRunner runner : mRunners) {
                threads.add(new Thread(runner));
            }

            // All threads are started before the first join, so every runner runs concurrently
            // rather than one after another.
            for (Thread thread : threads) {
                thread.start();
            }

            for (Thread thread : threads) {
                try {
                    // Waits for each thread in turn; an interrupt is logged, and the loop moves on
                    // to the next thread without waiting further for that one.
                    thread.join();
                } catch (InterruptedException e) {
                    AppLogger.logThrowable(TAG, e, "Exception caught while processing runFullSync()");
                }
            }

            // Starts as Complete; only a runner whose result is Error turns it to Error. Other
            // runner results, such as InvalidAuthToken or LocationInactive, appear in the report
            // but leave the overall result Complete.
            ActivationResult result = ActivationResult.Complete;
            StringBuilder errorText = new StringBuilder();
            errorText.append("PROVISIONING REPORT:\n");

            for (SyncRunner runner : mRunners) {
                String name = runner.getClass().getSimpleName();
                ActivationResult runnerResult = runner.getResult();
                int pages = runner.getPageCount();
                int requests = runner.getTotalAttempts();
                // Runner timings are kept in milliseconds and shown in seconds; for example, 2350
                // ms prints as 2.35s.
                double shortestTime = runner.getShortestTime() / 1000.0;
                double longestTime = runner.getLongestTime() / 1000.0;

                errorText.append(name);
                errorText.append(": ");
                errorText.append(runnerResult);

                // Page totals appear only for paged runners; the other runners never call
                // incrementPageCount, so their count stays at zero.
                if (pages > 0) {
                    errorText.append(" / ");
                    errorText.append("Total Pages: ");
                    errorText.append(pages);
                }

                // Repeat requests are the requests beyond the minimum: one for a single-request
                // runner, or one per page for a paged runner. Example: a non-paged runner with 3
                // requests shows 2 repeats, a paged runner with 4 pages and 6 requests shows 2,
                // and 4 pages with 4 requests shows nothing.
                int duplicateRequests = -1;

                if (requests > 1) {
                    duplicateRequests = requests - 1;

                    if (pages > 0) {
                        duplicateRequests = requests - pages;
                    }

                    if (duplicateRequests > 0) {
                        errorText.append(" / ");
                        errorText.append("REPEAT REQUESTS: ");
                        errorText.append(duplicateRequests);
                    }
                }

                // Shortest and longest are single request times, not the runner's total. When they
                // match, as with one request or with a runner that never timed anything (both 0),
                // a single Time value is printed.
                if (shortestTime != longestTime) {
                    errorText.append(" / ");
                    errorText.append("Shortest Time: ");
                    errorText.append(shortestTime);
                    errorText.append("s");
                    errorText.append(" / ");
                    errorText.append("Longest Time: ");
                    errorText.append(longestTime);
                    errorText.append("s");
                } else {
                    errorText.append(" / ");
                    errorText.append("Time: ");
                    errorText.append(shortestTime);
                    errorText.append("s");
                }

                // Only Error adds the runner's errorText to the report and fails the whole sync.
                if (runnerResult == ActivationResult.Error) {
                    errorText.append(" / ");
                    errorText.append("ERROR INFO: ");
                    errorText.append(runner.errorText);
                    result = ActivationResult.Error;
                }

                errorText.append("\n");
            }

            String errorReportString = errorText.toString();

            // log full sync time
            long endTime = new Date().getTime();
            AppLogger.logDebug(TAG, "TOTAL SYNC TIME: [%d]s", (endTime - startTime) / 1000);

            // On failure the database flag is flipped back, and the whole report goes to both the
            // audit log and the error log; on success it is only logged at debug level.
            if (result != ActivationResult.Complete) {
                switchDbFile();

                AuditLog.debug(TAG, AuditEvent.Generic, "Provisioning Error: " + errorReportString);
                AppLogger.logError(TAG, "Provisioning Error: %s", errorReportString);
            } else {
                AppLogger.logDebug(TAG, errorReportString);
            }

            // Stops the Firebase Performance trace begun at the top; join interruptions are
            // caught, so the method reaches this line on every path that returns normally.
            t.stop();

            return result;
        }

        /**
         * Toggles the primary flag kept by ConfigDbHelper; calling it twice restores the starting
         * value, which runFullSync relies on when a sync fails.
         */
        private void switchDbFile() {
            if (ConfigDbHelper.isDbPrimary(getApp())) {
                ConfigDbHelper.setDbPrimary(getApp(), false);
            } else {
                ConfigDbHelper.setDbPrimary(getApp(), true);
            }
        }

        /**
         * Makes the stored register template id follow the terminal record for this device's
         * terminal id. A terminal with a different template overwrites the stored id, a matching
         * one leaves it as is, and no terminal at all stores -1.
         */
        private void synchronizeSelectedTerminal() {

            TerminalDao terminalDao = MobileDatabaseHelper.getOrCreateInstance(false).getTerminalDao();
            HardwareRepo hardwareRepo = PosMobileApp.getInstance().getHardwareRepo();
            int terminalId = TerminalManager.getTerminalDeviceId();

            int savedTemplateId = hardwareRepo.getAgencyRegisterTemplateId();
            // Synchronous DAO lookup; the only caller shown, HardwareSettingsRunner, runs it on
            // its own worker thread.
            Terminal terminal = terminalDao.getTerminalByHardwareIdSync(terminalId);
            if (terminal != null) {
                if (terminal.getAgencyRegisterTemplateId() != savedTemplateId) {
                    hardwareRepo.setAgencyRegisterTemplateId(terminal.getAgencyRegisterTemplateId());
                }
            } else {
                hardwareRepo.setAgencyRegisterTemplateId(-1);
            }

        }

        // **** private methods AsyncTask<T, T, R> impl

        @Override
        protected ActivationResult doInBackground(Void... voids) {
            // A task that finds the flag already set returns Busy without touching it, which is
            // why onPostExecute leaves the flag alone for Busy.
            if (!IS_RUNNING.compareAndSet(false, true)) {
                return ActivationResult.Busy;
            }

            AppLogger.logDebug(TAG, "starting data sync task");

            ActivationResult result;

            // AGENCY / LOCATION
            result = getLocation();
            // getLocation returns only these results or Complete, so every branch here stops the
            // task and only Complete reaches the seeding step.
            if (result == ActivationResult.NotNeeded) {
                return result;
            } else if (result == ActivationResult.InvalidAuthToken) {
                return result;
            } else if (result == ActivationResult.InvalidRegister) {
                return result;
            } else if (result == ActivationResult.LocationInactive) {
                return result;
            } else if (result == ActivationResult.AccountInactive) {
                return result;
            } else if (result == ActivationResult.Error) {
                return result;
            }

            // SEED NUMBER GENERATOR
            result = seedNumberGenerator();
            // NotNeeded from seeding is not an error; the sync continues.
            if (result == ActivationResult.Error) {
                return result;
            }

            // FULL SYNC: CATEGORIES, PRODUCTS, TAXES
            result = runFullSync();
            // runFullSync returns only Complete or Error, so reaching past this check means
            // Complete.
            if (result == ActivationResult.Error) {
                return result;
            }

            // Final progress message, published after all runners have finished.
            publishProgress(getApp().getString(R.string.progress_finishing_sync));

            // Logs where the database named by ConfigDbHelper lives, which reflects the flag as
            // runFullSync left it.
            StorageUtils.logDatabaseLocation(ConfigDbHelper.getDatabaseName(getApp()));

            return result;
        }

        /**
         * Runs on completion with the doInBackground result. It logs the outcome, records sync
         * state on Complete, and releases the shared flag for every listed result except Busy. A
         * result not listed here throws IllegalStateException before the flag is cleared.
         */
        @Override
        protected void onPostExecute(ActivationResult result) {
            super.onPostExecute(result);

            // if the result isn't NotNeeded and is Complete, update the last sync time
            if (result == ActivationResult.NotNeeded) {
                AppLogger.logDebug(TAG, "sync not needed");
            } else if (result == ActivationResult.Complete) {
                ConfigRepo configRepo = PosMobileApp.getInstance().getConfigRepo();
                // A fixed schema value is written alongside the server version captured by
                // getLocation, and the completion flag and timestamp mark that a full sync
                // finished.
                configRepo.setSyncDbVersion(32);
                configRepo.setSyncVersion(mNewSyncVersion);
                configRepo.setFullSyncComplete(true);
                configRepo.updateLastFullSyncDateTime();
                AppLogger.logDebug(TAG, "sync complete");
            } else if (result == ActivationResult.InvalidAuthToken) {
                AppLogger.logError(TAG, "invalid auth token");
            } else if (result == ActivationResult.InvalidRegister) {
                AppLogger.logError(TAG, "invalid register");
            } else if (result == ActivationResult.Error) {
                AppLogger.logError(TAG, "sync error");
            } else if (result == ActivationResult.Busy) {
                AppLogger.logError(TAG, "sync busy");
                // the running task still owns the flag
                return;
            } else if (result == ActivationResult.LocationInactive) {
                AppLogger.logError(TAG, "inactive location");
            } else if (result == ActivationResult.AccountInactive) {
                AppLogger.logError(TAG, "inactive account");
            } else {
                throw new IllegalStateException("SyncResult not set properly");
            }

            // Reached for every listed result except Busy, so the next task can claim the flag.
            IS_RUNNING.set(false);
        }

        // **** private classes - sync runners

        private abstract class SyncRunner implements Runnable {

            /**
             * itemCount, result and errorText are written on the runner's thread and read by
             * runFullSync after join; result is null until run assigns it, which
             * ProductsAndTagsRunner does only at the end.
             */
            int itemCount;
            ActivationResult result;
            String errorText;

            /**
             * Timing and attempt counters feed the provisioning report; shortestTime and
             * longestTime use 0 to mean that no request has been timed yet.
             */
            private long startTime;
            private int attempts;
            private int totalAttempts;
            private int pageCount;
            private long shortestTime;
            private long longestTime;

            /**
             * Must be called right before each timed request; finishAttempt measures from this
             * point.
             */
            void startTimer() {
                startTime = System.currentTimeMillis();
            }

            /**
             * Folds one elapsed time into the minimum and maximum. Because 0 means unset, a
             * request measured at 0 ms is not kept as the shortest, and the next request replaces
             * it. Example: 300, 120 and 450 ms give shortest 120 and longest 450.
             */
            private void updateTimings() {
                long elapsedTime = System.currentTimeMillis() - startTime;

                if (shortestTime == 0) {
                    shortestTime = elapsedTime;
                } else {
                    if (elapsedTime < shortestTime) {
                        shortestTime = elapsedTime;
                    }
                }

                if (longestTime == 0) {
                    longestTime = elapsedTime;
                } else {
                    if (elapsedTime > longestTime) {
                        longestTime = elapsedTime;
                    }
                }
            }

            /**
             * Adds to this runner's count and refreshes the task-wide progress message from every
             * runner in mRunners.
             */
            void addProgress(int count) {
                itemCount += count;
                updateProgress();
            }

            /**
             * A null list adds nothing and publishes nothing; an empty list still publishes an
             * update.
             */
            void addItemsFrom(List<? extends BaseDto> dtos) {
                if (dtos != null) {
                    addProgress(dtos.size());
                }
            }

            int getAttempts() {
                return attempts;
            }

            long getLongestTime() {
                return longestTime;
            }

            int getItemCount() {
                return itemCount;
            }

            ActivationResult getResult() {
                return result;
            }

            long getShortestTime() {
                return shortestTime;
            }

            int getTotalAttempts() {
                return totalAttempts;
            }

            int getPageCount() {
                return pageCount;
            }

            /**
             * The per-page attempts drive the retry limit, while totalAttempts feeds the
             * repeat-request count in the report.
             */
            void beginAttempt() {
                // increments the times the url has been called sequentially (for a single page)
                attempts += 1;
                // increments the total times the url has been called
                totalAttempts += 1;

                AppLogger.logDebug(TAG, this.getClass().getSimpleName() + " Attempt #: " + attempts);
            }

            void incrementPageCount() {
                pageCount += 1;
            }

            /**
             * Only the timing is updated here; the caller judges success or failure.
             */
            void finishAttempt() {
                updateTimings();
            }

            /**
             * Called before each new request or page so the retry limit applies per page, while
             * totalAttempts keeps growing.
             */
            void resetAttempts() {
                attempts = 0;
            }

        }

        /**
         * Adds cursor paging: a run keeps requesting pages, advancing the PageParams cursor, until
         * a page stored after the first reports equal previous and next cursors.
         */
        private abstract class PagedRunner extends SyncRunner {

            /**
             * Cursor values from the last stored page; both start at 0, so firstPage is what
             * forces the first request.
             */
            int previousCursor;
            int nextCursor;
            /**
             * True until the first page is stored; handed to the DAO, so only the first stored
             * page arrives with true.
             */
            boolean firstPage;

            /**
             * One PageParams object is sent with every request; only its cursor changes between
             * pages.
             */
            PageParams cursor;
            int pageSize;

            PagedRunner(int pageSize) {
                this.pageSize = pageSize;
                this.cursor = new PageParams();
                reset();
            }

            /**
             * Returns the runner to the first page with the configured size; run calls it first,
             * so the same object can be run again from the start.
             */
            void reset() {
                this.cursor.setPageSize(pageSize);
                this.cursor.setCursor(0);
                this.previousCursor = 0;
                this.nextCursor = 0;
                this.firstPage = true;
            }

        }

        // *** start: synchronous requests ***

        private class CategoriesRunner extends SyncRunner {

            /**
             * Fetches all categories in one request, retrying until success or the attempt limit,
             * then stores them with setCategoriesSync.
             */
            @Override
            public void run() {
                // Error is the default, so any path that misses the success assignment reports
                // failure.
                result = ActivationResult.Error;

                CategoryDao categoryDao = MobileDatabaseHelper.getOrCreateInstance(false).getCategoryDao();

                resetAttempts();

                Response<CategoryListResponseDto> response = null;
                // The loop keeps only the last response, so after six failures the branch below
                // sees the final failed one.
                while (getAttempts() <= MAX_ATTEMPTS) {
                    beginAttempt();
                    startTimer();
                    response = new Response<CategoryListResponseDto>(PosApiClient.fetchCategories(MtmApi.getAuthToken()));
                    finishAttempt();

                    if (response.isSuccessful()) {
                        break;
                    }
                }

                // Items are counted before storing, so a store failure still shows them as
                // downloaded in the progress message.
                if (response != null && response.isSuccessful()) {
                    addItemsFrom(response.getDto().getCategories());

                    try {
                        categoryDao.setCategoriesSync(response.getDto().getCategories());

                        result = ActivationResult.Complete;
                    } catch (Exception e) {
                        errorText = getErrorText(e);
                        AppLogger.logThrowable(TAG, e, "Exception caught while running CategoriesRunner with errorText = [%s]", errorText);
                    }
                } else {
                    // errorText keeps the detail for the provisioning report, and the result is
                    // mapped from the response's failure flags rather than left at Error.
                    errorText = getErrorText(response);
                    AppLogger.logWarning(TAG, "Response Unsuccessful: ", errorText);
                    result = getUnsuccessfulResponseType(response);
                }
            }

        }

        /**
         * Fetches server constants, stores their order types, then picks the account's default
         * order type from the table it just wrote.
         */
        private class ConstantsRunner extends SyncRunner {

            @Override
            public void run() {
                result = ActivationResult.Error;

                OrderTypeDao orderTypeDao = MobileDatabaseHelper.getOrCreateInstance(false).getOrderTypeDao();

                resetAttempts();

                Response<ConstantsDto> response = null;
                while (getAttempts() <= MAX_ATTEMPTS) {
                    beginAttempt();
                    startTimer();
                    response = new Response<ConstantsDto>(PosApiClient.fetchConstants(MtmApi.getAuthToken()));
                    finishAttempt();

                    if (response.isSuccessful()) {
                        break;
                    }
                }

                if (response != null && response.isSuccessful()) {
                    addItemsFrom(response.getDto().getOrderTypes());

                    try {
                        orderTypeDao.setOrderTypesSync(response.getDto().getOrderTypes());

                        result = ActivationResult.Complete;

                        // Runs after result is set to Complete, so an exception here is logged and
                        // its text kept, but the runner still reports Complete.
                        applyDefaultOrderType();
                    } catch (Exception e) {
                        errorText = getErrorText(e);
                        AppLogger.logThrowable(TAG, e, "Exception caught while running ConstantsRunner with errorText = [%s]", errorText);
                    }
                } else {
                    errorText = getErrorText(response);
                    AppLogger.logWarning(TAG, "Response Unsuccessful: ", errorText);
                    result = getUnsuccessfulResponseType(response);
                }
            }

            /**
             * Looks up the default order type for the account type key from ConfigRepo and saves
             * its id and name in AccountRepo; it reads the table written by setOrderTypesSync
             * earlier on this thread.
             */
            private void applyDefaultOrderType() {
                int accountType = PosMobileApp.getInstance().getConfigRepo().getAccountType().key;
                OrderType orderType = MobileDatabaseHelper.getOrCreateInstance(false).getOrderTypeDao().getDefaultOrderTypeByAccountTypeSync(accountType, true);

                PosMobileApp.getInstance().getAccountRepo().setDefaultOrderTypeId(orderType.getOrderTypeId());
                PosMobileApp.getInstance().getAccountRepo().setDefaultOrderTypeName(orderType.getName());
            }
        }

        /**
         * Fetches countries and states in one request and replaces each stored list that the
         * response includes.
         */
        private class DemographicsRunner extends SyncRunner {

            @Override
            public void run() {

                result = ActivationResult.Error;

                resetAttempts();

                Response<DemographicResponseDto> response = null;
                while (getAttempts() <= MAX_ATTEMPTS) {
                    beginAttempt();
                    startTimer();
                    response = new Response<DemographicResponseDto>(PosApiClient.fetchDemographics(MtmApi.getAuthToken()));
                    finishAttempt();

                    if (response.isSuccessful()) {
                        break;
                    }
                }

                if (response != null && response.isSuccessful()) {
                    List<CountryDto> countryDtos = response.getDto().getCountries();
                    List<StateDto> stateDtos = response.getDto().getStates();
                    // Progress counts both lists together; for example, 2 countries and 60 states
                    // add 62.
                    int progressCount = 0;
                    if (countryDtos != null) {
                        progressCount += countryDtos.size();
                    }
                    if (stateDtos != null) {
                        progressCount += stateDtos.size();
                    }
                    addProgress(progressCount);

                    try {
                        DemographicsDao demographicsDao = MobileDatabaseHelper.getOrCreateInstance(false).getDatabase().getDemographicsDao();

                        // A null list skips its table, so the stored rows are kept; states are
                        // written before countries.
                        if (stateDtos != null) {
                            List<State> states = new ArrayList<>();
                            for (StateDto stateDto : stateDtos) {
                                states.add(StateMappingKt.toState(stateDto));
                            }
                            demographicsDao.setStatesSync(states);
                        }

                        if (countryDtos != null) {
                            List<Country> countries = new ArrayList<>();
                            for (CountryDto countryDto : countryDtos) {
                                countries.add(CountryMapper.toCountry(countryDto));
                            }
                            demographicsDao.setCountriesSync(countries);
                        }

                        result = ActivationResult.Complete;
                    } catch (Exception e) {
                        errorText = getErrorText(e);
                        AppLogger.logThrowable(TAG, e, "Exception caught while running Demographics Runner with errorText = [%s]", errorText);
                    }
                } else {
                    errorText = getErrorText(response);
                    AppLogger.logWarning(TAG, "Response Unsuccessful: ", errorText);
                    result = getUnsuccessfulResponseType(response);
                }
            }
        }

        /**
         * Fetches users with their role permissions expanded and stores them all with setAllSync.
         */
        private class UsersRunner extends SyncRunner {

            @Override
            public void run() {
                result = ActivationResult.Error;

                UserDao userDao = MobileDatabaseHelper.getOrCreateInstance(false).getUserDao();
                RoleExpandParams params = new RoleExpandParams();
                params.setPermissions(true);

                resetAttempts();

                Response<UserListResponseDto> response = null;
                while (getAttempts() <= MAX_ATTEMPTS) {
                    beginAttempt();
                    startTimer();
                    response = new Response<UserListResponseDto>(PosApiClient.fetchUsers(MtmApi.getAuthToken(), params));
                    finishAttempt();

                    if (response.isSuccessful()) {
                        break;
                    }
                }

                if (response != null && response.isSuccessful()) {
                    addItemsFrom(response.getDto().getUsers());

                    try {
                        userDao.setAllSync(response.getDto().getUsers());

                        result = ActivationResult.Complete;
                    } catch (Exception e) {
                        errorText = getErrorText(e);
                        AppLogger.logThrowable(TAG, e, "Exception caught while running UsersRunner with errorText = [%s]", errorText);
                    }
                } else {
                    errorText = getErrorText(response);
                    AppLogger.logWarning(TAG, "Response Unsuccessful: ", errorText);
                    result = getUnsuccessfulResponseType(response);
                }
            }

        }

        /**
         * Fetches the credit-card provider config for the active location and stores it in
         * ConfigRepo.
         */
        private class GatewayProviderConfigRunner extends SyncRunner {
            @Override
            public void run() {
                result = ActivationResult.Error;

                resetAttempts();

                Response<ProviderConfigDto> response = null;
                while (getAttempts() <= MAX_ATTEMPTS) {
                    beginAttempt();
                    startTimer();
                    response = new Response<>(PosApiClient.fetchProviderConfig(MtmApi.getAuthToken(), mAccountLocationId, ProviderInterfaceType.CreditCard));
                    finishAttempt();

                    if (response.isSuccessful()) {
                        break;
                    }
                }

                if (response != null && response.isSuccessful()) {
                    // Counts as one item, since a single config is downloaded.
                    addProgress(1);
                    try {
                        // If the DTO, its interface type or its data is missing, nothing is
                        // stored, yet the runner still reports Complete.
                        if (response.getDto() != null && response.getDto().getProviderInterfaceType() != null && response.getDto().getData() != null) {
                            ConfigRepo configRepo = PosMobileApp.getInstance().getConfigRepo();
                            configRepo.setGatewayProviderInterfaceType(response.getDto().getProviderInterfaceType());

                            // A missing provider id keeps the stored one, while the type and data
                            // are replaced.
                            if (response.getDto().getProviderId() != null) {
                                configRepo.setCreditCardProviderId(response.getDto().getProviderId());
                            }

                            // The provider data map is stored as JSON text through
                            // GsonFactory.toJsonMap.
                            configRepo.setCreditCardProviderData(GsonFactory.toJsonMap(response.getDto().getData()));
                        }

                        result = ActivationResult.Complete;
                    } catch (Exception e) {
                        errorText = getErrorText(e);
                        AppLogger.logThrowable(TAG, e, "Exception caught while running GatewayProviderConfigRunner with errorText = [%s]", errorText);
                    }
                } else {
                    errorText = getErrorText(response);
                    AppLogger.logWarning(TAG, "Response Unsuccessful: ", errorText);
                    result = getUnsuccessfulResponseType(response);
                }
            }
        }

        /**
         * Fetches this register by the id in RegisterRepo, with its agency register template
         * expanded, and stores its name, order number series and template id.
         */
        private class RegisterRunner extends SyncRunner {

            @Override
            public void run() {
                result = ActivationResult.Error;

                RegisterRepo registerRepo = PosMobileApp.getInstance().getRegisterRepo();
                HardwareRepo hardwareRepo = PosMobileApp.getInstance().getHardwareRepo();

                resetAttempts();

                Response<RegisterResponseDto> response = null;
                while (getAttempts() <= MAX_ATTEMPTS) {
                    beginAttempt();
                    startTimer();
                    // New expand params are built on every attempt, each with the same flag set.
                    AgencyExpandParams params = new AgencyExpandParams();
                    params.setAgencyRegisterTemplates(true);
                    response = new Response<>(PosApiClient.fetchRegister(MtmApi.getAuthToken(), registerRepo.getRegisterId(), params));
                    finishAttempt();

                    if (response.isSuccessful()) {
                        break;
                    }
                }

                if (response != null && response.isSuccessful()) {
                    addProgress(1);
                    try {
                        if (response.getDto() != null) {
                            registerRepo.setRegisterName(response.getDto().getName());
                            registerRepo.setRegisterOrderNumberSeries(response.getDto().getOrderNumberSeries());
                            // Without a template in the response, the stored template id is left
                            // as is.
                            if (response.getDto().getAgencyRegisterTemplate() != null) {
                                hardwareRepo.setAgencyRegisterTemplateId(response.getDto().getAgencyRegisterTemplate().getRegisterTemplateId());
                            }
                        }

                        result = ActivationResult.Complete;
                    } catch (Exception e) {
                        errorText = getErrorText(e);
                        AppLogger.logThrowable(TAG, e, "Exception caught while running RegisterRunner with errorText = [%s]", errorText);
                    }
                } else {
                    errorText = getErrorText(response);
                    AppLogger.logWarning(TAG, "Response Unsuccessful: ", errorText);
                    result = getUnsuccessfulResponseType(response);
                }
            }
        }

        /**
         * Keeps the local receipt logo file in step with the URL from getLocation using a single
         * download attempt; the attempt is timed, but no retry loop runs and it is not counted in
         * attempts.
         */
        private class ReceiptLogoRunner extends SyncRunner {
            /**
             * Holds the same URL that runFullSync passed from mReceiptImageUrl; the download uses
             * this field while the checks below read mReceiptImageUrl.
             */
            private String logoUrl;

            public ReceiptLogoRunner(String logoUrl) {
                this.logoUrl = logoUrl;
            }

            @Override
            public void run() {
                // Starts as Complete; only a null download response turns it to Error.
                result = ActivationResult.Complete;

                String existingLogoUri = PosMobileApp.getInstance().getReceiptRepo().getReceiptLogoUrl();
                // The logo is always kept under the fixed name receipt_logo inside the app files
                // directory.
                String receiptLogoFile = StorageUtils.getFilesDirPath(PosMobileApp.getInstance()) + "receipt_logo";

                // An empty or null URL means the location has no logo, so any stored file is
                // removed and nothing is downloaded.
                if (TextUtils.isEmpty(mReceiptImageUrl)) {
                    StorageUtils.deleteFile(receiptLogoFile);
                    result = ActivationResult.Complete;
                } else {
                    // download again when forced or when the logo URL changed
                    boolean forceDownload = mForceSync || !mReceiptImageUrl.equals(existingLogoUri);

                    startTimer();
                    // Both OK and NotModified count as success below, so an unchanged logo that is
                    // already on disk is kept.
                    BaseDto imageResponse = PosApiClient.downloadFile(logoUrl, receiptLogoFile, forceDownload);
                    finishAttempt();

                    if (imageResponse != null) {
                        HttpStatusCode httpStatusCode = imageResponse.getHttpStatusCode();
                        // The URL is recorded only after its file was downloaded or confirmed
                        // unchanged; any other status deletes the file.
                        if (httpStatusCode == HttpStatusCode.OK || httpStatusCode == HttpStatusCode.NotModified) {
                            // ok, proceed
                            PosMobileApp.getInstance().getReceiptRepo().setReceiptLogoUrl(mReceiptImageUrl);
                        } else {
                            // error - delete/remove refs to file on disk
                            StorageUtils.deleteFile(receiptLogoFile);
                        }

                        // show some progress
                        addProgress(1);
                        // A non-success status deletes the file but still reports Complete, so a
                        // logo problem does not fail the sync.
                        result = ActivationResult.Complete;
                    } else {
                        AppLogger.logWarning(TAG, "Response Unsuccessful: ", errorText);
                        result = ActivationResult.Error;
                    }
                }
            }

        }

        /**
         * Fetches the register's hardware list, checks and applies it through
         * HardwareConfig.validateHardwareList, then aligns the stored template id with the
         * matching terminal.
         */
        private class HardwareSettingsRunner extends SyncRunner {

            @Override
            public void run() {
                result = ActivationResult.Error;
                // An earlier hardware sync is only noted in the audit log; the settings are
                // overwritten anyway.
                if (PosMobileApp.getInstance().getHardwareRepo().isHardwareSyncComplete()) {
                    AuditLog.debug(TAG, AuditEvent.Generic, "Existing provisioned installation - overwriting local hardware settings");
                }

                Response<RegisterHardwareListDto> response = null;
                resetAttempts();

                while (getAttempts() <= MAX_ATTEMPTS) {
                    beginAttempt();
                    startTimer();
                    response = new Response<>(PosApiClient.fetchRegisterHardware(MtmApi.getAuthToken(), PosMobileApp.getInstance().getRegisterRepo().getRegisterId()));
                    finishAttempt();

                    if (response.isSuccessful()) {
                        break;
                    }
                }

                if (response != null && response.isSuccessful()) {
                    addItemsFrom(response.getDto().getRegisterHardwareList());

                    // When validateHardwareList returns false, the result stays Error with a fixed
                    // error text, and both the completion flag and the terminal alignment are
                    // skipped.
                    if (HardwareConfig.validateHardwareList(response.getDto().getRegisterHardwareList())) {
                        PosMobileApp.getInstance().getHardwareRepo().setHardwareSettingSyncComplete(true);
                        synchronizeSelectedTerminal();
                        result = ActivationResult.Complete;
                    } else {
                        errorText = "Error saving local hardware settings";
                    }
                } else {
                    errorText = getErrorText(response);
                    AppLogger.logWarning(TAG, "Response Unsuccessful: ", errorText);
                    result = getUnsuccessfulResponseType(response);
                }
            }

        }

        /**
         * Fetches discounts with their users expanded and replaces the discount and discount-user
         * tables.
         */
        private class DiscountsRunner extends SyncRunner {

            @Override
            public void run() {
                result = ActivationResult.Error;

                DiscountDao discountDao = MobileDatabaseHelper.getOrCreateInstance(false).getDiscountDao();
                UsersExpandParams params = new UsersExpandParams();
                params.setUsers(true);

                // Attempts start at zero on each new runner, so the limit still allows six
                // requests.
                Response<DiscountResponseDto> response = null;
                while (getAttempts() <= MAX_ATTEMPTS) {
                    beginAttempt();
                    startTimer();
                    response = new Response<>(PosApiClient.fetchDiscounts(MtmApi.getAuthToken(), false, params));
                    finishAttempt();

                    if (response.isSuccessful()) {
                        break;
                    }
                }

                // An unsuccessful response skips this block entirely, so the result stays Error.
                if (response != null && response.isSuccessful()) {
                    addItemsFrom(response.getDto().getDiscounts());

                    try {
                        // process DiscountDto to Discount Table
                        List<Discount> discountList = new ArrayList<>();
                        // Each DTO is mapped field by field to a Discount entity, so the
                        // constructor argument order must match the entity's.
                        for (DiscountDto discount : response.getDto().getDiscounts()) {
                            discountList.add(new Discount(
                                    discount.getDiscountId(),
                                    discount.getRevisionDateTime(),
                                    discount.getAccountId(),
                                    discount.getName(),
                                    discount.getCode(),
                                    discount.getDescription(),
                                    discount.getSku(),
                                    discount.getDiscountType(),
                                    discount.getDiscountLevelType(),
                                    discount.getMinimumItems(),
                                    discount.getMaximumItems(),
                                    discount.getSetAmount(),
                                    discount.getSetPercentage(),
                                    discount.isEnableAmountTimeOfUse(),
                                    discount.getIgnoresDiscountablePolicy()));
                        }
                        discountDao.setDiscountsSync(discountList);

                        // process DiscountUserDto to DiscountUser Table
                        List<DiscountUser> discountUsers = new ArrayList<>();
                        // Discount-user links are written after the discounts; if storing the
                        // discounts throws, this step is not reached.
                        for (DiscountUserDto discountUsrDto : response.getDto().getDiscountUsers()) {
                            discountUsers.add(new DiscountUser(discountUsrDto.getDiscountId(), discountUsrDto.getUserId()));
                        }
                        discountDao.setDiscountUsersSync(discountUsers);

                        result = ActivationResult.Complete;
                    } catch (Exception e) {
                        errorText = getErrorText(e);
                        AppLogger.logThrowable(TAG, e, "Exception caught while running DiscountsRunner");
                        // A store failure maps the result from the already successful response, so
                        // it is Error unless that response carries a failure flag.
                        result = getUnsuccessfulResponseType(response);
                    }
                }
            }

        }

        /**
         * Pages through discount-product links, storing each page as it arrives.
         */
        private class DiscountProductsRunner extends PagedRunner {

            DiscountProductsRunner(int pageSize) {
                super(pageSize);
            }

            @Override
            public void run() {
                result = ActivationResult.Error;

                reset();

                // The loop ends when a stored page reports equal previous and next cursors.
                // Example: a first page reporting previous 0 and next 700 moves the cursor to 700;
                // if the following page reports previous 700 and next 700, the loop stops.
                while (previousCursor != nextCursor || firstPage) {
                    // Counted before the request, so a page that fails still appears in Total
                    // Pages.
                    incrementPageCount();

                    Response<DiscountProductAssnListResponseDto> response = null;
                    resetAttempts();
                    while (getAttempts() <= MAX_ATTEMPTS) {
                        beginAttempt();
                        startTimer();
                        response = new Response<DiscountProductAssnListResponseDto>(PosApiClient.fetchDiscountProductAssns(MtmApi.getAuthToken(), cursor));
                        finishAttempt();

                        // A successful response without data is retried like a failure; only after
                        // the attempts run out is it handled as an empty result below.
                        if (response.isSuccessful() && response.getDto().getData() != null) {
                            break;
                        }
                    }

                    if (response != null && response.isSuccessful() && response.getDto().getData() != null) {
                        addItemsFrom(response.getDto().getData());

                        try {
                            DiscountDao discountDao = MobileDatabaseHelper.getOrCreateInstance(false).getDiscountDao();
                            List<DiscountProduct> discountProductList = new ArrayList<>();
                            for (DiscountProductAssnDto discountProductDto : response.getDto().getData()) {
                                discountProductList.add(new DiscountProduct(discountProductDto.getDiscountId(), discountProductDto.getProductId()));
                            }
                            // The DAO gets true only for the first page; later pages pass false.
                            discountDao.setDiscountProductsSync(discountProductList, firstPage);
                            firstPage = false;
                        } catch (Exception e) {
                            errorText = getErrorText(e);
                            AppLogger.logThrowable(TAG, e, "Exception caught while running DiscountProductsRunner with errorText = %s", errorText);
                            result = getUnsuccessfulResponseType(response);
                            return;
                        }

                        // Cursors are read only after a successful store, so a page that fails to
                        // store never advances the loop.
                        previousCursor = response.getDto().getPreviousCursor();
                        nextCursor = response.getDto().getNextCursor();

                        // A next cursor of 0 leaves the request cursor where it was; the loop
                        // condition then decides from the two stored cursor values.
                        if(nextCursor != 0){
                            cursor.setCursor(nextCursor);
                        }
                    } else if (response != null && response.isSuccessful() && response.getDto().getData() == null) {
                        // errorText is set here but the result is Complete, so the provisioning
                        // report does not print it.
                        errorText = "Response successful but no data returned.";
                        result = ActivationResult.Complete;
                        return;
                    } else {
                        errorText = getErrorText(response);
                        AppLogger.logWarning(TAG, "Response Unsuccessful: %s", errorText);
                        result = getUnsuccessfulResponseType(response);
                        return;
                    }
                }
                result = ActivationResult.Complete;
            }

        }

        /**
         * Rebuilds the order entry tag table: the server tags, framed by two local tags.
         */
        private class TagsRunner extends SyncRunner {

            /**
             * Builds an array two longer than the server list: index 0 holds the manual-entry tag,
             * the server tags follow in response order, and the last slot holds the create-tag
             * entry. Example: 5 server tags give 7 entries, with the create tag at index 6.
             */
            private Tag[] buildTags(List<OrderEntryTagResponseDto> tagsResponseDto) {
                BigDecimal price = BigDecimal.ZERO;
                GlyphType glyphType = GlyphType.Restaurant;

                Tag[] tags = new Tag[2 + tagsResponseDto.size()];
                int index = 0;

                // Local tags are dated now, span the whole day from 00:00:00 to 23:59:59, and use
                // the Restaurant glyph type, a zero price and colours from app resources.
                tags[index++] = new Tag(TagDao.MANUAL_ENTRY_TAG_ID, new Date(), PosMobileApp.getInstance().getString(R.string.current_order_tag_name_manual_entry), TagDao.MANUAL_ENTRY_TAG_ORDINAL, toColor(ContextCompat.getColor(PosMobileApp.getInstance(), R.color.purple)), "00:00:00", "23:59:59", formatGlyph("0"), glyphType, price);

                for (OrderEntryTagResponseDto t : tagsResponseDto) {
                    tags[index++] = new Tag(t.getId(), t.getRevisionDateTime(), t.getName(), t.getOrdinal(), toColor(t.getColor()), t.getStartTime(), t.getEndTime(), formatGlyph(t.getGlyph()), t.getGlyphType(), t.getPrice());
                }

                tags[index++] = new Tag(TagDao.CREATE_TAG_ID, new Date(), PosMobileApp.getInstance().getString(R.string.create_tag_launch_title), TagDao.CREATE_TAG_ORDINAL, toColor(ContextCompat.getColor(PosMobileApp.getInstance(), R.color.light_gray)), "00:00:00", "23:59:59", formatGlyph("0"), glyphType, price);

                return tags;
            }

            /**
             * Every tag colour, local or from the server, passes through
             * BitmapUtils.toOpaqueColor.
             */
            int toColor(int argbVal) {
                return BitmapUtils.toOpaqueColor(argbVal);
            }

            /**
             * Treats the glyph as a hexadecimal code and returns it as a one-character string; for
             * example, "41" gives "A". An empty string, or text that does not parse as hex, gives
             * null, and a parse failure is also logged. Values above FFFF keep only their low 16
             * bits because of the char cast.
             */
            String formatGlyph(String glyph) {
                String formattedGlyph = null;

                if (!glyph.isEmpty()) {
                    try {
                        formattedGlyph = Character.toString((char) Integer.parseInt(glyph, 16));
                    } catch (Exception e) {
                        AppLogger.logThrowable(TAG, e, "Exception caught while processing getFormattedGlyph with glyph [%s]", glyph);
                    }
                }

                return formattedGlyph;
            }

            @Override
            public void run() {
                result = ActivationResult.Error;

                TagDao tagDao = MobileDatabaseHelper.getOrCreateInstance(false).getTagDao();

                resetAttempts();

                Response<OrderEntryTagListResponseDto> response = null;
                while (getAttempts() <= MAX_ATTEMPTS) {
                    beginAttempt();
                    startTimer();
                    response = new Response<OrderEntryTagListResponseDto>(PosApiClient.fetchOrderEntryTags(MtmApi.getAuthToken()));
                    finishAttempt();

                    if (response.isSuccessful()) {
                        break;
                    }
                }

                if (response != null && response.isSuccessful()) {
                    addItemsFrom(response.getDto().getTags());

                    try {
                        // Deletes before adding, so the two local tags are recreated on every sync
                        // along with the server tags.
                        tagDao.deleteTagsSync();
                        tagDao.addTagsSync(buildTags(response.getDto().getTags()));

                        result = ActivationResult.Complete;
                    } catch (Exception e) {
                        errorText = getErrorText(e);
                        AppLogger.logThrowable(TAG, e, "Exception caught while running TagsRunner with errorText = [%s]", errorText);
                    }
                } else {
                    errorText = getErrorText(response);
                    AppLogger.logWarning(TAG, "Response Unsuccessful: ", errorText);
                    result = getUnsuccessfulResponseType(response);
                }
            }

        }

        /**
         * Pages through tag-product associations with the same cursor loop as the other paged
         * runners, storing each page through TagDao.
         */
        private class TagProductAssnRunner extends PagedRunner {

            TagProductAssnRunner(int pageSize) {
                super(pageSize);
            }

            @Override
            public void run() {
                result = ActivationResult.Error;

                TagDao tagDao = MobileDatabaseHelper.getOrCreateInstance(false).getTagDao();

                reset();

                while (previousCursor != nextCursor || firstPage) {
                    incrementPageCount();

                    Response<OrderEntryTagProductAssnListResponseDto> response = null;
                    resetAttempts();
                    while (getAttempts() <= MAX_ATTEMPTS) {
                        beginAttempt();
                        startTimer();
                        response = new Response<OrderEntryTagProductAssnListResponseDto>(PosApiClient.fetchOrderEntryTagProductAssns(MtmApi.getAuthToken(), cursor));
                        finishAttempt();

                        if (response.isSuccessful() && response.getDto().getData() != null) {
                            break;
                        }
                    }

                    if (response != null && response.isSuccessful() && response.getDto().getData() != null) {
                        addItemsFrom(response.getDto().getData());
                        // Set before the page is stored. A store failure that returns here sets
                        // the result back to Error.
                        result = ActivationResult.Complete;

                        try {
                            tagDao.setTagProductAssociationsSync(response.getDto().getData(), firstPage);
                            firstPage = false;
                        } catch (Exception e) {
                            errorText = getErrorText(e);
                            AppLogger.logThrowable(TAG, e, "Exception caught while running TagProductAssnRunner with errorText = [%s]", errorText);
                            result = ActivationResult.Error;
                            return;
                        }

                        previousCursor = response.getDto().getPreviousCursor();
                        nextCursor = response.getDto().getNextCursor();

                        if(nextCursor != 0){
                            cursor.setCursor(nextCursor);
                        }
                    } else if (response != null && response.isSuccessful() && response.getDto().getData() == null) {
                        // As in DiscountProductsRunner and ProductTaxesRunner, data still missing
                        // after all retries counts as Complete.
                        errorText = "Response successful but no data returned";
                        AppLogger.logWarning(TAG, "Response Successful: ", errorText);
                        result = ActivationResult.Complete;
                        return;
                    } else {
                        errorText = getErrorText(response);
                        AppLogger.logWarning(TAG, "Response Unsuccessful: ", errorText);
                        result = getUnsuccessfulResponseType(response);
                        return;
                    }
                }
                result = ActivationResult.Complete;
            }

        }

        // *** end: synchronous requests ***

        private class ProductTaxesRunner extends PagedRunner {

            /**
             * Pages through product taxes, then fetches manual item taxes in one extra request and
             * stores them with the same DAO call as a further page.
             */
            ProductTaxesRunner(int pageSize) {
                super(pageSize);
            }

            @Override
            public void run() {
                result = ActivationResult.Error;

                ProductDao productDao = MobileDatabaseHelper.getOrCreateInstance(false).getProductDao();

                reset();

                while (previousCursor != nextCursor || firstPage) {
                    incrementPageCount();

                    Response<ProductTaxListResponseDto> response = null;
                    resetAttempts();
                    while (getAttempts() <= MAX_ATTEMPTS) {
                        beginAttempt();
                        startTimer();
                        response = new Response<ProductTaxListResponseDto>(PosApiClient.fetchProductTaxes(MtmApi.getAuthToken(), cursor));
                        finishAttempt();

                        if (response.isSuccessful() && response.getDto().getData() != null) {
                            break;
                        }
                    }

                    if (response != null && response.isSuccessful() && response.getDto().getData() != null) {
                        addItemsFrom(response.getDto().getData());

                        try {
                            productDao.setProductTaxesSync(response.getDto().getData(), firstPage);
                            firstPage = false;
                        } catch (Exception e) {
                            errorText = getErrorText(e);
                            AppLogger.logThrowable(TAG, e, "Exception caught while running ProductTaxRunner with errorText = [%s]", errorText);
                            // A store failure maps the result from the successful response rather
                            // than forcing Error.
                            result = getUnsuccessfulResponseType(response);
                            return;
                        }

                        previousCursor = response.getDto().getPreviousCursor();
                        nextCursor = response.getDto().getNextCursor();

                        if(nextCursor != 0){
                            cursor.setCursor(nextCursor);
                        }
                    } else if (response != null && response.isSuccessful() && response.getDto().getData() == null) {
                        errorText = "Response successful but no data returned";
                        result = ActivationResult.Complete;
                        return;
                    } else {
                        errorText = getErrorText(response);
                        AppLogger.logWarning(TAG, "Response Unsuccessful: ", errorText);
                        result = getUnsuccessfulResponseType(response);
                        return;
                    }
                }

                // reset rewinds the cursor, and firstPage is then cleared so the manual taxes are
                // stored as a later page on top of the product taxes. The extra page count makes
                // the repeat-request sum treat this request like one more page.
                reset();
                incrementPageCount();
                firstPage = false;

                // When quick-sale taxes are supported, the quick-sale endpoint is called and its
                // list is passed through AdHocTaxFilter before storing.
                boolean filterAdHocTaxes = PosMobileApp.getInstance().getConfigRepo().isQuickSaleTaxSupported();

                Response<ManualItemTaxListResponseDto> manualItemTaxResponse = null;
                resetAttempts();
                while (getAttempts() <= MAX_ATTEMPTS) {
                    beginAttempt();
                    startTimer();

                    if (filterAdHocTaxes) {
                        manualItemTaxResponse = new Response<ManualItemTaxListResponseDto>(PosApiClient.getInstance().fetchQuickSaleManualItemTaxes(MtmApi.getAuthToken()));
                    } else {
                        manualItemTaxResponse = new Response<ManualItemTaxListResponseDto>(PosApiClient.fetchManualItemTaxes(MtmApi.getAuthToken()));
                    }
                    finishAttempt();

                    // As with the pages, a successful response with a null list is retried.
                    if (manualItemTaxResponse.isSuccessful() && manualItemTaxResponse.getDto().getManualItemTaxes() != null) {
                        break;
                    }
                }

                if (manualItemTaxResponse != null && manualItemTaxResponse.isSuccessful() && manualItemTaxResponse.getDto().getManualItemTaxes() != null) {
                    addItemsFrom(manualItemTaxResponse.getDto().getManualItemTaxes());

                    try {
                        if (filterAdHocTaxes) {
                            productDao.setProductTaxesSync(AdHocTaxFilter.filterAdHocTaxes(manualItemTaxResponse.getDto().getManualItemTaxes()), firstPage);
                        } else {
                            productDao.setProductTaxesSync(manualItemTaxResponse.getDto().getManualItemTaxes(), firstPage);
                        }

                    } catch (Exception e) {
                        errorText = getErrorText(e);
                        AppLogger.logThrowable(TAG, e, "Exception caught while running ProductTaxesRunner with errorText = [%s]", errorText);
                        result = getUnsuccessfulResponseType(manualItemTaxResponse);
                        return;
                    }

                    // Complete is set only here and in the no-data branch; reaching the end of the
                    // page loop alone does not mark success.
                    result = ActivationResult.Complete;
                } else if (manualItemTaxResponse != null && manualItemTaxResponse.isSuccessful() && manualItemTaxResponse.getDto().getManualItemTaxes() == null) {
                    errorText = "Response successful but no data returned";
                    result = ActivationResult.Complete;
                    return;
                } else {
                    // errorText carries the failure into the report; no warning is logged on this
                    // path.
                    errorText = getErrorText(manualItemTaxResponse);
                    result = getUnsuccessfulResponseType(manualItemTaxResponse);
                    return;
                }
            }

        }

        /**
         * Pages through products, storing each page, then calls setProductsCacheSync(false) once
         * all pages are in.
         */
        private class ProductsRunner extends PagedRunner {

            ProductsRunner(int pageSize) {
                super(pageSize);
            }

            @Override
            public void run() {
                result = ActivationResult.Error;

                ProductDao productDao = MobileDatabaseHelper.getOrCreateInstance(false).getProductDao();

                reset();

                while (previousCursor != nextCursor || firstPage) {
                    incrementPageCount();

                    Response<ProductListResponseDto> response = null;
                    resetAttempts();
                    while (getAttempts() <= MAX_ATTEMPTS) {
                        beginAttempt();
                        startTimer();
                        response = new Response<ProductListResponseDto>(PosApiClient.fetchProducts(MtmApi.getAuthToken(), cursor));
                        finishAttempt();

                        if (response.isSuccessful() && response.getDto().getData() != null) {
                            break;
                        }
                    }

                    if (response != null && response.isSuccessful() && response.getDto().getData() != null) {
                        addItemsFrom(response.getDto().getData());

                        try {
                            productDao.setProductsSync(response.getDto().getData(), firstPage);
                            firstPage = false;
                        } catch (Exception e) {
                            errorText = getErrorText(e);
                            AppLogger.logThrowable(TAG, e, "Exception caught while running ProductsRunner with errorText = [%s]", errorText);
                            // A store failure returns with the result still at its Error default.
                            return;
                        }

                        previousCursor = response.getDto().getPreviousCursor();
                        nextCursor = response.getDto().getNextCursor();

                        if(nextCursor != 0){
                            cursor.setCursor(nextCursor);
                        }
                    } else if (response != null && response.isSuccessful() && response.getDto().getData() == null) {
                        // Here, data still missing after retries is a failure: the result comes
                        // from getUnsuccessfulResponseType, which gives Error unless the response
                        // carries a failure flag.
                        errorText = "Response successful but no data returned";
                        AppLogger.logWarning(TAG, "Response Unsuccessful: ", errorText);
                        result = getUnsuccessfulResponseType(response);
                        return;
                    } else {
                        errorText = getErrorText(response);
                        AppLogger.logWarning(TAG, "Response Unsuccessful: ", errorText);
                        result = getUnsuccessfulResponseType(response);
                        return;
                    }
                }

                try {
                    // Runs after the last page is stored; a failure here fails the runner even
                    // though every page was saved.
                    productDao.setProductsCacheSync(false);
                } catch (Exception e) {
                    errorText = getErrorText(e);
                    AppLogger.logThrowable(TAG, e, "Exception caught while running ProductsRunner - linkCategory with errorText = [%s]", errorText);
                    result = ActivationResult.Error;
                    return;
                }

                result = ActivationResult.Complete;
            }

        }

        /**
         * Runs products, tags and tag associations in sequence on this runner's thread and reports
         * them as a single runner.
         */
        private class ProductsAndTagsRunner extends SyncRunner {

            @Override
            public void run() {
                // runs the three runners one after another on this thread

                ProductsRunner productsRunner = new ProductsRunner(PAGE_SIZE);
                // The inner runners' progress is not shown while they run, because updateProgress
                // sums only mRunners; their counts are copied in after all three finish.
                productsRunner.run();

                TagsRunner tagsRunner = new TagsRunner();
                // Tags run even if products failed, and tag associations even if tags failed; no
                // step checks an earlier result.
                tagsRunner.run();

                TagProductAssnRunner tagProductAssnRunner = new TagProductAssnRunner(PAGE_SIZE);
                tagProductAssnRunner.run();

                ActivationResult combined = ActivationResult.Complete;
                // Takes the first non-Complete result in the order products, tags, associations,
                // along with that runner's errorText. Example: products Complete, tags Error and
                // associations InvalidAuthToken give Error with the tags error text.
                for (SyncRunner runner : new SyncRunner[] {productsRunner, tagsRunner, tagProductAssnRunner}) {
                    addProgress(runner.getItemCount());
                    if (combined == ActivationResult.Complete && runner.getResult() != ActivationResult.Complete) {
                        combined = runner.getResult();
                        errorText = runner.errorText;
                    }
                }
                // The inner runners' attempts, pages and times are not copied, so this runner's
                // report line shows no pages or repeats and a time of 0.0s.
                result = combined;
            }

        }

        /**
         * Builds the printer table locally, without a network request, from the printer managers
         * listed in AppConfig.
         */
        private class PrintersRunner extends SyncRunner {

            @Override
            public void run() {
                result = ActivationResult.Error;

                try {
                    PrinterDao printerDao = MobileDatabaseHelper.getOrCreateInstance(false).getDatabase().getPrinterDao();
                    PrinterManager[] mPrinterManufacturers = AppConfig.PRINTER_MANUFACTURERS;
                    if (mPrinterManufacturers != null) {
                        List<SupportedHardware> supportedHardwareList = new ArrayList<>();
                        for (PrinterManager printerManager : mPrinterManufacturers) {
                            // Each manager returns ids for the supported hardware ids and this
                            // device's model key; ids from all managers are collected in order,
                            // duplicates included.
                            int[] supportedHardwareIds = printerManager.getEncodings(HardwareConfig.getSupportedHardwareIds(), DeviceHardwareUtils.getDeviceModelKey());

                            for (int supportedId : supportedHardwareIds) {
                                // Each id is converted with SupportedHardware.fromId, and the
                                // whole list is stored in one call after every manager has been
                                // asked.
                                supportedHardwareList.add(SupportedHardware.fromId(supportedId));
                            }
                        }
                        printerDao.setPrintersSync(supportedHardwareList);
                    }
                    // A null manager array stores nothing and still reports Complete; any
                    // exception leaves the result at Error.
                    result = ActivationResult.Complete;
                } catch (Exception e) {
                    errorText = getErrorText(e);
                    AppLogger.logThrowable(TAG, e, "Exception caught while running SaveAvailableSupportedTerminals with errorText = [%s]", errorText);
                }
            }
        }

    }
