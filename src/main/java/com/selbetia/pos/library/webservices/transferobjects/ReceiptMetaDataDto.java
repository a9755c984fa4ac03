/*
 * Carries receipt metadata bound from JSON, one field per key, almost all kept as raw Strings, so
 * values pass through exactly as received without parsing or validation. Three fields are enums
 * read from keys ending in TypeId, and two of those sit beside a deprecated String field with its
 * own similar key. Accessors only read and write fields, and the copy constructor fills a new
 * instance by calling each getter on the original.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.BankAccountType;
import com.selbetia.pos.library.webservices.enums.EmvChipIndicatorType;
import com.selbetia.pos.library.webservices.enums.PinStatementType;

public class ReceiptMetaDataDto extends BaseDto {

    /**
     * Enum from a key ending in TypeId; how the id maps to a constant is up to the Gson setup that
     * parses this class.
     */
    @SerializedName("BankAccountTypeId")
    private BankAccountType mBankAccountType;

    @SerializedName("Aid")
    private String mAid;

    /**
     * Deprecated String kept next to mEmvChipIndicatorType. The two come from different keys, so a
     * payload may fill one, both or neither, and nothing in this class keeps them in agreement.
     */
    @SerializedName("EmvChipIndicator")
    @Deprecated
    private String mEmvChipIndicator;

    @SerializedName("EmvChipIndicatorTypeId")
    private EmvChipIndicatorType mEmvChipIndicatorType;

    @SerializedName("ApplicationPrefName")
    private String mApplicationPrefName;

    @SerializedName("ApplicationLabel")
    private String mApplicationLabel;

    /**
     * Same pairing as the chip indicator: this deprecated String and mPinStatementType are read,
     * set and copied separately.
     */
    @SerializedName("PinStatement")
    @Deprecated
    private String mPinStatement;

    @SerializedName("PinStatementTypeId")
    private PinStatementType mPinStatementType;

    /**
     * Every value from here down is an opaque String; the class does not parse, trim or check its
     * format, so whatever text the JSON held is what callers get back.
     */
    @SerializedName("Cryptogram")
    private String mCryptogram;

    @SerializedName("TerminalVerificationResults")
    private String mTerminalVerificationResults;

    @SerializedName("TransactionStatusInformation")
    private String mTransactionStatusInformation;

    @SerializedName("BankIdentifier")
    private String mBankIdentifier;

    @SerializedName("TerminalIdentifier")
    private String mTerminalIdentifier;

    @SerializedName("MerchantIdentifier")
    private String mMerchantIdentifier;

    @SerializedName("IssuerApplicationData")
    private String mIssuerApplicationData;

    @SerializedName("IssuerAuthenticationData")
    private String mIssuerAuthenticationData;

    @SerializedName("AuthorizationResponseCode")
    private String mAuthorizationResponseCode;

    @SerializedName("ApplicationInterchangeProfile")
    private String mApplicationInterchangeProfile;

    @SerializedName("ApplicationTransactionCounter")
    private String mApplicationTransactionCounter;

    /**
     * Kept as text rather than a number, so no arithmetic can be done on it here and its
     * formatting is whatever the sender used.
     */
    @SerializedName("CashBackAmount")
    private String mCashBackAmount;

    @SerializedName("AuthorizationRequestCryptogram")
    private String mAuthorizationRequestCryptogram;

    @SerializedName("ApplicationVersionNumber")
    private String mApplicationVersionNumber;

    @SerializedName("UnpredictableNumber")
    private String mUnpredictableNumber;

    /**
     * A String, unlike the Date used for revision times in PromotionDto, so this class never
     * converts it into a date value.
     */
    @SerializedName("TerminalTransactionDate")
    private String mTerminalTransactionDate;

    /**
     * AuthorizationResponseCode, EmvAuthorizationResponseCode, ResponseCode and BankResponseCode
     * are four separate keys and fields, and nothing here relates one to another.
     */
    @SerializedName("EmvAuthorizationResponseCode")
    private String mEmvAuthorizationResponseCode;

    @SerializedName("ResponseCode")
    private String mResponseCode;

    @SerializedName("BankResponseCode")
    private String mBankResponseCode;

    @SerializedName("SequenceNumber")
    private String mSequenceNumber;

    @SerializedName("CryptogramInformationData")
    private String mCryptogramInformationData;

    /**
     * All fields start null, and Gson can instantiate through this constructor, so any key absent
     * from the response leaves its field null.
     */
    public ReceiptMetaDataDto() {

    }

    /**
     * Getters return the stored reference directly; since Strings and enum constants are
     * immutable, callers cannot change this object through them.
     */
    public String getAid() {
        return mAid;
    }

    public String getApplicationInterchangeProfile() {
        return mApplicationInterchangeProfile;
    }

    public String getApplicationLabel() {
        return mApplicationLabel;
    }

    public String getApplicationPrefName() {
        return mApplicationPrefName;
    }

    public String getApplicationTransactionCounter() {
        return mApplicationTransactionCounter;
    }

    public String getApplicationVersionNumber() {
        return mApplicationVersionNumber;
    }

    public String getAuthorizationRequestCryptogram() {
        return mAuthorizationRequestCryptogram;
    }

    public String getAuthorizationResponseCode() {
        return mAuthorizationResponseCode;
    }

    public BankAccountType getBankAccountType() {
        return mBankAccountType;
    }

    public String getBankIdentifier() {
        return mBankIdentifier;
    }

    public String getBankResponseCode() {
        return mBankResponseCode;
    }

    public String getCashBackAmount() {
        return mCashBackAmount;
    }

    public String getCryptogram() {
        return mCryptogram;
    }

    public String getCryptogramInformationData() {
        return mCryptogramInformationData;
    }

    public String getEmvAuthorizationResponseCode() {
        return mEmvAuthorizationResponseCode;
    }

    /**
     * Returns only the deprecated String; it does not fall back to or derive anything from
     * getEmvChipIndicatorType.
     */
    public String getEmvChipIndicator() {
        return mEmvChipIndicator;
    }

    public EmvChipIndicatorType getEmvChipIndicatorType() {
        return mEmvChipIndicatorType;
    }

    public String getIssuerApplicationData() {
        return mIssuerApplicationData;
    }

    public String getIssuerAuthenticationData() {
        return mIssuerAuthenticationData;
    }

    public String getMerchantIdentifier() {
        return mMerchantIdentifier;
    }

    /**
     * Returns the deprecated String as stored, independent of getPinStatementType.
     */
    public String getPinStatement() {
        return mPinStatement;
    }

    public PinStatementType getPinStatementType() {
        return mPinStatementType;
    }

    public String getResponseCode() {
        return mResponseCode;
    }

    public String getSequenceNumber() {
        return mSequenceNumber;
    }

    public String getTerminalIdentifier() {
        return mTerminalIdentifier;
    }

    public String getTerminalTransactionDate() {
        return mTerminalTransactionDate;
    }

    public String getTerminalVerificationResults() {
        return mTerminalVerificationResults;
    }

    public String getTransactionStatusInformation() {
        return mTransactionStatusInformation;
    }

    public String getUnpredictableNumber() {
        return mUnpredictableNumber;
    }

    /**
     * Setters store the argument as given, null included, and do no validation.
     */
    public void setAid(String aid) {
        mAid = aid;
    }

    public void setApplicationInterchangeProfile(String applicationInterchangeProfile) {
        mApplicationInterchangeProfile = applicationInterchangeProfile;
    }

    public void setApplicationLabel(String applicationLabel) {
        mApplicationLabel = applicationLabel;
    }

    public void setApplicationPrefName(String applicationPrefName) {
        mApplicationPrefName = applicationPrefName;
    }

    public void setApplicationTransactionCounter(String applicationTransactionCounter) {
        mApplicationTransactionCounter = applicationTransactionCounter;
    }

    public void setApplicationVersionNumber(String applicationVersionNumber) {
        mApplicationVersionNumber = applicationVersionNumber;
    }

    public void setAuthorizationRequestCryptogram(String authorizationRequestCryptogram) {
        mAuthorizationRequestCryptogram = authorizationRequestCryptogram;
    }

    public void setAuthorizationResponseCode(String authorizationResponseCode) {
        mAuthorizationResponseCode = authorizationResponseCode;
    }

    public void setBankAccountType(BankAccountType bankAccountType) {
        mBankAccountType = bankAccountType;
    }

    public void setBankIdentifier(String bankIdentifier) {
        mBankIdentifier = bankIdentifier;
    }

    public void setBankResponseCode(String bankResponseCode) {
        mBankResponseCode = bankResponseCode;
    }

    public void setCashBackAmount(String cashBackAmount) {
        mCashBackAmount = cashBackAmount;
    }

    public void setCryptogram(String cryptogram) {
        mCryptogram = cryptogram;
    }

    public void setCryptogramInformationData(String cryptogramInformationData) {
        mCryptogramInformationData = cryptogramInformationData;
    }

    public void setEmvAuthorizationResponseCode(String emvAuthorizationResponseCode) {
        mEmvAuthorizationResponseCode = emvAuthorizationResponseCode;
    }

    /**
     * Changes only the legacy String; the typed chip indicator keeps its value and must be set
     * separately if both should match.
     */
    public void setEmvChipIndicator(String emvChipIndicator) {
        mEmvChipIndicator = emvChipIndicator;
    }

    /**
     * Sets only the enum; the deprecated String field keeps its old value.
     */
    public void setEmvChipIndicatorType(EmvChipIndicatorType emvChipIndicatorType) {
        mEmvChipIndicatorType = emvChipIndicatorType;
    }

    public void setIssuerApplicationData(String issuerApplicationData) {
        mIssuerApplicationData = issuerApplicationData;
    }

    public void setIssuerAuthenticationData(String issuerAuthenticationData) {
        mIssuerAuthenticationData = issuerAuthenticationData;
    }

    public void setMerchantIdentifier(String merchantIdentifier) {
        mMerchantIdentifier = merchantIdentifier;
    }

    /**
     * Updates only the deprecated PIN statement text; mPinStatementType is not touched.
     */
    public void setPinStatement(String pinStatement) {
        mPinStatement = pinStatement;
    }

    /**
     * Sets only the enum form; the deprecated text stays as it was.
     */
    public void setPinStatementType(PinStatementType pinStatementType) {
        mPinStatementType = pinStatementType;
    }

    public void setResponseCode(String responseCode) {
        mResponseCode = responseCode;
    }

    public void setSequenceNumber(String sequenceNumber) {
        mSequenceNumber = sequenceNumber;
    }

    public void setTerminalIdentifier(String terminalIdentifier) {
        mTerminalIdentifier = terminalIdentifier;
    }

    public void setTerminalTransactionDate(String terminalTransactionDate) {
        mTerminalTransactionDate = terminalTransactionDate;
    }

    public void setTerminalVerificationResults(String terminalVerificationResults) {
        mTerminalVerificationResults = terminalVerificationResults;
    }

    public void setTransactionStatusInformation(String transactionStatusInformation) {
        mTransactionStatusInformation = transactionStatusInformation;
    }

    public void setUnpredictableNumber(String unpredictableNumber) {
        mUnpredictableNumber = unpredictableNumber;
    }

    /************************************************** COPY CONSTRUCTOR *************************************************/

    public ReceiptMetaDataDto(ReceiptMetaDataDto original) {
        // The superclass part is copied first, as Java requires. Each field is then filled from
        // the matching getter rather than from the field itself, so a subclass that overrides a
        // getter changes what the copy receives.
        super(original);

        // Every field is a String or an enum constant, both immutable, so sharing references is
        // enough: a later setter call on either object replaces only that object's reference.
        mBankAccountType = original.getBankAccountType();
        mAid = original.getAid();
        // The deprecated fields are copied too, so a copy keeps whichever of the legacy and typed
        // values the original held.
        mEmvChipIndicator = original.getEmvChipIndicator();
        mEmvChipIndicatorType = original.getEmvChipIndicatorType();
        mApplicationPrefName = original.getApplicationPrefName();
        mApplicationLabel = original.getApplicationLabel();
        mPinStatement = original.getPinStatement();
        mPinStatementType = original.getPinStatementType();
        mCryptogram = original.getCryptogram();
        mTerminalVerificationResults = original.getTerminalVerificationResults();
        mTransactionStatusInformation = original.getTransactionStatusInformation();
        mBankIdentifier = original.getBankIdentifier();
        mTerminalIdentifier = original.getTerminalIdentifier();
        mMerchantIdentifier = original.getMerchantIdentifier();
        mIssuerApplicationData = original.getIssuerApplicationData();
        mIssuerAuthenticationData = original.getIssuerAuthenticationData();
        mAuthorizationResponseCode = original.getAuthorizationResponseCode();
        mApplicationInterchangeProfile = original.getApplicationInterchangeProfile();
        mApplicationTransactionCounter = original.getApplicationTransactionCounter();
        mCashBackAmount = original.getCashBackAmount();
        mAuthorizationRequestCryptogram = original.getAuthorizationRequestCryptogram();
        mApplicationVersionNumber = original.getApplicationVersionNumber();
        mUnpredictableNumber = original.getUnpredictableNumber();
        mTerminalTransactionDate = original.getTerminalTransactionDate();
        mEmvAuthorizationResponseCode = original.getEmvAuthorizationResponseCode();
        mResponseCode = original.getResponseCode();
        mBankResponseCode = original.getBankResponseCode();
        mSequenceNumber = original.getSequenceNumber();
        // Any field added to this class also needs a line here, or copies will leave it null.
        mCryptogramInformationData = original.getCryptogramInformationData();
    }
}
