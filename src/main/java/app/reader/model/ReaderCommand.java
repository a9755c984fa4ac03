package app.reader.model;

/**
 * Commands a reader can be asked to run. The constants carry no explicit codes, so any mapping
 * built on ordinal() or on declaration order shifts if constants are inserted, removed or
 * reordered. Add new commands at the end to keep existing ordinals stable. The enum lists names
 * only; whether a given reader model accepts a command is not recorded here. The comma after the
 * last constant is legal Java and may stay.
 */
public enum ReaderCommand {

    /**
     * The RetrieveKSN command is used to retrieve the device key serial number.
     */
    RetrieveKSN,

    /**
     * The ResetDevice command is used to reset the device.
     */
    ResetDevice,

    /**
     * The ReadVersion command is used to retrieve version information of the device.
     */
    ReadVersion,

    /**
     * The ReadCapabilities command is used to retrieve the capabilities of the device.
     */
    ReadCapabilities,

    /**
     * The WaitForMagneticCardSwipe command is used to make the device wait for a magnetic card swipe.
     */
    WaitForMagneticCardSwipe,

    /**
     * This command is used to stop waiting for a magnetic card swipe.
     */
    StopWaitingForMagneticCardSwipe,

    /**
     * The GenerateBeep command is used to make the device generate a beep.
     */
    GenerateBeep,

    /**
     * The CancelWait command is used to cancel an ongoing wait operation.
     */
    CancelWait,

    /**
     * This command is used to check the status of encrypted data.
     */
    EncryptedDataStatus,

    /**
     * This command is used to submit the EMV AIDs list.
     */
    SubmitAIDsList,

    /**
     * This command is used to submit EMV AIDs along with TLV data.
     */
    SubmitAIDsWithTLVDataList,

    /**
     * This command is used to submit the contactless EMV AIDs list.
     */
    SubmitContactlessAIDsList,

    /**
     * This command is used to clear the EMV AIDs list.
     */
    ClearAIDsList,

    /**
     * This command is used to submit a public key.
     */
    SubmitPublicKey,

    /**
     * This command is used to revoke a public key.
     */
    RevokePublicKey,

    /**
     * This command is used to remove all public keys.
     */
    ClearPublicKeys,

    /**
     * This command is used to configure user interface options.
     */
    ConfigureUserInterfaceOptions,

    /**
     * This command is used to configure amount DOL data.
     */
    ConfigureAmountDOLData,

    /**
     * This command is used to configure online DOL data.
     */
    ConfigureOnlineDOLData,

    /**
     * This command is used to configure response DOL data.
     */
    ConfigureResponseDOLData,

    /**
     * The EMVStartTransaction command is used to start an EMV transaction.
     */
    EMVStartTransaction,

    /**
     * The EMVFinalApplicationSelection command is used to indicate the final application selection.
     */
    EMVFinalApplicationSelection,

    /**
     * The EMVTransactionData command is used to provide EMV transaction data.
     */
    EMVTransactionData,

    /**
     * The EMVCompleteTransaction command is used to complete an EMV transaction.
     */
    EMVCompleteTransaction,

    /**
     * The EMVTransactionStop command is used to stop an EMV transaction.
     */
    EMVTransactionStop,

    /**
     * The RawCommand command is used to send a raw command to the device.
     */
    RawCommand,

    /**
     * The DisplayControl command is used to control the device display.
     */
    DisplayControl,

    /**
     * The DisplayText command can be used to display text on the device.
     */
    DisplayText,

    /**
     * The ChangeSystemLanguage command can be used to change the system language.
     */
    ChangeSystemLanguage,

    /**
     * The KeyPadControl command can be used to control the device keypad.
     */
    KeyPadControl,

    /**
     * The ReadKeypad command is used to read a key captured by the device.
     */
    ReadKeypad,

    /**
     * The LoadSessionKey command is used to load a session key.
     */
    LoadSessionKey,

    /**
     * This command is used to configure contactless Online DOL Data.
     */
    ConfigureContactlessOnlineDOLData,

    /**
     * This command is used to configure contactless Response DOL Data.
     */
    ConfigureContactlessResponseDOLData,

    /**
     * The UpdateFirmware command is used to update the device firmware.
     */
    UpdateFirmware,

    /**
     * The EstateManagerUpdateFirmware command is used to update firmware through Estate Manager.
     */
    EstateManagerUpdateFirmware,

    /**
     * The EnableFirmwareUpdateMode command is used to enable firmware update mode.
     */
    EnableFirmwareUpdateMode,

    /**
     * This command is used to initialize Estate Manager.
     */
    InitializeEstateManager,

    /**
     * The EstateManagerCommand command is used to send commands to Estate Manager.
     */
    EstateManagerCommand,

    /**
     * This command is used to configure contactless transaction.
     */
    ConfigureContactlessTransaction,

    /**
     * This command is used to get battery information of the device.
     */
    BatteryInfo,

    /**
     * The BatteryInfoWithChargingStatus command is used to get battery information of the device along with the charging status.
     */
    BatteryInfoWithChargingStatus,

    /**
     * The DeviceStatistics command is used to retrieve the device statistics.
     */
    DeviceStatistics,

    /**
     * The EnableContactless command is used to enable contactless interfaces on the device.
     */
    EnableContactless,

    /**
     * The DisableContactless command is used to disable contactless interfaces on the device.
     */
    DisableContactless,

    /**
     * The EnergySaverModeTime command is used for the energy saver mode time of the device.
     */
    EnergySaverModeTime,

    /**
     * The CollectKeyedCardData command is used to collect keyed card data.
     */
    CollectKeyedCardData,

    /**
     * This command is used for the shut down mode time of the device.
     */
    ShutDownModeTime,

    /**
     * This command is used to wait for card removal.
     */
    WaitForCardRemoval,

    /**
     * The ReadKeyMappingInfo command is used to get key mapping information of the device.
     */
    ReadKeyMappingInfo,

    /**
     * The ReadCertificateFilesVersion command is used to get certificate file version information of the device.
     */
    ReadCertificateFilesVersion,

    /**
     * The EnableRkiMode command is used to enable RKI mode.
     */
    EnableRkiMode,

    /**
     * The TriggerRki command is used to trigger the RKI process.
     */
    TriggerRki,

    /**
     * The GetVasVersion command is used to retrieve the VAS version.
     */
    GetVasVersion,

    /**
     * The GetVasMerchantCount command is used to retrieve the number of VAS merchants.
     */
    GetVasMerchantCount,

    /**
     * The ClearVasMerchants command is used to remove all VAS merchants.
     */
    ClearVasMerchants,

    /**
     * The GetVasErrorMessage command is used to retrieve the VAS error message.
     */
    GetVasErrorMessage,

    /**
     * The ActivateVasExchangedMessageLog command is used to activate the VAS exchanged message log.
     */
    ActivateVasExchangedMessageLog,

    /**
     * This command is used to deactivate VAS exchanged message log.
     */
    DeactivateVasExchangedMessageLog,

    /**
     * The GetVasExchangedMessageLog command is used to retrieve the VAS exchanged message log.
     */
    GetVasExchangedMessageLog,

    /**
     * The EnableVasMode command is used to enable VAS mode.
     */
    EnableVasMode,

    /**
     * The EnableVasPlseState command is used to enable the VAS PLSE state.
     */
    EnableVasPlseState,

    /**
     * The GetVasDataForMerchant command is used to get VAS data for a merchant.
     */
    GetVasDataForMerchant,

    /**
     * The SetVasApplicationVersion command is used to set the VAS application version.
     */
    SetVasApplicationVersion,

    /**
     * The SetVasUnpredictableNumber command is used to set the VAS unpredictable number.
     */
    SetVasUnpredictableNumber,

    /**
     * The AddVasMerchant command is used to add a VAS merchant.
     */
    AddVasMerchant,

    /**
     * The StartVas command is used to start VAS.
     */
    StartVas,

    /**
     * The EnableVasModeForMerchant command is used to enable VAS mode for a merchant.
     */
    EnableVasModeForMerchant,

    /**
     * The GetFirmwareChecksumInfo command is used to get firmware checksum information.
     */
    GetFirmwareChecksumInfo,

    /**
     * The ConfigureBeep command is used to configure beep tones.
     */
    ConfigureBeep,

    /**
     * The SetFirmwareVersion command is used to set the firmware version.
     */
    SetFirmwareVersion,

    /**
     * The GetFirmwareVersion command is used to get the firmware version.
     */
    GetFirmwareVersion,

    /**
     * The CollectZipCode command requests the user to enter zip code.
     */
    CollectZipCode,

    /**
     * The CollectTipAmount command request the user to enter the tip amount.
     */
    CollectTipAmount,

    /**
     * The EMVResumeTransaction command is used to resume an EMV transaction.
     */
    EMVResumeTransaction,

    /**
     * This command is used to set the application selection flag.
     */
    SetApplicationSelectionFlag,

    /**
     * The CaptureKeyPress command is used to capture a key press.
     */
    CaptureKeyPress,

    /**
     * The ReadVersionExt command is used to retrieve extended version information of the device.
     */
    ReadVersionExt,

    /**
     * The SelectE2EKey command is used to select the E2E key.
     */
    SelectE2EKey,

    /**
     * This command is used to get card insertion status.
     */
    CardInsertionStatus,

    /**
     * This command is used to get Card presence in RF field status.
     */
    CardPresenceInRFFieldStatus,

    /**
     * This command is used to start an LED sequence.
     */
    InternalUseOnly_StartLedSequence,

    /**
     * This command is used to confirm the LED sequence.
     */
    InternalUseOnly_ConfirmLedSequence,

    /**
     * This command is used to cancel the LED sequence.
     */
    InternalUseOnly_CancelLedSequence,

    /**
     * This command is used to restart the LED sequence.
     */
    InternalUseOnly_RestartLedSequence,

    /**
     * This command is used to send a boot command.
     */
    InternalUseOnly_BootCommand,

    /**
     * This command is used to request a custom menu selection.
     */
    CustomMenuSelection,

    /**
     * The StartLogRecord command is used to start log recording.
     */
    StartLogRecord,

    /**
     * The StopLogRecord command is used to stop log recording.
     */
    StopLogRecord,

    /**
     * The StartLogRecordViaUSB command is used to start log recording via USB.
     */
    StartLogRecordViaUSB,

    /**
     * The StopLogRecordViaUSB command is used to stop log recording via USB.
     */
    StopLogRecordViaUSB,

    /**
     * The RetrieveLog command is used to retrieve the log from the device.
     */
    RetrieveLog,

    /**
     * The DeleteLog command is used to delete the log.
     */
    DeleteLog,

    /**
     * The ResetLog command is used to reset the log.
     */
    ResetLog,

    /**
     * The DeleteRsaOaepPublicKey command is used to delete an RSA-OAEP public key.
     */
    DeleteRsaOaepPublicKey,

    /**
     * This command is used to select an RSA-OAEP public key.
     */
    SelectRsaOaepPublicKey,

    /**
     * The UpdateRsaOaepPublicKeyDynamically command is used to update the RSA-OAEP public key dynamically.
     */
    UpdateRsaOaepPublicKeyDynamically,

    /**
     * This command is used to load an intermediate certificate.
     */
    LoadIntermediateCertificate,

    /**
     * This command is used to load a P2PE issuing certificate.
     */
    LoadP2PEIssuingCertificate,

    /**
     * This command is used to load the validation public key certificate.
     */
    LoadValidationPublicKeyCertificate,

    /**
     * This command is used to load the RSA-OAEP public key certificate.
     */
    LoadRsaOaepPublicKeyCertificate,

    /**
     * The RequestStateInformation command is used to retrieve the device state information.
     */
    RequestStateInformation,
}
