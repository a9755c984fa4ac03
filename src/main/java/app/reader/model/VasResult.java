/*
 * Maps numeric result codes from the VAS flow to constants, with values 0 to 15, 20 to 31, 40 to
 * 49, and 101, 102 and 104; fromCode turns a received code back into its constant.
 */
package app.reader.model;

/**
 * VAS result during Vas flow.
 */
public enum VasResult {

    VasSuccess(0),

    VasNfcError(1),

    VasBadValue(2),

    VasBadLength(3),

    VasSecError(4),

    VasNfcTimeout(5),

    VasNfcTooManyCards(6),

    VasNfcSelectErr(7),

    VasCancelled(8),

    VasMaxMerchantsNbReachedErr(9),

    VasSuccessEndOfVas(10),

    VasSuccessPayMustBePerformed(11),

    VasSuccessUserInterventionRequired(12),

    VasSuccessSignUpComplete(13),

    VasErrorBadMobileCapability(14),

    VasSuccessVasDataNotActivated(15),

    VasErrorParametersNotSet(20),

    VasErrorPlseFail(21),

    VasErrorSelectOseFail(22),

    VasErrorSelectWsWrongP1P2(23),

    VasErrorSelectMandatoryDataMissed(24),

    VasUnknownErrorBySmartphone(25),

    VasErrorTag6F(26),

    VasErrorMissingAppLabel(27),

    VasErrorMissingAppVersionNumber(28),

    VasErrorMissingUnpredictableNumberMobile(29),

    VasErrorMissingMobileCapabilities(30),

    VasErrorMobileCapabilitiesFormat(31),

    VasErrorVasDataNotFound(40),

    VasErrorVasDataWrongP2(41),

    VasErrorVasDataSignupWrongSW(42),

    VasErrorVasDataSignupTemplateNotEmpty(43),

    VasErrorVasDataWrongP1P2(44),

    VasErrorVasDataWrongLength(45),

    VasErrorVasDataTag70(46),

    VasErrorVasDataIncorrectData(47),

    VasErrorVasData9F2AMissing(48),

    VasErrorVasData9F27Missing(49),

    VasSwipeDetected(101),

    VasChipDetected(102),

    VasKeyboardDetected(104);

    private long value;

    private VasResult(int value) {
        this.value = value;
    }

    public static VasResult fromCode(int code) {
        // Linear scan comparing the int code against each long value; the values are distinct, so
        // at most one constant matches, e.g. 13 gives VasSuccessSignUpComplete.
        for (VasResult vasResult : VasResult.values()) {
            if (vasResult.getValue() == code) return vasResult;
        }
        // Codes with no constant, such as 16 or 103, yield null, so a caller that dereferences the
        // result needs a null check.
        return null;
    }

    public long getValue() {
        return value;
    }
}
