/*
 * Holds one location's settings in the JSON shape of a web service response: receipt text and
 * images, address, payment and refund switches, inventory limits, loyalty and gift card providers,
 * nested account, brand, online ordering, time clock and invoicing records, and several lists of
 * allowed types. Gson fills the private fields using the JSON key in each @SerializedName, so a
 * payload key must match that string exactly, and an absent key leaves the field at its Java
 * default of false, 0 or null. The getters and setters read and write the fields directly, with no
 * checks and no copies. Only the copy constructor builds separate copies of nested objects and
 * lists.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.AvsType;
import com.selbetia.pos.library.webservices.enums.DeviceType;
import com.selbetia.pos.library.webservices.enums.GiftCardProviderType;
import com.selbetia.pos.library.webservices.enums.LoyaltyProviderType;
import com.selbetia.pos.library.webservices.enums.PaymentCardType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.ReceiptOption;
import com.selbetia.pos.library.webservices.enums.ReceiptType;
import com.selbetia.pos.library.webservices.enums.TenderProgramType;
import com.selbetia.pos.library.webservices.enums.TenderProgramValueType;
import com.selbetia.pos.library.webservices.enums.TimeZoneType;
import com.selbetia.pos.library.webservices.enums.TipMethod;
import com.selbetia.pos.library.webservices.transferobjects.invoice.InvoicingLocationResponseDto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * BaseDto's state is carried over by super(dto) in the copy constructor. Every field here is
 * private, so subclasses and callers reach it only through the accessors below.
 */
public class AccountLocationResponseDto extends BaseDto
{
	/**
	 * Java field names and JSON keys are independent of each other. A field can be renamed freely,
	 * but changing an annotation string changes which key Gson reads and writes. Primitive int and
	 * boolean fields cannot hold null, so a missing key or a JSON null reads back as 0 or false.
	 * That result cannot be told apart from a 0 or false the payload actually sent.
	 */
	@SerializedName("Id")
	private int mId;
	@SerializedName("Name")
	private String mName;

	/**
	 * BigDecimal keeps the decimal digits from the payload exactly. A value such as 0.0825 is not
	 * rounded the way a double would be. The field is null when the key is missing, so arithmetic
	 * on it needs a null check first.
	 */
	@SerializedName("TaxRate")
	private BigDecimal mTaxRate;
	@SerializedName("ReceiptHeader")
	private String mReceiptHeader;
	@SerializedName("ReceiptFooter")
	private String mReceiptFooter;
	@SerializedName("ReceiptContactInfo")
	private String mReceiptContactInfo;
	@SerializedName("AllowSignOnScreen")
	private boolean mAllowSignOnScreen;
	@SerializedName("ReceiptThreshold")
	private BigDecimal mReceiptThreshold;
	@SerializedName("AdUrl")
	private String mAdUrl;
	@SerializedName("SplashUrl")
	private String mSplashUrl;
	/**
	 * The JSON key here is "LogoUrl", while the field and its accessors say ReceiptLogoUrl. Search
	 * by the key when tracing data from the payload.
	 */
	@SerializedName("LogoUrl")
	private String mReceiptLogoUrl;
	@SerializedName("OnlineOrderingUrl")
	private String mOnlineOrderingUrl;
	@SerializedName("StreetAddress1")
	private String mStreetAddress1;
	@SerializedName("StreetAddress2")
	private String mStreetAddress2;
	@SerializedName("City")
	private String mCity;
	@SerializedName("State")
	private String mState;
	@SerializedName("Zip")
	private String mZip;
	@SerializedName("Phone")
	private String mPhone;
	/**
	 * Gson converts this field, and the enum-typed fields below, from the JSON value into one of
	 * the enum's constants. A value that matches none of the enum's names leaves the field null
	 * instead of failing the whole parse.
	 */
	@SerializedName("AVS")
	private AvsType mAvsType;
	@SerializedName("TrackInventory")
	private boolean mTrackInventory;
	@SerializedName("AllowSalesWithNoQoH")
	private boolean mAllowSalesWithNoQoH;
	@SerializedName("LowQuantityThreshold")
	private BigDecimal mLowQuantityThreshold;
	@SerializedName("LoyaltyProviderTypeId")
	private LoyaltyProviderType mLoyaltyProviderType;
	@SerializedName("GiftCardProviderTypeId")
	private GiftCardProviderType mGiftCardProviderType;
	@SerializedName("ExternalLoyaltyMerchantId")
	private String mExternalLoyaltyMerchantId;
	@SerializedName("IsGatewayEnabled")
	private boolean mIsGatewayEnabled;
	@SerializedName("AllowForcedAuth")
	private boolean mAllowForcedAuth;
	@SerializedName("TipMethodId")
	private TipMethod mTipMethod;
	@SerializedName("AllowManualCardEntry")
	private boolean mAllowManualCardEntry;
	@SerializedName("TimeZoneId")
	private TimeZoneType mTimeZone;
	@SerializedName("RequireCheckoutOrderInfo")
	private boolean mRequiresCheckoutOrderInfo;
	@SerializedName("ShowLoyaltyPrompt")
	private boolean mShowLoyaltyPromptOnCheckout;
	@SerializedName("Version")
	private int mVersion;
	@SerializedName("AccountId")
	private int mAccountId;
	@SerializedName("HelpUrl")
	private String mHelpUrl;
	@SerializedName("AllowScreenLockPIN")
	private boolean mAllowScreenLockPin;
	/**
	 * Nested objects like this one are held by reference. The setters store whatever reference
	 * they receive, and only the copy constructor makes a separate instance.
	 */
	@SerializedName("Account")
	private AccountResponseDto mAccount;
	@SerializedName("Brand")
	private BrandResponseDto mBrand;
	@SerializedName("OnlineOrderingLocation")
	private OnlineOrderingLocationResponseDto mOnlineOrderingLocation;
	/**
	 * Lists are null when the payload omits them, so a caller that iterates a getter's result
	 * needs a null check. The getters return the stored list itself, so a caller that adds or
	 * removes elements changes this object's state.
	 */
	@SerializedName("BusinessInfoOptions")
	private List<BusinessInfoOptionResponseDto> mBusinessInfoOptions;
	@SerializedName("PaymentTypes")
	private List<PaymentType> mPaymentTypes;
	@SerializedName("PaymentCardTypes")
	private List<PaymentCardType> mPaymentCardTypes;
	@SerializedName("ReceiptTypes")
	private List<ReceiptType> mReceiptTypes;
	@SerializedName("ReceiptShowCardholderName")
	private boolean mReceiptShowCardholderName;
	@SerializedName("ReceiptOptionId")
	private ReceiptOption mReceiptOption;
	@SerializedName("EnableTrainingMode")
	private boolean mEnableTrainingMode;
	@SerializedName("HideCardholderName")
	private boolean mHideCardholderName;
	/**
	 * The key is spelled "TimeclockConfiguration", with a lower-case c. Gson matches keys
	 * case-sensitively, so this string must follow the payload's spelling, not the field name.
	 */
	@SerializedName("TimeclockConfiguration")
	private TimeClockConfigurationResponseDto mTimeClockConfiguration;
	/**
	 * Several keys differ from their fields. "EnableAdHocItemTaxFree" fills
	 * mIsManualTaxFreeItemEnabled. Below, "TerminalProcessing" fills mIsTerminalGiftCardProcessing
	 * and "DeviceTypes" fills mAssociatedDeviceTypes.
	 */
	@SerializedName("EnableAdHocItemTaxFree")
	private boolean mIsManualTaxFreeItemEnabled;
	@SerializedName("EnableOrderTaxExempt")
	private boolean mIsEnableOrderTaxExempt;
	@SerializedName("EnablePINLogin")
	private boolean mIsEnablePinLogin;
	@SerializedName("EnableCashRefund")
	private boolean mIsEnableCashRefund;
	@SerializedName("EnableOpenRefund")
	private boolean mIsEnableOpenRefund;
	@SerializedName("EnableQuickSaleMode")
	private boolean mIsEnableQuickSaleMode;
	@SerializedName("EnableFundsTransfer")
	private boolean mIsEnableFundsTransfer;
	@SerializedName("TerminalProcessing")
	private boolean mIsTerminalGiftCardProcessing;
	@SerializedName("IsGiftEnabled")
	private boolean mIsGiftCardEnabled;
	@SerializedName("DismissReceipt")
	private boolean mIsDismissReceipt;
	@SerializedName("AllowSplitBalance")
	private boolean mAllowSplitBalance;
	@SerializedName("ReceiptShowUsername")
	private boolean mIsShowUserNameOnReceipt;
	/**
	 * Kept as a plain string. The copy constructor shares the same String instance, which needs no
	 * copy because Java strings are immutable.
	 */
	@SerializedName("CloudAmqpConnection")
	private String mCloudAmqpConnection;
	@SerializedName("CurrentTosVersion")
	private int mCurrentTosVersion;
	@SerializedName("InactivityThresholdDays")
	private int mInactivityThresholdDays;
	@SerializedName("DeviceTypes")
	private List<DeviceType> mAssociatedDeviceTypes;
	/**
	 * Holds boxed Integer values, so the list can contain null elements if the payload has JSON
	 * nulls. Unboxing such an element into an int throws NullPointerException.
	 */
	@SerializedName("SupportedHardwareIds")
	private List<Integer> mSupportedHardwareIds;
	@SerializedName("NCACDTypeId")
	private TenderProgramType mTenderProgramType;
	@SerializedName("NCACDName")
	private String mTenderProgramName;
	@SerializedName("NCACDValueTypeId")
	private TenderProgramValueType mTenderProgramValueType;
	@SerializedName("NCACDValue")
	private BigDecimal mTenderProgramValue;
	@SerializedName("IsNCACDRefundable")
	private boolean mTenderProgramRefundable;
	/**
	 * Unlike the other lists, this one is copied element by element. The copy constructor
	 * duplicates each template object, not just the list that holds them.
	 */
	@SerializedName("AgencyRegisterTemplates")
	private List<AgencyRegisterTemplateDto> mAgencyRegisterTemplates;
	@SerializedName("EnableOpenRefundAmount")
	private boolean mIsEnableOpenRefundAmount;
	/**
	 * This type comes from the invoice subpackage imported above. The copy constructor duplicates
	 * it through that type's own copy constructor.
	 */
	@SerializedName("InvoicingLocation")
	private InvoicingLocationResponseDto mInvoicingLocation;

	/**
	 * Gson can create instances through this no-argument constructor before setting fields
	 * reflectively. Until then, every field holds its Java default.
	 */
	public AccountLocationResponseDto()
	{
		super();
	}

	/**
	 * Each getter returns the field as stored, with no default substituted. Null object, enum and
	 * list fields therefore reach the caller as null.
	 */
	public AccountResponseDto getAccount()
	{
		return mAccount;
	}

	public int getAccountId()
	{
		return mAccountId;
	}

	public String getAdUrl()
	{
		return mAdUrl;
	}

	/**
	 * Returns the internal list, not a copy. Edits made through the result show up in this object
	 * and in anything else holding the same list.
	 */
	public List<AgencyRegisterTemplateDto> getAgencyRegisterTemplates()
	{
		return mAgencyRegisterTemplates;
	}

	public List<DeviceType> getAssociatedDeviceTypes()
	{
		return mAssociatedDeviceTypes;
	}

	public AvsType getAvsType()
	{
		return mAvsType;
	}

	public BrandResponseDto getBrand()
	{
		return mBrand;
	}

	public List<BusinessInfoOptionResponseDto> getBusinessInfoOptions()
	{
		return mBusinessInfoOptions;
	}

	public String getCity()
	{
		return mCity;
	}

	public String getCloudAmqpConnection()
	{
		return mCloudAmqpConnection;
	}

	public int getCurrentTosVersion()
	{
		return mCurrentTosVersion;
	}

	public String getExternalLoyaltyMerchantId()
	{
		return mExternalLoyaltyMerchantId;
	}

	public GiftCardProviderType getGiftCardProviderType()
	{
		return mGiftCardProviderType;
	}

	public String getHelpUrl()
	{
		return mHelpUrl;
	}

	public int getId()
	{
		return mId;
	}

	public int getInactivityThresholdDays()
	{
		return mInactivityThresholdDays;
	}

	public InvoicingLocationResponseDto getInvoicingLocation()
	{
		return mInvoicingLocation;
	}

	public BigDecimal getLowQuantityThreshold()
	{
		return mLowQuantityThreshold;
	}

	public LoyaltyProviderType getLoyaltyProviderType()
	{
		return mLoyaltyProviderType;
	}

	public String getName()
	{
		return mName;
	}

	public OnlineOrderingLocationResponseDto getOnlineOrderingLocation()
	{
		return mOnlineOrderingLocation;
	}

	public String getOnlineOrderingUrl()
	{
		return mOnlineOrderingUrl;
	}

	public List<PaymentCardType> getPaymentCardTypes()
	{
		return mPaymentCardTypes;
	}

	public List<PaymentType> getPaymentTypes()
	{
		return mPaymentTypes;
	}

	public String getPhone()
	{
		return mPhone;
	}

	public String getReceiptContactInfo()
	{
		return mReceiptContactInfo;
	}

	public String getReceiptFooter()
	{
		return mReceiptFooter;
	}

	public String getReceiptHeader()
	{
		return mReceiptHeader;
	}

	public String getReceiptLogoUrl()
	{
		return mReceiptLogoUrl;
	}

	public ReceiptOption getReceiptOption()
	{
		return mReceiptOption;
	}

	public BigDecimal getReceiptThreshold()
	{
		return mReceiptThreshold;
	}

	public List<ReceiptType> getReceiptTypes()
	{
		return mReceiptTypes;
	}

	public String getSplashUrl()
	{
		return mSplashUrl;
	}

	public String getState()
	{
		return mState;
	}

	public String getStreetAddress1()
	{
		return mStreetAddress1;
	}

	public String getStreetAddress2()
	{
		return mStreetAddress2;
	}

	public List<Integer> getSupportedHardwareIds()
	{
		return mSupportedHardwareIds;
	}

	public BigDecimal getTaxRate()
	{
		return mTaxRate;
	}

	@Deprecated
	public String getTenderProgramName()
	{
		return mTenderProgramName;
	}

	@Deprecated
	public TenderProgramType getTenderProgramType()
	{
		return mTenderProgramType;
	}

	@Deprecated
	public BigDecimal getTenderProgramValue()
	{
		return mTenderProgramValue;
	}

	@Deprecated
	public TenderProgramValueType getTenderProgramValueType()
	{
		return mTenderProgramValueType;
	}

	public TimeClockConfigurationResponseDto getTimeClockConfiguration()
	{
		return mTimeClockConfiguration;
	}

	public TimeZoneType getTimeZone()
	{
		return mTimeZone;
	}

	public TipMethod getTipMethod()
	{
		return mTipMethod;
	}

	public int getVersion()
	{
		return mVersion;
	}

	public String getZip()
	{
		return mZip;
	}

	public boolean isAllowForcedAuth()
	{
		return mAllowForcedAuth;
	}

	public boolean isAllowManualCardEntry()
	{
		return mAllowManualCardEntry;
	}

	public boolean isAllowSalesWithNoQoH()
	{
		return mAllowSalesWithNoQoH;
	}

	public boolean isAllowScreenLockPin()
	{
		return mAllowScreenLockPin;
	}

	public boolean isAllowSignOnScreen()
	{
		return mAllowSignOnScreen;
	}

	public boolean isAllowSplitBalance()
	{
		return mAllowSplitBalance;
	}

	public boolean isDismissReceipt()
	{
		return mIsDismissReceipt;
	}

	public boolean isEnableCashRefund()
	{
		return mIsEnableCashRefund;
	}

	public boolean isEnableFundsTransfer()
	{
		return mIsEnableFundsTransfer;
	}

	public boolean isEnableOpenRefund()
	{
		return mIsEnableOpenRefund;
	}

	public boolean isEnableOpenRefundAmount()
	{
		return mIsEnableOpenRefundAmount;
	}

	public boolean isEnableOrderTaxExempt()
	{
		return mIsEnableOrderTaxExempt;
	}

	public boolean isEnablePinLogin()
	{
		return mIsEnablePinLogin;
	}

	public boolean isEnableQuickSaleMode()
	{
		return mIsEnableQuickSaleMode;
	}

	public boolean isEnableTrainingMode()
	{
		return mEnableTrainingMode;
	}

	/**
	 * The getter is named isGatewayEnabled, but its setter is named setIsGatewayEnabled. Both read
	 * or write mIsGatewayEnabled.
	 */
	public boolean isGatewayEnabled()
	{
		return mIsGatewayEnabled;
	}

	public boolean isGiftCardEnabled()
	{
		return mIsGiftCardEnabled;
	}

	public boolean isHideCardholderName()
	{
		return mHideCardholderName;
	}

	public boolean isManualTaxFreeItemEnabled()
	{
		return mIsManualTaxFreeItemEnabled;
	}

	public boolean isReceiptShowCardholderName()
	{
		return mReceiptShowCardholderName;
	}

	public boolean isRequiresCheckoutOrderInfo()
	{
		return mRequiresCheckoutOrderInfo;
	}

	public boolean isShowLoyaltyPromptOnCheckout()
	{
		return mShowLoyaltyPromptOnCheckout;
	}

	public boolean isShowUserNameOnReceipt()
	{
		return mIsShowUserNameOnReceipt;
	}

	@Deprecated
	public boolean isTenderProgramRefundable()
	{
		return mTenderProgramRefundable;
	}

	public boolean isTerminalGiftCardProcessing()
	{
		return mIsTerminalGiftCardProcessing;
	}

	public boolean isTrackInventory()
	{
		return mTrackInventory;
	}

	/**
	 * Setters assign the argument directly, with no null checks and no defensive copies. A list or
	 * nested object passed in stays shared with the caller, so later changes on either side affect
	 * both.
	 */
	public void setAccount(AccountResponseDto mAccount)
	{
		this.mAccount = mAccount;
	}

	public void setAccountId(int mAccountId)
	{
		this.mAccountId = mAccountId;
	}

	public void setAdUrl(String mAdUrl)
	{
		this.mAdUrl = mAdUrl;
	}

	public void setAgencyRegisterTemplates(List<AgencyRegisterTemplateDto> mAgencyRegisterTemplates)
	{
		this.mAgencyRegisterTemplates = mAgencyRegisterTemplates;
	}

	public void setAllowForcedAuth(boolean mAllowForcedAuth)
	{
		this.mAllowForcedAuth = mAllowForcedAuth;
	}

	public void setAllowManualCardEntry(boolean mAllowManualCardEntry)
	{
		this.mAllowManualCardEntry = mAllowManualCardEntry;
	}

	public void setAllowSalesWithNoQoH(boolean mAllowSalesWithNoQoH)
	{
		this.mAllowSalesWithNoQoH = mAllowSalesWithNoQoH;
	}

	public void setAllowScreenLockPin(boolean mAllowScreenLockPin)
	{
		this.mAllowScreenLockPin = mAllowScreenLockPin;
	}

	public void setAllowSignOnScreen(boolean mAllowSignOnScreen)
	{
		this.mAllowSignOnScreen = mAllowSignOnScreen;
	}

	public void setAllowSplitBalance(boolean mAllowSplitBalance)
	{
		this.mAllowSplitBalance = mAllowSplitBalance;
	}

	public void setAssociatedDeviceTypes(List<DeviceType> mAssociatedDeviceTypes)
	{
		this.mAssociatedDeviceTypes = mAssociatedDeviceTypes;
	}

	public void setAvsType(AvsType mAvsType)
	{
		this.mAvsType = mAvsType;
	}

	public void setBrand(BrandResponseDto mBrand)
	{
		this.mBrand = mBrand;
	}

	public void setBusinessInfoOptions(List<BusinessInfoOptionResponseDto> mBusinessInfoOptions)
	{
		this.mBusinessInfoOptions = mBusinessInfoOptions;
	}

	public void setCity(String mCity)
	{
		this.mCity = mCity;
	}

	public void setCloudAmqpConnection(String mCloudAmqpConnection)
	{
		this.mCloudAmqpConnection = mCloudAmqpConnection;
	}

	public void setCurrentTosVersion(int mCurrentTosVersion)
	{
		this.mCurrentTosVersion = mCurrentTosVersion;
	}

	public void setDismissReceipt(boolean mIsDismissReceipt)
	{
		this.mIsDismissReceipt = mIsDismissReceipt;
	}

	public void setEnableCashRefund(boolean mIsEnableCashRefund)
	{
		this.mIsEnableCashRefund = mIsEnableCashRefund;
	}

	public void setEnableFundsTransfer(boolean mIsEnableFundsTransfer)
	{
		this.mIsEnableFundsTransfer = mIsEnableFundsTransfer;
	}

	public void setEnableOpenRefund(boolean mIsEnableOpenRefund)
	{
		this.mIsEnableOpenRefund = mIsEnableOpenRefund;
	}

	public void setEnableOpenRefundAmount(boolean mIsEnableOpenRefundAmount)
	{
		this.mIsEnableOpenRefundAmount = mIsEnableOpenRefundAmount;
	}

	public void setEnableOrderTaxExempt(boolean mIsEnableOrderTaxExempt)
	{
		this.mIsEnableOrderTaxExempt = mIsEnableOrderTaxExempt;
	}

	public void setEnablePinLogin(boolean mIsEnablePinLogin)
	{
		this.mIsEnablePinLogin = mIsEnablePinLogin;
	}

	public void setEnableQuickSaleMode(boolean mIsEnableQuickSaleMode)
	{
		this.mIsEnableQuickSaleMode = mIsEnableQuickSaleMode;
	}

	public void setEnableTrainingMode(boolean mEnableTrainingMode)
	{
		this.mEnableTrainingMode = mEnableTrainingMode;
	}

	public void setExternalLoyaltyMerchantId(String mExternalLoyaltyMerchantId)
	{
		this.mExternalLoyaltyMerchantId = mExternalLoyaltyMerchantId;
	}

	public void setGiftCardEnabled(boolean mIsGiftCardEnabled)
	{
		this.mIsGiftCardEnabled = mIsGiftCardEnabled;
	}

	public void setGiftCardProviderType(GiftCardProviderType mGiftCardProviderType)
	{
		this.mGiftCardProviderType = mGiftCardProviderType;
	}

	public void setHelpUrl(String mHelpUrl)
	{
		this.mHelpUrl = mHelpUrl;
	}

	public void setHideCardholderName(boolean mHideCardholderName)
	{
		this.mHideCardholderName = mHideCardholderName;
	}

	public void setId(int mId)
	{
		this.mId = mId;
	}

	public void setInactivityThresholdDays(int mInactivityThresholdDays)
	{
		this.mInactivityThresholdDays = mInactivityThresholdDays;
	}

	public void setInvoicingLocation(InvoicingLocationResponseDto mInvoicingLocation)
	{
		this.mInvoicingLocation = mInvoicingLocation;
	}

	public void setIsGatewayEnabled(boolean mIsGatewayEnabled)
	{
		this.mIsGatewayEnabled = mIsGatewayEnabled;
	}

	public void setLowQuantityThreshold(BigDecimal mLowQuantityThreshold)
	{
		this.mLowQuantityThreshold = mLowQuantityThreshold;
	}

	public void setLoyaltyProviderType(LoyaltyProviderType mLoyaltyProviderType)
	{
		this.mLoyaltyProviderType = mLoyaltyProviderType;
	}

	public void setManualTaxFreeItemEnabled(boolean mIsManualTaxFreeItemEnabled)
	{
		this.mIsManualTaxFreeItemEnabled = mIsManualTaxFreeItemEnabled;
	}

	public void setName(String mName)
	{
		this.mName = mName;
	}

	public void setOnlineOrderingLocation(OnlineOrderingLocationResponseDto mOnlineOrderingLocation)
	{
		this.mOnlineOrderingLocation = mOnlineOrderingLocation;
	}

	public void setOnlineOrderingUrl(String mOnlineOrderingUrl)
	{
		this.mOnlineOrderingUrl = mOnlineOrderingUrl;
	}

	public void setPaymentCardTypes(List<PaymentCardType> mPaymentCardTypes)
	{
		this.mPaymentCardTypes = mPaymentCardTypes;
	}

	public void setPaymentTypes(List<PaymentType> mPaymentTypes)
	{
		this.mPaymentTypes = mPaymentTypes;
	}

	public void setPhone(String mPhone)
	{
		this.mPhone = mPhone;
	}

	public void setReceiptContactInfo(String mReceiptContactInfo)
	{
		this.mReceiptContactInfo = mReceiptContactInfo;
	}

	public void setReceiptFooter(String mReceiptFooter)
	{
		this.mReceiptFooter = mReceiptFooter;
	}

	public void setReceiptHeader(String mReceiptHeader)
	{
		this.mReceiptHeader = mReceiptHeader;
	}

	public void setReceiptLogoUrl(String mReceiptLogoUrl)
	{
		this.mReceiptLogoUrl = mReceiptLogoUrl;
	}

	public void setReceiptOption(ReceiptOption mReceiptOption)
	{
		this.mReceiptOption = mReceiptOption;
	}

	public void setReceiptShowCardholderName(boolean mReceiptShowCardholderName)
	{
		this.mReceiptShowCardholderName = mReceiptShowCardholderName;
	}

	public void setReceiptThreshold(BigDecimal mReceiptThreshold)
	{
		this.mReceiptThreshold = mReceiptThreshold;
	}

	public void setReceiptTypes(List<ReceiptType> mReceiptTypes)
	{
		this.mReceiptTypes = mReceiptTypes;
	}

	public void setRequiresCheckoutOrderInfo(boolean mRequiresCheckoutOrderInfo)
	{
		this.mRequiresCheckoutOrderInfo = mRequiresCheckoutOrderInfo;
	}

	public void setShowLoyaltyPromptOnCheckout(boolean mShowLoyaltyPromptOnCheckout)
	{
		this.mShowLoyaltyPromptOnCheckout = mShowLoyaltyPromptOnCheckout;
	}

	public void setShowUserNameOnReceipt(boolean mIsShowUserNameOnReceipt)
	{
		this.mIsShowUserNameOnReceipt = mIsShowUserNameOnReceipt;
	}

	public void setSplashUrl(String mSplashUrl)
	{
		this.mSplashUrl = mSplashUrl;
	}

	public void setState(String mState)
	{
		this.mState = mState;
	}

	public void setStreetAddress1(String mStreetAddress1)
	{
		this.mStreetAddress1 = mStreetAddress1;
	}

	public void setStreetAddress2(String mStreetAddress2)
	{
		this.mStreetAddress2 = mStreetAddress2;
	}

	public void setSupportedHardwareIds(List<Integer> mSupportedHardwareIds)
	{
		this.mSupportedHardwareIds = mSupportedHardwareIds;
	}

	public void setTaxRate(BigDecimal mTaxRate)
	{
		this.mTaxRate = mTaxRate;
	}

	/**
	 * These setters write the same tender program fields that the deprecated getters read.
	 */
	public void setTenderProgramName(String mTenderProgramName)
	{
		this.mTenderProgramName = mTenderProgramName;
	}

	public void setTenderProgramRefundable(boolean mTenderProgramRefundable)
	{
		this.mTenderProgramRefundable = mTenderProgramRefundable;
	}

	public void setTenderProgramType(TenderProgramType mTenderProgramType)
	{
		this.mTenderProgramType = mTenderProgramType;
	}

	public void setTenderProgramValue(BigDecimal mTenderProgramValue)
	{
		this.mTenderProgramValue = mTenderProgramValue;
	}

	public void setTenderProgramValueType(TenderProgramValueType mTenderProgramValueType)
	{
		this.mTenderProgramValueType = mTenderProgramValueType;
	}

	public void setTerminalGiftCardProcessing(boolean mIsTerminalGiftCardProcessing)
	{
		this.mIsTerminalGiftCardProcessing = mIsTerminalGiftCardProcessing;
	}

	public void setTimeClockConfiguration(TimeClockConfigurationResponseDto mTimeClockConfiguration)
	{
		this.mTimeClockConfiguration = mTimeClockConfiguration;
	}

	public void setTimeZone(TimeZoneType mTimeZone)
	{
		this.mTimeZone = mTimeZone;
	}

	public void setTipMethod(TipMethod mTipMethod)
	{
		this.mTipMethod = mTipMethod;
	}

	public void setTrackInventory(boolean mTrackInventory)
	{
		this.mTrackInventory = mTrackInventory;
	}

	public void setVersion(int mVersion)
	{
		this.mVersion = mVersion;
	}

	public void setZip(String mZip)
	{
		this.mZip = mZip;
	}

	//Copy constructor

	public AccountLocationResponseDto(AccountLocationResponseDto dto)
	{
		// Copies BaseDto's own state first. Passing null fails with NullPointerException no later
		// than the first read of a dto field below.
		super(dto);

		// These fields are assigned directly. Primitives are copied by value, Strings and
		// BigDecimal values are immutable, and enum constants are single shared instances, so the
		// copy and the source cannot affect each other through them.
		mId = dto.mId;
		mName = dto.mName;
		mTaxRate = dto.mTaxRate;
		mReceiptHeader = dto.mReceiptHeader;
		mReceiptFooter = dto.mReceiptFooter;
		mReceiptContactInfo = dto.mReceiptContactInfo;
		mAllowSignOnScreen = dto.mAllowSignOnScreen;
		mReceiptThreshold = dto.mReceiptThreshold;
		mAdUrl = dto.mAdUrl;
		mSplashUrl = dto.mSplashUrl;
		mReceiptLogoUrl = dto.mReceiptLogoUrl;
		mOnlineOrderingUrl = dto.mOnlineOrderingUrl;
		mStreetAddress1 = dto.mStreetAddress1;
		mStreetAddress2 = dto.mStreetAddress2;
		mCity = dto.mCity;
		mState = dto.mState;
		mZip = dto.mZip;
		mPhone = dto.mPhone;
		mAvsType = dto.mAvsType;
		mTrackInventory = dto.mTrackInventory;
		mAllowSalesWithNoQoH = dto.mAllowSalesWithNoQoH;
		mLowQuantityThreshold = dto.mLowQuantityThreshold;
		mLoyaltyProviderType = dto.mLoyaltyProviderType;
		mGiftCardProviderType = dto.mGiftCardProviderType;
		mExternalLoyaltyMerchantId = dto.mExternalLoyaltyMerchantId;
		mIsGatewayEnabled = dto.mIsGatewayEnabled;
		mAllowForcedAuth = dto.mAllowForcedAuth;
		mTipMethod = dto.mTipMethod;
		mAllowManualCardEntry = dto.mAllowManualCardEntry;
		mTimeZone = dto.mTimeZone;
		mRequiresCheckoutOrderInfo = dto.mRequiresCheckoutOrderInfo;
		mShowLoyaltyPromptOnCheckout = dto.mShowLoyaltyPromptOnCheckout;
		mVersion = dto.mVersion;
		mAccountId = dto.mAccountId;
		mHelpUrl = dto.mHelpUrl;
		mAllowScreenLockPin = dto.mAllowScreenLockPin;

		// Each nested object is rebuilt through its type's copy constructor, so the copy holds its
		// own instance rather than the source's. When the source field is null, the step is
		// skipped and the copy's field stays at its default of null.
		if (dto.mAccount != null)
		{
			mAccount = new AccountResponseDto(dto.mAccount);
		}

		if (dto.mBrand != null)
		{
			mBrand = new BrandResponseDto(dto.mBrand);
		}

		if (dto.mOnlineOrderingLocation != null)
		{
			mOnlineOrderingLocation = new OnlineOrderingLocationResponseDto(dto.mOnlineOrderingLocation);
		}

		// Only the list itself is new; the elements are added by reference. Each
		// BusinessInfoOptionResponseDto element is therefore shared by both objects. Presizing to
		// the source's size lets addAll fill the list without regrowing it. A null source list
		// leaves this field null, and an empty one produces an empty copy.
		if (dto.mBusinessInfoOptions != null)
		{
			mBusinessInfoOptions = new ArrayList<>(dto.mBusinessInfoOptions.size());
			mBusinessInfoOptions.addAll(dto.mBusinessInfoOptions);
		}

		// The same shallow list copy is used for payment types, payment card types and receipt
		// types. Their elements are enum values, so sharing them between copies is enough.
		if (dto.mPaymentTypes != null)
		{
			mPaymentTypes = new ArrayList<>(dto.mPaymentTypes.size());
			mPaymentTypes.addAll(dto.mPaymentTypes);
		}

		if (dto.mPaymentCardTypes != null)
		{
			mPaymentCardTypes = new ArrayList<>(dto.mPaymentCardTypes.size());
			mPaymentCardTypes.addAll(dto.mPaymentCardTypes);
		}

		if (dto.mReceiptTypes != null)
		{
			mReceiptTypes = new ArrayList<>(dto.mReceiptTypes.size());
			mReceiptTypes.addAll(dto.mReceiptTypes);
		}

		mReceiptShowCardholderName = dto.mReceiptShowCardholderName;
		mReceiptOption = dto.mReceiptOption;
		mEnableTrainingMode = dto.mEnableTrainingMode;
		mHideCardholderName = dto.mHideCardholderName;

		// The time clock configuration gets the same null-guarded copy through its own copy
		// constructor as the account, brand and online ordering objects above.
		if (dto.mTimeClockConfiguration != null)
		{
			mTimeClockConfiguration = new TimeClockConfigurationResponseDto(dto.mTimeClockConfiguration);
		}

		mIsManualTaxFreeItemEnabled = dto.mIsManualTaxFreeItemEnabled;
		mIsEnableOrderTaxExempt = dto.mIsEnableOrderTaxExempt;
		mIsEnablePinLogin = dto.mIsEnablePinLogin;
		mIsEnableCashRefund = dto.mIsEnableCashRefund;
		mIsEnableOpenRefund = dto.mIsEnableOpenRefund;
		mIsEnableQuickSaleMode = dto.mIsEnableQuickSaleMode;
		mIsEnableFundsTransfer = dto.mIsEnableFundsTransfer;
		mIsTerminalGiftCardProcessing = dto.mIsTerminalGiftCardProcessing;
		mIsGiftCardEnabled = dto.mIsGiftCardEnabled;
		mIsDismissReceipt = dto.mIsDismissReceipt;
		mAllowSplitBalance = dto.mAllowSplitBalance;
		mIsShowUserNameOnReceipt = dto.mIsShowUserNameOnReceipt;
		// The connection string is shared by reference, as are the two int fields that follow by
		// value.
		mCloudAmqpConnection = dto.mCloudAmqpConnection;
		mCurrentTosVersion = dto.mCurrentTosVersion;
		mInactivityThresholdDays = dto.mInactivityThresholdDays;

		// A shallow list copy. DeviceType elements and Integer values are added by reference into
		// a new, presized list.
		if (dto.mAssociatedDeviceTypes != null)
		{
			mAssociatedDeviceTypes = new ArrayList<>(dto.mAssociatedDeviceTypes.size());
			mAssociatedDeviceTypes.addAll(dto.mAssociatedDeviceTypes);
		}

		if (dto.mSupportedHardwareIds != null)
		{
			mSupportedHardwareIds = new ArrayList<>(dto.mSupportedHardwareIds.size());
			mSupportedHardwareIds.addAll(dto.mSupportedHardwareIds);
		}

		// The tender program fields are copied even though their getters are deprecated. Without
		// this, a copied object would show defaults where the source had values.
		mTenderProgramType = dto.mTenderProgramType;
		mTenderProgramName = dto.mTenderProgramName;
		mTenderProgramValueType = dto.mTenderProgramValueType;
		mTenderProgramValue = dto.mTenderProgramValue;
		mTenderProgramRefundable = dto.mTenderProgramRefundable;

		// Each template is copied through AgencyRegisterTemplateDto's copy constructor, so the new
		// list holds new template objects. Editing a template in the copy leaves the source's
		// templates as they were.
		if (dto.mAgencyRegisterTemplates != null)
		{
			mAgencyRegisterTemplates = new ArrayList<>(dto.mAgencyRegisterTemplates.size());

			for (AgencyRegisterTemplateDto template : dto.mAgencyRegisterTemplates)
			{
				mAgencyRegisterTemplates.add(new AgencyRegisterTemplateDto(template));
			}
		}

		mIsEnableOpenRefundAmount = dto.mIsEnableOpenRefundAmount;

		// This is the last field copied. Any new field added to the class must also be copied in
		// this constructor; otherwise copies hold its Java default instead of the source's value.
		if (dto.mInvoicingLocation != null)
		{
			mInvoicingLocation = new InvoicingLocationResponseDto(dto.mInvoicingLocation);
		}
	}
}
