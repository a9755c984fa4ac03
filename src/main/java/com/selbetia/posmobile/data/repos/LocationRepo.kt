package com.selbetia.posmobile.data.repos

import androidx.lifecycle.LiveData
import com.selbetia.pos.library.webservices.enums.AccountType
import com.selbetia.pos.library.webservices.enums.BrandSupportType
import com.selbetia.pos.library.webservices.enums.InvoicingLocationStatusType
import com.selbetia.pos.library.webservices.enums.ReceiptOption
import com.selbetia.pos.library.webservices.enums.ReceiptType
import com.selbetia.posmobile.data.entities.AccountLocation
import com.selbetia.posmobile.viewmodel.Resource
import java.util.TimeZone

/**
 * Holds the active location together with per-location switches, brand links and receipt settings.
 * Some setters have no matching getter in this interface.
 */
interface LocationRepo {

    fun isCashRefundEnabled(): Boolean

    fun isTrainingModeAllowed(): Boolean

    /**
     * Sets the active location based on IDs.
     *
     * @return Observable [AccountLocation] result.
     */
    fun setActiveLocationId(accountId: Int, locationId: Int, deviceId: String?, deviceDescription: String?): LiveData<Resource<AccountLocation?>?>

    fun clearActiveLocation()

    fun setActiveLocation(accountLocation: AccountLocation)

    fun getActiveLocationName(): String?

    /**
     * Returns only the id. getActiveLocation below yields the full AccountLocation by suspending
     * instead of through LiveData.
     */
    fun getActiveLocationId(): Int

    fun getAccountLocationState(): String?

    fun getTimeZone(): TimeZone

    /**
     * Takes a time zone id string, while getTimeZone hands back a TimeZone object.
     */
    fun setTimeZoneId(timeZoneId: String)

    fun getActiveLocationLiveData(): LiveData<Resource<AccountLocation?>?>

    fun getLastActiveLocation(): LiveData<Resource<AccountLocation?>?>

    fun getLocationsForAccount(accountId: Int): LiveData<Resource<List<AccountLocation>?>?>

    /**
     * Looks up by account and location ids, not by the account id alone as in
     * getLocationsForAccount.
     */
    fun getLocation(accountId: Int, locationId: Int): LiveData<Resource<AccountLocation?>?>

    suspend fun getActiveLocation(): AccountLocation?

    fun isQuickSaleAllowed(): Boolean

    fun setQuickSaleAllowed(value: Boolean)

    fun setCashRefundEnabled(value: Boolean)

    fun setTrainingModeAllowed(value: Boolean)

    fun setTaxExemptOrdersEnabled(enabled: Boolean)

    fun setManualTaxFreeItemEnable(enabled: Boolean)

    fun setSupportedHardwareIds(supportedHardwareIds: String?)

    /**
     * Receipt types are stored as strings but read back as ReceiptType values by
     * getReceiptTypes().
     */
    fun setReceiptTypes(receiptTypes: Set<String>)

    fun getBusinessInformation(): String?

    fun getBrandPortalUrl(): String?

    fun getBrandLegalUrl(): String?

    fun getBrandSupportUrl(): String?

    fun setBrandOrganizationId(organizationId: Int)

    fun setBrandHelpUrl(brandHelpUrl: String?)

    fun setBrandLegalUrl(value: String?)

    fun setBrandPortalUrl(value: String?)

    fun setBrandSupportUrl(value: String?)

    fun getBrandSupportType(): BrandSupportType

    fun setBrandSupportType(brandSupportType: BrandSupportType)

    fun getReceiptTypes(): List<ReceiptType>

    fun getAccountType(): AccountType

    /**
     * displayPlural has the same meaning in both this method and getOrderTypeResource. One returns
     * text, the other an int.
     */
    fun getOrderTypesStringRepresentation(displayPlural: Boolean): String

    fun getOrderTypeResource(displayPlural: Boolean): Int

    fun setPaymentTerminalSupported(supported: Boolean)

    fun getLocationReceiptOption(): ReceiptOption

    /**
     * Pairs with getLocationReceiptOption(), despite the different name.
     */
    fun setReceiptOption(option: ReceiptOption?)

    fun setInvoicingLocationStatusType(type: InvoicingLocationStatusType?)

    fun getInvoicingLocationStatusType(): InvoicingLocationStatusType?
}
