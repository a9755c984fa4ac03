package app.reader.model;

/**
 * Keys of the maps that carry reader requests and responses. Keys with a tag are data elements
 * the reader and the app exchange as TLV: in transaction commands, in DOL lists and in the DOL
 * responses VellerelResponseParser reads. The others are entries of a parsed response only.
 */
public enum DeviceExtraKey {

    // EMV data elements: tag, format, minimum and maximum length in bytes
    AcquirerIdentifier(0x9F01, DataFormat.NUMERIC, 6, 6),
    AdditionalTerminalCapabilities(0x9F40, DataFormat.BINARY, 5, 5),
    AmountAuthorizedBinary(0x81, DataFormat.BINARY, 4, 4),
    AmountAuthorizedNumeric(0x9F02, DataFormat.NUMERIC, 6, 6),
    AmountOtherBinary(0x9F04, DataFormat.BINARY, 4, 4),
    AmountOtherNumeric(0x9F03, DataFormat.NUMERIC, 6, 6),
    AmountReferenceCurrency(0x9F3A, DataFormat.BINARY, 4, 4),
    ApplicationIdentifier(0x4F, DataFormat.BINARY, 5, 16),
    ApplicationLabel(0x50, DataFormat.ALPHANUMERIC_SPECIALCHARACTERS, 1, 16),
    ApplicationPriorityIndicator(0x87, DataFormat.BINARY, 1, 1),
    AuthorizationCode(0x89, DataFormat.ALPHANUMERIC_SPECIALCHARACTERS, 6, 6),
    AuthorizationResponseCode(0x8A, DataFormat.ALPHANUMERIC, 2, 2),
    CardExpDate(0x5F24, DataFormat.NUMERIC, 3, 3),
    CardHolderName(0x5F20, DataFormat.ALPHANUMERIC_SPECIALCHARACTERS, 2, 26),
    InterfaceDeviceSerialNumber(0x9F1E, DataFormat.ALPHANUMERIC, 8, 8),
    IssuerAuthenticationData(0x91, DataFormat.BINARY, 8, 16),
    IssuerScript1(0x71, DataFormat.BINARY, 0, 128),
    IssuerScript2(0x72, DataFormat.BINARY, 0, 128),
    MerchantCategoryCode(0x9F15, DataFormat.NUMERIC, 2, 2),
    MerchantIdentifier(0x9F16, DataFormat.ALPHANUMERIC_SPECIALCHARACTERS, 15, 15),
    // the PAN travels with its length, as variable binary values do
    PAN(0x5A, DataFormat.BINARY, 1, 10),
    PANSequenceNumber(0x5F34, DataFormat.NUMERIC, 1, 1),
    POSEntryMode(0x9F39, DataFormat.NUMERIC, 1, 1),
    ServiceCode(0x5F30, DataFormat.NUMERIC, 2, 2),
    TerminalApplicationVersionNumber(0x9F09, DataFormat.BINARY, 2, 2),
    TerminalCapabilities(0x9F33, DataFormat.BINARY, 3, 3),
    TerminalCountryCode(0x9F1A, DataFormat.NUMERIC, 2, 2),
    TerminalFloorLimit(0x9F1B, DataFormat.BINARY, 4, 4),
    TerminalIdentification(0x9F1C, DataFormat.ALPHANUMERIC, 8, 8),
    TerminalRiskManagementData(0x9F1D, DataFormat.BINARY, 1, 8),
    TerminalType(0x9F35, DataFormat.NUMERIC, 1, 1),
    Track1Data(0x56, DataFormat.BINARY, 0, 76),
    Track2Data(0x9F6B, DataFormat.BINARY, 0, 19),
    Track2EquivalentData(0x57, DataFormat.BINARY, 0, 19),
    TransactionCategoryCode(0x9F53, DataFormat.ALPHANUMERIC, 1, 1),
    TransactionCurrencyCode(0x5F2A, DataFormat.NUMERIC, 2, 2),
    TransactionCurrencyExponent(0x5F36, DataFormat.NUMERIC, 1, 1),
    TransactionDate(0x9A, DataFormat.NUMERIC, 3, 3),
    TransactionReferenceCurrency(0x9F3C, DataFormat.NUMERIC, 2, 2),
    TransactionReferenceCurrencyExponent(0x9F3D, DataFormat.NUMERIC, 1, 1),
    TransactionSequenceCounter(0x9F41, DataFormat.NUMERIC, 2, 4),
    TransactionTime(0x9F21, DataFormat.NUMERIC, 3, 3),
    TransactionType(0x9C, DataFormat.NUMERIC, 1, 1),

    // The reader's own data elements, under three-byte tags
    KSN(0xDF8A01, DataFormat.BINARY, 0, 10),
    EncryptedTrack(0xDF8A02, DataFormat.BINARY, 0, 512),
    RoamEncryptedEMVdata(0xDF8A03, DataFormat.BINARY, 0, 512),
    ManuallyEnteredPAN(0xDF8A04, DataFormat.ALPHANUMERIC, 12, 19),
    ManuallyEnteredExpiryDate(0xDF8A05, DataFormat.ALPHANUMERIC, 4, 4),
    SwipedDataWKPAN(0xDF8A06, DataFormat.BINARY, 0, 512),
    P2Field(0xDF8A07, DataFormat.BINARY, 1, 1),
    ResultofOnlineProcess(0xDF8A08, DataFormat.BINARY, 1, 1),
    AuthorizationResponseCodeList(0xDF8A09, DataFormat.BINARY, 0, 64),
    DefaultValueForDDOL(0xDF8A0A, DataFormat.BINARY, 0, 252, true),
    DefaultValueForTDOL(0xDF8A0B, DataFormat.BINARY, 0, 252, true),
    TerminalActionCodeDefault(0xDF8A0C, DataFormat.BINARY, 5, 5),
    TerminalActionCodeDenial(0xDF8A0D, DataFormat.BINARY, 5, 5),
    TerminalActionCodeOnline(0xDF8A0E, DataFormat.BINARY, 5, 5),
    ThresholdValue(0xDF8A0F, DataFormat.BINARY, 4, 4),
    TargetPercentage(0xDF8A10, DataFormat.NUMERIC, 1, 1),
    Maximumtargetpercentage(0xDF8A11, DataFormat.NUMERIC, 1, 1),
    TerminalConfiguration(0xDF8A12, DataFormat.BINARY, 1, 8),
    OverallContactlessTransactionLimit(0xDF8A13, DataFormat.NUMERIC, 6, 6),
    PINEntryDisplayPromptString(0xDF8A14, DataFormat.ALPHANUMERIC_SPECIALCHARACTERS, 1, 32),
    ExtraProgressMessageFlag(0xDF8A15, DataFormat.BINARY, 1, 1),
    RetryConfigurationFlag(0xDF8A16, DataFormat.BINARY, 1, 1),
    AcquirerExclusionList(0xDF8A17, DataFormat.BINARY, 0, 64),
    TransactionClass(0xDF8A18, DataFormat.BINARY, 1, 1),
    OnlinePINBlockKeyLocator(0xDF8A19, DataFormat.BINARY, 1, 1),
    OnlinePINBlockFormat(0xDF8A1A, DataFormat.BINARY, 1, 1),
    GenerateACControl(0xDF8A1B, DataFormat.BINARY, 1, 1),
    MasterSessionKeyLocator(0xDF8A1C, DataFormat.BINARY, 1, 1),
    VerificationonlyTransactionFlag(0xDF8A1D, DataFormat.BINARY, 1, 1),
    AmountOfLasttransactionWithSameCard(0xDF8A1E, DataFormat.NUMERIC, 6, 6),
    CardIsInTheHotlist(0xDF8A1F, DataFormat.BINARY, 1, 1),
    TransactionForcedOnline(0xDF8A20, DataFormat.BINARY, 1, 1),
    WrapperforIssuerScriptTagWithIncorrectLength(0xDF8A21, DataFormat.BINARY, 0, 128),
    AlternateMessageForRemoveCardPrompt(0xDF8A22, DataFormat.ALPHANUMERIC_SPECIALCHARACTERS, 1, 32),
    ContactlessSignatureCheckResult(0xDF8A23, DataFormat.BINARY, 1, 1),
    I4(0xDF8A24, DataFormat.BINARY, 0, 255),
    J4(0xDF8A25, DataFormat.BINARY, 0, 255),
    L4(0xDF8A26, DataFormat.BINARY, 0, 255),
    M4(0xDF8A27, DataFormat.BINARY, 0, 255),
    Q4(0xDF8A28, DataFormat.BINARY, 0, 255),
    R4(0xDF8A29, DataFormat.BINARY, 0, 255),
    T4(0xDF8A2A, DataFormat.BINARY, 0, 255),
    U4(0xDF8A2B, DataFormat.BINARY, 0, 255),
    V4(0xDF8A2C, DataFormat.BINARY, 0, 255),
    W4(0xDF8A2D, DataFormat.BINARY, 0, 255),
    Y4(0xDF8A2E, DataFormat.BINARY, 0, 255),
    Z4(0xDF8A2F, DataFormat.BINARY, 0, 255),
    Track3Data(0xDF8A30, DataFormat.BINARY, 0, 107),
    VirtualTrackData(0xDF8A31, DataFormat.BINARY, 0, 255),
    VirtualTrack5Data(0xDF8A32, DataFormat.BINARY, 0, 255),
    VirtualTrack6Data(0xDF8A33, DataFormat.BINARY, 0, 255),

    // Entries of a response map that the reader sends under no tag
    BatteryLevel,
    BluetoothDeviceRssi,
    CaptureKeyPress,
    CardInsertionStatus,
    CardType,
    CertificateFilesVersionInfo,
    Command,
    CustomMenuSelectionResponse,
    DeviceLogs,
    EMVTLVData,
    EncryptedIsoPinBlock,
    ErrorCode,
    ErrorDetails,
    FirmwareChecksum,
    FirmwareVersion,
    First6PANDigits,
    FormatID,
    IsCardPresentInRFField,
    IsDeviceCharging,
    KeyMappingInfo,
    Last4PANDigits,
    LastVasErrorMessage,
    ListOfApplicationIdentifiers,
    MACData,
    PackedEncryptedTrack,
    PartialTrackData,
    RawResponse,
    RawResponseWithResponseCode,
    ReaderVersion,
    ReaderVersionInfo,
    ReaderVersionInfoExt,
    RedactedCardNumber,
    ResponseCode,
    ResponseType,
    SystemCountAPDUFailForChipCards,
    SystemCountAudioJackInsertions,
    SystemCountBadSwipes,
    SystemCountBluetoothConnectionsLost,
    SystemCountCharges,
    SystemCountChipInsertions,
    SystemCountClessAPDUFail,
    SystemCountClessActivateFail,
    SystemCountCommands,
    SystemCountCompleteCharge,
    SystemCountFallbackSwipes,
    SystemCountKeyHit,
    SystemCountOutOfBattery,
    SystemCountPowerON,
    SystemCountPowerOnFailForChipCards,
    SystemCountRFWupa,
    SystemCountTotalSwipes,
    SystemCountUSBEvent,
    TipAmount,
    Track1Status,
    Track2Status,
    UsbDeviceInfo,
    VasExchangedMessageLog,
    VasMerchantCount,
    VasResponseCodeInfo,
    VasShouldProceedWithPayment,
    VasVersion,
    ZipCode;

    private final int tag;
    private final DataFormat format;
    private final int minLength;
    private final int maxLength;
    private final boolean dolList;

    DeviceExtraKey() {
        this(0, DataFormat.BINARY, 0, 0);
    }

    DeviceExtraKey(int tag, DataFormat format, int minLength, int maxLength) {
        this(tag, format, minLength, maxLength, false);
    }

    DeviceExtraKey(int tag, DataFormat format, int minLength, int maxLength, boolean dolList) {
        this.tag = tag;
        this.format = format;
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.dolList = dolList;
    }

    public int getTag() {
        return tag;
    }

    /**
     * The tag as upper-case hex, two, four or six digits long: 0x5A gives "5A" and 0x9F02 gives
     * "9F02".
     */
    public String toHexString() {
        if (tag > 0xFFFF) {
            return String.format("%06X", tag);
        }
        return tag > 0xFF ? String.format("%04X", tag) : String.format("%02X", tag);
    }

    /**
     * The tag under which the value goes into EMV TLV data.
     */
    public String getEmvId() {
        return toHexString();
    }

    public DataFormat getFormat() {
        return format;
    }

    public int getMinLength() {
        return minLength;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public boolean isVariableLength() {
        return minLength != maxLength;
    }

    /**
     * A DOL list's value is itself a list of tags and lengths.
     */
    public boolean isDolList() {
        return dolList;
    }
}
