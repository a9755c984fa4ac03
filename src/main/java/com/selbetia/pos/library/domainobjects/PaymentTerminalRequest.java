/*
 * Holds the parameters for one payment terminal action in a mutable object that callers fill in
 * through chained setters and that consumers read back through plain getters. The constructor
 * fixes the action and an optional demo-mode flag, and it logs a debug note when a setup or tender
 * action arrives without that flag. Each setter stores the reference or value it is given without
 * validation or copying, and returns this so that calls can be chained. Amounts, tips, taxes and
 * percentages are kept as strings exactly as supplied. The nested custom config map is the single
 * store behind both the current accessors and the deprecated single-map accessors.
 */
package com.selbetia.pos.library.domainobjects;

import android.app.Activity;

import com.selbetia.pos.library.constants.enums.PaymentTerminalAction;
import com.selbetia.pos.library.constants.enums.TaxCategory;
import com.selbetia.pos.library.utils.PosLogger;
import com.selbetia.pos.library.webservices.enums.AvsType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.SignatureMethod;
import com.selbetia.pos.library.webservices.enums.TenderMethod;
import com.selbetia.pos.library.webservices.enums.TipMethod;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentTerminalRequest {
  /**
   * Tag passed to PosLogger so the constructor's debug message can be traced to this class.
   */
  private static final String TAG = PaymentTerminalRequest.class.getName();
  private PaymentTerminalAction mAction;
  private Class<? extends Activity> mActivityClassToForeground;
  /**
   * Kept as the caller's text; nothing here parses or range-checks it, so format rules belong to
   * whoever consumes the request.
   */
  private String mAmount;
  private String mApplicationId;
  private String mAuthToken;
  private AvsType mAvsType;
  private long mBatchNumber;
  private String mCardExpMonth;
  private String mCardExpYear;
  private Cart mCart;
  private CartObject mCartObject;
  private String mCashBackAmount;
  /**
   * Outer keys name a configuration group and each maps to its own key/value map; the deprecated
   * setCustomMap writes a single group under the key "Unknown", and getCustomMap reads only when
   * exactly one group exists.
   */
  private Map<String, Map<String, String>> mCustomMap;
  private List<String> mCustomData;
  private String mForceAuthGatewayCode;
  private String mGatewayAuthCode;
  private String mGatewayAuthResponse;
  private String mGatewayGroupIdentifier;
  private String mGatewayIdentifier;
  private String mKeyedAddress;
  private String mKeyedCardNumber;
  private String mKeyedCvv;
  private String mKeyedNewCardNumber;
  private String mKeyedPostalCode;
  private PaymentType mPaymentType;
  private String mPrePopulatedEmail;
  private String mProcessId;
  private String mProviderPassword;
  private String mProviderTransactionKey;
  private String mProviderUserName;
  private String mRefundTaxAmount;
  private String mRefundTipAmount;
  private int mRegisterId;
  private String mSignatureDisclaimer;
  private SignatureMethod mSignatureMethod;
  /**
   * The only amount held as a BigDecimal; the other monetary fields are strings, so comparisons
   * against it need conversion by the consumer.
   */
  private BigDecimal mSignatureThreshold;
  private String mSurchargeAmount;
  private String mTaxAmount;
  private TaxCategory mTaxCategory;
  private TenderAdditionalInfo mTenderAdditionalInfo;
  private TenderMethod mTenderMethod;
  private long mTenderNumber;
  private TerminalDisplayRequest mTerminalDisplayRequest;
  private String mTerminalTenderId;
  private String mTerminalTenderSafId;
  private String mTipAmount;
  /**
   * Three parallel tip slots, 1 to 3, each with an amount and a percentage; they are independent
   * of mTipAmount and of each other.
   */
  private String mTipAmount1;
  private String mTipAmount2;
  private String mTipAmount3;
  private TipMethod mTipMethod;
  private String mTipPercentage1;
  private String mTipPercentage2;
  private String mTipPercentage3;
  private long mTransactionNumber;
  /**
   * Primitive flags below default to false when their setters are never called.
   */
  private boolean mIsCardPresent;
  private boolean mIsAllowSignOnScreen;
  /**
   * Boxed so that null can mean "not specified", which differs from false; getters return it
   * unchanged, so it may be null.
   */
  private Boolean mIsDemoMode;
  private boolean mIsForceProcess;
  private boolean mIsCheckForUpdateOnAppLaunch;
  private boolean mIsPartialRefund;
  private boolean mIsCustomerCopy;
  private boolean mIsRepeatRequest;
  private String mUserId;

  /**
   * Delegates with a null demo mode, so Setup and tender actions built this way always trigger the
   * constructor's debug log.
   */
  public PaymentTerminalRequest(PaymentTerminalAction actionType){
    this(actionType, (Boolean) null);

  }

  public PaymentTerminalRequest(PaymentTerminalAction actionType, Boolean demoMode) {
    // Only logs; construction still succeeds with a null flag. For example, a Setup action with
    // demoMode null logs once and stores null, while any action that is neither Setup nor a tender
    // action stays silent.
    if (demoMode == null && (actionType == PaymentTerminalAction.Setup || PaymentTerminalAction.isTenderAction(actionType))) {
      PosLogger.logDebugWithTag(TAG, "Demo mode status should be specified for PaymentTerminalAction: " + actionType);
    }
    // The action and flag are stored after the check, and later changes through setAction or
    // setDemoMode do not rerun it.
    this.mAction = actionType;
    this.mIsDemoMode = demoMode;
  }

  public PaymentTerminalAction getAction(){
    return this.mAction;
  }

  public Class<? extends Activity> getActivityClassToForeground() {
    return mActivityClassToForeground;
  }

  public String getAmount() {
    return mAmount;
  }

  public String getApplicationId() {
    return mApplicationId;
  }

  public String getAuthToken() {
    return mAuthToken;
  }

  public AvsType getAvsType() {
    return mAvsType;
  }

  public long getBatchNumber() {
    return mBatchNumber;
  }

  public String getCardExpMonth() {
    return mCardExpMonth;
  }

  public String getCardExpYear() {
    return mCardExpYear;
  }

  public Cart getCart() {
    return mCart;
  }

  public CartObject getCartObject() {
    return mCartObject;
  }

  public String getCashBackAmount() {
    return mCashBackAmount;
  }

  /**
   * Returns the stored map itself, so changes a caller makes to it are seen by this request.
   */
  public Map<String, Map<String, String>> getCustomConfigMap() {
    return mCustomMap;
  }

  public List<String> getCustomData(){
    return mCustomData;
  }
  /**
   * @deprecated Use getCustomConfigMap instead
   * @return the only inner map of the custom config map, or null if it does not hold exactly one
   */

  @Deprecated
  public Map<String, String> getCustomMap() {
    // Unwraps the config map for legacy callers: null stays null, a map with exactly one group
    // returns that group's inner map, and zero or two or more groups give null. For example, after
    // setCustomMap(m) the outer map is {"Unknown": m} and this returns m; add a second group and
    // it returns null.
    return (mCustomMap == null)? null : ((mCustomMap.size() == 1)? mCustomMap.values().iterator().next() : null);
  }

  public String getForceAuthGatewayCode() {
    return mForceAuthGatewayCode;
  }

  public String getGatewayAuthCode() {
    return mGatewayAuthCode;
  }

  public String getGatewayAuthResponse() {
    return mGatewayAuthResponse;
  }

  public String getGatewayGroupIdentifier() {
    return mGatewayGroupIdentifier;
  }

  public String getGatewayIdentifier() {
    return mGatewayIdentifier;
  }

  public String getKeyedAddress() {
    return mKeyedAddress;
  }

  public String getKeyedCardNumber() {
    return mKeyedCardNumber;
  }

  public String getKeyedCvv() {
    return mKeyedCvv;
  }

  public String getKeyedNewCardNumber() {
    return mKeyedNewCardNumber;
  }

  public String getKeyedPostalCode() {
    return mKeyedPostalCode;
  }

  public PaymentType getPaymentType() {
    return mPaymentType;
  }

  public String getPrePopulatedEmail() {
    return mPrePopulatedEmail;
  }

  public String getProcessId() {
    return mProcessId;
  }

  @Deprecated
  public String getProviderPassword() {
    return mProviderPassword;
  }

  public String getProviderTransactionKey(){
    return  mProviderTransactionKey;
  }

  @Deprecated
  public String getProviderUserName() {
    return mProviderUserName;
  }

  public String getRefundTaxAmount() {
    return mRefundTaxAmount;
  }

  public String getRefundTipAmount() {
    return mRefundTipAmount;
  }

  public int getRegisterId() {
    return mRegisterId;
  }

  public String getSignatureDisclaimer() {
    return mSignatureDisclaimer;
  }

  public SignatureMethod getSignatureMethod() {
    return mSignatureMethod;
  }

  public BigDecimal getSignatureThreshold() {
    return mSignatureThreshold;
  }

  public String getSurchargeAmount() {
    return mSurchargeAmount;
  }

  public String getTaxAmount() {
    return mTaxAmount;
  }

  public TaxCategory getTaxCategory() {
    return mTaxCategory;
  }

  public TenderAdditionalInfo getTenderAdditionalInfo() {
    return mTenderAdditionalInfo;
  }

  public TenderMethod getTenderMethod() {
    return mTenderMethod;
  }

  public long getTenderNumber() {
    return mTenderNumber;
  }

  public TerminalDisplayRequest getTerminalDisplayRequest() {
    return mTerminalDisplayRequest;
  }

  public String getTerminalTenderId() {
    return mTerminalTenderId;
  }

  public String getTerminalTenderSafId() {
    return mTerminalTenderSafId;
  }

  public String getTipAmount() {
    return mTipAmount;
  }

  public String getTipAmount1() {
    return mTipAmount1;
  }

  public String getTipAmount2() {
    return mTipAmount2;
  }

  public String getTipAmount3() {
    return mTipAmount3;
  }

  public TipMethod getTipMethod() {
    return mTipMethod;
  }

  public String getTipPercentage1() {
    return mTipPercentage1;
  }

  public String getTipPercentage2() {
    return mTipPercentage2;
  }

  public String getTipPercentage3() {
    return mTipPercentage3;
  }

  public long getTransactionNumber() {
    return mTransactionNumber;
  }

  public String getUserId() {
    return mUserId;
  }

  public boolean isAllowSignOnScreen() {
    return mIsAllowSignOnScreen;
  }

  public boolean isCardPresent() {
    return mIsCardPresent;
  }
  public boolean isCheckForUpdateOnAppLaunch() { return mIsCheckForUpdateOnAppLaunch; }

  public boolean isCustomerCopy() {
    return mIsCustomerCopy;
  }

  /**
   * Returns the boxed value, so unboxing it straight into a boolean throws NullPointerException
   * when demo mode was never specified.
   */
  public Boolean isDemoMode() { return mIsDemoMode; }

  public boolean isForceProcess() {
    return mIsForceProcess;
  }

  public boolean isPartialRefund() {
    return mIsPartialRefund;
  }

  public boolean isRepeatRequest() { return mIsRepeatRequest;}

  /**
   * Replaces the action chosen at construction; the demo-mode log check is not repeated for the
   * new action.
   */
  public PaymentTerminalRequest setAction(PaymentTerminalAction action){
    this.mAction = action;
    return this;
  }

  /**
   * Stores the class reference only; nothing here starts or resumes that activity.
   */
  public PaymentTerminalRequest setActivityClassToForeground(Class<? extends Activity> activityClass) {
    this.mActivityClassToForeground = activityClass;
    return this;
  }

  public PaymentTerminalRequest setAllowSignOnScreen(boolean allowSignOnScreen) {
    this.mIsAllowSignOnScreen = allowSignOnScreen;
    return this;
  }

  public PaymentTerminalRequest setAmount(String amount) {
    this.mAmount = amount;
    return this;
  }

  public PaymentTerminalRequest setApplicationId(String applicationId) {
    this.mApplicationId = applicationId;
    return this;
  }

  public PaymentTerminalRequest setAuthToken(String authToken) {
    this.mAuthToken = authToken;
    return this;
  }

  public PaymentTerminalRequest setAvsType(AvsType type) {
    this.mAvsType = type;
    return this;
  }

  public PaymentTerminalRequest setBatchNumber(long batchNumber) {
    this.mBatchNumber = batchNumber;
    return this;
  }

  public PaymentTerminalRequest setCardExpMonth(String cardExpMonth) {
    this.mCardExpMonth = cardExpMonth;
    return this;
  }

  public PaymentTerminalRequest setCardExpYear(String cardExpYear) {
    this.mCardExpYear = cardExpYear;
    return this;
  }

  public PaymentTerminalRequest setCardPresent(boolean cardPresent) {
    this.mIsCardPresent = cardPresent;
    return this;
  }

  public PaymentTerminalRequest setCart(Cart cart) {
    this.mCart = cart;
    return this;
  }

  public PaymentTerminalRequest setCartObject(CartObject mCartObject) {
    this.mCartObject = mCartObject;
    return this;
  }

  public PaymentTerminalRequest setCashBackAmount(String cashBackAmount) {
    this.mCashBackAmount = cashBackAmount;
    return this;
  }

  public PaymentTerminalRequest setCheckForUpdateOnAppLaunch(boolean checkForUpdateOnAppLaunch) {
    this.mIsCheckForUpdateOnAppLaunch = checkForUpdateOnAppLaunch;
    return  this;
  }

  /**
   * Replaces the whole config map, including any group written earlier by the deprecated
   * setCustomMap.
   */
  public PaymentTerminalRequest setCustomConfigMap(Map<String, Map<String, String>> customConfigMap) {
    this.mCustomMap = customConfigMap;
    return this;
  }

  public PaymentTerminalRequest setCustomData(List<String> customData){
    this.mCustomData = customData;
    return this;
  }
  /**
   * @deprecated Use setCustomConfigMap instead
   */

  @Deprecated
  public PaymentTerminalRequest setCustomMap(Map<String, String> customMap) {
    // Null clears the whole config map rather than one group.
    if(customMap == null){
      this.mCustomMap = null;
    }else{
      // A fresh map is built each time, so any groups set earlier through setCustomConfigMap are
      // discarded and only the "Unknown" group remains.
      this.mCustomMap = new HashMap<>();
      // The caller's inner map is stored by reference under "Unknown", so later edits to it show
      // through both getCustomMap and getCustomConfigMap.
      this.mCustomMap.put("Unknown", customMap);
    }
    return this;
  }

  public PaymentTerminalRequest setCustomerCopy(boolean customerCopy) {
    this.mIsCustomerCopy = customerCopy;
    return this;
  }

  /**
   * Accepts null to return the flag to "not specified"; no log is written here, unlike in the
   * constructor.
   */
  public PaymentTerminalRequest setDemoMode(Boolean demoMode) {
    this.mIsDemoMode = demoMode;
    return this;
  }

  public PaymentTerminalRequest setForceAuthGatewayCode(String forceAuthGatewayCode) {
    this.mForceAuthGatewayCode = forceAuthGatewayCode;
    return this;
  }

  public PaymentTerminalRequest setForceProcess(boolean forceProcess) {
    this.mIsForceProcess = forceProcess;
    return this;
  }

  public PaymentTerminalRequest setGatewayAuthCode(String gatewayAuthCode) {
    this.mGatewayAuthCode = gatewayAuthCode;
    return this;
  }

  public PaymentTerminalRequest setGatewayAuthResponse(String gatewayAuthResponse) {
    this.mGatewayAuthResponse = gatewayAuthResponse;
    return this;
  }

  public PaymentTerminalRequest setGatewayGroupIdentifier(String gatewayGroupIdentifier) {
    this.mGatewayGroupIdentifier = gatewayGroupIdentifier;
    return this;
  }

  public PaymentTerminalRequest setGatewayIdentifier(String gatewayIdentifier) {
    this.mGatewayIdentifier = gatewayIdentifier;
    return this;
  }

  /**
   * Unlike most boolean setters here, this one keeps the "Is" prefix in its name, while its getter
   * is isPartialRefund.
   */
  public PaymentTerminalRequest setIsPartialRefund(boolean partialRefund) {
    this.mIsPartialRefund = partialRefund;
    return this;
  }

  public PaymentTerminalRequest setKeyedAddress(String keyedAddress) {
    this.mKeyedAddress = keyedAddress;
    return this;
  }

  /**
   * Keyed card data is held as plain strings alongside the other fields; nothing here masks or
   * clears them after use.
   */
  public PaymentTerminalRequest setKeyedCardNumber(String keyedCardNumber) {
    this.mKeyedCardNumber = keyedCardNumber;
    return this;
  }

  public PaymentTerminalRequest setKeyedCvv(String keyedCvv) {
    this.mKeyedCvv = keyedCvv;
    return this;
  }

  public PaymentTerminalRequest setKeyedNewCardNumber(String keyedNewCardNumber) {
    this.mKeyedNewCardNumber = keyedNewCardNumber;
    return this;
  }

  public PaymentTerminalRequest setKeyedPostalCode(String keyedPostalCode) {
    this.mKeyedPostalCode = keyedPostalCode;
    return this;
  }

  public PaymentTerminalRequest setPaymentType(PaymentType paymentType) {
    this.mPaymentType = paymentType;
    return this;
  }

  public PaymentTerminalRequest setPrePopulatedEmail(String prePopulatedEmail) {
    this.mPrePopulatedEmail = prePopulatedEmail;
    return this;
  }

  public PaymentTerminalRequest setProcessId(String processId) {
    this.mProcessId = processId;
    return this;
  }

  /**
   * Deprecated together with its getter and setProviderUserName; the value is stored as given and
   * is independent of mProviderTransactionKey.
   */
  @Deprecated
  public PaymentTerminalRequest setProviderPassword(String providerPassword) {
    this.mProviderPassword = providerPassword;
    return this;
  }

  public PaymentTerminalRequest setProviderTransactionKey(String providerTransactionKey) {
    this.mProviderTransactionKey = providerTransactionKey;
    return this;
  }

  @Deprecated
  public PaymentTerminalRequest setProviderUserName(String providerUserName) {
    this.mProviderUserName = providerUserName;
    return this;
  }

  /**
   * Writes the refund tax field despite the parameter name; mTaxAmount, set through setTaxAmount,
   * is untouched.
   */
  public PaymentTerminalRequest setRefundTaxAmount(String taxAmount) {
    this.mRefundTaxAmount = taxAmount;
    return this;
  }

  /**
   * Writes the refund tip field only; mTipAmount and the three tip slots keep their values.
   */
  public PaymentTerminalRequest setRefundTipAmount(String tipAmount) {
    this.mRefundTipAmount = tipAmount;
    return this;
  }

  /**
   * Primitive int, so an unset register id reads back as 0 and cannot be told apart from an
   * explicit 0.
   */
  public PaymentTerminalRequest setRegisterId(int registerId) {
    this.mRegisterId = registerId;
    return this;
  }

  public PaymentTerminalRequest setRepeatRequest(boolean isRepeatRequest) {
    this.mIsRepeatRequest = isRepeatRequest;
    return this;
  }

  public PaymentTerminalRequest setSignatureDisclaimer(String signatureDisclaimer) {
    this.mSignatureDisclaimer = signatureDisclaimer;
    return this;
  }

  public PaymentTerminalRequest setSignatureMethod(SignatureMethod signatureMethod) {
    this.mSignatureMethod = signatureMethod;
    return this;
  }

  /**
   * Stored as given, with no scale or sign normalization; a null argument leaves the threshold
   * unset.
   */
  public PaymentTerminalRequest setSignatureThreshold(BigDecimal signatureThreshold) {
    this.mSignatureThreshold = signatureThreshold;
    return this;
  }

  public PaymentTerminalRequest setSurchargeAmount(String surchargeAmount) {
    this.mSurchargeAmount = surchargeAmount;
    return this;
  }

  public PaymentTerminalRequest setTaxAmount(String taxAmount) {
    this.mTaxAmount = taxAmount;
    return this;
  }

  public PaymentTerminalRequest setTaxCategory(TaxCategory taxCategory) {
    this.mTaxCategory = taxCategory;
    return this;
  }

  public PaymentTerminalRequest setTenderAdditionalInfo(TenderAdditionalInfo tenderAdditionalInfo) {
    this.mTenderAdditionalInfo = tenderAdditionalInfo;
    return this;
  }

  public PaymentTerminalRequest setTenderMethod(TenderMethod tenderMethod) {
    this.mTenderMethod = tenderMethod;
    return this;
  }

  /**
   * Like the batch and transaction numbers, this is a primitive long that reads 0 until set.
   */
  public PaymentTerminalRequest setTenderNumber(long tenderNumber) {
    this.mTenderNumber = tenderNumber;
    return this;
  }

  public PaymentTerminalRequest setTerminalDisplayRequest(TerminalDisplayRequest terminalDisplayRequest) {
    this.mTerminalDisplayRequest = terminalDisplayRequest;
    return this;
  }

  public PaymentTerminalRequest setTerminalTenderId(String terminalTenderId) {
    this.mTerminalTenderId = terminalTenderId;
    return this;
  }

  public PaymentTerminalRequest setTerminalTenderSafId(String terminalTenderSafId) {
    this.mTerminalTenderSafId = terminalTenderSafId;
    return this;
  }

  /**
   * Sets the single tip amount; the three numbered tip slots below are set separately and are not
   * derived from it.
   */
  public PaymentTerminalRequest setTipAmount(String tipAmount) {
    this.mTipAmount = tipAmount;
    return this;
  }

  public PaymentTerminalRequest setTipAmount1(String tipAmount1) {
    this.mTipAmount1 = tipAmount1;
    return this;
  }

  public PaymentTerminalRequest setTipAmount2(String tipAmount2) {
    this.mTipAmount2 = tipAmount2;
    return this;
  }

  public PaymentTerminalRequest setTipAmount3(String tipAmount3) {
    this.mTipAmount3 = tipAmount3;
    return this;
  }

  public PaymentTerminalRequest setTipMethod(TipMethod tipMethod) {
    this.mTipMethod = tipMethod;
    return this;
  }

  /**
   * Percentages are kept as strings like the amounts; nothing checks that the three slots agree
   * with their matching tip amounts.
   */
  public PaymentTerminalRequest setTipPercentage1(String tipPercentage1) {
    this.mTipPercentage1 = tipPercentage1;
    return this;
  }

  public PaymentTerminalRequest setTipPercentage2(String tipPercentage2) {
    this.mTipPercentage2 = tipPercentage2;
    return this;
  }

  public PaymentTerminalRequest setTipPercentage3(String tipPercentage3) {
    this.mTipPercentage3 = tipPercentage3;
    return this;
  }

  /**
   * Stored without checks, so negative or duplicate transaction numbers pass through unchanged.
   */
  public PaymentTerminalRequest setTransactionNumber(long transactionNumber) {
    this.mTransactionNumber = transactionNumber;
    return this;
  }

  public PaymentTerminalRequest setUserId(String userId) {
    this.mUserId = userId;
    return this;
  }
}
