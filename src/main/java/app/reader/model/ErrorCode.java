/*
 * Maps numeric failure codes to named constants, each holding a value that the two lookup methods
 * search linearly and that toHexString renders back as hex. Values include two-byte codes such as
 * 0x8E0B, small codes below 0x20 and negative codes, and a few values are held by more than one
 * constant. The two lookups differ in their fallback when nothing matches.
 */
package app.reader.model;

import app.emv.Logger2;

public enum ErrorCode {

    FailedToDecodeAudioWaveform(3),

    NotEnoughMemory(4),

    ReaderTimeout(5),

    ByteFormatError(6),

    FrameFormatError(7),

    UnknownError(8),

    AudioTrackWriteDataError(9),

    AudioRecordReadDataError(0x10),

    ExchangeStateError(0x11),

    InvalidCommandResponse(0x12),

    CommandCancelFailedUponReceiptOfACancelWaitCommand(0x0D),

    NOT_SUPPORTED_BY_READER(0x9901),

    MISSING_MANDATORY_PARAMETERS(0x9902),

    ERROR_READING_KSN(0x9903),

    ERROR_READING_VERSION(0x9904),

    G4X_FAILED_TO_GET_KSN(0x9910),

    G4X_DECODE_SWIPE_FAIL(0x9911),

    G4X_DECODE_TAP_FAIL(0x9912),

    G4X_DECODE_CRC_ERROR(0x9913),

    G4X_DECODE_COMM_ERROR(0x9914),

    G4X_DECODE_CARD_NOT_SUPPORTED(0x9915),

    G4x_DECODE_UNKNOWN_ERROR(0x9916),

    ReaderInterrupted(0x9917),

    ReaderGeneralError(0x9918),

    ReaderNotInitialized(0x9921),

    CardReaderNotConnected(0x9919),

    InvalidTransmittedDataLength(0x8E02),

    InstructionNotSupportedByThisReader(0x8E04),

    InvalidParameters(0x8E05),

    InvalidDataTransmitted(0x8E07),

    CommandNotValidAtThisPoint(0x8E09),

    TimeoutExpired(0x8E0A),

    CommandCancelledUponReceiptOfACancelWaitCommand(0x8E0B),

    CardReaderGeneralError(0x8E81),

    CardNotPresentOrNotFullyInserted(0x8E84),

    CardInterfaceGeneralError(0x8E86),

    BackgroundMagneticCardReadingIsInTheWrongStateForTheCommandThatWasIssued(0x8E0C),

    NoBackgroundMagneticCardDataAvailable(0x8E0D),

    MandatoryEMVTLVDataMissing(0xC100),

    StorageFull(0xC101),

    NonEMVCardOrCardError(0xC102),

    NoMutuallySupportedAIDs(0xC103),

    AIDNotInListOfMutuallySupportedAIDs(0xC104),

    DOLNotConfigured(0xC105),

    RSAKeyNotFound (0xC106),

    NoRSAKeysAvailable(0xC107),

    DuplicateRSAKey(0xC108),

    DuplicateAID(0xC109),

    ApplicationBlocked(0xC10A),

    CardBlocked(0xC10B),

    ExceededAllowedCardInsertions(0xC10C),

    NonCertifiedEMVKernelConfiguration(0xC10D),

    RevertedContactlessTransactionHasFailedButMayBeAttemptedOverAContactInterface(0xC184),

    ICCHasBeenInsertedButInsertionWasDisabled(0xC185),

    ContactlessNotPermitted(0xC186),

    ContactlessApplicationError(0xC187),

    ExternalDeviceShouldUpdateTheDisplayAndRestartContactlessProcessing(0xC188),

    ErrorsExistInTheRiskParameterRecordsSubmittedUsingTagDF6B(0xC189),

    RevertedContactlessTransactionHasFailedAndMayBeAttemptedUsingContactICCOnlyButPINPadICCProcessingIsNotEnabled(0xC18A),

    BatteryTooLowError(0xC1A0),

    CardExpired(0x8E90),

    CardNotYetValid(0x8E91),

    InvalidTrackData(0x8E92),

    CommandNotValidAtThisPointE2E(0x8E93),

    FleetCardPINVerificationFailed(0x8F01),

    FleetCardEncryptionKeyNotAvailable(0x8F02),

    TDESDUKPTKeyNotFound(0x8F03),

    TDESDUKPTPINEncryptionORMACCalculationFailed(0x8F04),

    TDESDUKPTKeyInjectionFailed(0x8F05),

    TDESDUKPTPINChangeFailedToCompleteSuccessfully(0x8F06),

    SecureAreaAlreadyExists(0x8F07),

    MasterOrSessionKeyNotFound(0x8F0A),

    MasterOrSessionPINEncryptionFailed(0x8F0B),

    MasterOrSessionKCVDoesnotMatch(0x8F0C),

    SHA1ChecksumDoesnotMatch(0x8F0D),

    SHA1CalculationFailed(0x8F0E),

    PANDecryptionFailed(0x8F10),

    AESDUKPTKeyNotFound(0x8F11),

    TRACK_READ_ERROR(0x9920),

    PIN_PAD_FAILURE(0x8E00),

    PIN_ENTRY_ABORTED(0xFFFF),

    NO_SSAHANDLE(0xC181),

    TIMEOUT_SSAHANDLE(0xC180),

    PIN_VERIFICATION_FAILED(0x63CF),

    PIN_TRY_LIMIT_EXCEEDED1(0x6983),

    PIN_TRY_LIMIT_EXCEEDED2(0x6984),

    PIN_ENTRY_CANCELLED(0x8E0B),

    StopContactlessInterface(0x6986),

    P2PEncryptionError(0x8EA2),

    /** Download Error */
    DOWNLOAD_ERROR_NOT_SURPPORT_FILE_TYPE(-1),
    DOWNLOAD_ERROR_NOT_SURPPORT_FILE_TYPE_IN_UNS(-2),
    DOWNLOAD_ERROR_HANDSHAKE_FAILED(-3),
    DOWNLOAD_ERROR_FILEPATH_WRONG(-4),
    DOWNLOAD_ERROR_FILE_OPERATE_FAILED(-5),
    DOWNLOAD_ERROR_DEVICE_NOT_OPEN(-6),
    DOWNLOAD_ERROR_IS_DOWNLOADING_STATE(-7),
    DOWNLOAD_ERROR_NO_RESPOND_ACK(-8),
    DOWNLOAD_ERROR_WRONG_FRAM(-9),
    DOWNLOAD_ERROR_EXCHANGE_ERROR_STATE(-10),
    DOWNLOAD_ERROR_BLUETOOTH_DISCONNECTED(-11),
    DOWNLOAD_ERROR_HANDSHAKE_TIMEOUT(-12),
    DOWNLOAD_ERROR_UNS_FILE_CRC_ERROR(-13),
    DOWNLOAD_ERROR_SUSPEND_OK(-14),
    DOWNLOAD_ERROR_SUSPEND_FAILED(-15),
    DOWNLOAD_ERROR_UNKNOWN_ERROR(-100),

    RkiModeNotEnabled(-200),

    TriggerRkiFailed(-201),

    CertificateFilesVersionInfoNotAvailable(-202),

    PIN_BY_PASS(-203),

    VasBadValue(-204),

    VasBadLength(-205),

    VasParameterNotSet(-206),

    VasMaxMerchantLimitReached(-207),

    CardReaderBusy(-208),

    TipEntryAborted(-209),

    CustomMenuSelectionAborted(-210),

    CollectZipCodeAborted(-211),

    TemLibraryNotSupported(-212),

    RsaOaepInvalidRequest(-213),

    RsaOaepKeyWithSameNameExists(-214),

    RsaOaepSignatureCheckFailed(-215),

    RsaOaepFileSystemFailure(-216),

    RsaOaepKeyCurrentlyInUse(-217),

    RsaOaepKeyNotFound(-218),

    RsaOaepInvalidPublicKey(-219),

    RsaOaepParentCertificateNotFound(-220),

    RsaOaepValidationFailed(-221),

    RsaOaepPrimaryKeyNotFound(-222),

    RsaOaepEncyryptionKeyIdNotFound(-223),

    /**
     * Written with a leading zero but equal to 12; the lookups compare the numeric value, not the
     * hex spelling.
     */
    CANCEL_EXCHANGE_SUCCESS(0x00C),

    DEVICE_NOT_DETECTED(0x00E),

    AUDIO_PLAYED_BY_ANOTHER_APPLICATION(0x00F),

    MEDIA_SERVICE_TERMINATED_OR_RESTARTED(0x010),

    AUDIO_STREAM_INTERRUPTED(0x011),

    BLUETOOTH_CHANNEL_DISCONNECTED(0x014);

    /**
     * Widened from the int constructor argument; compared by both lookups and formatted by
     * toHexString.
     */
    private long value;

    private ErrorCode(int value) {
        this.value = value;
    }

    /**
     * Retrieves Error Code.
     *
     * @param value value
     * @return ErrorCode  Enum
     */
    public static ErrorCode fromValue(long value) {
        // Scans constants in declaration order and returns the first match, so where a value
        // repeats the earlier constant wins: 0x8E0B yields
        // CommandCancelledUponReceiptOfACancelWaitCommand, never PIN_ENTRY_CANCELLED, and 0x10
        // yields AudioRecordReadDataError.
        for (ErrorCode ec : values()) {
            if (ec.getValue() == value) {
                return ec;
            }
        }

        // An unmatched value is not thrown; it is logged at debug level and mapped to
        // CardReaderGeneralError (0x8E81), unlike fromHexString, which falls back to UnknownError.
        Logger2.debug(ErrorCode.class.getSimpleName(), "ErrorCode not found for value::" + value);
        return CardReaderGeneralError;
    }

    /**
     * Retrieves ErrorCode.
     *
     * @param value  Hex value as string
     * @return ErrorCode Enum
     */
    public static ErrorCode fromHexString(String value) {
        // A null string skips parsing and goes straight to UnknownError.
        if (value != null) {
            // Parses base 16 with no prefix, so "8E0B" gives 36363 and "-1" gives -1
            // (DOWNLOAD_ERROR_NOT_SURPPORT_FILE_TYPE); text that is not hex, such as a "0x"
            // prefix, makes Long.parseLong throw NumberFormatException, which is not caught here.
            long longValue = Long.parseLong(value, 16);
            // Same first-match scan as fromValue, so a repeated value resolves to the earlier
            // constant.
            for (ErrorCode ec : values()) {
                if (ec.getValue() == longValue) {
                    return ec;
                }
            }
        }
        // Reached for null input and for any parsed value no constant holds: "FFFF" matches
        // PIN_ENTRY_ABORTED but "FFFE" ends here.
        return UnknownError;
    }

    public long getValue() {
        return value;
    }

    /**
     * Retrieves ErrorCode value.
     *
     * @return String ErrorCode value as Hex String value
     * */
    public String toHexString() {
        String toString;
        // Values above 255 print as four upper-case digits and the rest as two: 0x0D gives "0D",
        // 255 gives "FF", 256 gives "0100", 0x8E0B gives "8E0B".
        if (value > 255) {
            toString = String.format("%04X", value);
        } else {
            // Negative codes take this branch too; %X formats a negative long as its 64-bit two's
            // complement, so -1 prints "FFFFFFFFFFFFFFFF".
            toString = String.format("%02X", value);
        }
        return toString;
    }
}
