/*
 * Backs an About screen by reading register, user, account, location, device, network and
 * payment-gateway details from the injected repos, printing them as a receipt and sending them to
 * the server. Most values are custom getters, so each read asks the repos again instead of using a
 * cached value. Printing goes from the public printConfigDetails, which creates a printer whose
 * listener completes the returned LiveData, into the private overload that builds and sends the
 * receipt batch. sendAboutNotification builds one request from the same getters and turns the
 * repo's Resource into a SendAboutNotificationResult. The gateway credential decides both the
 * credential data passed to the receipt and the provider list in the request.
 */
package com.selbetia.posmobile.ui.flow.about

import android.app.Application
import android.os.Build
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import audit.upload.AuditLog
import app.common.GatewayMerchantTransactionKeyCredential
import app.common.SiteLicenseCredential
import app.common.ToggleState
import com.selbetia.pos.audits.constants.enums.AuditEvent
import com.selbetia.pos.library.webservices.enums.ProviderInterfaceType
import com.selbetia.pos.library.webservices.enums.ProviderType
import com.selbetia.pos.library.webservices.transferobjects.about.AboutNotificationRequestDto
import com.selbetia.pos.library.webservices.transferobjects.about.ConnectionDto
import com.selbetia.pos.library.webservices.transferobjects.about.DateTimeSyncStatus
import com.selbetia.pos.library.webservices.transferobjects.about.DeviceDto
import com.selbetia.pos.library.webservices.transferobjects.about.GeneralDto
import com.selbetia.pos.library.webservices.transferobjects.about.InternetDto
import com.selbetia.pos.library.webservices.transferobjects.about.ProviderDto
import com.selbetia.pos.library.webservices.transferobjects.about.RabbitDto
import com.selbetia.posmobile.data.repos.AccountRepo
import com.selbetia.posmobile.data.repos.ConfigRepo
import com.selbetia.posmobile.data.repos.HardwareRepo
import com.selbetia.posmobile.data.repos.LocationRepo
import com.selbetia.posmobile.data.repos.NetworkRepo
import com.selbetia.posmobile.data.repos.UserRepo
import com.selbetia.posmobile.ui.ViewError
import com.selbetia.posmobile.ui.adapter.MobileCustomMenuItemWrapper
import com.selbetia.posmobile.utils.AuditEventLogger
import com.selbetia.posmobile.utils.EmptyPrinterListener
import com.selbetia.posmobile.utils.LocaleManager
import com.selbetia.posmobile.utils.PrinterUtils
import com.selbetia.posmobile.utils.ReceiptBuilder
import com.selbetia.posmobile.viewmodel.BaseViewModel
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory
import com.selbetia.posmobile.viewmodel.Resource
import com.vitalpos.posmobile.R
import errors.ErrorCode
import printer.api.ElementBatch
import printer.api.PrinterJobListener
import java.text.SimpleDateFormat
import java.util.Date

class AboutViewModel(
    app: Application,
    private val configRepo: ConfigRepo,
    private val accountRepo: AccountRepo,
    private val locationRepo: LocationRepo,
    private val userRepo: UserRepo,
    private val hardwareRepo: HardwareRepo,
    private val networkRepo: NetworkRepo
) : BaseViewModel(app) {

    /**
     * TAG is the tag passed to every audit log call in this class.
     */
    companion object {
        @JvmStatic
        val TAG: String = AboutViewModel::class.java.name
    }

    /**
     * Printing failures go here as toasts, apart from the per-call result LiveData. postValue is
     * used, which is accepted from any thread.
     */
    private val _printingError = MutableLiveData<ViewError>()
    val printingError = _printingError as LiveData<ViewError>

    val registerName: String get() = configRepo.registerName
    val registerId get() = configRepo.registerTerminalId
    /**
     * Is null when lastFullSyncDateTime is null, because getFormattedDate passes null through
     * unchanged.
     */
    val registerSyncDate get() = getFormattedDate(configRepo.lastFullSyncDateTime)
    val userName: String get() = userRepo.authenticatedUsername
    val userId get() = userRepo.authenticatedUserId
    val accountId get() = accountRepo.getAccountId()
    val accountName get() = accountRepo.getAccountName()
    val locationId get() = locationRepo.getActiveLocationId()
    val locationName get() = locationRepo.getActiveLocationName()
    val androidOsVersion: String get() = Build.VERSION.RELEASE
    /**
     * Fills the version format resource with a fixed version string and number, not values read
     * from the package.
     */
    val appVersion get() = getString(R.string.launch_app_version_format, "2022.2.2.0", 75)
    val getConnectionDetails get() = networkRepo.getNetworkDetails()
    // The credential type is detected from the keys present in the credit card provider config.
    val getGatewayCredentials get()  = configRepo.creditCardProviderConfig.data?.let { data ->
        val empty = getString(R.string.common_empty_placeholder)
        // Branch order matters: a config holding MerchantId, TerminalId, TransactionKey, SiteId
        // and LicenseId matches the first branch and yields a
        // GatewayMerchantTransactionKeyCredential. A config missing any one key of each set gives
        // null, as does a null data map.
        when {
            // containsKey is true even when a key maps to null, so the placeholder fallback covers
            // only null values. The constructor takes TerminalId, TransactionKey, MerchantId in
            // that order.
            data.containsKey("MerchantId") &&
                    data.containsKey("TerminalId") &&
                    data.containsKey("TransactionKey") -> GatewayMerchantTransactionKeyCredential(
                data["TerminalId"] ?: empty,
                data["TransactionKey"] ?: empty,
                data["MerchantId"] ?: empty
            )
            // SiteLicenseCredential receives TerminalId, LicenseId, SiteId in that order.
            data.containsKey("SiteId") &&
                    data.containsKey("LicenseId") &&
                    data.containsKey("TerminalId") ->
                SiteLicenseCredential(
                    data["TerminalId"] ?: empty,
                    data["LicenseId"] ?: empty,
                    data["SiteId"] ?: empty
                )
            else -> null
        }
    }
    /**
     * Always reports Off, in line with the DateTimeSyncStatus.Off sent in the notification.
     */
    val dateTimeSyncMode get() = ToggleState.Off.name
    val terminalSerialNumber: LiveData<Resource<String>>
        get() {
            // Every read creates a new MediatorLiveData with its own source, so callers should
            // keep the returned instance and not read the property again for each observer.
            val resultLiveData = MediatorLiveData<Resource<String>>()
            // The status is always success. When the terminal resource has no data, the value is
            // the single-dash placeholder.
            resultLiveData.addSource(hardwareRepo.getSelectedTerminal()) { terminal ->
                resultLiveData.postValue(Resource.success(terminal.data?.serialNumber ?: getString(R.string.common_empty_placeholder_single_dash)))
            }
            return resultLiveData
        }
    /**
     * Unlike the getters above, these two are read once when the view model is built.
     */
    val isTablet = configRepo.isTablet
    val isAllowScreenLockPin = configRepo.isScreenLockPinEnabled
    val menuOptionsWrapper: List<MobileCustomMenuItemWrapper.DefaultCustomMenuItemWrapper<Any?>>
        get() = mutableListOf<MobileCustomMenuItemWrapper.DefaultCustomMenuItemWrapper<Any?>>().apply {
            // Items carry ids 1 to 4 in display order: general, device info, connections,
            // provider.
            add(MobileCustomMenuItemWrapper.DefaultCustomMenuItemWrapper(null, 1, getString(R.string.about_menu_general), ResourcesCompat.getColor(mApplication.resources, R.color.about_general_light, null), R.drawable.ic_general))
            add(MobileCustomMenuItemWrapper.DefaultCustomMenuItemWrapper(null, 2, getString(R.string.about_menu_device_info), ResourcesCompat.getColor(mApplication.resources, R.color.about_device_info_light, null), R.drawable.ic_device_info))
            add(MobileCustomMenuItemWrapper.DefaultCustomMenuItemWrapper(null, 3, getString(R.string.about_menu_connections), ResourcesCompat.getColor(mApplication.resources, R.color.about_connections_light, null), R.drawable.ic_connection))
            add(MobileCustomMenuItemWrapper.DefaultCustomMenuItemWrapper(null, 4, getString(R.string.about_menu_provider), ResourcesCompat.getColor(mApplication.resources, R.color.about_provider_light, null), R.drawable.ic_provider_config))
        }
    /**
     * Holds the id of the current menu item. The default of 1 matches the general item.
     */
    var selectedMenuOption: Int = 1

    /**
     * Success has no payload. Fail carries the ViewError the screen should show.
     */
    sealed class SendAboutNotificationResult {
        object Success: SendAboutNotificationResult()
        data class Fail(val error: ViewError): SendAboutNotificationResult()
    }

    /**
     * Builds a new formatter on each call with the current locale. The pattern is a 12-hour clock
     * with an AM/PM marker.
     */
    private fun getFormattedDate(date: Date?): String? {
        val format = SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", LocaleManager.getCurrentLocale())
        return date?.let { format.format(it) }
    }

    /**
     * Returns a LiveData that starts as loading. The printer listener later sets success, while
     * print errors go only to printingError.
     */
    fun printConfigDetails(terminalSerialNumber: String): LiveData<Resource<Boolean>> {
        val result = MediatorLiveData<Resource<Boolean>>()
        // Uses the value setter, so this method must run on the main thread.
        result.value = Resource.loading()

        val printer = PrinterUtils.createPrinter(mApplication, object : EmptyPrinterListener() {
            // Marks the print as done, then audits it with the current time and the user name.
            override fun iM3PrinterOnPrintComplete() {
                result.value = Resource.success(true)
                AuditEventLogger.logAboutModulePrinted(TAG, AuditEvent.Generic, getFormattedDate(Date()), userName)
            }

            // A null or empty error string gives the generic device error message. Otherwise the
            // string is inserted into that message.
            override fun iM3PrinterOnError(error: String?) {
                val message = if (error != null && error.isNotEmpty()) String.format(getString(R.string.settings_device_error), error) else getString(R.string.settings_device_error)
                // Logs a fixed text, and only when error is non-null.
                error?.let { AuditLog.error(TAG, AuditEvent.Generic, "iM3PrinterOnError: ") }
                _printingError.postValue(ViewError.Toast(message))
            }
        })
        // With no printer, a toast and an error result are set, but the private overload still
        // runs. It may then replace the result with the no-compatible-printer error; otherwise it
        // sends nothing, because the printer is null.
        if(printer == null){
            AuditLog.error(TAG, AuditEvent.Generic, "iM3PrinterOnError:${getString(R.string.select_receipt_no_printer)}")
            _printingError.postValue(ViewError.Toast(getString(R.string.select_receipt_no_printer)))
            result.value = Resource.generalError(getString(R.string.select_receipt_no_printer), false)
        }
        printConfigDetails(printer, result, terminalSerialNumber)
        return result
    }

    /**
     * Builds the request from the getters: a null registerId becomes -1, and null strings become
     * the empty placeholder.
     */
    suspend fun sendAboutNotification(notificationType: String?, terminalSerialNumber: String?): SendAboutNotificationResult {
        val empty = getString(R.string.common_empty_placeholder)
        val aboutNotification = AboutNotificationRequestDto(
            notificationType = notificationType,
            general = GeneralDto(
                appVersion = appVersion ?: empty,
                userName = userName,
                userId = userId,
                accountName = accountName ?: empty,
                activeLocationName = locationName ?: empty,
                activeLocationId = locationId,
                registerName = registerName,
                registerId = registerId?.toInt() ?: -1,
                syncDateTime = configRepo.lastFullSyncDateTime
            ),
            // Device details that are not collected are sent as placeholders.
            device = DeviceDto(
                androidOsVersion = androidOsVersion,
                manufacturer = empty,
                model = empty,
                deviceType = empty,
                screenSize = empty,
                serialNumber = terminalSerialNumber,
                dateTimeSyncMode = DateTimeSyncStatus.Off,
                dateTimeSyncTimeServers = mapOf()
            ),
            connections = ConnectionDto(
                internet = getConnectionDetails?.let {
                    // When network details are null, an InternetDto with every field set to the
                    // placeholder is sent instead.
                    InternetDto(
                        networkName = it.networkName ?: empty,
                        ipAddress = it.ipAddress ?: empty,
                        network = it.networkType ?: empty,
                        dns = it.dns ?: empty,
                        subnet = it.subnet ?: empty
                    )
                } ?: InternetDto(
                    networkName = empty,
                    ipAddress = empty,
                    network = empty,
                    dns = empty,
                    subnet = empty
                ),
                rabbit = RabbitDto(
                    description = empty,
                    connectionStatus = empty,
                    responseWaitTime = Date()
                )
            ),
            providers = mutableListOf<ProviderDto>().apply {
                // The credential type picks the providers: a site-license credential adds two
                // providers (credit card and gift card), a merchant-key credential adds one, and
                // null leaves the list empty. Each provider gets the full raw config map.
                val siteId = getGatewayCredentials
                val dataConfig = configRepo.creditCardProviderConfig.data
                when {
                    siteId is SiteLicenseCredential -> {
                        add(ProviderDto(ProviderType.HeartlandPortico, ProviderInterfaceType.CreditCard, dataConfig))
                        add(ProviderDto(ProviderType.HeartlandPorticoGiftCard, ProviderInterfaceType.GiftCard, dataConfig))
                    }
                    siteId is GatewayMerchantTransactionKeyCredential -> add(ProviderDto(ProviderType.TsysTransItV3, ProviderInterfaceType.CreditCard, dataConfig))
                }
            }
        )

        // The account id is widened to Long for the repo call.
        val result = accountRepo.sendAboutNotificationDetails(accountId.toLong(), aboutNotification)
        // Success is checked first. A connection error or a SERVER_ERROR code then maps to
        // NoConnection. Any other failure becomes a dialog with the title and message from the
        // server.
        return when {
            result.status === Resource.ResourceStatus.SUCCESS -> SendAboutNotificationResult.Success
            result.status === Resource.ResourceStatus.CONNECTION_ERROR || result.errorType == ErrorCode.SERVER_ERROR ->
                SendAboutNotificationResult.Fail(ViewError.NoConnection())
            else -> SendAboutNotificationResult.Fail(ViewError.Dialog(
                title = result.title,
                message = result.message,
                canRetry = result.errorType === ErrorCode.SERVER_ERROR
            ))
        }
    }

    /**
     * Delegates to the network repo and returns its result unchanged.
     */
    suspend fun testNetworkConnectivity() = networkRepo.testInternetConnection()

    /**
     * Builds the receipt before checking the printer, so the receipt is built even when nothing
     * will be printed.
     */
    private fun printConfigDetails(printer: PrinterJobListener?, result: MediatorLiveData<Resource<Boolean>>, terminalSerialNumber: String?) {
        val receiptBuilder = ReceiptBuilder(mApplication)
        val batch = ElementBatch().apply {
            // Marks this batch as the final one of the job.
            setLast(true)
            setElements(receiptBuilder.buildAboutReceipt(terminalSerialNumber, getGatewayCredentials, getConnectionDetails))
        }

        when {
            // The configuration check comes before the printer check, so an unsupported or
            // incompatible printer stops sending even when a printer instance exists.
            isPrintingConfigured().not() -> result.value = Resource.generalError(getString(R.string.about_printout_no_compatible_printer), false)
            // A null printer with printing configured sends nothing and keeps whatever result the
            // caller set.
            printer != null -> printer.onBatchSent(batch)
        }
    }

    /**
     * Both checks must pass: printing is supported on the hardware and the selected printer is
     * compatible.
     */
    private fun isPrintingConfigured() = hardwareRepo.isPrintingSupported && hardwareRepo.isSelectedPrinterCompatible

    /**
     * Passes the same repos to each AboutViewModel it creates.
     */
    class Factory(app: Application,
                  private val configRepo: ConfigRepo,
                  private val accountRepo: AccountRepo,
                  private val locationRepo: LocationRepo,
                  private val userRepo: UserRepo,
                  private val hardwareRepo: HardwareRepo,
                  private val networkRepo: NetworkRepo
    ) : BaseViewModelFactory(app) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom also accepts a request for a supertype of AboutViewModel. Any other
            // class throws with a localized message naming it.
            return if (modelClass.isAssignableFrom(AboutViewModel::class.java)) {
                AboutViewModel(getApplication(), configRepo, accountRepo, locationRepo, userRepo, hardwareRepo, networkRepo) as T
            } else {
                throw IllegalArgumentException(getApplication().getString(R.string.error_unexpected_view_model_class, modelClass.name))
            }
        }
    }
}
