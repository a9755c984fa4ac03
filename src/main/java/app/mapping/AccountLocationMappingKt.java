/*
 * Converts an account-location response from the web service into the local AccountLocation entity
 * in one static call, so callers can store or use location settings without holding the transfer
 * object. Each value is read from the response into a local variable, and the optional brand is
 * converted through BrandMapper. Everything is then passed by position to the entity constructor,
 * so the order of arguments must match that constructor exactly.
 */
package app.mapping;

import com.selbetia.pos.library.webservices.enums.AvsType;
import com.selbetia.pos.library.webservices.enums.ReceiptOption;
import com.selbetia.pos.library.webservices.enums.TipMethod;
import com.selbetia.pos.library.webservices.transferobjects.AccountLocationResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.BrandResponseDto;
import com.selbetia.posmobile.data.entities.AccountLocation;
import com.selbetia.posmobile.data.entities.Brand;

import java.math.BigDecimal;
import java.util.TimeZone;
import kotlin.jvm.internal.Intrinsics;

/**
 * Mapping extension for [AccountLocationResponseDto]
 */
public final class AccountLocationMappingKt {
   /**
    * Copies the response field by field into the entity. Only name gets the Intrinsics.checkNotNullExpressionValue call; the
    * other strings, amounts and the brand may pass through as null.
    */
   public static final AccountLocation toAccountLocationEntity(AccountLocationResponseDto $this$toAccountLocationEntity) {
      // Receiver check: a null response throws at once instead of failing on the first getter.
      Intrinsics.checkNotNullParameter($this$toAccountLocationEntity, "$this$toAccountLocationEntity");
      int id = $this$toAccountLocationEntity.getId();
      int accountId = $this$toAccountLocationEntity.getAccountId();
      String name = $this$toAccountLocationEntity.getName();
      Intrinsics.checkNotNullExpressionValue(name, "name");
      BigDecimal taxRate = $this$toAccountLocationEntity.getTaxRate();
      String receiptHeader = $this$toAccountLocationEntity.getReceiptHeader();
      String receiptFooter = $this$toAccountLocationEntity.getReceiptFooter();
      String receiptContactInfo = $this$toAccountLocationEntity.getReceiptContactInfo();
      boolean allowSignOnScreen = $this$toAccountLocationEntity.isAllowSignOnScreen();
      BigDecimal receiptThreshold = $this$toAccountLocationEntity.getReceiptThreshold();
      String adUrl = $this$toAccountLocationEntity.getAdUrl();
      String splashUrl = $this$toAccountLocationEntity.getSplashUrl();
      String streetAddress1 = $this$toAccountLocationEntity.getStreetAddress1();
      String streetAddress2 = $this$toAccountLocationEntity.getStreetAddress2();
      String city = $this$toAccountLocationEntity.getCity();
      String state = $this$toAccountLocationEntity.getState();
      String zip = $this$toAccountLocationEntity.getZip();
      String phone = $this$toAccountLocationEntity.getPhone();
      AvsType avsType = $this$toAccountLocationEntity.getAvsType();
      boolean trackInventory = $this$toAccountLocationEntity.isTrackInventory();
      boolean allowSalesWithNoQoH = $this$toAccountLocationEntity.isAllowSalesWithNoQoH();
      BigDecimal lowQuantityThreshold = $this$toAccountLocationEntity.getLowQuantityThreshold();
      boolean gatewayEnabled = $this$toAccountLocationEntity.isGatewayEnabled();
      boolean allowForcedAuth = $this$toAccountLocationEntity.isAllowForcedAuth();
      TipMethod tipMethod = $this$toAccountLocationEntity.getTipMethod();
      boolean allowManualCardEntry = $this$toAccountLocationEntity.isAllowManualCardEntry();
      // The response's time zone object is dereferenced for its tzId, so a null time zone in the
      // response throws here. An ID that java.util.TimeZone does not recognise yields GMT rather
      // than an error.
      TimeZone timeZone = TimeZone.getTimeZone($this$toAccountLocationEntity.getTimeZone().tzId);
      // The two inventory flags are read a second time to fill two more constructor slots, so each
      // flag appears twice in the entity with the same value; keep both reads in step if either
      // getter changes.
      boolean trackInventorySecond = $this$toAccountLocationEntity.isTrackInventory();
      boolean allowSalesWithNoQoHSecond = $this$toAccountLocationEntity.isAllowSalesWithNoQoH();
      int version = $this$toAccountLocationEntity.getVersion();
      boolean enablePinLogin = $this$toAccountLocationEntity.isEnablePinLogin();
      BrandResponseDto brandDto = $this$toAccountLocationEntity.getBrand();
      // Brand is optional: a response without one gives an entity with a null brand, and
      // BrandMapper is only called when a brand exists.
      Brand brand = brandDto != null ? BrandMapper.toBrandEntity(brandDto) : null;
      ReceiptOption receiptOption = $this$toAccountLocationEntity.getReceiptOption();
      boolean enableTrainingMode = $this$toAccountLocationEntity.isEnableTrainingMode();
      boolean manualTaxFreeItemEnabled = $this$toAccountLocationEntity.isManualTaxFreeItemEnabled();
      boolean enableOrderTaxExempt = $this$toAccountLocationEntity.isEnableOrderTaxExempt();
      boolean allowScreenLockPin = $this$toAccountLocationEntity.isAllowScreenLockPin();
      boolean enableCashRefund = $this$toAccountLocationEntity.isEnableCashRefund();
      boolean enableOpenRefund = $this$toAccountLocationEntity.isEnableOpenRefund();
      boolean enableQuickSaleMode = $this$toAccountLocationEntity.isEnableQuickSaleMode();
      boolean showUserNameOnReceipt = $this$toAccountLocationEntity.isShowUserNameOnReceipt();
      int currentTosVersion = $this$toAccountLocationEntity.getCurrentTosVersion();
      // Arguments go by position. The slot after splashUrl, which is the twelfth argument, and the
      // last slot are always passed null, so those entity fields are never filled from the
      // response. Adding a value means counting positions against the constructor.
      return new AccountLocation(
         id,
         accountId,
         name,
         taxRate,
         receiptHeader,
         receiptFooter,
         receiptContactInfo,
         allowSignOnScreen,
         receiptThreshold,
         adUrl,
         splashUrl,
         null,
         streetAddress1,
         streetAddress2,
         city,
         state,
         zip,
         phone,
         avsType,
         trackInventory,
         allowSalesWithNoQoH,
         lowQuantityThreshold,
         gatewayEnabled,
         allowForcedAuth,
         tipMethod,
         allowManualCardEntry,
         timeZone,
         trackInventorySecond,
         allowSalesWithNoQoHSecond,
         version,
         enablePinLogin,
         brand,
         receiptOption,
         enableTrainingMode,
         manualTaxFreeItemEnabled,
         enableOrderTaxExempt,
         allowScreenLockPin,
         enableCashRefund,
         enableOpenRefund,
         enableQuickSaleMode,
         showUserNameOnReceipt,
         currentTosVersion,
         null
      );
   }
}
