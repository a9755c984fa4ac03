/*
 * Converts account data received from the web service into the local entity types: an account
 * response becomes one Account, and the same response's location list becomes AccountLocation
 * entities, each with an optional Brand built from the nested brand data. Both methods are static
 * and keep no state, and each returns null when its input is null rather than throwing. Most
 * fields are copied one to one. The exceptions are the time zone, which is resolved to a TimeZone,
 * and the invoicing status, which is read through a nested object.
 */
package app.mapping;

import com.selbetia.pos.library.webservices.enums.AccountType;
import com.selbetia.pos.library.webservices.enums.AvsType;
import com.selbetia.pos.library.webservices.enums.ReceiptOption;
import com.selbetia.pos.library.webservices.enums.TipMethod;
import com.selbetia.pos.library.webservices.transferobjects.AccountLocationResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.AccountResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.BrandResponseDto;
import com.selbetia.posmobile.data.entities.Account;
import com.selbetia.posmobile.data.entities.AccountLocation;
import com.selbetia.posmobile.data.entities.Brand;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

public final class AccountMapping {
    /**
     * Returns null for a null response. Otherwise it copies only the id, name, logo URL, account
     * type, PIN type id and transaction-fields flag. Locations are not carried here and must be
     * mapped separately through toAccountLocations.
     */
    public static final Account toAccount(AccountResponseDto accountResponseDto) {
        if (accountResponseDto == null) {
            return null;
        }
        int id = accountResponseDto.getId();
        String name = accountResponseDto.getName();
        String logoUrl = accountResponseDto.getLogoUrl();
        AccountType accountType = accountResponseDto.getAccountType();
        return new Account(id, name, logoUrl, accountType, accountResponseDto.getPinTypeId(), accountResponseDto.isTransactionFieldsEnabled());
    }

    public static final List<AccountLocation> toAccountLocations(AccountResponseDto accountResponseDto) {
        // A null response or a null location list both give null, while an empty list gives an
        // empty result, so callers must tell these two cases apart.
        if (accountResponseDto == null || accountResponseDto.getLocations() == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        Iterator<AccountLocationResponseDto> iterator = accountResponseDto.getLocations().iterator();
        while (iterator.hasNext()) {
            AccountLocationResponseDto locationDto = iterator.next();
            // Null entries are skipped, so the result can be shorter than the source list; for
            // example, three locations with one null give two entities, in source order.
            if (locationDto != null) {
                BrandResponseDto brand = locationDto.getBrand();
                int id = locationDto.getId();
                int accountId = locationDto.getAccountId();
                String name = locationDto.getName();
                BigDecimal taxRate = locationDto.getTaxRate();
                String receiptHeader = locationDto.getReceiptHeader();
                String receiptFooter = locationDto.getReceiptFooter();
                String receiptContactInfo = locationDto.getReceiptContactInfo();
                boolean allowSignOnScreen = locationDto.isAllowSignOnScreen();
                BigDecimal receiptThreshold = locationDto.getReceiptThreshold();
                String adUrl = locationDto.getAdUrl();
                String splashUrl = locationDto.getSplashUrl();
                String streetAddress1 = locationDto.getStreetAddress1();
                String streetAddress2 = locationDto.getStreetAddress2();
                String city = locationDto.getCity();
                String state = locationDto.getState();
                String zip = locationDto.getZip();
                String phone = locationDto.getPhone();
                AvsType avsType = locationDto.getAvsType();
                boolean trackInventory = locationDto.isTrackInventory();
                boolean allowSalesWithNoQoH = locationDto.isAllowSalesWithNoQoH();
                BigDecimal lowQuantityThreshold = locationDto.getLowQuantityThreshold();
                boolean gatewayEnabled = locationDto.isGatewayEnabled();
                boolean allowForcedAuth = locationDto.isAllowForcedAuth();
                TipMethod tipMethod = locationDto.getTipMethod();
                boolean allowManualCardEntry = locationDto.isAllowManualCardEntry();
                // The enum's tzId is looked up with TimeZone.getTimeZone, which falls back to GMT
                // for an id it does not recognize; a missing time zone stays null.
                TimeZone timeZone = locationDto.getTimeZone() != null ? TimeZone.getTimeZone(locationDto.getTimeZone().tzId) : null;
                boolean requiresCheckoutOrderInfo = locationDto.isRequiresCheckoutOrderInfo();
                boolean showLoyaltyPromptOnCheckout = locationDto.isShowLoyaltyPromptOnCheckout();
                int version = locationDto.getVersion();
                boolean allowScreenLockPin = locationDto.isAllowScreenLockPin();
                Brand brandEntity = null;
                // A Brand is built only when the location carries brand data, and its seventh
                // constructor argument is always passed as null here.
                if (brand != null) {
                    brandEntity = new Brand(brand.getId(), brand.getName(), brand.getHostName(), brand.getPortalUrl(), brand.getBrandSupportType(), brand.getSupportUrl(), null, brand.getHelpUrl(), brand.getOrganizationId());
                }
                ReceiptOption receiptOption = locationDto.getReceiptOption();
                boolean enableTrainingMode = locationDto.isEnableTrainingMode();
                boolean manualTaxFreeItemEnabled = locationDto.isManualTaxFreeItemEnabled();
                boolean enableOrderTaxExempt = locationDto.isEnableOrderTaxExempt();
                boolean enablePinLogin = locationDto.isEnablePinLogin();
                boolean enableCashRefund = locationDto.isEnableCashRefund();
                boolean enableOpenRefund = locationDto.isEnableOpenRefund();
                boolean enableQuickSaleMode = locationDto.isEnableQuickSaleMode();
                boolean showUserNameOnReceipt = locationDto.isShowUserNameOnReceipt();
                int currentTosVersion = locationDto.getCurrentTosVersion();
                // The twelfth constructor argument is always null. The last one is the invoicing
                // location status, taken only when both the invoicing location and its status are
                // present, and null otherwise.
                arrayList.add(new AccountLocation(id, accountId, name, taxRate, receiptHeader, receiptFooter, receiptContactInfo, allowSignOnScreen, receiptThreshold, adUrl, splashUrl, null, streetAddress1, streetAddress2, city, state, zip, phone, avsType, trackInventory, allowSalesWithNoQoH, lowQuantityThreshold, gatewayEnabled, allowForcedAuth, tipMethod, allowManualCardEntry, timeZone, requiresCheckoutOrderInfo, showLoyaltyPromptOnCheckout, version, allowScreenLockPin, brandEntity, receiptOption, enableTrainingMode, manualTaxFreeItemEnabled, enableOrderTaxExempt, enablePinLogin, enableCashRefund, enableOpenRefund, enableQuickSaleMode, showUserNameOnReceipt, currentTosVersion, (locationDto.getInvoicingLocation() == null || locationDto.getInvoicingLocation().getInvoicingLocationStatusType() == null) ? null : locationDto.getInvoicingLocation().getInvoicingLocationStatusType()));
            }
        }
        return arrayList;
    }
}
