/*
 * Builds three shared Gson instances that convert the POS library's coded types, dates, carts and
 * bitmaps to and from JSON, and hands them out. Reading goes through getAdapterGson. Its
 * deserializers turn an integer into a type via fromKey or fromId, ISO text into a UTC Date,
 * Base64 text into a Bitmap, and an embedded JSON string into a Cart. Writing goes through
 * getGson, whose two instances carry the matching serializers and leave HTML characters unescaped.
 * The two differ only in whether fields with twelve listed names are dropped. All three are built
 * once when the class loads; toJsonMap and fromJsonMap wrap the writing and reading sides for flat
 * string maps.
 */
package json;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.selbetia.pos.library.domainobjects.Cart;
import com.selbetia.pos.library.domainobjects.PosNotificationType;
import com.selbetia.pos.library.utils.PosLogger;
import com.selbetia.pos.library.webservices.enums.AccountType;
import com.selbetia.pos.library.webservices.enums.AddressType;
import com.selbetia.pos.library.webservices.enums.AvsType;
import com.selbetia.pos.library.webservices.enums.BankAccountType;
import com.selbetia.pos.library.webservices.enums.BatchNotificationType;
import com.selbetia.pos.library.webservices.enums.BrandSupportType;
import com.selbetia.pos.library.webservices.enums.BusinessInfoOption;
import com.selbetia.pos.library.webservices.enums.CardDataSourceType;
import com.selbetia.pos.library.webservices.enums.CategoryType;
import com.selbetia.pos.library.webservices.enums.ConnectionType;
import com.selbetia.pos.library.webservices.enums.CreditAdjustmentType;
import com.selbetia.pos.library.webservices.enums.CreditCardProviderType;
import com.selbetia.pos.library.webservices.enums.CustomFieldDataType;
import com.selbetia.pos.library.webservices.enums.CustomFieldInputType;
import com.selbetia.pos.library.webservices.enums.CustomFieldType;
import com.selbetia.pos.library.webservices.enums.CustomTenderFieldType;
import com.selbetia.pos.library.webservices.enums.CustomTenderInputType;
import com.selbetia.pos.library.webservices.enums.DayOfMonthType;
import com.selbetia.pos.library.webservices.enums.DayOfWeekType;
import com.selbetia.pos.library.webservices.enums.DeviceType;
import com.selbetia.pos.library.webservices.enums.DiscountLevelType;
import com.selbetia.pos.library.webservices.enums.DiscountMethodType;
import com.selbetia.pos.library.webservices.enums.DiscountMode;
import com.selbetia.pos.library.webservices.enums.DiscountType;
import com.selbetia.pos.library.webservices.enums.EmailAddressType;
import com.selbetia.pos.library.webservices.enums.EmvChipIndicatorType;
import com.selbetia.pos.library.webservices.enums.ExceptionCode;
import com.selbetia.pos.library.webservices.enums.FairStatusType;
import com.selbetia.pos.library.webservices.enums.FairType;
import com.selbetia.pos.library.webservices.enums.FeeStatusType;
import com.selbetia.pos.library.webservices.enums.GatewayGiftCardCapabilities;
import com.selbetia.pos.library.webservices.enums.GiftCardMetaDataType;
import com.selbetia.pos.library.webservices.enums.GiftCardProviderType;
import com.selbetia.pos.library.webservices.enums.GlyphType;
import com.selbetia.pos.library.webservices.enums.HardwareType;
import com.selbetia.pos.library.webservices.enums.HttpStatusCode;
import com.selbetia.pos.library.webservices.enums.InvoiceFilterType;
import com.selbetia.pos.library.webservices.enums.InvoiceStateType;
import com.selbetia.pos.library.webservices.enums.InvoicingLocationStatusType;
import com.selbetia.pos.library.webservices.enums.LoyaltyLookUpType;
import com.selbetia.pos.library.webservices.enums.LoyaltyProgramType;
import com.selbetia.pos.library.webservices.enums.LoyaltyProviderType;
import com.selbetia.pos.library.webservices.enums.MessageType;
import com.selbetia.pos.library.webservices.enums.ModifierPrintType;
import com.selbetia.pos.library.webservices.enums.MonthlyIntervalType;
import com.selbetia.pos.library.webservices.enums.NamePrefixType;
import com.selbetia.pos.library.webservices.enums.NoteType;
import com.selbetia.pos.library.webservices.enums.NotificationChannelType;
import com.selbetia.pos.library.webservices.enums.NotificationType;
import com.selbetia.pos.library.webservices.enums.OnlineOrderingStatusType;
import com.selbetia.pos.library.webservices.enums.OrderStatusType;
import com.selbetia.pos.library.webservices.enums.PINType;
import com.selbetia.pos.library.webservices.enums.PayPeriodType;
import com.selbetia.pos.library.webservices.enums.PaymentCardType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.Permission;
import com.selbetia.pos.library.webservices.enums.PhoneType;
import com.selbetia.pos.library.webservices.enums.PinStatementType;
import com.selbetia.pos.library.webservices.enums.PrinterType;
import com.selbetia.pos.library.webservices.enums.ProviderInterfaceType;
import com.selbetia.pos.library.webservices.enums.ProviderType;
import com.selbetia.pos.library.webservices.enums.ReceiptOption;
import com.selbetia.pos.library.webservices.enums.ReceiptType;
import com.selbetia.pos.library.webservices.enums.RegisterImageType;
import com.selbetia.pos.library.webservices.enums.RequestType;
import com.selbetia.pos.library.webservices.enums.ScheduleType;
import com.selbetia.pos.library.webservices.enums.ShiftStatusType;
import com.selbetia.pos.library.webservices.enums.SignatureMethod;
import com.selbetia.pos.library.webservices.enums.SupportedHardware;
import com.selbetia.pos.library.webservices.enums.SwiperType;
import com.selbetia.pos.library.webservices.enums.TaxApplicationType;
import com.selbetia.pos.library.webservices.enums.TenderCreditStatusType;
import com.selbetia.pos.library.webservices.enums.TenderMethod;
import com.selbetia.pos.library.webservices.enums.TenderProgramType;
import com.selbetia.pos.library.webservices.enums.TenderProgramValueType;
import com.selbetia.pos.library.webservices.enums.TenderStatusType;
import com.selbetia.pos.library.webservices.enums.TenderType;
import com.selbetia.pos.library.webservices.enums.TimeZoneType;
import com.selbetia.pos.library.webservices.enums.TipMethod;
import com.selbetia.pos.library.webservices.enums.TransactionNotificationType;
import com.selbetia.pos.library.webservices.enums.TransactionSourceType;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.pos.library.webservices.enums.TransactionType;
import com.selbetia.pos.library.webservices.enums.TransferType;
import com.selbetia.pos.library.webservices.enums.UnitOfMeasurementType;
import com.selbetia.pos.library.webservices.enums.ValidationType;
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingAccountGroupType;
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingAccountStatusType;
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingBankAccountType;
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingMerchantAccountType;
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingTransferFeeType;
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingTransferFundsType;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.Map;

/**
 * Holds no instance state. Callers use only static members, and none of the nested adapters
 * declares a field, so one adapter instance serves every conversion its Gson performs.
 */
public class GsonFactory
{

	//----------------------------------------------------------------------------------------------
	// Members
	//----------------------------------------------------------------------------------------------

	private static final Gson gsonWithExclusions = createGson(true);
	/**
	 * Built from the same adapter list as gsonWithExclusions but without
	 * ExceptionFieldExclusionStrategy, so fields such as mMessage or mHttpStatusCode are written
	 * and read as well. The fields initialize in textual order, but no builder reads another
	 * field, so that order creates no dependency.
	 */
	private static final Gson gsonWithoutExclusions = createGson(false);
	/**
	 * The reading instance. Its deserializers turn the integers, date texts, Base64 strings and
	 * embedded cart JSON written by the other two instances back into objects. It has no exclusion
	 * strategy and keeps Gson's default HTML escaping for anything it writes.
	 */
	private static final Gson adapterGson = createAdapterGson();


	//----------------------------------------------------------------------------------------------
	// Methods
	//----------------------------------------------------------------------------------------------

	private static Gson createAdapterGson()
	{
		// Each registration binds one exact class to one adapter, and Gson consults it before its
		// reflective handling, so a field of a listed type is read from a bare integer. A type
		// registered only with a JsonDeserializer is still written by Gson's default approach
		// here, which is why writing uses getGson. If a class were registered twice, the later
		// registration would take precedence.
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.registerTypeAdapter(HttpStatusCode.class, new HttpStatusCodeDeserializer());
		// Dates arrive as ISO text. DateDeserializer parses them as UTC and, after logging, turns
		// a bad value into null, so one malformed date does not abort the whole document.
		gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializer());
		// A Cart arrives as a JSON string whose content is the cart's own JSON, not as a nested
		// object.
		gsonBuilder.registerTypeAdapter(Cart.class, new CartDeserializer());
		// A Bitmap arrives as Base64 text holding encoded image bytes.
		gsonBuilder.registerTypeAdapter(Bitmap.class, new BitmapDeserializer());
		// CardDataSourceType is one of five types looked up with fromId rather than fromKey. The
		// others are SwiperType, SupportedHardware, HardwareType and ConnectionType.
		gsonBuilder.registerTypeAdapter(CardDataSourceType.class, new CardDataSourceTypeDeserializer());
		gsonBuilder.registerTypeAdapter(CategoryType.class, new CategoryTypeDeserializer());
		gsonBuilder.registerTypeAdapter(ExceptionCode.class, new ExceptionCodeDeserializer());
		gsonBuilder.registerTypeAdapter(PaymentType.class, new PaymentTypeDeserializer());
		gsonBuilder.registerTypeAdapter(EmvChipIndicatorType.class, new EmvChipIndicatorTypeDeserializer());
		gsonBuilder.registerTypeAdapter(PinStatementType.class, new PinStatementTypeDeserializer());
		gsonBuilder.registerTypeAdapter(PaymentCardType.class, new PaymentCardTypeDeserializer());
		gsonBuilder.registerTypeAdapter(ReceiptType.class, new ReceiptTypeDeserializer());
		gsonBuilder.registerTypeAdapter(ReceiptOption.class, new ReceiptOptionDeserializer());
		gsonBuilder.registerTypeAdapter(PINType.class, new PINTypeDeserializer());
		gsonBuilder.registerTypeAdapter(TenderMethod.class, new TenderMethodDeserializer());
		gsonBuilder.registerTypeAdapter(TransactionSourceType.class, new TransactionSourceTypeDeserializer());
		gsonBuilder.registerTypeAdapter(TransactionStatusType.class, new TransactionStatusTypeDeserializer());
		gsonBuilder.registerTypeAdapter(TransactionType.class, new TransactionTypeDeserializer());
		gsonBuilder.registerTypeAdapter(RequestType.class, new RequestTypeDeserializer());
		gsonBuilder.registerTypeAdapter(TaxApplicationType.class, new TaxApplicationTypeDeserializer());
		gsonBuilder.registerTypeAdapter(CreditCardProviderType.class, new CreditCardProviderTypeDeserializer());
		gsonBuilder.registerTypeAdapter(GiftCardProviderType.class, new GiftCardProviderTypeDeserializer());
		gsonBuilder.registerTypeAdapter(LoyaltyProviderType.class, new LoyaltyProviderTypeDeserializer());
		gsonBuilder.registerTypeAdapter(ProviderInterfaceType.class, new ProviderInterfaceTypeDeserializer());
		gsonBuilder.registerTypeAdapter(ProviderType.class, new ProviderTypeDeserializer());
		gsonBuilder.registerTypeAdapter(TenderCreditStatusType.class, new TenderCreditStatusTypeDeserializer());
		gsonBuilder.registerTypeAdapter(TenderStatusType.class, new TenderStatusTypeDeserializer());
		gsonBuilder.registerTypeAdapter(TenderType.class, new TenderTypeDeserializer());
		gsonBuilder.registerTypeAdapter(Permission.class, new PermissionDeserializer());
		gsonBuilder.registerTypeAdapter(SwiperType.class, new SwiperTypeDeserializer());
		gsonBuilder.registerTypeAdapter(DeviceType.class, new DeviceTypeDeserializer());
		gsonBuilder.registerTypeAdapter(TenderProgramType.class, new TenderProgramTypeDeserializer());
		gsonBuilder.registerTypeAdapter(TenderProgramValueType.class, new TenderProgramValueTypeDeserializer());
		gsonBuilder.registerTypeAdapter(LoyaltyProgramType.class, new LoyaltyProgramTypeDeserializer());
		gsonBuilder.registerTypeAdapter(GiftCardMetaDataType.class, new GiftCardMetaDataTypeDeserializer());
		gsonBuilder.registerTypeAdapter(TransferType.class, new TransferTypeDeserializer());
		gsonBuilder.registerTypeAdapter(AvsType.class, new AvsTypeDeserializer());
		gsonBuilder.registerTypeAdapter(GlyphType.class, new GlyphTypeDeserializer());
		gsonBuilder.registerTypeAdapter(TipMethod.class, new TipMethodDeserializer());
		gsonBuilder.registerTypeAdapter(SignatureMethod.class, new SignatureMethodDeserializer());
		gsonBuilder.registerTypeAdapter(AccountType.class, new AccountTypeDeserializer());
		gsonBuilder.registerTypeAdapter(TimeZoneType.class, new TimeZoneTypeDeserializer());
		gsonBuilder.registerTypeAdapter(DiscountType.class, new DiscountTypeDeserializer());
		gsonBuilder.registerTypeAdapter(DiscountLevelType.class, new DiscountLevelTypeDeserializer());
		gsonBuilder.registerTypeAdapter(ModifierPrintType.class, new ModifierPrintTypeDeserializer());
		gsonBuilder.registerTypeAdapter(SupportedHardware.class, new SupportedHardwareDeserializer());
		gsonBuilder.registerTypeAdapter(HardwareType.class, new HardwareTypeDeserializer());
		gsonBuilder.registerTypeAdapter(ConnectionType.class, new ConnectionTypeDeserializer());
		gsonBuilder.registerTypeAdapter(DayOfWeekType.class, new DayOfWeekTypeDeserializer());
		gsonBuilder.registerTypeAdapter(DayOfMonthType.class, new DayOfMonthTypeDeserializer());
		gsonBuilder.registerTypeAdapter(PayPeriodType.class, new PayPeriodTypeDeserializer());
		gsonBuilder.registerTypeAdapter(ShiftStatusType.class, new ShiftStatusTypeDeserializer());
		gsonBuilder.registerTypeAdapter(MessageType.class, new MessageTypeDeserializer());
		gsonBuilder.registerTypeAdapter(ValidationType.class, new ValidationTypeDeserializer());
		gsonBuilder.registerTypeAdapter(NoteType.class, new NoteTypeDeserializer());
		gsonBuilder.registerTypeAdapter(BrandSupportType.class, new BrandSupportTypeDeserializer());
		gsonBuilder.registerTypeAdapter(FairType.class, new FairTypeDeserializer());
		gsonBuilder.registerTypeAdapter(FairStatusType.class, new FairStatusTypeDeserializer());
		gsonBuilder.registerTypeAdapter(CustomTenderFieldType.class, new CustomTenderFieldTypeDeserializer());
		gsonBuilder.registerTypeAdapter(CustomTenderInputType.class, new CustomTenderInputTypeDeserializer());
		gsonBuilder.registerTypeAdapter(MonthlyIntervalType.class, new MonthlyIntervalTypeDeserializer());
		gsonBuilder.registerTypeAdapter(ScheduleType.class, new ScheduleTypeDeserializer());
		gsonBuilder.registerTypeAdapter(DiscountMode.class, new DiscountModeDeserializer());
		gsonBuilder.registerTypeAdapter(NotificationType.class, new NotificationTypeDeserializer());
		gsonBuilder.registerTypeAdapter(DiscountMethodType.class, new DiscountMethodTypeDeserializer());
		gsonBuilder.registerTypeAdapter(UnitOfMeasurementType.class, new UnitOfMeasurementTypeDeserializer());
		gsonBuilder.registerTypeAdapter(LoyaltyLookUpType.class, new LoyaltyLookUpTypeDeserializer());
		gsonBuilder.registerTypeAdapter(GatewayGiftCardCapabilities.class, new GatewayGiftCardCapabilitiesDeserializer());
		gsonBuilder.registerTypeAdapter(FeeStatusType.class, new FeeStatusTypeDeserializer());
		gsonBuilder.registerTypeAdapter(RegisterImageType.class, new RegisterImageTypeDeserializer());
		gsonBuilder.registerTypeAdapter(CustomFieldDataType.class, new CustomFieldDataTypeDeserializer());
		gsonBuilder.registerTypeAdapter(CustomFieldInputType.class, new CustomFieldInputTypeDeserializer());
		gsonBuilder.registerTypeAdapter(CustomFieldType.class, new CustomFieldTypeDeserializer());
		gsonBuilder.registerTypeAdapter(OrderStatusType.class, new OrderStatusTypeDeserializer());
		gsonBuilder.registerTypeAdapter(PrinterType.class, new PrinterTypeDeserializer());
		gsonBuilder.registerTypeAdapter(OnlineOrderingStatusType.class, new OnlineOrderingStatusTypeDeserializer());
		gsonBuilder.registerTypeAdapter(NotificationChannelType.class, new NotificationChannelTypeDeserializer());
		gsonBuilder.registerTypeAdapter(TransactionNotificationType.class, new TransactionNotificationTypeDeserializer());
		gsonBuilder.registerTypeAdapter(BatchNotificationType.class, new BatchNotificationTypeDeserializer());
		gsonBuilder.registerTypeAdapter(BusinessInfoOption.class, new BusinessInfoOptionDeserializer());
		gsonBuilder.registerTypeAdapter(BankAccountType.class, new BankAccountTypeDeserializer());
		gsonBuilder.registerTypeAdapter(PhoneType.class, new PhoneTypeDeserializer());
		gsonBuilder.registerTypeAdapter(EmailAddressType.class, new EmailAddressTypeDeserializer());
		gsonBuilder.registerTypeAdapter(AddressType.class, new AddressTypeDeserializer());
		gsonBuilder.registerTypeAdapter(NamePrefixType.class, new NamePrefixTypeDeserializer());
		gsonBuilder.registerTypeAdapter(InvoicingLocationStatusType.class, new InvoicingLocationStatusTypeDeserializer());
		gsonBuilder.registerTypeAdapter(InvoiceFilterType.class, new InvoiceFilterTypeDeserializer());
		gsonBuilder.registerTypeAdapter(InvoiceStateType.class, new InvoiceStateTypeDeserializer());
		// CreditAdjustmentTypeAdapter both reads and writes. Unlike its neighbours, this type is
		// also written by key when an object is serialized through the adapter Gson.
		gsonBuilder.registerTypeAdapter(CreditAdjustmentType.class, new CreditAdjustmentTypeAdapter());
		// The six funding types come from the fundingmanagement enums package and follow the same
		// integer-key pattern as the rest.
		gsonBuilder.registerTypeAdapter(FundingAccountGroupType.class, new FundingAccountGroupTypeDeserializer());
		gsonBuilder.registerTypeAdapter(FundingAccountStatusType.class, new FundingAccountStatusTypeDeserializer());
		gsonBuilder.registerTypeAdapter(FundingBankAccountType.class, new FundingBankAccountTypeDeserializer());
		gsonBuilder.registerTypeAdapter(FundingMerchantAccountType.class, new FundingMerchantAccountTypeDeserializer());
		gsonBuilder.registerTypeAdapter(FundingTransferFeeType.class, new FundingTransferFeeTypeDeserializer());
		gsonBuilder.registerTypeAdapter(FundingTransferFundsType.class, new FundingTransferFundsTypeDeserializer());
		// The built instance is stored in the final adapterGson field, so these registrations are
		// fixed for the life of the process.
		return gsonBuilder.create();
	}

	/**
	 * Builds a writing Gson. Every coded type here gets a JsonSerializer only, so output uses the
	 * integer key or id, while input through the same instance falls back to Gson's built-in
	 * handling of that type. The argument only decides whether ExceptionFieldExclusionStrategy is
	 * attached; both calls register the same adapters.
	 */
	private static Gson createGson(boolean addExclusions)
	{
		GsonBuilder gsonBuilder = new GsonBuilder();
		// Same type list and order as createAdapterGson, plus PosNotificationType, which has a
		// serializer here and no deserializer anywhere in the class.
		gsonBuilder.registerTypeAdapter(HttpStatusCode.class, new HttpStatusCodeSerializer());
		// DateSerializer2 writes UTC ISO text with the trailing Z removed, the form
		// DateDeserializer reads back as UTC.
		gsonBuilder.registerTypeAdapter(Date.class, new DateSerializer2());
		// CartSerializer writes a string built from Cart.toJson, the shape CartDeserializer
		// expects.
		gsonBuilder.registerTypeAdapter(Cart.class, new CartSerializer());
		// PNG bytes encoded as single-line Base64, the shape BitmapDeserializer decodes.
		gsonBuilder.registerTypeAdapter(Bitmap.class, new BitmapSerializer());
		gsonBuilder.registerTypeAdapter(CardDataSourceType.class, new CardDataSourceTypeSerializer());
		gsonBuilder.registerTypeAdapter(CategoryType.class, new CategoryTypeSerializer());
		gsonBuilder.registerTypeAdapter(ExceptionCode.class, new ExceptionCodeSerializer());
		gsonBuilder.registerTypeAdapter(PaymentType.class, new PaymentTypeSerializer());
		gsonBuilder.registerTypeAdapter(EmvChipIndicatorType.class, new EmvChipIndicatorTypeSerializer());
		gsonBuilder.registerTypeAdapter(PinStatementType.class, new PinStatementTypeSerializer());
		gsonBuilder.registerTypeAdapter(PaymentCardType.class, new PaymentCardTypeSerializer());
		gsonBuilder.registerTypeAdapter(ReceiptType.class, new ReceiptTypeSerializer());
		gsonBuilder.registerTypeAdapter(ReceiptOption.class, new ReceiptOptionSerializer());
		gsonBuilder.registerTypeAdapter(PINType.class, new PINTypeSerializer());
		gsonBuilder.registerTypeAdapter(TenderMethod.class, new TenderMethodSerializer());
		gsonBuilder.registerTypeAdapter(TransactionSourceType.class, new TransactionSourceTypeSerializer());
		gsonBuilder.registerTypeAdapter(TransactionStatusType.class, new TransactionStatusTypeSerializer());
		gsonBuilder.registerTypeAdapter(TransactionType.class, new TransactionTypeSerializer());
		gsonBuilder.registerTypeAdapter(RequestType.class, new RequestTypeSerializer());
		gsonBuilder.registerTypeAdapter(TaxApplicationType.class, new TaxApplicationTypeSerializer());
		gsonBuilder.registerTypeAdapter(CreditCardProviderType.class, new CreditCardProviderTypeSerializer());
		gsonBuilder.registerTypeAdapter(GiftCardProviderType.class, new GiftCardProviderTypeSerializer());
		gsonBuilder.registerTypeAdapter(LoyaltyProviderType.class, new LoyaltyProviderTypeSerializer());
		gsonBuilder.registerTypeAdapter(ProviderInterfaceType.class, new ProviderInterfaceTypeSerializer());
		gsonBuilder.registerTypeAdapter(ProviderType.class, new ProviderTypeSerializer());
		gsonBuilder.registerTypeAdapter(TenderCreditStatusType.class, new TenderCreditStatusTypeSerializer());
		gsonBuilder.registerTypeAdapter(TenderStatusType.class, new TenderStatusTypeSerializer());
		gsonBuilder.registerTypeAdapter(TenderType.class, new TenderTypeSerializer());
		gsonBuilder.registerTypeAdapter(Permission.class, new PermissionSerializer());
		gsonBuilder.registerTypeAdapter(SwiperType.class, new SwiperTypeSerializer());
		gsonBuilder.registerTypeAdapter(DeviceType.class, new DeviceTypeSerializer());
		gsonBuilder.registerTypeAdapter(TenderProgramType.class, new TenderProgramTypeSerializer());
		gsonBuilder.registerTypeAdapter(TenderProgramValueType.class, new TenderProgramValueTypeSerializer());
		gsonBuilder.registerTypeAdapter(LoyaltyProgramType.class, new LoyaltyProgramTypeSerializer());
		gsonBuilder.registerTypeAdapter(GiftCardMetaDataType.class, new GiftCardMetaDataTypeSerializer());
		gsonBuilder.registerTypeAdapter(TransferType.class, new TransferTypeSerializer());
		gsonBuilder.registerTypeAdapter(AvsType.class, new AvsTypeSerializer());
		gsonBuilder.registerTypeAdapter(GlyphType.class, new GlyphTypeSerializer());
		gsonBuilder.registerTypeAdapter(TipMethod.class, new TipMethodSerializer());
		gsonBuilder.registerTypeAdapter(SignatureMethod.class, new SignatureMethodSerializer());
		gsonBuilder.registerTypeAdapter(AccountType.class, new AccountTypeSerializer());
		gsonBuilder.registerTypeAdapter(TimeZoneType.class, new TimeZoneTypeSerializer());
		gsonBuilder.registerTypeAdapter(DiscountType.class, new DiscountTypeSerializer());
		gsonBuilder.registerTypeAdapter(DiscountLevelType.class, new DiscountLevelTypeSerializer());
		gsonBuilder.registerTypeAdapter(ModifierPrintType.class, new ModifierPrintTypeSerializer());
		gsonBuilder.registerTypeAdapter(SupportedHardware.class, new SupportedHardwareSerializer());
		gsonBuilder.registerTypeAdapter(HardwareType.class, new HardwareTypeSerializer());
		gsonBuilder.registerTypeAdapter(ConnectionType.class, new ConnectionTypeSerializer());
		gsonBuilder.registerTypeAdapter(DayOfWeekType.class, new DayOfWeekTypeSerializer());
		gsonBuilder.registerTypeAdapter(DayOfMonthType.class, new DayOfMonthTypeSerializer());
		gsonBuilder.registerTypeAdapter(PayPeriodType.class, new PayPeriodTypeSerializer());
		gsonBuilder.registerTypeAdapter(ShiftStatusType.class, new ShiftStatusTypeSerializer());
		gsonBuilder.registerTypeAdapter(MessageType.class, new MessageTypeSerializer());
		gsonBuilder.registerTypeAdapter(ValidationType.class, new ValidationTypeSerializer());
		gsonBuilder.registerTypeAdapter(NoteType.class, new NoteTypeSerializer());
		gsonBuilder.registerTypeAdapter(BrandSupportType.class, new BrandSupportTypeSerializer());
		gsonBuilder.registerTypeAdapter(FairType.class, new FairTypeSerializer());
		gsonBuilder.registerTypeAdapter(FairStatusType.class, new FairStatusTypeSerializer());
		gsonBuilder.registerTypeAdapter(CustomTenderFieldType.class, new CustomTenderFieldTypeSerializer());
		gsonBuilder.registerTypeAdapter(CustomTenderInputType.class, new CustomTenderInputTypeSerializer());
		gsonBuilder.registerTypeAdapter(MonthlyIntervalType.class, new MonthlyIntervalTypeSerializer());
		gsonBuilder.registerTypeAdapter(ScheduleType.class, new ScheduleTypeSerializer());
		gsonBuilder.registerTypeAdapter(DiscountMode.class, new DiscountModeSerializer());
		gsonBuilder.registerTypeAdapter(NotificationType.class, new NotificationTypeSerializer());
		gsonBuilder.registerTypeAdapter(DiscountMethodType.class, new DiscountMethodTypeSerializer());
		gsonBuilder.registerTypeAdapter(UnitOfMeasurementType.class, new UnitOfMeasurementTypeSerializer());
		gsonBuilder.registerTypeAdapter(LoyaltyLookUpType.class, new LoyaltyLookUpTypeSerializer());
		gsonBuilder.registerTypeAdapter(GatewayGiftCardCapabilities.class, new GatewayGiftCardCapabilitiesSerializer());
		gsonBuilder.registerTypeAdapter(FeeStatusType.class, new FeeStatusTypeSerializer());
		gsonBuilder.registerTypeAdapter(RegisterImageType.class, new RegisterImageTypeSerializer());
		gsonBuilder.registerTypeAdapter(CustomFieldDataType.class, new CustomFieldDataTypeSerializer());
		gsonBuilder.registerTypeAdapter(CustomFieldInputType.class, new CustomFieldInputTypeSerializer());
		gsonBuilder.registerTypeAdapter(CustomFieldType.class, new CustomFieldTypeSerializer());
		gsonBuilder.registerTypeAdapter(OrderStatusType.class, new OrderStatusTypeSerializer());
		gsonBuilder.registerTypeAdapter(PrinterType.class, new PrinterTypeSerializer());
		gsonBuilder.registerTypeAdapter(OnlineOrderingStatusType.class, new OnlineOrderingStatusTypeSerializer());
		gsonBuilder.registerTypeAdapter(NotificationChannelType.class, new NotificationChannelTypeSerializer());
		gsonBuilder.registerTypeAdapter(TransactionNotificationType.class, new TransactionNotificationTypeSerializer());
		gsonBuilder.registerTypeAdapter(BatchNotificationType.class, new BatchNotificationTypeSerializer());
		gsonBuilder.registerTypeAdapter(BusinessInfoOption.class, new BusinessInfoOptionSerializer());
		// Only writing is registered for PosNotificationType. Reading it through adapterGson uses
		// Gson's default handling of that class.
		gsonBuilder.registerTypeAdapter(PosNotificationType.class, new PosNotificationTypeSerializer());
		gsonBuilder.registerTypeAdapter(BankAccountType.class, new BankAccountTypeSerializer());
		gsonBuilder.registerTypeAdapter(PhoneType.class, new PhoneTypeSerializer());
		gsonBuilder.registerTypeAdapter(EmailAddressType.class, new EmailAddressTypeSerializer());
		gsonBuilder.registerTypeAdapter(AddressType.class, new AddressTypeSerializer());
		gsonBuilder.registerTypeAdapter(NamePrefixType.class, new NamePrefixTypeSerializer());
		gsonBuilder.registerTypeAdapter(InvoicingLocationStatusType.class, new InvoicingLocationStatusTypeSerializer());
		gsonBuilder.registerTypeAdapter(InvoiceFilterType.class, new InvoiceFilterTypeSerializer());
		gsonBuilder.registerTypeAdapter(InvoiceStateType.class, new InvoiceStateTypeSerializer());
		// A second, separate CreditAdjustmentTypeAdapter instance; it holds no state, so both
		// instances behave the same.
		gsonBuilder.registerTypeAdapter(CreditAdjustmentType.class, new CreditAdjustmentTypeAdapter());
		gsonBuilder.registerTypeAdapter(FundingAccountGroupType.class, new FundingAccountGroupTypeSerializer());
		gsonBuilder.registerTypeAdapter(FundingAccountStatusType.class, new FundingAccountStatusTypeSerializer());
		gsonBuilder.registerTypeAdapter(FundingBankAccountType.class, new FundingBankAccountTypeSerializer());
		gsonBuilder.registerTypeAdapter(FundingMerchantAccountType.class, new FundingMerchantAccountTypeSerializer());
		gsonBuilder.registerTypeAdapter(FundingTransferFeeType.class, new FundingTransferFeeTypeSerializer());
		gsonBuilder.registerTypeAdapter(FundingTransferFundsType.class, new FundingTransferFundsTypeSerializer());
		// When true, the named fields are dropped from every class this Gson handles, because the
		// strategy matches by field name alone. setExclusionStrategies applies the filter both
		// when writing and when reading through this instance.
		if (addExclusions)
		{
			gsonBuilder.setExclusionStrategies(new ExceptionFieldExclusionStrategy());
		}
		gsonBuilder.disableHtmlEscaping();
		// Each call returns a new Gson, so the two field initializers get independent instances
		// with identical adapters.
		return gsonBuilder.create();
	}

	/**
	 * Returns the one shared reading instance, so every caller parses with the same registrations.
	 */
	public static Gson getAdapterGson()
	{
		return adapterGson;
	}
	/**
	 * true selects the instance that drops fields named in ExceptionFieldExclusionStrategy; false
	 * selects the one that keeps them. Example: an object with mMessage = "x" and count = 2 is
	 * written as {"count":2} with true and as {"mMessage":"x","count":2} with false.
	 */
	public static Gson getGson(boolean exclusionStrategy)
	{
		return (exclusionStrategy) ? gsonWithExclusions : gsonWithoutExclusions;
	}

	/**
	 * Writes a flat string map as a JSON object through the excluding writer. Map entries are not
	 * fields, so the exclusion names do not apply, and a key named mMessage is still written.
	 */
	public static String toJsonMap(Map<String, String> value)
	{
		if (value == null)
		{
			// Returning null here, rather than letting Gson print the text null, keeps a missing
			// map distinct from a stored one; an empty map still yields {}.
			return null;
		}

		Gson gson = getGson(true);
		return gson.toJson(value);
	}

	/**
	 * Parses JSON object text into a String-to-String map through the reading instance. Null and
	 * the empty string both return null without reaching Gson. Malformed JSON reaches Gson and
	 * fails there with its syntax exception.
	 */
	public static Map<String, String> fromJsonMap(String value)
	{
		// isEmpty covers both null and zero length. A string of spaces is not empty and is passed
		// on to Gson.
		if (TextUtils.isEmpty(value))
		{
			return null;
		}

		// The anonymous TypeToken subclass keeps the Map<String, String> type arguments that
		// erasure would drop from a class literal, so Gson builds a map of strings. A numeric
		// value such as 5 comes back as the string "5", while a nested object value fails the
		// parse.
		Type type = new TypeToken<Map<String, String>>(){}.getType();
		Gson gson = getAdapterGson();
		return gson.fromJson(value, type);
	}

	//----------------------------------------------------------------------------------------------
	// Classes
	//----------------------------------------------------------------------------------------------

	private static class CreditAdjustmentTypeAdapter implements JsonSerializer<CreditAdjustmentType>, JsonDeserializer<CreditAdjustmentType>
	{

		//------------------------------------------------------------------------------------------
		// Methods
		//------------------------------------------------------------------------------------------

		@Override
		public CreditAdjustmentType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			// getAsInt accepts a JSON number or a numeric string: 3 and "3" both give 3, and 3.9
			// is narrowed to 3 by intValue. Text such as "abc" throws NumberFormatException, which
			// ends the parse.
			int key = json.getAsInt();
			// Whatever fromKey returns is stored as is; no check follows the lookup, so an
			// unmapped key is handled only by fromKey itself.
			return CreditAdjustmentType.fromKey(key);
		}

		/**
		 * Writes getKey(), so a value read from key 3 is written back as 3 wherever getKey and
		 * fromKey agree for that value.
		 */
		@Override
		public JsonElement serialize(CreditAdjustmentType src, Type typeOfSrc, JsonSerializationContext context)
		{
			int key = src.getKey();
			return new JsonPrimitive(key);
		}
	}

	/**
	 * Attached only to gsonWithExclusions. Matching is by simple field name across every class
	 * Gson visits, so an unrelated model with a field named mObject or mLogEvent loses it too,
	 * both when written and when read through that instance.
	 */
	private static class ExceptionFieldExclusionStrategy implements ExclusionStrategy
	{

		//------------------------------------------------------------------------------------------
		// Methods
		//------------------------------------------------------------------------------------------

		@Override
		public boolean shouldSkipField(FieldAttributes f)
		{
			// A field is skipped when its name equals one of the twelve strings exactly. The test
			// is case-sensitive, so names like message or mmessage are kept; declared type,
			// modifiers and annotations play no part.
			return (f.getName().equals("mMessage")
					|| f.getName().equals("mMessageDetails")
					|| f.getName().equals("mExceptionCode")
					|| f.getName().equals("mExceptionType")
					|| f.getName().equals("mExceptionTitle")
					|| f.getName().equals("mIsInternalError")
					|| f.getName().equals("mExceptionId")
					|| f.getName().equals("mConflictHttpStatusCode")
					|| f.getName().equals("mObject")
					|| f.getName().equals("mHttpStatusCode")
					|| f.getName().equals("mHttpHeaders")
					|| f.getName().equals("mLogEvent"));
		}

		/**
		 * Returning false leaves every class eligible, so the filtering comes only from the field
		 * names above.
		 */
		@Override
		public boolean shouldSkipClass(Class<?> clazz)
		{
			return false;
		}
		// End Classes
	}

	/**
	 * Turns an integer into a FundingTransferFundsType through fromKey. It is registered only in
	 * adapterGson, so reading this type through getGson uses Gson's own handling instead of this
	 * lookup.
	 */
	private static class FundingTransferFundsTypeDeserializer implements JsonDeserializer<FundingTransferFundsType>
	{

		//------------------------------------------------------------------------------------------
		// Methods
		//------------------------------------------------------------------------------------------

		@Override
		public FundingTransferFundsType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			// Gson's tree adapter returns null for a JSON null before calling this method, so json
			// here is never JsonNull. A JSON object or an empty array still throws from getAsInt.
			int key = json.getAsInt();
			return FundingTransferFundsType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}

	/**
	 * Writes FundingTransferFundsType as its getKey() value wrapped in a JsonPrimitive. Both
	 * writing Gsons use it, and FundingTransferFundsTypeDeserializer reads that same value back.
	 */
	private static class FundingTransferFundsTypeSerializer implements JsonSerializer<FundingTransferFundsType>
	{

		//------------------------------------------------------------------------------------------
		// Methods
		//------------------------------------------------------------------------------------------

		@Override
		public JsonElement serialize(FundingTransferFundsType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.getKey());
			// End serialize
		}
		// End Classes
	}

	/**
	 * Same integer-key lookup, for FundingTransferFeeType. Inside a list the adapter runs once per
	 * element, so a JSON array [1, 2] becomes two looked-up values in the same order.
	 */
	private static class FundingTransferFeeTypeDeserializer implements JsonDeserializer<FundingTransferFeeType>
	{

		//------------------------------------------------------------------------------------------
		// Methods
		//------------------------------------------------------------------------------------------

		@Override
		public FundingTransferFeeType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			// A numeric string works too: "2" parses to 2, since getAsInt falls back to
			// Integer.parseInt when the primitive is not a number.
			int key = json.getAsInt();
			return FundingTransferFeeType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}

	/**
	 * Writes FundingTransferFeeType by getKey(). The writing Gsons do not enable serializeNulls,
	 * so a null field is left out of the output and this method only ever receives a real value.
	 */
	private static class FundingTransferFeeTypeSerializer implements JsonSerializer<FundingTransferFeeType>
	{

		//------------------------------------------------------------------------------------------
		// Methods
		//------------------------------------------------------------------------------------------

		@Override
		public JsonElement serialize(FundingTransferFeeType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.getKey());
			// End serialize
		}
		// End Classes
	}

	/**
	 * FundingMerchantAccountType is read by key. When the type is a map key, Gson promotes the
	 * property name to a value and still reads it through this adapter, so a name "4" is parsed by
	 * getAsInt to 4.
	 */
	private static class FundingMerchantAccountTypeDeserializer implements JsonDeserializer<FundingMerchantAccountType>
	{

		//------------------------------------------------------------------------------------------
		// Methods
		//------------------------------------------------------------------------------------------

		@Override
		public FundingMerchantAccountType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return FundingMerchantAccountType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}

	/**
	 * Writes FundingMerchantAccountType by getKey() for values only. Without complex map key
	 * serialization, Gson writes map keys with String.valueOf, so a map keyed by this type gets
	 * the key object's toString text, not this number.
	 */
	private static class FundingMerchantAccountTypeSerializer implements JsonSerializer<FundingMerchantAccountType>
	{

		//------------------------------------------------------------------------------------------
		// Methods
		//------------------------------------------------------------------------------------------

		@Override
		public JsonElement serialize(FundingMerchantAccountType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.getKey());
			// End serialize
		}
		// End Classes
	}

	/**
	 * Restores FundingBankAccountType from its key. A decimal such as 1.9 is not rejected but
	 * narrowed to 1 by intValue before the lookup.
	 */
	private static class FundingBankAccountTypeDeserializer implements JsonDeserializer<FundingBankAccountType>
	{

		//------------------------------------------------------------------------------------------
		// Methods
		//------------------------------------------------------------------------------------------

		@Override
		public FundingBankAccountType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			// The looked-up value goes straight to Gson; a null from fromKey would leave the field
			// null without any error.
			return FundingBankAccountType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}

	/**
	 * Writes FundingBankAccountType's getKey() value. Its reading partner lives in adapterGson,
	 * not in the Gson that holds this serializer.
	 */
	private static class FundingBankAccountTypeSerializer implements JsonSerializer<FundingBankAccountType>
	{

		//------------------------------------------------------------------------------------------
		// Methods
		//------------------------------------------------------------------------------------------

		@Override
		public JsonElement serialize(FundingBankAccountType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.getKey());
			// End serialize
		}
		// End Classes
	}

	/**
	 * Restores FundingAccountStatusType from its key. A JSON boolean fails here: true is not a
	 * number, so getAsInt parses the text "true" and throws NumberFormatException.
	 */
	private static class FundingAccountStatusTypeDeserializer implements JsonDeserializer<FundingAccountStatusType>
	{

		//------------------------------------------------------------------------------------------
		// Methods
		//------------------------------------------------------------------------------------------

		@Override
		public FundingAccountStatusType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return FundingAccountStatusType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}

	/**
	 * Only getKey() reaches the JSON for FundingAccountStatusType; none of the value's other state
	 * is written.
	 */
	private static class FundingAccountStatusTypeSerializer implements JsonSerializer<FundingAccountStatusType>
	{

		//------------------------------------------------------------------------------------------
		// Methods
		//------------------------------------------------------------------------------------------

		@Override
		public JsonElement serialize(FundingAccountStatusType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.getKey());
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads FundingAccountGroupType by key, the last of the six funding types registered in
	 * adapterGson.
	 */
	private static class FundingAccountGroupTypeDeserializer implements JsonDeserializer<FundingAccountGroupType>
	{

		//------------------------------------------------------------------------------------------
		// Methods
		//------------------------------------------------------------------------------------------

		@Override
		public FundingAccountGroupType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			// A single-element array such as [3] is also accepted, because JsonArray.getAsInt
			// reads its only element.
			return FundingAccountGroupType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}

	/**
	 * Writes FundingAccountGroupType as its getKey() value in both writing instances. The
	 * exclusion strategy filters fields, not values, so the output is the same either way.
	 */
	private static class FundingAccountGroupTypeSerializer implements JsonSerializer<FundingAccountGroupType>
	{

		//------------------------------------------------------------------------------------------
		// Methods
		//------------------------------------------------------------------------------------------

		@Override
		public JsonElement serialize(FundingAccountGroupType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.getKey());
			// End serialize
		}
		// End Classes
	}

	/**
	 * InvoiceStateType is looked up through its Companion member's fromKey rather than a static
	 * method on the type; InvoiceFilterType is reached the same way.
	 */
	private static class InvoiceStateTypeDeserializer implements JsonDeserializer<InvoiceStateType>
	{

		///////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		///////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public InvoiceStateType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			// The Companion lookup takes the same int as the static lookups, so the accepted wire
			// input is identical: a number or a numeric string.
			return InvoiceStateType.Companion.fromKey(key);
			// End deserialize
		}
		// End Classes
	}
	
	/**
	 * Writes InvoiceStateType from the getKey() accessor, unlike the many types in this class that
	 * read a key field directly.
	 */
	private static class InvoiceStateTypeSerializer implements JsonSerializer<InvoiceStateType>
	{

		///////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		///////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public JsonElement serialize(InvoiceStateType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.getKey());
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads InvoiceFilterType by key via its Companion. An unquoted 0 and a quoted "0" give the
	 * same lookup.
	 */
	private static class InvoiceFilterTypeDeserializer implements JsonDeserializer<InvoiceFilterType>
	{

		//------------------------------------------------------------------------------------------
		// Methods
		//------------------------------------------------------------------------------------------

		@Override
		public InvoiceFilterType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return InvoiceFilterType.Companion.fromKey(key);
			// End deserialize
		}
		// End Classes
	}
	
	/**
	 * Writes InvoiceFilterType's getKey() value; the matching read goes through Companion.fromKey
	 * in the adapter Gson.
	 */
	private static class InvoiceFilterTypeSerializer implements JsonSerializer<InvoiceFilterType>
	{

		//------------------------------------------------------------------------------------------
		// Methods
		//------------------------------------------------------------------------------------------

		@Override
		public JsonElement serialize(InvoiceFilterType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.getKey());
			// End serialize
		}
		// End Classes
	}

	/**
	 * InvoicingLocationStatusType uses a static fromKey, unlike the two invoice types above,
	 * though the input is parsed the same way.
	 */
	private static class InvoicingLocationStatusTypeDeserializer implements JsonDeserializer<InvoicingLocationStatusType>
	{

		//------------------------------------------------------------------------------------------
		// Methods
		//------------------------------------------------------------------------------------------

		@Override
		public InvoicingLocationStatusType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return InvoicingLocationStatusType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}

	/**
	 * Reads the key field directly rather than through getKey();
	 * InvoicingLocationStatusTypeDeserializer feeds that same value to fromKey when reading.
	 */
	private static class InvoicingLocationStatusTypeSerializer implements JsonSerializer<InvoicingLocationStatusType>
	{

		//------------------------------------------------------------------------------------------
		// Methods
		//------------------------------------------------------------------------------------------

		@Override
		public JsonElement serialize(InvoicingLocationStatusType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads NamePrefixType by key in the adapter Gson. A value that is not a primitive or a
	 * one-element array cannot pass getAsInt.
	 */
	private static class NamePrefixTypeDeserializer implements JsonDeserializer<NamePrefixType>
	{

		//------------------------------------------------------------------------------------------
		// Methods
		//------------------------------------------------------------------------------------------

		@Override
		public NamePrefixType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return NamePrefixType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}

	/**
	 * Writes NamePrefixType's key field as a JSON primitive in both writing Gsons.
	 */
	private static class NamePrefixTypeSerializer implements JsonSerializer<NamePrefixType>
	{

		//------------------------------------------------------------------------------------------
		// Methods
		//------------------------------------------------------------------------------------------

		@Override
		public JsonElement serialize(NamePrefixType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Restores AddressType from its integer key. The lookup runs once for each occurrence in the
	 * document, including every element of an AddressType list.
	 */
	private static class AddressTypeDeserializer implements JsonDeserializer<AddressType>
	{

		//------------------------------------------------------------------------------------------
		// Methods
		//------------------------------------------------------------------------------------------

		@Override
		public AddressType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return AddressType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}
	
	/**
	 * Writes AddressType as its key field. Reading that output through getGson would not call
	 * fromKey, because no AddressType deserializer is registered there.
	 */
	private static class AddressTypeSerializer implements JsonSerializer<AddressType>
	{

		//------------------------------------------------------------------------------------------
		// Methods
		//------------------------------------------------------------------------------------------

		@Override
		public JsonElement serialize(AddressType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads EmailAddressType by key. A quoted key such as "1" is parsed to 1 before the lookup, so
	 * servers sending keys as strings are also read.
	 */
	private static class EmailAddressTypeDeserializer implements JsonDeserializer<EmailAddressType>
	{

		//------------------------------------------------------------------------------------------
		// Methods
		//------------------------------------------------------------------------------------------

		@Override
		public EmailAddressType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return EmailAddressType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}

	/**
	 * Writes EmailAddressType's key field, the value its deserializer passes to fromKey.
	 */
	private static class EmailAddressTypeSerializer implements JsonSerializer<EmailAddressType>
	{

		//------------------------------------------------------------------------------------------
		// Methods
		//------------------------------------------------------------------------------------------

		@Override
		public JsonElement serialize(EmailAddressType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads PhoneType by key. getAsInt on a JSON object throws UnsupportedOperationException, so a
	 * PhoneType sent as an object ends the parse.
	 */
	private static class PhoneTypeDeserializer implements JsonDeserializer<PhoneType>
	{

		//------------------------------------------------------------------------------------------
		// Methods
		//------------------------------------------------------------------------------------------

		@Override
		public PhoneType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return PhoneType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}
	
	/**
	 * Writes PhoneType as its key field for both the excluding and the non-excluding writer.
	 */
	private static class PhoneTypeSerializer implements JsonSerializer<PhoneType>
	{

		//------------------------------------------------------------------------------------------
		// Methods
		//------------------------------------------------------------------------------------------

		@Override
		public JsonElement serialize(PhoneType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads BankAccountType by key. It is a separate type from FundingBankAccountType, with its
	 * own adapters and its own fromKey.
	 */
	private static class BankAccountTypeDeserializer implements JsonDeserializer<BankAccountType>
	{

		//------------------------------------------------------------------------------------------
		// Methods
		//------------------------------------------------------------------------------------------

		@Override
		public BankAccountType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return BankAccountType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}

	/**
	 * Writes BankAccountType's key field; the fundingmanagement bank account type is written
	 * separately through getKey().
	 */
	private static class BankAccountTypeSerializer implements JsonSerializer<BankAccountType>
	{

		//------------------------------------------------------------------------------------------
		// Methods
		//------------------------------------------------------------------------------------------

		@Override
		public JsonElement serialize(BankAccountType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * The only serializer here with no deserializer counterpart. PosNotificationType is written as
	 * its key field, but adapterGson has no adapter for it, so reading it falls back to Gson's
	 * default handling of the class.
	 */
	private static class PosNotificationTypeSerializer implements JsonSerializer<PosNotificationType>
	{

		//------------------------------------------------------------------------------------------
		// Methods
		//------------------------------------------------------------------------------------------

		@Override
		public JsonElement serialize(PosNotificationType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads BusinessInfoOption from its key. As with every reader here, a JSON null never reaches
	 * this method because Gson returns null first.
	 */
	private static class BusinessInfoOptionDeserializer implements JsonDeserializer<BusinessInfoOption>
	{

		//------------------------------------------------------------------------------------------
		// Methods
		//------------------------------------------------------------------------------------------

		@Override
		public BusinessInfoOption deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return BusinessInfoOption.fromKey(key);
			// End deserialize
		}
		// End Classes
	}

	/**
	 * Writes BusinessInfoOption's key field as a JSON primitive.
	 */
	private static class BusinessInfoOptionSerializer implements JsonSerializer<BusinessInfoOption>
	{

		//------------------------------------------------------------------------------------------
		// Methods
		//------------------------------------------------------------------------------------------

		@Override
		public JsonElement serialize(BusinessInfoOption src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads BatchNotificationType by key. It is registered next to TransactionNotificationType and
	 * NotificationChannelType, which use the same integer-key form.
	 */
	private static class BatchNotificationTypeDeserializer implements JsonDeserializer<BatchNotificationType>
	{

		//------------------------------------------------------------------------------------------
		// Methods
		//------------------------------------------------------------------------------------------

		@Override
		public BatchNotificationType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return BatchNotificationType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}

	/**
	 * Writes BatchNotificationType's key field in both writing instances.
	 */
	private static class BatchNotificationTypeSerializer implements JsonSerializer<BatchNotificationType>
	{

		//------------------------------------------------------------------------------------------
		// Methods
		//------------------------------------------------------------------------------------------

		@Override
		public JsonElement serialize(BatchNotificationType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads TransactionNotificationType from its integer key through fromKey.
	 */
	private static class TransactionNotificationTypeDeserializer implements JsonDeserializer<TransactionNotificationType>
	{

		//------------------------------------------------------------------------------------------
		// Methods
		//------------------------------------------------------------------------------------------

		@Override
		public TransactionNotificationType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			// No validation sits between parsing and lookup; an out-of-range number is left
			// entirely to fromKey.
			return TransactionNotificationType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}

	/**
	 * Writes TransactionNotificationType as its key field.
	 */
	private static class TransactionNotificationTypeSerializer implements JsonSerializer<TransactionNotificationType>
	{

		//------------------------------------------------------------------------------------------
		// Methods
		//------------------------------------------------------------------------------------------

		@Override
		public JsonElement serialize(TransactionNotificationType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads NotificationChannelType by key. A fractional number like 2.5 is narrowed to 2 rather
	 * than refused.
	 */
	private static class NotificationChannelTypeDeserializer implements JsonDeserializer<NotificationChannelType>
	{

		//------------------------------------------------------------------------------------------
		// Methods
		//------------------------------------------------------------------------------------------

		@Override
		public NotificationChannelType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return NotificationChannelType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}

	/**
	 * Writes NotificationChannelType's key field, so the channel appears in output as a key value
	 * rather than a name.
	 */
	private static class NotificationChannelTypeSerializer implements JsonSerializer<NotificationChannelType>
	{

		//------------------------------------------------------------------------------------------
		// Methods
		//------------------------------------------------------------------------------------------

		@Override
		public JsonElement serialize(NotificationChannelType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads OnlineOrderingStatusType from its key in the adapter Gson only.
	 */
	private static class OnlineOrderingStatusTypeDeserializer implements JsonDeserializer<OnlineOrderingStatusType>
	{

		//------------------------------------------------------------------------------------------
		// Methods
		//------------------------------------------------------------------------------------------

		@Override
		public OnlineOrderingStatusType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			// The result of fromKey is the value Gson assigns to the field or collection slot.
			return OnlineOrderingStatusType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}

	/**
	 * Writes OnlineOrderingStatusType's key field in both writing Gsons.
	 */
	private static class OnlineOrderingStatusTypeSerializer implements JsonSerializer<OnlineOrderingStatusType>
	{

		//------------------------------------------------------------------------------------------
		// Methods
		//------------------------------------------------------------------------------------------

		@Override
		public JsonElement serialize(OnlineOrderingStatusType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads PrinterType by key through fromKey.
	 */
	private static class PrinterTypeDeserializer implements JsonDeserializer<PrinterType>
	{

		//------------------------------------------------------------------------------------------
		// Methods
		//------------------------------------------------------------------------------------------

		@Override
		public PrinterType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return PrinterType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}

	/**
	 * Writes PrinterType's key field. A map keyed by PrinterType is written with toString keys
	 * instead, as for every type here.
	 */
	private static class PrinterTypeSerializer implements JsonSerializer<PrinterType>
	{

		//------------------------------------------------------------------------------------------
		// Methods
		//------------------------------------------------------------------------------------------

		@Override
		public JsonElement serialize(PrinterType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads OrderStatusType by key. A numeric string and a number are read alike: "5" and 5 both
	 * lead to fromKey(5).
	 */
	private static class OrderStatusTypeDeserializer implements JsonDeserializer<OrderStatusType>
	{

		//------------------------------------------------------------------------------------------
		// Methods
		//------------------------------------------------------------------------------------------

		@Override
		public OrderStatusType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return OrderStatusType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}

	/**
	 * Writes OrderStatusType's key field as a JSON primitive.
	 */
	private static class OrderStatusTypeSerializer implements JsonSerializer<OrderStatusType>
	{

		///////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		///////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public JsonElement serialize(OrderStatusType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads CustomFieldType from its integer key; the three custom field types are each registered
	 * separately.
	 */
	private static class CustomFieldTypeDeserializer implements JsonDeserializer<CustomFieldType>
	{

		///////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		///////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public CustomFieldType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return CustomFieldType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}
	
	/**
	 * Writes CustomFieldType's key field.
	 */
	private static class CustomFieldTypeSerializer implements JsonSerializer<CustomFieldType>
	{

		///////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		///////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public JsonElement serialize(CustomFieldType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads CustomFieldInputType by key through fromKey.
	 */
	private static class CustomFieldInputTypeDeserializer implements JsonDeserializer<CustomFieldInputType>
	{

		///////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		///////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public CustomFieldInputType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			// A JSON string that is not a number, such as "text", throws NumberFormatException
			// here and aborts the whole parse.
			int key = json.getAsInt();
			return CustomFieldInputType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}
	
	/**
	 * Writes CustomFieldInputType's key field.
	 */
	private static class CustomFieldInputTypeSerializer implements JsonSerializer<CustomFieldInputType>
	{

		///////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		///////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public JsonElement serialize(CustomFieldInputType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads CustomFieldDataType by key in the adapter Gson.
	 */
	private static class CustomFieldDataTypeDeserializer implements JsonDeserializer<CustomFieldDataType>
	{

		////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public CustomFieldDataType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return CustomFieldDataType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}
	
	/**
	 * Writes CustomFieldDataType's key field for both writing Gsons.
	 */
	private static class CustomFieldDataTypeSerializer implements JsonSerializer<CustomFieldDataType>
	{
		
		/////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		/////////////////////////////////////////////////////////////////////////////////////////////
		
		@Override
		public JsonElement serialize(CustomFieldDataType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads RegisterImageType from its key. The Bitmap adapters are separate, so only the type
	 * code comes through here, not image data.
	 */
	private static class RegisterImageTypeDeserializer implements JsonDeserializer<RegisterImageType>
	{

		////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public RegisterImageType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return RegisterImageType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}
	
	/**
	 * Writes RegisterImageType's key field as a JSON primitive.
	 */
	private static class RegisterImageTypeSerializer implements JsonSerializer<RegisterImageType>
	{
		
		/////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		/////////////////////////////////////////////////////////////////////////////////////////////
		
		@Override
		public JsonElement serialize(RegisterImageType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads FeeStatusType by key. It is distinct from the fundingmanagement transfer fee type,
	 * which has its own getKey-based adapters.
	 */
	private static class FeeStatusTypeDeserializer implements JsonDeserializer<FeeStatusType>
	{

		////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public FeeStatusType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return FeeStatusType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}

	/**
	 * Writes FeeStatusType's key field.
	 */
	private static class FeeStatusTypeSerializer implements JsonSerializer<FeeStatusType>
	{
		/////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		/////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public JsonElement serialize(FeeStatusType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads GatewayGiftCardCapabilities from a single integer key. One JSON value maps to one
	 * value of the type; nothing here splits the number into several flags.
	 */
	private static class GatewayGiftCardCapabilitiesDeserializer implements JsonDeserializer<GatewayGiftCardCapabilities>
	{

		////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public GatewayGiftCardCapabilities deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			// fromKey alone decides which value the integer stands for; this class adds no mapping
			// of its own.
			return GatewayGiftCardCapabilities.fromKey(key);
			// End deserialize
		}
		// End Classes
	}

	/**
	 * Writes GatewayGiftCardCapabilities as its key field.
	 */
	private static class GatewayGiftCardCapabilitiesSerializer implements JsonSerializer<GatewayGiftCardCapabilities>
	{

		/////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		/////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public JsonElement serialize(GatewayGiftCardCapabilities src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads LoyaltyLookUpType by key through fromKey.
	 */
	private static class LoyaltyLookUpTypeDeserializer implements JsonDeserializer<LoyaltyLookUpType>
	{

		////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public LoyaltyLookUpType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return LoyaltyLookUpType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}

	/**
	 * Writes LoyaltyLookUpType's key field in both writing instances.
	 */
	private static class LoyaltyLookUpTypeSerializer implements JsonSerializer<LoyaltyLookUpType>
	{

		/////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		/////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public JsonElement serialize(LoyaltyLookUpType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads UnitOfMeasurementType by key. Gson applies this adapter wherever the declared type is
	 * UnitOfMeasurementType, including fields of nested objects.
	 */
	private static class UnitOfMeasurementTypeDeserializer implements JsonDeserializer<UnitOfMeasurementType>
	{

		////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public UnitOfMeasurementType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return UnitOfMeasurementType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}

	/**
	 * Writes UnitOfMeasurementType's key field.
	 */
	private static class UnitOfMeasurementTypeSerializer implements JsonSerializer<UnitOfMeasurementType>
	{

		/////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		/////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public JsonElement serialize(UnitOfMeasurementType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads DiscountMethodType by key; DiscountType, DiscountLevelType and DiscountMode each have
	 * their own pair in this class.
	 */
	private static class DiscountMethodTypeDeserializer implements JsonDeserializer<DiscountMethodType>
	{

		////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public DiscountMethodType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			// A one-element array like [1] reads as 1; a longer array throws IllegalStateException
			// from getAsInt.
			int key = json.getAsInt();
			return DiscountMethodType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}

	/**
	 * Writes DiscountMethodType's key field.
	 */
	private static class DiscountMethodTypeSerializer implements JsonSerializer<DiscountMethodType>
	{

		/////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		/////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public JsonElement serialize(DiscountMethodType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads NotificationType by key. It is separate from PosNotificationType, which has no reader
	 * in this class.
	 */
	private static class NotificationTypeDeserializer implements JsonDeserializer<NotificationType>
	{

		////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public NotificationType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return NotificationType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}
	
	/**
	 * Writes NotificationType's key field as a JSON primitive.
	 */
	private static class NotificationTypeSerializer implements JsonSerializer<NotificationType>
	{

		/////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		/////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public JsonElement serialize(NotificationType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads DiscountMode from its integer key.
	 */
	private static class DiscountModeDeserializer implements JsonDeserializer<DiscountMode>
	{

		////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public DiscountMode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return DiscountMode.fromKey(key);
			// End deserialize
		}
		// End Classes
	}
	
	/**
	 * Writes DiscountMode's key field in both writing Gsons.
	 */
	private static class DiscountModeSerializer implements JsonSerializer<DiscountMode>
	{

		/////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		/////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public JsonElement serialize(DiscountMode src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads ScheduleType by key through fromKey in the adapter Gson.
	 */
	private static class ScheduleTypeDeserializer implements JsonDeserializer<ScheduleType>
	{

		////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public ScheduleType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return ScheduleType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}
	
	/**
	 * Writes ScheduleType's key field.
	 */
	private static class ScheduleTypeSerializer implements JsonSerializer<ScheduleType>
	{

		/////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		/////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public JsonElement serialize(ScheduleType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads MonthlyIntervalType from its key; DayOfMonthType and DayOfWeekType have their own
	 * pairs further down.
	 */
	private static class MonthlyIntervalTypeDeserializer implements JsonDeserializer<MonthlyIntervalType>
	{

		////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public MonthlyIntervalType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			// The number is passed to fromKey unchanged; no offset or range adjustment is made
			// here.
			return MonthlyIntervalType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}

	/**
	 * Writes MonthlyIntervalType's key field.
	 */
	private static class MonthlyIntervalTypeSerializer implements JsonSerializer<MonthlyIntervalType>
	{

        /////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        /////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public JsonElement serialize(MonthlyIntervalType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads CustomTenderInputType by key.
	 */
	private static class CustomTenderInputTypeDeserializer implements JsonDeserializer<CustomTenderInputType>
	{

		////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public CustomTenderInputType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return CustomTenderInputType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}

	/**
	 * Writes CustomTenderInputType's key field as a JSON primitive.
	 */
	private static class CustomTenderInputTypeSerializer implements JsonSerializer<CustomTenderInputType>
	{

        /////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        /////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public JsonElement serialize(CustomTenderInputType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads CustomTenderFieldType by key through fromKey.
	 */
	private static class CustomTenderFieldTypeDeserializer implements JsonDeserializer<CustomTenderFieldType>
	{

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public CustomTenderFieldType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return CustomTenderFieldType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}

	/**
	 * Writes CustomTenderFieldType's key field for both writing instances.
	 */
	private static class CustomTenderFieldTypeSerializer implements JsonSerializer<CustomTenderFieldType>
	{

        /////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        /////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public JsonElement serialize(CustomTenderFieldType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads FairStatusType by key in the adapter Gson.
	 */
	private static class FairStatusTypeDeserializer implements JsonDeserializer<FairStatusType>
	{

		////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public FairStatusType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			// Any exception from getAsInt or fromKey propagates out of fromJson; unlike
			// DateDeserializer, nothing here catches it.
			return FairStatusType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}

	/**
	 * Writes FairStatusType's key field.
	 */
	private static class FairStatusTypeSerializer implements JsonSerializer<FairStatusType>
	{

        /////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        /////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public JsonElement serialize(FairStatusType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads FairType from its integer key.
	 */
	private static class FairTypeDeserializer implements JsonDeserializer<FairType>
	{

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public FairType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return FairType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}

	/**
	 * Writes FairType's key field as a JSON primitive.
	 */
	private static class FairTypeSerializer implements JsonSerializer<FairType>
	{

        /////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        /////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public JsonElement serialize(FairType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads BrandSupportType by key through fromKey.
	 */
	private static class BrandSupportTypeDeserializer implements JsonDeserializer<BrandSupportType>
	{

		////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public BrandSupportType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return BrandSupportType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}

	/**
	 * Writes BrandSupportType's key field in both writing Gsons.
	 */
	private static class BrandSupportTypeSerializer implements JsonSerializer<BrandSupportType>
	{

        /////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        /////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public JsonElement serialize(BrandSupportType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads NoteType by key. A quoted or unquoted integer is accepted.
	 */
	private static class NoteTypeDeserializer implements JsonDeserializer<NoteType>
	{

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public NoteType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return NoteType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}

	/**
	 * Writes NoteType's key field.
	 */
	private static class NoteTypeSerializer implements JsonSerializer<NoteType>
	{

		/////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		/////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public JsonElement serialize(NoteType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads ValidationType by key in the adapter Gson.
	 */
	private static class ValidationTypeDeserializer implements JsonDeserializer<ValidationType>
	{

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public ValidationType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return ValidationType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}
	
	/**
	 * Writes ValidationType's key field.
	 */
	private static class ValidationTypeSerializer implements JsonSerializer<ValidationType>
	{

		/////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		/////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public JsonElement serialize(ValidationType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads MessageType from its key through fromKey.
	 */
	private static class MessageTypeDeserializer implements JsonDeserializer<MessageType>
	{

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public MessageType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			// The looked-up value is returned to Gson directly and set on the owning object or
			// collection.
			return MessageType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}
	
	/**
	 * Writes MessageType's key field as a JSON primitive.
	 */
	private static class MessageTypeSerializer implements JsonSerializer<MessageType>
	{

		/////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		/////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public JsonElement serialize(MessageType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads ShiftStatusType by key.
	 */
	private static class ShiftStatusTypeDeserializer implements JsonDeserializer<ShiftStatusType>
	{

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public ShiftStatusType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return ShiftStatusType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}
	
	/**
	 * Writes ShiftStatusType's key field for both writing instances.
	 */
	private static class ShiftStatusTypeSerializer implements JsonSerializer<ShiftStatusType>
	{

		/////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		/////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public JsonElement serialize(ShiftStatusType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads PayPeriodType by key through fromKey.
	 */
	private static class PayPeriodTypeDeserializer implements JsonDeserializer<PayPeriodType>
	{

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public PayPeriodType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return PayPeriodType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}
	
	/**
	 * Writes PayPeriodType's key field.
	 */
	private static class PayPeriodTypeSerializer implements JsonSerializer<PayPeriodType>
	{

		/////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		/////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public JsonElement serialize(PayPeriodType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads DayOfMonthType from its key. The number is the type's key, passed through as read, not
	 * converted from a calendar day.
	 */
	private static class DayOfMonthTypeDeserializer implements JsonDeserializer<DayOfMonthType>
	{

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public DayOfMonthType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return DayOfMonthType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}
	
	/**
	 * Writes DayOfMonthType's key field.
	 */
	private static class DayOfMonthTypeSerializer implements JsonSerializer<DayOfMonthType>
	{

		/////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		/////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public JsonElement serialize(DayOfMonthType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads DayOfWeekType by key. The integer goes to fromKey unchanged, with no mapping to
	 * java.util.Calendar constants here.
	 */
	private static class DayOfWeekTypeDeserializer implements JsonDeserializer<DayOfWeekType>
	{

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public DayOfWeekType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return DayOfWeekType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}
	
	/**
	 * Writes DayOfWeekType's key field as a JSON primitive.
	 */
	private static class DayOfWeekTypeSerializer implements JsonSerializer<DayOfWeekType>
	{

		/////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		/////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public JsonElement serialize(DayOfWeekType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads ConnectionType by id: this reader calls fromId, and its writer uses the id field,
	 * rather than the key pair most types use.
	 */
	private static class ConnectionTypeDeserializer implements JsonDeserializer<ConnectionType>
	{

        ///////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ///////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public ConnectionType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int id = json.getAsInt();
			// fromId receives the parsed int; whatever it returns for an unknown id is stored
			// unchanged.
			return ConnectionType.fromId(id);
			// End deserialize
		}
		// End Classes
	}
	
	/**
	 * Writes ConnectionType's id field, the value ConnectionTypeDeserializer hands to fromId.
	 */
	private static class ConnectionTypeSerializer implements JsonSerializer<ConnectionType>
	{

		/////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		/////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public JsonElement serialize(ConnectionType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.id);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads HardwareType by id through fromId, like ConnectionType and SupportedHardware.
	 */
	private static class HardwareTypeDeserializer implements JsonDeserializer<HardwareType>
	{

        /////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        /////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public HardwareType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int id = json.getAsInt();
			return HardwareType.fromId(id);
			// End deserialize
		}
		// End Classes
	}
	
	/**
	 * Writes HardwareType's id field in both writing Gsons.
	 */
	private static class HardwareTypeSerializer implements JsonSerializer<HardwareType>
	{

		/////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		/////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public JsonElement serialize(HardwareType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.id);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads SupportedHardware by id. The id is parsed from a number or a numeric string exactly as
	 * keys are.
	 */
	private static class SupportedHardwareDeserializer implements JsonDeserializer<SupportedHardware>
	{

        /////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        /////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public SupportedHardware deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int id = json.getAsInt();
			return SupportedHardware.fromId(id);
			// End deserialize
		}
		// End Classes
	}
	
	/**
	 * Writes SupportedHardware's id field as a JSON primitive.
	 */
	private static class SupportedHardwareSerializer implements JsonSerializer<SupportedHardware>
	{

		/////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		/////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public JsonElement serialize(SupportedHardware src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.id);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads ModifierPrintType by key through fromKey.
	 */
	private static class ModifierPrintTypeDeserializer implements JsonDeserializer<ModifierPrintType>
	{

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public ModifierPrintType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return ModifierPrintType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}
	
	/**
	 * Writes ModifierPrintType's key field.
	 */
	private static class ModifierPrintTypeSerializer implements JsonSerializer<ModifierPrintType>
	{

		/////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		/////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public JsonElement serialize(ModifierPrintType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads DiscountLevelType from its integer key.
	 */
	private static class DiscountLevelTypeDeserializer implements JsonDeserializer<DiscountLevelType>
	{

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public DiscountLevelType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			// A JSON object here throws UnsupportedOperationException from getAsInt, ending the
			// parse of the whole document.
			return DiscountLevelType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}
	
	/**
	 * Writes DiscountLevelType's key field.
	 */
	private static class DiscountLevelTypeSerializer implements JsonSerializer<DiscountLevelType>
	{

		/////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		/////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public JsonElement serialize(DiscountLevelType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads DiscountType by key in the adapter Gson.
	 */
	private static class DiscountTypeDeserializer implements JsonDeserializer<DiscountType>
	{

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public DiscountType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return DiscountType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}
	
	/**
	 * Writes DiscountType's key field in both writing instances.
	 */
	private static class DiscountTypeSerializer implements JsonSerializer<DiscountType>
	{

		/////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		/////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public JsonElement serialize(DiscountType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads TimeZoneType by key. The value is the type's code, not a zone name, and it plays no
	 * part in the UTC handling of dates below.
	 */
	private static class TimeZoneTypeDeserializer implements JsonDeserializer<TimeZoneType>
	{

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public TimeZoneType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return TimeZoneType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}

	/**
	 * Writes TimeZoneType's key field; date values are written separately in UTC by
	 * DateSerializer2 regardless of this type.
	 */
	private static class TimeZoneTypeSerializer implements JsonSerializer<TimeZoneType>
	{

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public JsonElement serialize(TimeZoneType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads AccountType by key through fromKey.
	 */
	private static class AccountTypeDeserializer implements JsonDeserializer<AccountType>
	{

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public AccountType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return AccountType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}
	
	/**
	 * Writes AccountType's key field as a JSON primitive.
	 */
	private static class AccountTypeSerializer implements JsonSerializer<AccountType>
	{

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public JsonElement serialize(AccountType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads AvsType from its integer key.
	 */
	private static class AvsTypeDeserializer implements JsonDeserializer<AvsType>
	{

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public AvsType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return AvsType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}
	
	/**
	 * Writes AvsType's key field.
	 */
	private static class AvsTypeSerializer implements JsonSerializer<AvsType>
	{

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public JsonElement serialize(AvsType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads SignatureMethod by key. Signature images, if sent as bitmaps, go through the Bitmap
	 * adapters instead.
	 */
	private static class SignatureMethodDeserializer implements JsonDeserializer<SignatureMethod>
	{

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public SignatureMethod deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			// fromKey receives the int as read; a numeric string such as "0" works the same as 0.
			return SignatureMethod.fromKey(key);
			// End deserialize
		}
		// End Classes
	}
	
	/**
	 * Writes SignatureMethod's key field for both writing Gsons.
	 */
	private static class SignatureMethodSerializer implements JsonSerializer<SignatureMethod>
	{

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public JsonElement serialize(SignatureMethod src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads TipMethod by key through fromKey.
	 */
	private static class TipMethodDeserializer implements JsonDeserializer<TipMethod>
	{

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public TipMethod deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return TipMethod.fromKey(key);
			// End deserialize
		}
		// End Classes
	}
	
	/**
	 * Writes TipMethod's key field.
	 */
	private static class TipMethodSerializer implements JsonSerializer<TipMethod>
	{

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public JsonElement serialize(TipMethod src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads GlyphType by key in the adapter Gson.
	 */
	private static class GlyphTypeDeserializer implements JsonDeserializer<GlyphType>
	{

		////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public GlyphType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return GlyphType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}

	/**
	 * Writes GlyphType's key field as a JSON primitive.
	 */
	private static class GlyphTypeSerializer implements JsonSerializer<GlyphType>
	{

		////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public JsonElement serialize(GlyphType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads TransferType from its integer key; the fundingmanagement transfer types have separate
	 * adapters.
	 */
	private static class TransferTypeDeserializer implements JsonDeserializer<TransferType>
	{

		////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public TransferType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			// The returned value is stored unchecked, so the outcome for an unknown number rests
			// on fromKey.
			return TransferType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}

	/**
	 * Writes TransferType's key field.
	 */
	private static class TransferTypeSerializer implements JsonSerializer<TransferType>
	{

		////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public JsonElement serialize(TransferType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads GiftCardMetaDataType by key through fromKey.
	 */
	private static class GiftCardMetaDataTypeDeserializer implements JsonDeserializer<GiftCardMetaDataType>
	{

		////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public GiftCardMetaDataType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return GiftCardMetaDataType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}

	/**
	 * Writes GiftCardMetaDataType's key field in both writing instances.
	 */
	private static class GiftCardMetaDataTypeSerializer implements JsonSerializer<GiftCardMetaDataType>
	{

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public JsonElement serialize(GiftCardMetaDataType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads LoyaltyProgramType by key. LoyaltyProviderType and LoyaltyLookUpType have their own
	 * pairs.
	 */
	private static class LoyaltyProgramTypeDeserializer implements JsonDeserializer<LoyaltyProgramType>
	{

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public LoyaltyProgramType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return LoyaltyProgramType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}
	
	/**
	 * Writes LoyaltyProgramType's key field.
	 */
	private static class LoyaltyProgramTypeSerializer implements JsonSerializer<LoyaltyProgramType>
	{

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public JsonElement serialize(LoyaltyProgramType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads TenderProgramValueType by key.
	 */
	private static class TenderProgramValueTypeDeserializer implements JsonDeserializer<TenderProgramValueType>
	{

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public TenderProgramValueType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			// A fractional input like 1.5 reaches fromKey as 1 after intValue narrowing.
			return TenderProgramValueType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}
	
	/**
	 * Writes TenderProgramValueType's key field as a JSON primitive.
	 */
	private static class TenderProgramValueTypeSerializer implements JsonSerializer<TenderProgramValueType>
	{

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public JsonElement serialize(TenderProgramValueType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads TenderProgramType from its integer key.
	 */
	private static class TenderProgramTypeDeserializer implements JsonDeserializer<TenderProgramType>
	{

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public TenderProgramType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return TenderProgramType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}
	
	/**
	 * Writes TenderProgramType's key field.
	 */
	private static class TenderProgramTypeSerializer implements JsonSerializer<TenderProgramType>
	{

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public JsonElement serialize(TenderProgramType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads DeviceType by key through fromKey. Unlike HardwareType and SwiperType, it uses the key
	 * form, not the id form.
	 */
	private static class DeviceTypeDeserializer implements JsonDeserializer<DeviceType>
	{

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public DeviceType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return DeviceType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}

	/**
	 * Writes DeviceType's key field for both writing Gsons.
	 */
	private static class DeviceTypeSerializer implements JsonSerializer<DeviceType>
	{

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public JsonElement serialize(DeviceType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads SwiperType by id through fromId, the last of the five id-based types in this class.
	 */
	private static class SwiperTypeDeserializer implements JsonDeserializer<SwiperType>
	{

		///////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		///////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public SwiperType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int id = json.getAsInt();
			// The id is used as parsed; a one-element array such as [2] is also read as 2.
			return SwiperType.fromId(id);
			// End deserialize
		}
		// End Classes
	}

	/**
	 * Writes SwiperType's id field, the value SwiperTypeDeserializer passes to fromId.
	 */
	private static class SwiperTypeSerializer implements JsonSerializer<SwiperType>
	{

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public JsonElement serialize(SwiperType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.id);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads ProviderType by key through fromKey.
	 */
	private static class ProviderTypeDeserializer implements JsonDeserializer<ProviderType>
	{

        ///////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ///////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public ProviderType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return ProviderType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}

	/**
	 * Writes ProviderType through the getKey() accessor rather than a key field.
	 */
	private static class ProviderTypeSerializer implements JsonSerializer<ProviderType>
	{

		/////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		/////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public JsonElement serialize(ProviderType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.getKey());
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads ProviderInterfaceType by key in the adapter Gson.
	 */
	private static class ProviderInterfaceTypeDeserializer implements JsonDeserializer<ProviderInterfaceType>
	{

        //////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        //////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public ProviderInterfaceType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return ProviderInterfaceType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}

	/**
	 * Writes ProviderInterfaceType via getKey(), like ProviderType above.
	 */
	private static class ProviderInterfaceTypeSerializer implements JsonSerializer<ProviderInterfaceType>
	{

		/////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		/////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public JsonElement serialize(ProviderInterfaceType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.getKey());
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads LoyaltyProviderType from its integer key.
	 */
	private static class LoyaltyProviderTypeDeserializer implements JsonDeserializer<LoyaltyProviderType>
	{

		//////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		//////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public LoyaltyProviderType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return LoyaltyProviderType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}

	/**
	 * Writes LoyaltyProviderType's key field, unlike the two provider types above, which use
	 * getKey().
	 */
	private static class LoyaltyProviderTypeSerializer implements JsonSerializer<LoyaltyProviderType>
	{

		/////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		/////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public JsonElement serialize(LoyaltyProviderType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads GiftCardProviderType by key through fromKey.
	 */
	private static class GiftCardProviderTypeDeserializer implements JsonDeserializer<GiftCardProviderType>
	{

		////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public GiftCardProviderType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return GiftCardProviderType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}

	/**
	 * Writes GiftCardProviderType's key field.
	 */
	private static class GiftCardProviderTypeSerializer implements JsonSerializer<GiftCardProviderType>
	{

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public JsonElement serialize(GiftCardProviderType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads CreditCardProviderType by key.
	 */
	private static class CreditCardProviderTypeDeserializer implements JsonDeserializer<CreditCardProviderType>
	{

		////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public CreditCardProviderType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			// Any failure in parsing or lookup propagates; the document is not partially returned.
			return CreditCardProviderType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}

	/**
	 * Writes CreditCardProviderType's key field in both writing instances.
	 */
	private static class CreditCardProviderTypeSerializer implements JsonSerializer<CreditCardProviderType>
	{

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public JsonElement serialize(CreditCardProviderType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads TaxApplicationType from its integer key.
	 */
	private static class TaxApplicationTypeDeserializer implements JsonDeserializer<TaxApplicationType>
	{

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public TaxApplicationType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return TaxApplicationType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}
	
	/**
	 * Writes TaxApplicationType's key field as a JSON primitive.
	 */
	private static class TaxApplicationTypeSerializer implements JsonSerializer<TaxApplicationType>
	{

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public JsonElement serialize(TaxApplicationType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads RequestType by key through fromKey in the adapter Gson.
	 */
	private static class RequestTypeDeserializer implements JsonDeserializer<RequestType>
	{

		////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public RequestType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return RequestType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}

	/**
	 * Writes RequestType's key field.
	 */
	private static class RequestTypeSerializer implements JsonSerializer<RequestType>
	{
		////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public JsonElement serialize(RequestType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads TransactionType by key. TransactionStatusType, TransactionSourceType and
	 * TransactionNotificationType each have separate pairs.
	 */
	private static class TransactionTypeDeserializer implements JsonDeserializer<TransactionType>
	{

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public TransactionType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			// A numeric string such as "7" is parsed with Integer.parseInt before this lookup.
			return TransactionType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}
	
	/**
	 * Writes TransactionType's key field.
	 */
	private static class TransactionTypeSerializer implements JsonSerializer<TransactionType>
	{

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public JsonElement serialize(TransactionType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads Permission by key. Each entry of a Permission collection is looked up on its own.
	 */
	private static class PermissionDeserializer implements JsonDeserializer<Permission>
	{

		////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public Permission deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			// fromKey's result is returned unchanged; the permission value is not checked against
			// anything here.
			return Permission.fromKey(key);
			// End deserialize
		}
		// End Classes
	}

	/**
	 * Writes Permission's key field for both writing Gsons.
	 */
	private static class PermissionSerializer implements JsonSerializer<Permission>
	{
		////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public JsonElement serialize(Permission src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads TenderType from its integer key.
	 */
	private static class TenderTypeDeserializer implements JsonDeserializer<TenderType>
	{

		////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public TenderType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return TenderType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}
	
	/**
	 * Writes TenderType's key field as a JSON primitive.
	 */
	private static class TenderTypeSerializer implements JsonSerializer<TenderType>
	{

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public JsonElement serialize(TenderType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads TenderStatusType by key through fromKey.
	 */
	private static class TenderStatusTypeDeserializer implements JsonDeserializer<TenderStatusType>
	{

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public TenderStatusType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return TenderStatusType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}
	
	/**
	 * Writes TenderStatusType's key field.
	 */
	private static class TenderStatusTypeSerializer implements JsonSerializer<TenderStatusType>
	{

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public JsonElement serialize(TenderStatusType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads TenderCreditStatusType by key in the adapter Gson.
	 */
	private static class TenderCreditStatusTypeDeserializer implements JsonDeserializer<TenderCreditStatusType>
	{

		////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public TenderCreditStatusType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			// A JSON boolean fails here, since its text cannot be parsed as an int.
			return TenderCreditStatusType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}

	/**
	 * Writes TenderCreditStatusType's key field in both writing instances.
	 */
	private static class TenderCreditStatusTypeSerializer implements JsonSerializer<TenderCreditStatusType>
	{

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public JsonElement serialize(TenderCreditStatusType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads TransactionStatusType from its integer key.
	 */
	private static class TransactionStatusTypeDeserializer implements JsonDeserializer<TransactionStatusType>
	{

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public TransactionStatusType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return TransactionStatusType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}
	
	/**
	 * Writes TransactionStatusType's key field.
	 */
	private static class TransactionStatusTypeSerializer implements JsonSerializer<TransactionStatusType>
	{

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public JsonElement serialize(TransactionStatusType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads TransactionSourceType by key through fromKey.
	 */
	private static class TransactionSourceTypeDeserializer implements JsonDeserializer<TransactionSourceType>
	{

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public TransactionSourceType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return TransactionSourceType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}
	
	/**
	 * Writes TransactionSourceType's key field as a JSON primitive.
	 */
	private static class TransactionSourceTypeSerializer implements JsonSerializer<TransactionSourceType>
	{

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public JsonElement serialize(TransactionSourceType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads TenderMethod by key. TipMethod and SignatureMethod use the same key form.
	 */
	private static class TenderMethodDeserializer implements JsonDeserializer<TenderMethod>
	{

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public TenderMethod deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return TenderMethod.fromKey(key);
			// End deserialize
		}
		// End Classes
	}

	/**
	 * Writes TenderMethod's key field.
	 */
	private static class TenderMethodSerializer implements JsonSerializer<TenderMethod>
	{
		////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public JsonElement serialize(TenderMethod src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads PINType from its integer key in the adapter Gson.
	 */
	private static class PINTypeDeserializer implements JsonDeserializer<PINType>
	{

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public PINType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			// Only the integer reaches fromKey; for a string such as "12" the parsed int 12 is
			// used, not the text.
			return PINType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}
	
	/**
	 * Writes PINType's key field for both writing Gsons.
	 */
	private static class PINTypeSerializer implements JsonSerializer<PINType>
	{

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public JsonElement serialize(PINType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads ReceiptOption by key through fromKey.
	 */
	private static class ReceiptOptionDeserializer implements JsonDeserializer<ReceiptOption>
	{

        /////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        /////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public ReceiptOption deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return ReceiptOption.fromKey(key);
			// End deserialize
		}
		// End Classes
	}
	
	/**
	 * Writes ReceiptOption's key field.
	 */
	private static class ReceiptOptionSerializer implements JsonSerializer<ReceiptOption>
	{

		/////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		/////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public JsonElement serialize(ReceiptOption src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads ReceiptType by key. ReceiptOption above is a separate type with its own keys.
	 */
	private static class ReceiptTypeDeserializer implements JsonDeserializer<ReceiptType>
	{

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public ReceiptType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return ReceiptType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}
	
	/**
	 * Writes ReceiptType's key field as a JSON primitive.
	 */
	private static class ReceiptTypeSerializer implements JsonSerializer<ReceiptType>
	{

		/////////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		/////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public JsonElement serialize(ReceiptType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads PaymentCardType from its integer key.
	 */
	private static class PaymentCardTypeDeserializer implements JsonDeserializer<PaymentCardType>
	{

        ///////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ///////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public PaymentCardType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			// The lookup result is not compared with PaymentType or any other field; each type is
			// converted on its own.
			return PaymentCardType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}
	
	/**
	 * Writes PaymentCardType's key field.
	 */
	private static class PaymentCardTypeSerializer implements JsonSerializer<PaymentCardType>
	{

        ///////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ///////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public JsonElement serialize(PaymentCardType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads PinStatementType by key through fromKey.
	 */
	private static class PinStatementTypeDeserializer implements JsonDeserializer<PinStatementType>
	{

        ///////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ///////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public PinStatementType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return PinStatementType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}
	
	/**
	 * Writes PinStatementType via the getKey() accessor rather than a key field.
	 */
	private static class PinStatementTypeSerializer implements JsonSerializer<PinStatementType>
	{

        ///////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ///////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public JsonElement serialize(PinStatementType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.getKey());
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads EmvChipIndicatorType by key in the adapter Gson.
	 */
	private static class EmvChipIndicatorTypeDeserializer implements JsonDeserializer<EmvChipIndicatorType>
	{

        ///////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ///////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public EmvChipIndicatorType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return EmvChipIndicatorType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}
	
	/**
	 * Writes EmvChipIndicatorType through getKey(), like PinStatementType.
	 */
	private static class EmvChipIndicatorTypeSerializer implements JsonSerializer<EmvChipIndicatorType>
	{

		///////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		///////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public JsonElement serialize(EmvChipIndicatorType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.getKey());
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads PaymentType from its integer key.
	 */
	private static class PaymentTypeDeserializer implements JsonDeserializer<PaymentType>
	{

		///////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		///////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public PaymentType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return PaymentType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}
	
	/**
	 * Writes PaymentType's key field in both writing instances.
	 */
	private static class PaymentTypeSerializer implements JsonSerializer<PaymentType>
	{

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ////////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public JsonElement serialize(PaymentType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads CategoryType by key through fromKey.
	 */
	private static class CategoryTypeDeserializer implements JsonDeserializer<CategoryType>
	{

        ///////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ///////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public CategoryType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return CategoryType.fromKey(key);
			// End deserialize
		}
		// End Classes
	}
	
	/**
	 * Writes CategoryType's key field as a JSON primitive.
	 */
	private static class CategoryTypeSerializer implements JsonSerializer<CategoryType>
	{

        ///////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ///////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public JsonElement serialize(CategoryType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads CardDataSourceType by id through fromId, not by key.
	 */
	private static class CardDataSourceTypeDeserializer implements JsonDeserializer<CardDataSourceType>
	{

        ///////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ///////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public CardDataSourceType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int id = json.getAsInt();
			// The id is taken as parsed; 2 and "2" both become fromId(2).
			return CardDataSourceType.fromId(id);
			// End deserialize
		}
		// End Classes
	}

	/**
	 * Writes CardDataSourceType's id field, matching the fromId lookup on the reading side.
	 */
	private static class CardDataSourceTypeSerializer implements JsonSerializer<CardDataSourceType>
	{

        ///////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ///////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public JsonElement serialize(CardDataSourceType src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.id);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads ExceptionCode by key. The exclusion strategy can drop a field named mExceptionCode
	 * before this adapter is reached, but only in gsonWithExclusions, which has no deserializer
	 * for this type.
	 */
	private static class ExceptionCodeDeserializer implements JsonDeserializer<ExceptionCode>
	{

        ///////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ///////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public ExceptionCode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return ExceptionCode.fromKey(key);
			// End deserialize
		}
		// End Classes
	}

	/**
	 * Writes ExceptionCode's key field. Through getGson(true), a field named mExceptionCode is
	 * excluded, so this serializer runs only for other fields or with getGson(false).
	 */
	private static class ExceptionCodeSerializer implements JsonSerializer<ExceptionCode>
	{

        ///////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ///////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public JsonElement serialize(ExceptionCode src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Writes HttpStatusCode's key field. Fields named mHttpStatusCode or mConflictHttpStatusCode
	 * are dropped by the exclusion strategy, so only the non-excluding writer emits them.
	 */
	private static class HttpStatusCodeSerializer implements JsonSerializer<HttpStatusCode>
	{

        ///////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ///////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public JsonElement serialize(HttpStatusCode src, Type typeOfSrc, JsonSerializationContext context)
		{
			return new JsonPrimitive(src.key);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads HttpStatusCode by key through fromKey; the integer comes straight from the JSON value.
	 */
	private static class HttpStatusCodeDeserializer implements JsonDeserializer<HttpStatusCode>
	{

        ///////////////////////////////////////////////////////////////////////////////////////////
        // Methods
        ///////////////////////////////////////////////////////////////////////////////////////////

        @Override
        public HttpStatusCode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			int key = json.getAsInt();
			return HttpStatusCode.fromKey(key);
			// End deserialize
		}
		// End Classes
	}

	/**
	 * Public, unlike the type adapters, so it can be registered in other Gson builders too. It
	 * parses ISO date-time text as UTC and returns null on any failure.
	 */
	public static class DateDeserializer implements JsonDeserializer<Date>
	{
		///////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		///////////////////////////////////////////////////////////////////////////////////////////
		
		@Override
		public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			try
			{
				// toString renders a string primitive with its surrounding quotes, so those are
				// stripped. Every double quote in the text is removed, not only the outer pair.
				String value = json.toString().replace("\"", "");
				// dateTimeParser accepts ISO date-time text with its optional parts. withZoneUTC
				// makes text without an offset count as UTC, so HH = 10 in a
				// yyyy-MM-ddTHH:mm:ss.SSS text, as DateSerializer2 writes it, gives 10:00 UTC.
				// Text with an offset keeps it: 12:00+02:00 yields the same instant.
				return org.joda.time.format.ISODateTimeFormat.dateTimeParser().withZoneUTC().parseDateTime(value).toDate();
			}
			catch (Exception exception)
			{
				// Any failure, whether malformed text or a non-string element such as an object,
				// is logged through PosLogger and swallowed, so the field becomes null and the
				// rest of the document still parses.
				PosLogger.logException(exception);
			}
			// Reached only after an exception; a successful parse returns inside the try block.
			return null;
			// End deserialize
		}
		// End Classes
	}

	/**
	 * Public writer for Date, used by both writing Gsons. It prints UTC ISO text without a zone
	 * letter, the form DateDeserializer reads back as UTC.
	 */
	public static class DateSerializer2 implements JsonSerializer<Date>
	{
		///////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		///////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context)
		{
			// new DateTime(src) takes the Date's millisecond instant. withZone(UTC) keeps that
			// instant and changes only the printed fields, so a Date made in local time is written
			// as UTC wall time.
			org.joda.time.DateTime dateTime = new org.joda.time.DateTime(src).withZone(org.joda.time.DateTimeZone.UTC);
			// dateTime() prints yyyy-MM-dd'T'HH:mm:ss.SSS followed by the offset, which for a UTC
			// zone is the letter Z.
			org.joda.time.format.DateTimeFormatter builder = org.joda.time.format.ISODateTimeFormat.dateTime();
			String formatted = builder.print(dateTime);
			// Removing Z leaves text such as ...T10:00:00.000 with no zone. The printed pattern
			// contains no other Z, so only the suffix goes, and the reader's withZoneUTC supplies
			// the zone again.
			formatted = formatted.replace("Z", "");
			// Millisecond fields are kept, so a Date written here and read by DateDeserializer
			// returns to the same instant.
			return new JsonPrimitive(formatted);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Writes a Cart as a single JSON string holding Cart.toJson's text. On the wire a cart looks
	 * like quoted, escaped JSON rather than an object, the shape CartDeserializer expects.
	 */
	private static class CartSerializer implements JsonSerializer<Cart>
	{

		///////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		///////////////////////////////////////////////////////////////////////////////////////////
		
		@Override
		public JsonElement serialize(Cart src, Type typeOfSrc, JsonSerializationContext context)
		{
			// Example: if toJson returns {"n":1}, the output value is "{\"n\":1}", since
			// JsonPrimitive stores the whole text as one string that Gson escapes when writing.
			return new JsonPrimitive(src.toJson());
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads a Cart from the string form CartSerializer writes, delegating the inner parse to
	 * Cart.fromJson.
	 */
	private static class CartDeserializer implements JsonDeserializer<Cart>
	{

		///////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		///////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public Cart deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			// getAsString needs a primitive, so a cart sent as a JSON object throws
			// UnsupportedOperationException. The text goes to fromJson on a fresh Cart, and the
			// value fromJson returns is what Gson stores.
			return new Cart().fromJson(json.getAsString());
			// End deserialize
		}
		// End Classes
	}

	/**
	 * Encodes a Bitmap as Base64 text of PNG bytes; it is registered only in the writing Gsons,
	 * and BitmapDeserializer in adapterGson reverses it.
	 */
	private static class BitmapSerializer implements JsonSerializer<Bitmap>
	{

		///////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		///////////////////////////////////////////////////////////////////////////////////////////
		
		@Override
		public JsonElement serialize(Bitmap src, Type typeOfSrc, JsonSerializationContext context)
		{
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// PNG is lossless, and Android ignores the quality argument for it, so 100 does not
			// change the output size.
			src.compress(Bitmap.CompressFormat.PNG, 100, stream);
			// The stream grows in memory, so the whole compressed image is held as one byte array
			// before encoding.
			byte[] bytes = stream.toByteArray();
			// NO_WRAP keeps the Base64 on one line. Without it Android inserts a line break every
			// 76 characters, which would appear as escaped \n sequences inside the JSON string.
			String value = Base64.encodeToString(bytes, Base64.NO_WRAP);
			return new JsonPrimitive(value);
			// End serialize
		}
		// End Classes
	}

	/**
	 * Reads a Bitmap from Base64 text, the reverse of BitmapSerializer; registered only in
	 * adapterGson.
	 */
	private static class BitmapDeserializer implements JsonDeserializer<Bitmap>
	{

		///////////////////////////////////////////////////////////////////////////////////////////
		// Methods
		///////////////////////////////////////////////////////////////////////////////////////////
		
		@Override
		public Bitmap deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
		{
			// The element must be a string or other primitive; a JSON object here throws before
			// decoding starts.
			String value = json.getAsString();
			// DEFAULT decoding skips line breaks, so it accepts both the one-line output above and
			// wrapped Base64. Malformed Base64 throws IllegalArgumentException and ends the parse.
			byte[] bytes = Base64.decode(value, Base64.DEFAULT);
			// decodeByteArray returns null when the bytes are not an image it can decode, so a
			// valid Base64 payload with corrupt image data yields a null Bitmap rather than an
			// exception.
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			// End deserialize
		}
		// End Classes
	}
}
