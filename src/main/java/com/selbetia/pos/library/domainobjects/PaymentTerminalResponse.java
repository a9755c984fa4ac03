/*
 * Carries the result of a payment terminal exchange as one mutable object: the action it answers,
 * string and BigDecimal amounts, card, gateway, gift card, batch and tender details, signature
 * data and ten status flags. The constructor fixes the action. Every setter assigns exactly one
 * field and returns the same instance so calls can be chained, and every getter hands back the
 * stored value unchanged. Nothing is validated, copied or derived, so fields that were never set
 * keep their Java defaults and readers must cope with null objects, false flags and zero numbers.
 */
package com.selbetia.pos.library.domainobjects;

import com.selbetia.pos.library.constants.enums.CvmResult;
import com.selbetia.pos.library.constants.enums.PaymentTerminalAction;
import com.selbetia.pos.library.webservices.enums.PaymentCardType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.SwiperType;
import com.selbetia.pos.library.webservices.enums.TenderMethod;
import com.selbetia.pos.library.webservices.transferobjects.ReceiptMetaDataDto;

import java.io.File;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Every field except the action starts unset, and a caller fills in only what applies to a given
 * response, so an unset object field and one explicitly set to null look the same to readers.
 */
public class PaymentTerminalResponse {

    // <Variables> -------------------------------------------------------------------------------------------------------------------------------
    private PaymentTerminalAction mAction;

    /**
     * The approved, cash-back, surcharge and tip amounts are kept as raw strings and are never
     * parsed or checked here, so their format and scale are whatever the setter received, while
     * the gift card amounts and surcharge percent are BigDecimal.
     */
    private String mApprovedAmount;
    /**
     * Stored and returned by reference, so the list a setter receives is the very object later
     * getters expose, and changes made through either side show on both.
     */
    private List<String> mBase64ReceiptAds;
    /**
     * Kept as an opaque string; this class neither decodes it nor checks that the signature MIME
     * type is filled in alongside it.
     */
    private String mBase64Signature;
    /**
     * Boxed rather than primitive, so it stays null until set and can be set back to null, unlike
     * the primitive tender and transaction numbers.
     */
    private Long mBatteryPercentage;
    private String mCardExpMonth;
    private String mCardExpYear;
    private String mCardholderName;
    private String mCashBackAmount;
    private CvmResult mCvmResult;
    /**
     * Shared by reference like the other maps and lists; no copy is taken on set or get.
     */
    private Map<String, String> mDeviceInfoMap;
    private String mEmail;
    private PaymentTerminalEvent mEvent;
    private String mGatewayAuthCode;
    /**
     * Date is mutable and is stored and returned as the same object, so a caller that changes the
     * returned Date changes this response too.
     */
    private Date mGatewayAuthDateTime;
    private String mGatewayAuthResponse;
    private String mGatewayAvsResponse;
    private String mGatewayCardToken;
    private String mGatewayGroupIdentifier;
    private String mGatewayIdentifier;
    /**
     * BigDecimal values are immutable, so sharing them between the setter's caller and later
     * readers cannot change the stored amount.
     */
    private BigDecimal mGiftCardAvailableAmount;
    private BigDecimal mGiftCardCloseOutBalance;
    private String mGiftCardPan;
    private String mGiftCardStatus;
    /**
     * The ten status flags are primitive booleans that start false, so a getter returning false
     * cannot tell a flag explicitly set to false from one never set.
     */
    private boolean mIsFullyIntegrated;
    private boolean mIsMtmUpdated;
    private boolean mIsSafTenderDeclined;
    private boolean mIsSafTenderNotFound;
    private boolean mIsSafTenderUploaded;
    private boolean mIsSignatureRequired;
    private boolean mIsTenderDeclined;
    private boolean mIsTenderDuplicate;
    private boolean mIsTerminalBatchEmpty;
    private boolean mIsTerminalCapture;
    private Map<String, String> mLastResultMap;
    /**
     * Only the File handle is held; nothing here opens it, reads it or checks that the path
     * exists.
     */
    private File mLogFile;
    private String mLoyaltyCode;
    /**
     * Reached only through the deprecated getMessage and setMessage pair, so code that touches it
     * gets compiler deprecation warnings.
     */
    private String mMessage;
    private PaymentCardType mPaymentCardType;
    private PaymentType mPaymentType;
    private List<String> mPreferredLanguages;
    private ReceiptMetaDataDto mReceiptMetaData;
    private String mRedactedInfo;
    private String mSignatureMimeType;
    private String mSurchargeAmount;
    /**
     * The percent is a BigDecimal while the surcharge amount is a string, and converting between
     * the two is left to callers.
     */
    private BigDecimal mSurchargePercent;
    private SwiperType mSwiperType;
    private TenderMethod mTenderMethod;
    /**
     * Primitive long, so zero is returned until the setter is called, and that default cannot be
     * told apart from an explicit zero.
     */
    private long mTenderNumber;
    private String mTerminalBatchId;
    private Date mTerminalBatchSettlementDate;
    private String mTerminalSerialNumber;
    private String mTerminalTenderData;
    private String mTerminalTenderId;
    private String mTerminalTenderSafId;
    private String mTipAmount;
    private String mTipButtonNumber;
    /**
     * Same rule as the tender number: it defaults to zero when never set.
     */
    private long mTransactionNumber;

    // </Variables> ------------------------------------------------------------------------------------------------------------------------------

    // <Constructors> ----------------------------------------------------------------------------------------------------------------------------

    public PaymentTerminalResponse(PaymentTerminalAction action){
        // The action is the only field given at construction; setAction can still replace it
        // later, and a null argument is stored as is.
        mAction = action;
    }

    // </Constructors> ---------------------------------------------------------------------------------------------------------------------------

    // <Public Getters> --------------------------------------------------------------------------------------------------------------------------

    public PaymentTerminalAction getAction(){
        // Returns whatever action was last assigned, by the constructor or by setAction.
        return mAction;
    }

    /*
     * Public Getters
     */

    public String getApprovedAmount(){
        return mApprovedAmount;
    }

    public List<String> getBase64ReceiptAds(){
        // Returns the stored list itself, or null if none was ever set; callers that modify it
        // alter this response.
        return mBase64ReceiptAds;
    }

    public String getBase64Signature(){
        return mBase64Signature;
    }

    public Long getBatteryPercentage(){
        // Null when the battery level was never set.
        return mBatteryPercentage;
    }

    public String getCardExpMonth(){
        return mCardExpMonth;
    }

    public String getCardExpYear(){
        return mCardExpYear;
    }

    public String getCardholderName(){
        return mCardholderName;
    }

    public String getCashBackAmount(){
        return mCashBackAmount;
    }

    public CvmResult getCvmResult(){
        return mCvmResult;
    }

    public Map<String, String> getDeviceInfoMap(){
        // The same map object that was set, or null; no copy is made.
        return mDeviceInfoMap;
    }

    public String getEmail(){
        return mEmail;
    }

    public PaymentTerminalEvent getEvent(){
        // Returns the stored PaymentTerminalEvent reference, which is null until setEvent is
        // called.
        return mEvent;
    }

    public String getGatewayAuthCode(){
        return mGatewayAuthCode;
    }

    public Date getGatewayAuthDateTime(){
        // Exposes the stored Date instance, so mutating the result changes this object's value.
        return mGatewayAuthDateTime;
    }

    public String getGatewayAuthResponse(){
        return mGatewayAuthResponse;
    }

    public String getGatewayAvsResponse(){
        return mGatewayAvsResponse;
    }

    public String getGatewayCardToken(){
        return mGatewayCardToken;
    }

    public String getGatewayGroupIdentifier(){
        return mGatewayGroupIdentifier;
    }

    public String getGatewayIdentifier(){
        return mGatewayIdentifier;
    }

    public BigDecimal getGiftCardAvailableAmount(){
        return mGiftCardAvailableAmount;
    }

    public BigDecimal getGiftCardCloseOutBalance(){
        return mGiftCardCloseOutBalance;
    }

    public String getGiftCardPan(){
        return mGiftCardPan;
    }

    public String getGiftCardStatus(){
        return mGiftCardStatus;
    }

    public Map<String, String> getLastResultMap(){
        // Returns the stored map as is, or null when unset.
        return mLastResultMap;
    }

    public File getLogFile(){
        return mLogFile;
    }

    public String getLoyaltyCode(){
        return mLoyaltyCode;
    }

    @Deprecated
    public String getMessage(){
        // Deprecated accessor that still returns the stored message normally.
        return mMessage;
    }

    public PaymentCardType getPaymentCardType(){
        return mPaymentCardType;
    }

    public PaymentType getPaymentType(){
        return mPaymentType;
    }

    public List<String> getPreferredLanguages(){
        // Returns the exact list passed to setPreferredLanguages, with its order and contents as
        // the caller supplied them.
        return mPreferredLanguages;
    }


    public ReceiptMetaDataDto getReceiptMetaData(){
        return mReceiptMetaData;
    }

    public String getRedactedInfo(){
        return mRedactedInfo;
    }

    public String getSignatureMimeType(){
        return mSignatureMimeType;
    }

    public String getSurchargeAmount(){
        return mSurchargeAmount;
    }

    public BigDecimal getSurchargePercent(){
        return mSurchargePercent;
    }

    public SwiperType getSwiperType(){
        return mSwiperType;
    }

    public TenderMethod getTenderMethod(){
        return mTenderMethod;
    }

    public long getTenderNumber(){
        // Returns 0 when no tender number was set.
        return mTenderNumber;
    }

    public String getTerminalBatchId(){
        return mTerminalBatchId;
    }

    public Date getTerminalBatchSettlementDate(){
        // The same shared Date object that was stored, or null when unset.
        return mTerminalBatchSettlementDate;
    }

    public String getTerminalSerialNumber(){
        return mTerminalSerialNumber;
    }

    public String getTerminalTenderData(){
        return mTerminalTenderData;
    }

    public String getTerminalTenderId(){
        return mTerminalTenderId;
    }

    public String getTerminalTenderSafId(){
        return mTerminalTenderSafId;
    }

    public String getTipAmount(){
        return mTipAmount;
    }

    public String getTipButtonNumber(){
        return mTipButtonNumber;
    }

    public long getTransactionNumber(){
        // Returns 0 when no transaction number was set.
        return mTransactionNumber;
    }

    // </Public Getters> -------------------------------------------------------------------------------------------------------------------------

    // <Public Boolean Getters> --------------------------------------------------------------------------------------------------------------------------

    public boolean isFullyIntegrated(){
        // Returns false both when the flag was never set and when it was set to false; the same
        // holds for every boolean getter below.
        return mIsFullyIntegrated;
    }

    public boolean isMtmUpdated(){
        return mIsMtmUpdated;
    }

    public boolean isSafTenderDeclined(){
        return mIsSafTenderDeclined;
    }

    public boolean isSafTenderNotFound(){
        return mIsSafTenderNotFound;
    }

    public boolean isSafTenderUploaded(){
        return mIsSafTenderUploaded;
    }

    public boolean isSignatureRequired(){
        return mIsSignatureRequired;
    }

    public boolean isTenderDeclined(){
        return mIsTenderDeclined;
    }

    public boolean isTenderDuplicate(){
        return mIsTenderDuplicate;
    }

    public boolean isTerminalBatchEmpty(){
        return mIsTerminalBatchEmpty;
    }

    public boolean isTerminalCapture(){
        return mIsTerminalCapture;
    }

    // </Public Boolean Getters> -------------------------------------------------------------------------------------------------------------------------

    // <Public Setters> --------------------------------------------------------------------------------------------------------------------------

    public PaymentTerminalResponse setAction(PaymentTerminalAction action){
        // Overwrites the action given to the constructor and returns this instance, so it can sit
        // anywhere in a setter chain.
        mAction = action;
        return this;
    }

    public PaymentTerminalResponse setApprovedAmount(String approvedAmount){
        // Like every setter here, this assigns and returns this, so a chain such as new
        // PaymentTerminalResponse(action).setApprovedAmount("10.00").setTipAmount("1.50") yields
        // one object with those two amounts set and everything else unset.
        mApprovedAmount = approvedAmount;
        return this;
    }

    public PaymentTerminalResponse setBase64ReceiptAds(List<String> base64ReceiptAds){
        // Keeps the caller's list rather than a copy, so later edits to that list show through
        // getBase64ReceiptAds.
        mBase64ReceiptAds = base64ReceiptAds;
        return this;
    }

    public PaymentTerminalResponse setBase64Signature(String base64Signature){
        mBase64Signature = base64Signature;
        return this;
    }

    public PaymentTerminalResponse setBatteryPercentage(Long batteryPercentage){
        // Accepts null, which returns the battery level to its unset state.
        mBatteryPercentage = batteryPercentage;
        return this;
    }

    public PaymentTerminalResponse setCardExpMonth(String cardExpMonth){
        mCardExpMonth = cardExpMonth;
        return this;
    }

    public PaymentTerminalResponse setCardExpYear(String cardExpYear){
        mCardExpYear = cardExpYear;
        return this;
    }

    public PaymentTerminalResponse setCardholderName(String cardholderName){
        mCardholderName = cardholderName;
        return this;
    }

    public PaymentTerminalResponse setCashBackAmount(String cashBackAmount){
        mCashBackAmount = cashBackAmount;
        return this;
    }

    public PaymentTerminalResponse setCvmResult(CvmResult cvmResult){
        mCvmResult = cvmResult;
        return this;
    }

    public PaymentTerminalResponse setDeviceInfoMap(Map<String, String> deviceInfoMap){
        // Stores the caller's map directly; passing null clears it.
        mDeviceInfoMap = deviceInfoMap;
        return this;
    }

    public PaymentTerminalResponse setEmail(String email){
        mEmail = email;
        return this;
    }

    public PaymentTerminalResponse setEvent(PaymentTerminalEvent event){
        mEvent = event;
        return this;
    }

    public PaymentTerminalResponse setFullyIntegrated(boolean isFullyIntegrated){
        // Sets the flag read by isFullyIntegrated; the setter drops the is prefix that the getter
        // uses.
        mIsFullyIntegrated = isFullyIntegrated;
        return this;
    }

    public PaymentTerminalResponse setGatewayAuthCode(String gatewayAuthCode){
        mGatewayAuthCode = gatewayAuthCode;
        return this;
    }

    public PaymentTerminalResponse setGatewayAuthDateTime(Date gatewayAuthDateTime){
        // Keeps the given Date object, so later changes the caller makes to it also change this
        // response.
        mGatewayAuthDateTime = gatewayAuthDateTime;
        return this;
    }

    public PaymentTerminalResponse setGatewayAuthResponse(String gatewayAuthResponse){
        mGatewayAuthResponse = gatewayAuthResponse;
        return this;
    }

    public PaymentTerminalResponse setGatewayAvsResponse(String gatewayAvsResponse){
        mGatewayAvsResponse = gatewayAvsResponse;
        return this;
    }

    public PaymentTerminalResponse setGatewayCardToken(String gatewayCardToken){
        mGatewayCardToken = gatewayCardToken;
        return this;
    }

    public PaymentTerminalResponse setGatewayGroupIdentifier(String gatewayGroupIdentifier){
        mGatewayGroupIdentifier = gatewayGroupIdentifier;
        return this;
    }

    public PaymentTerminalResponse setGatewayIdentifier(String gatewayIdentifier){
        mGatewayIdentifier = gatewayIdentifier;
        return this;
    }

    public PaymentTerminalResponse setGiftCardAvailableAmount(BigDecimal giftCardAvailableAmount){
        // Any BigDecimal scale is kept as passed; nothing here rounds the two gift card amounts or
        // compares them.
        mGiftCardAvailableAmount = giftCardAvailableAmount;
        return this;
    }

    public PaymentTerminalResponse setGiftCardCloseOutBalance(BigDecimal giftCardCloseOutBalance){
        mGiftCardCloseOutBalance = giftCardCloseOutBalance;
        return this;
    }

    public PaymentTerminalResponse setGiftCardPan(String giftCardPan){
        mGiftCardPan = giftCardPan;
        return this;
    }

    public PaymentTerminalResponse setGiftCardStatus(String giftCardStatus){
        mGiftCardStatus = giftCardStatus;
        return this;
    }

    public PaymentTerminalResponse setLastResultMap(Map<String, String> lastResultMap){
        // Stores the map by reference; null is allowed and is read back as null.
        mLastResultMap = lastResultMap;
        return this;
    }

    public PaymentTerminalResponse setLogFile(File logFile){
        // Accepts any File, including null, without touching the file system.
        mLogFile = logFile;
        return this;
    }

    public PaymentTerminalResponse setLoyaltyCode(String loyaltyCode){
        mLoyaltyCode = loyaltyCode;
        return this;
    }

    @Deprecated
    public PaymentTerminalResponse setMessage(String message){
        // Deprecated setter that still stores the message and returns this like the others.
        mMessage = message;
        return this;
    }

    public PaymentTerminalResponse setMtmUpdated(boolean isMtmUpdated){
        mIsMtmUpdated = isMtmUpdated;
        return this;
    }

    public PaymentTerminalResponse setPaymentCardType(PaymentCardType paymentCardType){
        mPaymentCardType = paymentCardType;
        return this;
    }

    public PaymentTerminalResponse setPaymentType(PaymentType paymentType){
        mPaymentType = paymentType;
        return this;
    }

    public PaymentTerminalResponse setPreferredLanguages(List<String> preferredLangauges){
        mPreferredLanguages = preferredLangauges;
        return this;
    }

    public PaymentTerminalResponse setReceiptMetaData(ReceiptMetaDataDto receiptMetaData){
        // Stores the ReceiptMetaDataDto reference unchanged; null clears it.
        mReceiptMetaData = receiptMetaData;
        return this;
    }

    public PaymentTerminalResponse setRedactedInfo(String redactedInfo){
        mRedactedInfo = redactedInfo;
        return this;
    }

    public PaymentTerminalResponse setSafTenderDeclined(boolean isSafTenderDeclined){
        mIsSafTenderDeclined = isSafTenderDeclined;
        return this;
    }

    public PaymentTerminalResponse setSafTenderNotFound(boolean isSafTenderNotFound){
        mIsSafTenderNotFound = isSafTenderNotFound;
        return this;
    }

    public PaymentTerminalResponse setSafTenderUploaded(boolean isSafTenderUploaded){
        mIsSafTenderUploaded = isSafTenderUploaded;
        return this;
    }

    public PaymentTerminalResponse setSignatureMimeType(String signatureMimeType){
        mSignatureMimeType = signatureMimeType;
        return this;
    }

    public PaymentTerminalResponse setSignatureRequired(boolean isSignatureRequired){
        // Independent of setBase64Signature: marking a signature as required neither requires nor
        // clears any signature data.
        mIsSignatureRequired = isSignatureRequired;
        return this;
    }

    public PaymentTerminalResponse setSurchargeAmount(String surchargeAmount){
        mSurchargeAmount = surchargeAmount;
        return this;
    }

    public PaymentTerminalResponse setSurchargePercent(BigDecimal surchargePercent){
        // Stored with no link to setSurchargeAmount, so setting one does not update the other.
        mSurchargePercent = surchargePercent;
        return this;
    }

    public PaymentTerminalResponse setSwiperType(SwiperType swiperType){
        mSwiperType = swiperType;
        return this;
    }

    public PaymentTerminalResponse setTenderDeclined(boolean isTenderDeclined){
        mIsTenderDeclined = isTenderDeclined;
        return this;
    }

    public PaymentTerminalResponse setTenderDuplicate(boolean isTenderDuplicate){
        mIsTenderDuplicate = isTenderDuplicate;
        return this;
    }

    public PaymentTerminalResponse setTenderMethod(TenderMethod tenderMethod){
        mTenderMethod = tenderMethod;
        return this;
    }

    public PaymentTerminalResponse setTenderNumber(long tenderNumber){
        // Any long is accepted, including zero and negatives, with no range check.
        mTenderNumber = tenderNumber;
        return this;
    }

    public PaymentTerminalResponse setTerminalBatchEmpty(boolean isTerminalBatchEmpty){
        mIsTerminalBatchEmpty = isTerminalBatchEmpty;
        return this;
    }

    public PaymentTerminalResponse setTerminalBatchId(String terminalBatchId){
        mTerminalBatchId = terminalBatchId;
        return this;
    }

    public PaymentTerminalResponse setTerminalBatchSettlementDate(Date terminalBatchSettlementDate){
        // Keeps the given Date object rather than a copy.
        mTerminalBatchSettlementDate = terminalBatchSettlementDate;
        return this;
    }

    public PaymentTerminalResponse setTerminalCapture(boolean isTerminalCapture){
        mIsTerminalCapture = isTerminalCapture;
        return this;
    }

    public PaymentTerminalResponse setTerminalSerialNumber(String terminalSerialNumber){
        mTerminalSerialNumber = terminalSerialNumber;
        return this;
    }

    public PaymentTerminalResponse setTerminalTenderData(String terminalTenderData){
        mTerminalTenderData = terminalTenderData;
        return this;
    }

    public PaymentTerminalResponse setTerminalTenderId(String terminalTenderId){
        mTerminalTenderId = terminalTenderId;
        return this;
    }

    public PaymentTerminalResponse setTerminalTenderSafId(String terminalTenderSafId){
        mTerminalTenderSafId = terminalTenderSafId;
        return this;
    }

    public PaymentTerminalResponse setTipAmount(String tipAmount){
        mTipAmount = tipAmount;
        return this;
    }

    public PaymentTerminalResponse setTipButtonNumber(String tipButtonNumber){
        mTipButtonNumber = tipButtonNumber;
        return this;
    }

    public PaymentTerminalResponse setTransactionNumber(long transactionNumber){
        // Any long is accepted; zero is also what getTransactionNumber returns when this setter
        // was never called.
        mTransactionNumber = transactionNumber;
        return this;
    }

    // </Public Setters> -------------------------------------------------------------------------------------------------------------------------

}
