/*
 * Contract for app-wide settings and environment flags: server selection, sync bookkeeping,
 * onboarding and setup state, run and training modes, payment, receipt and signature options, and
 * credit card and gift card provider settings. Many values come as a synchronous setter and getter
 * pair. isInitialSetupCompleted, getCurrentServerConfiguration and
 * refreshOfflineDemoModeConfigData report through LiveData<Resource<...>> instead.
 */
package com.selbetia.posmobile.data.repos;

import androidx.lifecycle.LiveData;

import com.selbetia.pos.audits.constants.enums.AuditSource;
import com.selbetia.pos.library.webservices.enums.AccountType;
import com.selbetia.pos.library.webservices.enums.AvsType;
import com.selbetia.pos.library.webservices.enums.GiftCardProviderType;
import com.selbetia.pos.library.webservices.enums.PINType;
import com.selbetia.pos.library.webservices.enums.PaymentCardType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.ProviderInterfaceType;
import com.selbetia.pos.library.webservices.enums.TipMethod;
import com.selbetia.pos.library.webservices.transferobjects.v2.ProviderConfigDto;
import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.viewmodel.Resource;

import app.constants.MoneyConstants;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Set;

import app.webapi.PosApiClient;

public interface ConfigRepo {
    String getServerType();

    String getServerUrl();

    void setAvsType(AvsType avsType);

    void clearAllTables();

    Date getLastFullSyncDateTime();

    /**
     * Takes no argument, so the recorded timestamp comes from the implementation.
     * setFullSyncComplete records completion separately.
     */
    void updateLastFullSyncDateTime();

    void setFullSyncComplete(boolean b);

    boolean isSyncCompleted();

    int getSyncVersion();

    int getSyncDbVersion();

    /**
     * The seed is passed as a boxed Long, which may be null, but it is read back as a primitive
     * long.
     */
    void seedNumberGenerator(Long recoveryValue);

    long getNumberGenerationSeed();

    boolean isQuickSaleTaxSupported();

    String getRegisterName();

    void setOnBoardingComplete(boolean b);

    boolean isOnboardingCompleted();

    boolean isNetworkConnected();

    String getRegisterTerminalId();

    boolean isQuickSaleAllowed();

    boolean isOfflineDemoMode();

    boolean isOfflineDemoModeEnabled();

    int getDebugAccountId();

    String getDebugUserName();

    String getDebugPassword();

    boolean isDebugEnabled();

    boolean isTablet();

    int getVersionCode();

    String getVersionName();

    LiveData<Resource<Boolean>> refreshOfflineDemoModeConfigData();

    boolean isInvoicingEnabled();

    boolean isGiftCardEnabled();

    void resetApp();

    AppRunMode.RunMode getApplicationRuntimeMode();

    String getCurrencyCode();

    boolean isAppManualEntrySupported();

    void setScreenLockPinEnabled(boolean isScreenLockPinEnabled);

    LiveData<Resource<Boolean>> isInitialSetupCompleted();

    void setInitialSetupCompleted();

    /**
     * The environment and the server URL are set together, but getCurrentServerConfiguration
     * returns only the environment, asynchronously.
     */
    void setCurrentServerConfiguration(PosApiClient.Environment environment, String serverUrl);

    LiveData<Resource<PosApiClient.Environment>> getCurrentServerConfiguration();


    String getGitRevision();

    void setSaleMode(String saleMode);

    boolean isTrainingMode();

    void setApplicationRuntimeMode(AppRunMode.RunMode runMode);

    boolean isHardwareSelectionSupported();

    boolean isHardwareSelectionCompleted();

    boolean isScreenLockPinEnabled();

    boolean isItemLevelDiscountRemovalSupported();

    boolean isReceiptAutoPrintAndDismissOnSelectionEnabled();

    boolean isFundingSupported();

    boolean isAboutModuleSupported();

    boolean isOpenAmountRefundAllowed();

    void setOpenAmountRefundAllowed(boolean isOpenAmountRefundAllowed);

    boolean isAccountOrLocationInactive();

    void setAccountOrLocationInactive(boolean b);

    void setPinLoginEnabled(boolean isPinLoginEnabled);

    boolean isPinLoginEnabled();

    /**
     * Card types are stored as a set of strings but read back as a list of PaymentCardType values,
     * so an implementation must convert each string. setPaymentTypes and getPaymentTypes follow
     * the same pattern.
     */
    void setPaymentCardTypes(Set<String> paymentCardTypes);

    List<PaymentCardType> getPaymentCardTypes();

    void setManualCardEntryAllowed(boolean isManualCardEntryAllowed);

    boolean isManualCardEntryAllowed();

    void setCardHolderNameHidden(boolean isCardHolderNameHidden);

    boolean isCardHolderNameHidden();

    void setCardHolderNamePrintedOnReceipt(boolean isCardHolderNamePrintedOnReceipt);

    boolean isCardHolderNamePrintedOnReceipt();

    void setPaymentTypes(Set<String> paymentTypes);

    List<PaymentType> getPaymentTypes();

    boolean isDigitalSignatureAllowed();

    void setDigitalSignatureAllowed(boolean isDigitalSignatureAllowed);

    void setSignatureThresholdAmount(BigDecimal signatureThresholdAmount);

    BigDecimal getSignatureThresholdAmount();

    boolean isUpdatedReceiptOptionsSupported();

    void setUserNamePrintedOnReceipt(boolean isUserNamePrintedOnReceipt);

    boolean isUserNamePrintedOnReceipt();

    void setSplitBalanceAllowed(boolean isSplitBalanceAllowed);

    /**
     * The sync version and the sync DB version are separate ints, each with its own setter and
     * getter.
     */
    void setSyncVersion(int syncVersion);

    void setSyncDbVersion(int syncDbVersion);

    void setTipMethod(TipMethod tipMethod);

    TipMethod getTipMethod();

    /**
     * MoneyConstants.Environment is a different type from both AppRunMode.RunMode and
     * PosApiClient.Environment.
     */
    MoneyConstants.Environment getRunMode();

    AuditSource getAuditSource();

    void setGatewayEnabled(boolean enabled);

    int getOrderTypeResource(boolean isQuickSaleNameSupported);

    void setGatewayProviderInterfaceType(ProviderInterfaceType providerInterfaceType);

    /**
     * Provider data is written as a JSON string and read back through getCreditCardProviderConfig
     * as a ProviderConfigDto.
     */
    void setCreditCardProviderData(String paymentProcessorJson);

    /**
     * Provider ids are boxed Integers, so null can be passed.
     */
    void setCreditCardProviderId(Integer creditCardProviderId);

    void setGiftCardProviderId(Integer giftCardProviderId);

    void setOrderInfoRequired(boolean isOrderInfoRequired);

    AvsType getAvsType();

    PINType getPinType();

    ProviderConfigDto getCreditCardProviderConfig();

    void setGiftCardEnabled(boolean isGiftCardEnabled);

    GiftCardProviderType getGiftCardProviderType();

    AccountType getAccountType();

    void setResumeCartOnReceiptScreen(boolean isCartResumed);

}
