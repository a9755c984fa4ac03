package com.selbetia.posmobile.data.repos;

import androidx.lifecycle.LiveData;

import com.selbetia.pos.library.webservices.enums.AccountType;
import com.selbetia.pos.library.webservices.enums.BrandSupportType;
import com.selbetia.pos.library.webservices.enums.InvoicingLocationStatusType;
import com.selbetia.pos.library.webservices.enums.ReceiptOption;
import com.selbetia.pos.library.webservices.enums.ReceiptType;
import com.selbetia.posmobile.data.entities.AccountLocation;
import com.selbetia.posmobile.viewmodel.Resource;

import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import kotlin.coroutines.Continuation;

/**
 * Holds the active location together with per-location switches, brand links and receipt settings.
 * Some setters have no matching getter in this interface.
 */
public interface LocationRepo {

    boolean isCashRefundEnabled();

    boolean isTrainingModeAllowed();

    /**
     * Sets the active location based on IDs.
     *
     * @return Observable {@link AccountLocation} result.
     */
    LiveData<Resource<AccountLocation>> setActiveLocationId(int locationId, int registerCode, String alternateLocationId, String organizationGUID);

    void clearActiveLocation();

    void setActiveLocation(AccountLocation accountLocation);

    String getActiveLocationName();

    /**
     * Returns only the id. getActiveLocation below yields the full AccountLocation through its Continuation
     * parameter instead of LiveData.
     */
    int getActiveLocationId();

    String getAccountLocationState();

    TimeZone getTimeZone();

    /**
     * Takes a time zone id string, while getTimeZone hands back a TimeZone object.
     */
    void setTimeZoneId(String timeZoneId);

    LiveData<Resource<AccountLocation>> getActiveLocationLiveData();

    LiveData<Resource<AccountLocation>> getLastActiveLocation();

    LiveData<Resource<List<AccountLocation>>> getLocationsForAccount(int accountId);

    /**
     * Looks up by locationCode and registerCode, not by the account id used in
     * getLocationsForAccount.
     */
    LiveData<Resource<AccountLocation>> getLocation(int locationCode, int registerCode);

    Object getActiveLocation(Continuation<? super AccountLocation> continuation);

    boolean isQuickSaleAllowed();

    void setQuickSaleAllowed(boolean isQuickSaleEnabled);

    void setCashRefundEnabled(boolean isCashRefundEnabled);

    void setTrainingModeAllowed(boolean isTrainingModeAllowed);

    void setTaxExemptOrdersEnabled(boolean isTaxExemptOrderAllowed);

    void setManualTaxFreeItemEnable(boolean isManualTaxFreeItemEnable);

    void setSupportedHardwareIds(String supportedHardwareIds);

    /**
     * Receipt types are stored as strings but read back as ReceiptType values by
     * getReceiptTypes().
     */
    void setReceiptTypes(Set<String> receiptTypes);

    String getBusinessInformation();

    String getBrandPortalUrl();

    String getBrandLegalUrl();

    String getBrandSupportUrl();

    void setBrandOrganizationId(int brandOrganizationId);

    void setBrandHelpUrl(String helpUrl);

    void setBrandLegalUrl(String legalUrl);

    void setBrandPortalUrl(String portalUrl);

    void setBrandSupportUrl(String supportUrl);

    BrandSupportType getBrandSupportType();

    void setBrandSupportType(BrandSupportType brandSupportType);

    List<ReceiptType> getReceiptTypes();

    AccountType getAccountType();

    /**
     * addPrefix has the same meaning in both this method and getOrderTypeResource. One returns
     * text, the other an int.
     */
    String getOrderTypesStringRepresentation(boolean addPrefix);

    int getOrderTypeResource(boolean addPrefix);

    void setPaymentTerminalSupported(boolean supported);

    ReceiptOption getLocationReceiptOption();

    /**
     * Pairs with getLocationReceiptOption(), despite the different name.
     */
    void setReceiptOption(ReceiptOption receiptOption);

    void setInvoicingLocationStatusType(InvoicingLocationStatusType invoicingLocationStatusType);

    InvoicingLocationStatusType getInvoicingLocationStatusType();
}
