package com.selbetia.pos.library.domainobjects;

import com.selbetia.pos.library.webservices.enums.ConnectionType;

/**
 * Mutable set of feature flags plus a description for one payment terminal provider. Every setter
 * returns this for chaining. All flags start false, so a new instance reports no capability until
 * each one is set, and a flag left out of the chain reads as unsupported.
 */
public class PaymentTerminalCapabilities {
    /**
     * Gets mProviderDescription.
     * @return the mProviderDescription
     */
    public String getProviderDescription()
    {
        // Null until setProviderDescription is called, so callers that display it must handle
        // null.
        return mProviderDescription;
    }

    /**
     * Gets mHasBuiltInSystemKeypad.
     * @return the mHasBuiltInSystemKeypad
     */
    public boolean hasBuiltInSystemKeypad()
    {
        // Unlike the other flags, this one is read through a has... getter and written with
        // setHasBuiltInSystemKeypad.
        return mHasBuiltInSystemKeypad;
    }

    /**
     * Gets mIsAppManualEntrySupported.
     * @return the mIsAppManualEntrySupported
     */
    public boolean isAppManualEntrySupported()
    {
        // Independent of isTerminalManualEntrySupported. The two manual-entry flags are stored
        // separately, so both may be true, both false, or mixed.
        return mIsAppManualEntrySupported;
    }

    /**
     * Gets mIsBatteryLevelSupported.
     * @return the mIsBatteryLevelSupported
     */
    public boolean isBatteryLevelSupported()
    {
        return mIsBatteryLevelSupported;
    }

    /**
     * Gets mIsCancelSupported.
     * @return the mIsCancelSupported
     */
    public boolean isCancelSupported()
    {
        return mIsCancelSupported;
    }

    /**
     * Gets mIsCashDrawerSupported.
     * @return the mIsCashDrawerSupported
     */
    public boolean isCashDrawerSupported()
    {
        // Separate from PaymentTerminalAttributes.isCashDrawerEnabled. This class never reads the
        // attributes, so a drawer can be enabled there while this flag stays false.
        return mIsCashDrawerSupported;
    }

    /**
     * Gets mIsDebitRefundSupported.
     * @return the mIsDebitRefundSupported
     */
    public boolean isDebitRefundSupported()
    {
        // Debit refund and refund with reference are separate flags, and enabling one leaves the
        // other unchanged.
        return mIsDebitRefundSupported;
    }

    /**
     * Gets mIsDemoModeSupported.
     * @return the mIsDemoModeSupported
     */
    public boolean isDemoModeSupported()
    {
        return mIsDemoModeSupported;
    }

    /**
     * Gets mIsDisplayIndexedModeSupported.
     * @return the mIsDisplayIndexedModeSupported
     */
    public boolean isDisplayIndexedModeSupported()
    {
        // Display indexed mode and on-screen amount display are stored independently, and neither
        // implies the other.
        return mIsDisplayIndexedModeSupported;
    }

    /**
     * Gets mIsEbtCardTenderSupported.
     * @return the mIsEbtCardTenderSupported
     */
    public boolean isEbtCardTenderSupported()
    {
        return mIsEbtCardTenderSupported;
    }

    /**
     * Gets mIsEmailEntrySupported.
     * @return the mIsEmailEntrySupported
     */
    public boolean isEmailEntrySupported()
    {
        // Email, loyalty, signature and tip entry are each controlled by their own flag, and none
        // of them implies another.
        return mIsEmailEntrySupported;
    }

    /**
     * Gets mIsForceAuthSupported.
     * @return the mIsForceAuthSupported
     */
    public boolean isForceAuthSupported()
    {
        return mIsForceAuthSupported;
    }

    /**
     * Gets mIsGatewayPassThruEnabled.
     * @return the mIsGatewayPassThruEnabled
     */
    public boolean isGatewayPassThruEnabled()
    {
        // Named Enabled rather than Supported, but stored and defaulted like every other flag.
        return mIsGatewayPassThruEnabled;
    }

    /**
     * Gets mIsGiftCardActivateSupported.
     * @return the mIsGiftCardActivateSupported
     */
    public boolean isGiftCardActivateSupported()
    {
        // Each gift card operation has its own flag. Activate, check balance, deactivate, reload,
        // replace, tender and unload are never derived from one another, so enabling tender alone
        // leaves the other six false.
        return mIsGiftCardActivateSupported;
    }

    /**
     * Gets mIsGiftCardCheckBalanceSupported.
     * @return the mIsGiftCardCheckBalanceSupported
     */
    public boolean isGiftCardCheckBalanceSupported()
    {
        return mIsGiftCardCheckBalanceSupported;
    }

    /**
     * Gets mIsGiftCardDeactivateSupported.
     * @return the mIsGiftCardDeactivateSupported
     */
    public boolean isGiftCardDeactivateSupported()
    {
        return mIsGiftCardDeactivateSupported;
    }

    /**
     * Gets mIsGiftCardReloadSupported.
     * @return the mIsGiftCardReloadSupported
     */
    public boolean isGiftCardReloadSupported()
    {
        return mIsGiftCardReloadSupported;
    }

    /**
     * Gets mIsGiftCardReplaceSupported.
     * @return the mIsGiftCardReplaceSupported
     */
    public boolean isGiftCardReplaceSupported()
    {
        return mIsGiftCardReplaceSupported;
    }

    /**
     * Gets mIsGiftCardTenderSupported.
     * @return the mIsGiftCardTenderSupported
     */
    public boolean isGiftCardTenderSupported()
    {
        return mIsGiftCardTenderSupported;
    }

    /**
     * Gets mIsGiftCardUnloadSupported.
     * @return the mIsGiftCardUnloadSupported
     */
    public boolean isGiftCardUnloadSupported()
    {
        return mIsGiftCardUnloadSupported;
    }

    /**
     * Gets mIsHandPosToCustomerDevice.
     * @return the mIsHandPosToCustomerDevice
     * @deprecated
     * use: {@link PaymentTerminalCapabilities#isHandPosToCustomerDevice(ConnectionType)}
     */
    @Deprecated
    public boolean isHandPosToCustomerDevice()
    {
        // Returns mIsHandPosToCustomerDevice, which only setHandPosToCustomerDevice writes.
        return mIsHandPosToCustomerDevice;
    }

    /**
     * Gets mIsLastTransactionSupported.
     * @return the mIsLastTransactionSupported
     */
    public boolean isLastTransactionSupported()
    {
        return mIsLastTransactionSupported;
    }

    /**
     * Gets mIsLocalIpv4AddressSupported.
     * @return the mIsLocalIpv4AddressSupported
     */
    public boolean isLocalIpv4AddressSupported()
    {
        // Local IPv4 address and serial number support are only flags here. The host and serial
        // number values themselves are held in PaymentTerminalAttributes.
        return mIsLocalIpv4AddressSupported;
    }

    /**
     * Gets mIsLoyaltyEntrySupported.
     * @return the mIsLoyaltyEntrySupported
     */
    public boolean isLoyaltyEntrySupported()
    {
        return mIsLoyaltyEntrySupported;
    }

    /**
     * Gets mIsNotifyAppLaunchRequired.
     * @return the mIsNotifyAppLaunchRequired
     */
    public boolean isNotifyAppLaunchRequired()
    {
        // Defaults to false, so this reports no launch notification requirement until the setter
        // turns it on.
        return mIsNotifyAppLaunchRequired;
    }

    /**
     * Gets mIsOnScreenAmountDisplaySupported.
     * @return the mIsOnScreenAmountDisplaySupported
     */
    public boolean isOnScreenAmountDisplaySupported()
    {
        return mIsOnScreenAmountDisplaySupported;
    }

    /**
     * Gets mIsPrintingSupported.
     * @return the mIsPrintingSupported
     */
    public boolean isPrintingSupported()
    {
        return mIsPrintingSupported;
    }

    /**
     * Gets mIsProviderCredsRequired.
     * @return the mIsProviderCredsRequired
     */
    public boolean isProviderCredsRequired()
    {
        // Provider credentials required and transaction key required are separate flags, and each
        // must be set on its own.
        return mIsProviderCredsRequired;
    }

    /**
     * Gets mIsRefundWithReferenceSupported.
     * @return the mIsRefundWithReferenceSupported
     */
    public boolean isRefundWithReferenceSupported()
    {
        return mIsRefundWithReferenceSupported;
    }

    /**
     * Gets mIsSafSupported.
     * @return the mIsSafSupported
     */
    public boolean isSafSupported()
    {
        return mIsSafSupported;
    }

    /**
     * Gets mIsSemiIntegrated.
     * @return the mIsSemiIntegrated
     */
    public boolean isSemiIntegrated()
    {
        // Semi-integrated and terminal capture are stored independently. This class does not set
        // one from the other.
        return mIsSemiIntegrated;
    }

    /**
     * Gets mIsSerialNumberSupported.
     * @return the mIsSerialNumberSupported
     */
    public boolean isSerialNumberSupported()
    {
        return mIsSerialNumberSupported;
    }

    /**
     * Gets mIsSetupRequired.
     * @return the mIsSetupRequired
     */
    public boolean isSetupRequired()
    {
        // Setup required and silent setup supported are independent, so silent setup may be
        // reported while setup is not required, and the reverse.
        return mIsSetupRequired;
    }

    /**
     * Gets mIsSignatureEntrySupported.
     * @return the mIsSignatureEntrySupported
     */
    public boolean isSignatureEntrySupported()
    {
        return mIsSignatureEntrySupported;
    }

    /**
     * Gets mIsSilentSetupSupported.
     * @return the mIsSilentSetupSupported
     */
    public boolean isSilentSetupSupported()
    {
        return mIsSilentSetupSupported;
    }

    /**
     * Gets mSkipAvsValue.
     * @return the mSkipAvsValue
     */
    public boolean isSkipAvsValue()
    {
        // isSkipAvsValue and isSkipCvvValue follow their fields, which have no Is prefix. Both
        // default to false and are set independently.
        return mSkipAvsValue;
    }

    /**
     * Gets mSkipCvvValue.
     * @return the mSkipCvvValue
     */
    public boolean isSkipCvvValue()
    {
        return mSkipCvvValue;
    }

    /**
     * Gets mIsSupportLogSupported.
     * @return the mIsSupportLogSupported
     */
    public boolean isSupportLogSupported()
    {
        return mIsSupportLogSupported;
    }

    /**
     * Gets mIsTerminalCapture.
     * @return the mIsTerminalCapture
     */
    public boolean isTerminalCapture()
    {
        return mIsTerminalCapture;
    }

    /**
     * Gets mIsTerminalManualEntrySupported.
     * @return the mIsTerminalManualEntrySupported
     */
    public boolean isTerminalManualEntrySupported()
    {
        return mIsTerminalManualEntrySupported;
    }

    /**
     * Gets mIsTipAdjustSupported.
     * @return the mIsTipAdjustSupported
     */
    public boolean isTipAdjustSupported()
    {
        // Tip adjust and tip entry have no cross-check. Tip adjust may be true while tip entry is
        // false, and this class accepts that.
        return mIsTipAdjustSupported;
    }

    /**
     * Gets mIsTipEntrySupported.
     * @return the mIsTipEntrySupported
     */
    public boolean isTipEntrySupported()
    {
        return mIsTipEntrySupported;
    }

    /**
     * Gets mIsTokenizationSupported.
     * @return the mIsTokenizationSupported
     */
    public boolean isTokenizationSupported()
    {
        return mIsTokenizationSupported;
    }

    /**
     * Gets mIsTransactionKeyRequired.
     * @return the mIsTransactionKeyRequired
     */
    public boolean isTransactionKeyRequired()
    {
        return mIsTransactionKeyRequired;
    }

    /**
     * Gets mIsVirtualTerminalSupported.
     * @return the mIsVirtualTerminalSupported
     */
    public boolean isVirtualTerminalSupported()
    {
        return mIsVirtualTerminalSupported;
    }

    /**
     * Sets mIsAppManualEntrySupported and return PaymentTerminalCapabilities object.
     * @param appManualEntrySupported mIsAppManualEntrySupported.
     * @return PaymentTerminalCapabilities object.
     */
    public PaymentTerminalCapabilities setAppManualEntrySupported(boolean appManualEntrySupported)
    {
        // Setters only overwrite. They may be called in any order or repeated, and the last call
        // wins, so a later false clears an earlier true.
        mIsAppManualEntrySupported = appManualEntrySupported;
        return this;
    }

    /**
     * Sets mIsBatteryLevelSupported and return PaymentTerminalCapabilities object.
     * @param batteryLevelSupported mIsBatteryLevelSupported.
     * @return PaymentTerminalCapabilities object.
     */
    public PaymentTerminalCapabilities setBatteryLevelSupported(boolean batteryLevelSupported)
    {
        mIsBatteryLevelSupported = batteryLevelSupported;
        return this;
    }

    /**
     * Sets mIsCancelSupported and return PaymentTerminalCapabilities object.
     * @param cancelSupported mIsCancelSupported.
     * @return PaymentTerminalCapabilities object.
     */
    public PaymentTerminalCapabilities setCancelSupported(boolean cancelSupported)
    {
        mIsCancelSupported = cancelSupported;
        return this;
    }

    /**
     * Sets mIsCashDrawerSupported and return PaymentTerminalCapabilities object.
     * @param cashDrawerSupported mIsCashDrawerSupported.
     * @return PaymentTerminalCapabilities object.
     */
    public PaymentTerminalCapabilities setCashDrawerSupported(boolean cashDrawerSupported)
    {
        mIsCashDrawerSupported = cashDrawerSupported;
        return this;
    }

    /**
     * Sets mIsDebitRefundSupported and return PaymentTerminalCapabilities object.
     * @param debitRefundSupported mIsDebitRefundSupported.
     * @return PaymentTerminalCapabilities object.
     */
    public PaymentTerminalCapabilities setDebitRefundSupported(boolean debitRefundSupported)
    {
        mIsDebitRefundSupported = debitRefundSupported;
        return this;
    }

    /**
     * Sets mIsDemoModeSupported and return PaymentTerminalCapabilities object.
     * @param demoModeSupported mIsDemoModeSupported.
     * @return PaymentTerminalCapabilities object.
     */
    public PaymentTerminalCapabilities setDemoModeSupported(boolean demoModeSupported)
    {
        mIsDemoModeSupported = demoModeSupported;
        return this;
    }

    /**
     * Sets mIsDisplayIndexedModeSupported and return PaymentTerminalCapabilities object.
     * @param displayIndexedModeSupported mIsDisplayIndexedModeSupported.
     * @return PaymentTerminalCapabilities object.
     */
    public PaymentTerminalCapabilities setDisplayIndexedModeSupported(boolean displayIndexedModeSupported)
    {
        mIsDisplayIndexedModeSupported = displayIndexedModeSupported;
        return this;
    }

    /**
     * Sets mIsEbtCardTenderSupported and return PaymentTerminalCapabilities object.
     * @param ebtCardTenderSupported mIsEbtCardTenderSupported.
     * @return PaymentTerminalCapabilities object.
     */
    public PaymentTerminalCapabilities setEbtCardTenderSupported(boolean ebtCardTenderSupported)
    {
        mIsEbtCardTenderSupported = ebtCardTenderSupported;
        return this;
    }

    /**
     * Sets mIsEmailEntrySupported and return PaymentTerminalCapabilities object.
     * @param emailEntrySupported mIsEmailEntrySupported.
     * @return PaymentTerminalCapabilities object.
     */
    public PaymentTerminalCapabilities setEmailEntrySupported(boolean emailEntrySupported)
    {
        mIsEmailEntrySupported = emailEntrySupported;
        return this;
    }

    /**
     * Sets mIsForceAuthSupported and return PaymentTerminalCapabilities object.
     * @param forceAuthSupported mIsForceAuthSupported.
     * @return PaymentTerminalCapabilities object.
     */
    public PaymentTerminalCapabilities setForceAuthSupported(boolean forceAuthSupported)
    {
        mIsForceAuthSupported = forceAuthSupported;
        return this;
    }

    /**
     * Sets mIsGatewayPassThruEnabled and return PaymentTerminalCapabilities object.
     * @param gatewayPassThruEnabled mIsGatewayPassThruEnabled.
     * @return PaymentTerminalCapabilities object.
     */
    public PaymentTerminalCapabilities setGatewayPassThruEnabled(boolean gatewayPassThruEnabled)
    {
        mIsGatewayPassThruEnabled = gatewayPassThruEnabled;
        return this;
    }

    /**
     * Sets mIsGiftCardActivateSupported and return PaymentTerminalCapabilities object.
     * @param giftCardActivateSupported mIsGiftCardActivateSupported.
     * @return PaymentTerminalCapabilities object.
     */
    public PaymentTerminalCapabilities setGiftCardActivateSupported(boolean giftCardActivateSupported)
    {
        mIsGiftCardActivateSupported = giftCardActivateSupported;
        return this;
    }

    /**
     * Sets mIsGiftCardCheckBalanceSupported and return PaymentTerminalCapabilities object.
     * @param giftCardCheckBalanceSupported mIsGiftCardCheckBalanceSupported.
     * @return PaymentTerminalCapabilities object.
     */
    public PaymentTerminalCapabilities setGiftCardCheckBalanceSupported(boolean giftCardCheckBalanceSupported)
    {
        mIsGiftCardCheckBalanceSupported = giftCardCheckBalanceSupported;
        return this;
    }

    /**
     * Sets mIsGiftCardDeactivateSupported and return PaymentTerminalCapabilities object.
     * @param giftCardDeactivateSupported mIsGiftCardDeactivateSupported.
     * @return PaymentTerminalCapabilities object.
     */
    public PaymentTerminalCapabilities setGiftCardDeactivateSupported(boolean giftCardDeactivateSupported)
    {
        mIsGiftCardDeactivateSupported = giftCardDeactivateSupported;
        return this;
    }

    /**
     * Sets mIsGiftCardReloadSupported and return PaymentTerminalCapabilities object.
     * @param giftCardReloadSupported mIsGiftCardReloadSupported.
     * @return PaymentTerminalCapabilities object.
     */
    public PaymentTerminalCapabilities setGiftCardReloadSupported(boolean giftCardReloadSupported)
    {
        mIsGiftCardReloadSupported = giftCardReloadSupported;
        return this;
    }

    /**
     * Sets mIsGiftCardReplaceSupported and return PaymentTerminalCapabilities object.
     * @param giftCardReplaceSupported mIsGiftCardReplaceSupported.
     * @return PaymentTerminalCapabilities object.
     */
    public PaymentTerminalCapabilities setGiftCardReplaceSupported(boolean giftCardReplaceSupported)
    {
        mIsGiftCardReplaceSupported = giftCardReplaceSupported;
        return this;
    }

    /**
     * Sets mIsGiftCardTenderSupported and return PaymentTerminalCapabilities object.
     * @param giftCardTenderSupported mIsGiftCardTenderSupported.
     * @return PaymentTerminalCapabilities object.
     */
    public PaymentTerminalCapabilities setGiftCardTenderSupported(boolean giftCardTenderSupported)
    {
        mIsGiftCardTenderSupported = giftCardTenderSupported;
        return this;
    }

    /**
     * Sets mIsGiftCardUnloadSupported and return PaymentTerminalCapabilities object.
     * @param giftCardUnloadSupported mIsGiftCardUnloadSupported.
     * @return PaymentTerminalCapabilities object.
     */
    public PaymentTerminalCapabilities setGiftCardUnloadSupported(boolean giftCardUnloadSupported)
    {
        mIsGiftCardUnloadSupported = giftCardUnloadSupported;
        return this;
    }

    /**
     * Sets mIsHandPosToCustomerDevice and return PaymentTerminalCapabilities object.
     * @param handPosToCustomerDevice mIsHandPosToCustomerDevice.
     * @return PaymentTerminalCapabilities object.
     */
    public PaymentTerminalCapabilities setHandPosToCustomerDevice(boolean handPosToCustomerDevice)
    {
        mIsHandPosToCustomerDevice = handPosToCustomerDevice;
        return this;
    }

    /**
     * Sets mHasBuiltInSystemKeypad and returns this object for chaining, like the other setters.
     */
    public PaymentTerminalCapabilities setHasBuiltInSystemKeypad(boolean builtInSystemKeypad)
    {
        mHasBuiltInSystemKeypad = builtInSystemKeypad;
        return this;
    }

    /**
     * Sets mIsLastTransactionSupported and return PaymentTerminalCapabilities object.
     * @param lastTransactionSupported mIsLastTransactionSupported.
     * @return PaymentTerminalCapabilities object.
     */
    public PaymentTerminalCapabilities setLastTransactionSupported(boolean lastTransactionSupported)
    {
        mIsLastTransactionSupported = lastTransactionSupported;
        return this;
    }

    /**
     * Sets mIsLocalIpv4AddressSupported and return PaymentTerminalCapabilities object.
     * @param localIpv4AddressSupported mIsLocalIpv4AddressSupported.
     * @return PaymentTerminalCapabilities object.
     */
    public PaymentTerminalCapabilities setLocalIpv4AddressSupported(boolean localIpv4AddressSupported)
    {
        mIsLocalIpv4AddressSupported = localIpv4AddressSupported;
        return this;
    }

    /**
     * Sets mIsLoyaltyEntrySupported and return PaymentTerminalCapabilities object.
     * @param loyaltyEntrySupported mIsLoyaltyEntrySupported.
     * @return PaymentTerminalCapabilities object.
     */
    public PaymentTerminalCapabilities setLoyaltyEntrySupported(boolean loyaltyEntrySupported)
    {
        mIsLoyaltyEntrySupported = loyaltyEntrySupported;
        return this;
    }

    /**
     * Sets mIsNotifyAppLaunchRequired and return PaymentTerminalCapabilities object.
     * @param notifyAppLaunchRequired mIsNotifyAppLaunchRequired.
     * @return PaymentTerminalCapabilities object.
     */
    public PaymentTerminalCapabilities setNotifyAppLaunchRequired(boolean notifyAppLaunchRequired)
    {
        mIsNotifyAppLaunchRequired = notifyAppLaunchRequired;
        return this;
    }

    /**
     * Sets mIsOnScreenAmountDisplaySupported and return PaymentTerminalCapabilities object.
     * @param onScreenAmountDisplaySupported mIsOnScreenAmountDisplaySupported.
     * @return PaymentTerminalCapabilities object.
     */
    public PaymentTerminalCapabilities setOnScreenAmountDisplaySupported(boolean onScreenAmountDisplaySupported)
    {
        mIsOnScreenAmountDisplaySupported = onScreenAmountDisplaySupported;
        return this;
    }

    /**
     * Sets mIsPrintingSupported and return PaymentTerminalCapabilities object.
     * @param printingSupported mIsPrintingSupported.
     * @return PaymentTerminalCapabilities object.
     */
    public PaymentTerminalCapabilities setPrintingSupported(boolean printingSupported)
    {
        mIsPrintingSupported = printingSupported;
        return this;
    }

    /**
     * Sets mIsProviderCredsRequired and return PaymentTerminalCapabilities object.
     * @param providerCredsRequired mIsProviderCredsRequired.
     * @return PaymentTerminalCapabilities object.
     */
    public PaymentTerminalCapabilities setProviderCredsRequired(boolean providerCredsRequired)
    {
        mIsProviderCredsRequired = providerCredsRequired;
        return this;
    }

    /**
     * Sets mProviderDescription and return PaymentTerminalCapabilities object.
     * @param providerDescription mProviderDescription.
     * @return PaymentTerminalCapabilities object.
     */
    public PaymentTerminalCapabilities setProviderDescription(String providerDescription)
    {
        // Stored as given. Null or empty is accepted and later returned unchanged by
        // getProviderDescription.
        mProviderDescription = providerDescription;
        return this;
    }

    /**
     * Sets mIsRefundWithReferenceSupported and return PaymentTerminalCapabilities object.
     * @param refundWithReferenceSupported mIsRefundWithReferenceSupported.
     * @return PaymentTerminalCapabilities object.
     */
    public PaymentTerminalCapabilities setRefundWithReferenceSupported(boolean refundWithReferenceSupported)
    {
        mIsRefundWithReferenceSupported = refundWithReferenceSupported;
        return this;
    }

    /**
     * Sets mIsSafSupported and return PaymentTerminalCapabilities object.
     * @param safSupported mIsSafSupported.
     * @return PaymentTerminalCapabilities object.
     */
    public PaymentTerminalCapabilities setSafSupported(boolean safSupported)
    {
        mIsSafSupported = safSupported;
        return this;
    }

    /**
     * Sets mIsSemiIntegrated and return PaymentTerminalCapabilities object.
     * @param semiIntegrated mIsSemiIntegrated.
     * @return PaymentTerminalCapabilities object.
     */
    public PaymentTerminalCapabilities setSemiIntegrated(boolean semiIntegrated)
    {
        mIsSemiIntegrated = semiIntegrated;
        return this;
    }

    /**
     * Sets mIsSerialNumberSupported and return PaymentTerminalCapabilities object.
     * @param serialNumberSupported mIsSerialNumberSupported.
     * @return PaymentTerminalCapabilities object.
     */
    public PaymentTerminalCapabilities setSerialNumberSupported(boolean serialNumberSupported)
    {
        mIsSerialNumberSupported = serialNumberSupported;
        return this;
    }

    /**
     * Sets mIsSetupRequired and return PaymentTerminalCapabilities object.
     * @param setupRequired mIsSetupRequired.
     * @return PaymentTerminalCapabilities object.
     */
    public PaymentTerminalCapabilities setSetupRequired(boolean setupRequired)
    {
        mIsSetupRequired = setupRequired;
        return this;
    }

    /**
     * Sets mIsSignatureEntrySupported and return PaymentTerminalCapabilities object.
     * @param signatureEntrySupported mIsSignatureEntrySupported.
     * @return PaymentTerminalCapabilities object.
     */
    public PaymentTerminalCapabilities setSignatureEntrySupported(boolean signatureEntrySupported)
    {
        mIsSignatureEntrySupported = signatureEntrySupported;
        return this;
    }

    /**
     * Sets mIsSilentSetupSupported and return PaymentTerminalCapabilities object.
     * @param silentSetupSupported mIsSilentSetupSupported.
     * @return PaymentTerminalCapabilities object.
     */
    public PaymentTerminalCapabilities setSilentSetupSupported(boolean silentSetupSupported)
    {
        mIsSilentSetupSupported = silentSetupSupported;
        return this;
    }

    /**
     * Sets mSkipAvsValue and return PaymentTerminalCapabilities object.
     * @param skipAvsValue mSkipAvsValue.
     * @return PaymentTerminalCapabilities object.
     */
    public PaymentTerminalCapabilities setSkipAvsValue(boolean skipAvsValue)
    {
        mSkipAvsValue = skipAvsValue;
        return this;
    }

    /**
     * Sets mSkipCvvValue and return PaymentTerminalCapabilities object.
     * @param skipCvvValue mSkipCvvValue.
     * @return PaymentTerminalCapabilities object.
     */
    public PaymentTerminalCapabilities setSkipCvvValue(boolean skipCvvValue)
    {
        mSkipCvvValue = skipCvvValue;
        return this;
    }

    /**
     * Sets mIsSupportLogSupported and return PaymentTerminalCapabilities object.
     * @param supportLogSupported mIsSupportLogSupported.
     * @return PaymentTerminalCapabilities object.
     */
    public PaymentTerminalCapabilities setSupportLogSupported(boolean supportLogSupported)
    {
        mIsSupportLogSupported = supportLogSupported;
        return this;
    }

    /**
     * Sets mIsTerminalCapture and return PaymentTerminalCapabilities object.
     * @param terminalCapture mIsTerminalCapture.
     * @return PaymentTerminalCapabilities object.
     */
    public PaymentTerminalCapabilities setTerminalCapture(boolean terminalCapture)
    {
        mIsTerminalCapture = terminalCapture;
        return this;
    }

    /**
     * Sets mIsTerminalManualEntrySupported and return PaymentTerminalCapabilities object.
     * @param terminalManualEntrySupported mIsTerminalManualEntrySupported.
     * @return PaymentTerminalCapabilities object.
     */
    public PaymentTerminalCapabilities setTerminalManualEntrySupported(boolean terminalManualEntrySupported)
    {
        mIsTerminalManualEntrySupported = terminalManualEntrySupported;
        return this;
    }

    /**
     * Sets mIsTipAdjustSupported and return PaymentTerminalCapabilities object.
     * @param tipAdjustSupported mIsTipAdjustSupported.
     * @return PaymentTerminalCapabilities object.
     */
    public PaymentTerminalCapabilities setTipAdjustSupported(boolean tipAdjustSupported)
    {
        mIsTipAdjustSupported = tipAdjustSupported;
        return this;
    }

    /**
     * Sets mIsTipEntrySupported and return PaymentTerminalCapabilities object.
     * @param tipEntrySupported mIsTipEntrySupported.
     * @return PaymentTerminalCapabilities object.
     */
    public PaymentTerminalCapabilities setTipEntrySupported(boolean tipEntrySupported)
    {
        mIsTipEntrySupported = tipEntrySupported;
        return this;
    }

    /**
     * Sets mIsTokenizationSupported and return PaymentTerminalCapabilities object.
     * @param tokenizationSupported mIsTokenizationSupported.
     * @return PaymentTerminalCapabilities object.
     */
    public PaymentTerminalCapabilities setTokenizationSupported(boolean tokenizationSupported)
    {
        mIsTokenizationSupported = tokenizationSupported;
        return this;
    }

    /**
     * Sets mIsTransactionKeyRequired and return PaymentTerminalCapabilities object.
     * @param transactionKeyRequired mIsTransactionKeyRequired.
     * @return PaymentTerminalCapabilities object.
     */
    public PaymentTerminalCapabilities setTransactionKeyRequired(boolean transactionKeyRequired)
    {
        mIsTransactionKeyRequired = transactionKeyRequired;
        return this;
    }

    /**
     * Sets mIsVirtualTerminalSupported and return PaymentTerminalCapabilities object.
     * @param virtualTerminalSupported mIsVirtualTerminalSupported.
     * @return PaymentTerminalCapabilities object.
     */
    public PaymentTerminalCapabilities setVirtualTerminalSupported(boolean virtualTerminalSupported)
    {
        mIsVirtualTerminalSupported = virtualTerminalSupported;
        return this;
    }

    public boolean isHandPosToCustomerDevice(ConnectionType type) {
        return this.mIsHandPosToCustomerDevice;
    }

    public ConnectionType getDefaultConnectionType(PaymentTerminalAttributes attributes) {
        ConnectionType result = null;
        return result;
    }

    /**
     * Plain non-volatile fields with no synchronization. A write made on one thread is not
     * guaranteed to be visible on another without outside coordination.
     */
    private boolean mIsAppManualEntrySupported;
    private boolean mIsBatteryLevelSupported;
    private boolean mIsCancelSupported;
    private boolean mIsCashDrawerSupported;
    private boolean mIsDebitRefundSupported;
    private boolean mIsDemoModeSupported;
    private boolean mIsDisplayIndexedModeSupported;
    private boolean mIsEbtCardTenderSupported;
    private boolean mIsEmailEntrySupported;
    private boolean mIsForceAuthSupported;
    private boolean mIsGatewayPassThruEnabled;
    private boolean mIsGiftCardActivateSupported;
    private boolean mIsGiftCardCheckBalanceSupported;
    private boolean mIsGiftCardDeactivateSupported;
    private boolean mIsGiftCardReloadSupported;
    private boolean mIsGiftCardReplaceSupported;
    private boolean mIsGiftCardTenderSupported;
    private boolean mIsGiftCardUnloadSupported;
    private boolean mIsLastTransactionSupported;
    private boolean mIsLocalIpv4AddressSupported;
    private boolean mIsLoyaltyEntrySupported;
    private boolean mIsNotifyAppLaunchRequired;
    private boolean mIsOnScreenAmountDisplaySupported;
    private boolean mIsPrintingSupported;
    private boolean mIsProviderCredsRequired;
    /**
     * The only non-boolean member, and so the only one that can be null.
     */
    private String mProviderDescription;
    private boolean mIsRefundWithReferenceSupported;
    private boolean mIsSafSupported;
    private boolean mIsSemiIntegrated;
    private boolean mIsSerialNumberSupported;
    private boolean mIsSetupRequired;
    private boolean mIsSignatureEntrySupported;
    private boolean mIsSilentSetupSupported;
    private boolean mSkipAvsValue;
    private boolean mSkipCvvValue;
    private boolean mIsSupportLogSupported;
    private boolean mIsTerminalCapture;
    private boolean mIsTerminalManualEntrySupported;
    private boolean mIsTipAdjustSupported;
    private boolean mIsTipEntrySupported;
    private boolean mIsTokenizationSupported;
    private boolean mIsTransactionKeyRequired;
    private boolean mIsVirtualTerminalSupported;
    private boolean mIsHandPosToCustomerDevice;
    private boolean mHasBuiltInSystemKeypad;
}
