/*
 * Demo-mode hardware repository that keeps the selected printer and payment terminal in
 * MobilePrefs and mirrors them into four LiveData streams. Lists of supported printers and
 * terminals are read from or written to the database DAOs on the injected dispatcher, with a
 * loading state set first and success posted afterwards. Selecting or clearing a terminal or
 * printer always goes through updateSelectedHardwareOnServer, which calls the hardware data
 * source, then rewrites the printer and terminal preference keys, then posts both
 * current-selection streams. The stored printer and terminal device ids are read once at
 * construction, so the populate methods see those values and not later preference writes. A -1
 * stored value means "none" throughout.
 */
package com.selbetia.posmobile.data.repos.demomode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.constants.PreferenceKey
import config.AppConfig
import com.selbetia.pos.library.utils.DeviceHardwareUtils
import com.selbetia.pos.library.webservices.enums.ConnectionType
import com.selbetia.pos.library.webservices.enums.RegisterImageType
import com.selbetia.pos.library.webservices.enums.SupportedHardware
import com.selbetia.pos.library.webservices.transferobjects.AgencyRegisterTemplateDto
import com.selbetia.posmobile.data.datasources.HardwareDataSource
import com.selbetia.posmobile.data.db.MobileDatabase
import com.selbetia.posmobile.data.entities.Printer
import com.selbetia.posmobile.data.entities.Terminal
import com.selbetia.posmobile.data.prefs.MobilePrefs
import com.selbetia.posmobile.data.repos.HardwareRepo
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.utils.HardwareConfig
import com.selbetia.posmobile.utils.PrinterUtils
import com.selbetia.posmobile.utils.TerminalManager
import com.selbetia.posmobile.viewmodel.Resource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import payment.terminal.callback.TerminalRequestHandler
import printer.api.PrinterManager

class DemoHardwareRepo @JvmOverloads constructor(
    private val database: MobileDatabase,
    private val hardwareDataSource: HardwareDataSource,
    private val mobilePrefs: MobilePrefs,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : DemoRepo(), HardwareRepo {
    /**
     * Returns the injected dispatcher, which is also the one every coroutine launched in this
     * class runs on.
     */
    override fun getDispatcher(): CoroutineDispatcher = dispatcher


    companion object {
        private val TAG: String = DemoHardwareRepo::class.java.name
    }

    /**
     * Each stream holds a nullable Resource; a null value means nothing has been set or posted
     * yet, and setSelectedPrinter and setSelectedTerminal branch on exactly that.
     */
    private val _terminalList = MutableLiveData<Resource<List<Terminal>?>?>()
    private val _printerList = MutableLiveData<Resource<List<Printer>?>?>()
    /**
     * Holds a value only after populateSelectedPrinter or updateSelectedHardwareOnServer has run;
     * getSelectedPrinter returns it without starting a load.
     */
    private val _currentPrinter = MutableLiveData<Resource<Printer?>?>()
    private val _currentTerminal = MutableLiveData<Resource<Terminal?>?>()
    /**
     * Read once when the repo is built, so a printer chosen later through
     * updateSelectedHardwareOnServer is not seen by populateSelectedPrinter until a new instance
     * is created.
     */
    private val printerId: Int = mobilePrefs.getInt(PreferenceKey.PRINTER_DEVICE_ID, -1)
    /**
     * Also a construction-time snapshot; populateSelectedTerminal compares it against the virtual
     * terminal id and -1.
     */
    private val terminalDeviceId: Int = mobilePrefs.getInt(PreferenceKey.TERMINAL_DEVICE_ID, -1)

    override fun areTerminalsSupported(): Boolean {
        AppLogger.logInfo(TAG, "areTerminalsSupported() invoked")
        // An absent key reads as false, so a location counts as supporting terminals only once the
        // flag has been stored.
        return mobilePrefs.getBoolean(PreferenceKey.LOCATION_TERMINALS_SUPPORTED, false)
    }

    override fun clearSelectedTerminal() {
        // Goes through the full selection path: setSelectedTerminal receives a null terminal, so
        // updateSelectedHardwareOnServer resets every terminal preference to -1 or null.
        setSelectedTerminal(null, ConnectionType.None)
    }

    override fun getAgencyRegisterTemplateId(): Int {
        return mobilePrefs.getInt(PreferenceKey.AGENCY_REGISTER_TEMPLATE_ID)
    }

    /**
     * An unset key reads as -1, and fromId may return null for an id it does not know, hence the
     * nullable return type.
     */
    fun getConnectionType(): ConnectionType? {
        return ConnectionType.fromId(
            mobilePrefs.getInt(
                PreferenceKey.TERMINAL_CONNECTION_TYPE_ID,
                -1
            )
        )
    }


    fun getHost(): String? {
        return mobilePrefs.getString(PreferenceKey.TERMINAL_HOST, null)
    }

    fun getPort(): Int {
        return mobilePrefs.getInt(PreferenceKey.TERMINAL_PORT, -1)
    }

    /**
     * Ids that ConnectionType.fromId cannot map are dropped, and a null id array gives an empty
     * list. For example, ids [a, b] where only a maps gives a one-element list.
     */
    override fun getPrinterConnectionTypes(printerId: Int): List<ConnectionType?> {
        val connectionTypes: MutableList<ConnectionType?> = ArrayList()
        val ids = PrinterUtils.getSupportedConnectionTypes(printerId)
        if (ids != null) {
            for (id in ids) {
                val connectionType = ConnectionType.fromId(id)
                if (connectionType != null) {
                    connectionTypes.add(connectionType)
                }
            }
        }
        return connectionTypes
    }

    override fun getSelectedPrinter(): LiveData<Resource<Printer?>?> {
        AppLogger.logInfo(TAG, "getSelectedPrinter() invoked")
        return _currentPrinter
    }

    /**
     * Uses the same -1 default as the terminal lookup, so an unset printer connection type yields
     * whatever fromId returns for -1.
     */
    override fun getSelectedPrinterConnectionType(): ConnectionType? {
        return ConnectionType.fromId(
            mobilePrefs.getInt(
                PreferenceKey.PRINTER_CONNECTION_TYPE_ID,
                -1
            )
        )
    }

    override fun getSelectedTerminal(): LiveData<Resource<Terminal?>?> {
        AppLogger.logInfo(TAG, "getSelectedTerminal() invoked")
        return _currentTerminal
    }

    override fun getSelectedTerminalConnectionType(): ConnectionType? {
        return ConnectionType.fromId(
            mobilePrefs.getInt(
                PreferenceKey.TERMINAL_CONNECTION_TYPE_ID,
                -1
            )
        )
    }

    /**
     * setValue runs synchronously and must therefore be called on the main thread. The DAO read
     * runs later on the dispatcher and arrives through postValue. Each call starts a new, unscoped
     * coroutine.
     */
    override fun getSupportedPrinterList(): LiveData<Resource<List<Printer>?>?> {
        AppLogger.logInfo(TAG, "getSupportedPrinterList() invoked")
        _printerList.setValue(Resource.loading())
        CoroutineScope(dispatcher).launch {
            val list = database.getPrinterDao().availablePrintersSync()
            _printerList.postValue(Resource.success(list))
        }
        return _printerList
    }

    /**
     * Same loading-then-post sequence as the printer list. A null list from the DAO is posted as
     * success(null).
     */
    override fun getSupportedTerminalList(): LiveData<Resource<List<Terminal>?>?> {
        AppLogger.logInfo(TAG, "getSupportedTerminalList() invoked")
        _terminalList.setValue(Resource.loading())
        CoroutineScope(dispatcher).launch {
            val list: List<Terminal>? = database.getTerminalDao().availableTerminalsSync()
            _terminalList.postValue(Resource.success(list))
        }
        return _terminalList
    }



    /**
     * Maps the terminal's stored image type id to a drawable resource id through TerminalManager.
     */
    override fun getTerminalDrawable(terminal: Terminal): Int {
        return TerminalManager.getRegisterImageResId(RegisterImageType.fromKey(terminal.registerImageTypeId))
    }

    fun getTerminalSerialNumber(): String? {
        return mobilePrefs.getString(PreferenceKey.TERMINAL_SERIAL_NUMBER, null)
    }

    /**
     * A usable handler is not enough on its own; a selected virtual terminal also makes this
     * false.
     */
    override fun isCardReaderAvailable(handler: TerminalRequestHandler?): Boolean {
        return TerminalManager.isTerminalUsable(handler) && !TerminalManager.isVirtualTerminalSelected()
    }


    override fun isHardwareSyncComplete(): Boolean {
        return mobilePrefs.getBoolean(PreferenceKey.HARDWARE_SETTINGS_SYNCED)
    }

    /**
     * Pairing is judged only by the stored printer device id. Clearing the printer writes -1,
     * which makes this false again.
     */
    override fun isPrinterPaired(): Boolean {
        return mobilePrefs.getInt(
            PreferenceKey.PRINTER_DEVICE_ID,
            -1
        ) != -1
    }

    /**
     * A missing printer or connection type means no search. Otherwise driver support is checked
     * for the pair (hardware id, connection type id).
     */
    override fun isPrinterSearchSupported(
        printer: Printer?,
        connectionType: ConnectionType?
    ): Boolean {
        if (printer == null || connectionType == null)
            return false

        val deviceId = printer.supportedHardware.id
        return PrinterUtils.hasDriverSupport(deviceId, connectionType.id)
    }

    override fun isPrintingSupported(): Boolean {
        AppLogger.logInfo(TAG, "isPrintingSupported() invoked")
        // A null factory array is treated the same as an empty one: printing is unsupported.
        return AppConfig.printerFactories?.isNotEmpty() ?: false
    }

    override fun isSelectedPrinterCompatible(): Boolean {
        AppLogger.logInfo(TAG, "isCurrentPrinterSupported() invoked")
        return PrinterUtils.isPrinterConfigured()
    }


    override fun isTerminalPaired(): Boolean {
        return !TerminalManager.isVirtualTerminalSelected() && TerminalManager.hasTerminalDevice()
    }

    /**
     * Both VirtualTerminal and VirtualSwiper count as virtual; any other hardware is physical.
     */
    override fun isVirtualTerminal(terminal: Terminal): Boolean {
        return (terminal.supportedHardware == SupportedHardware.VirtualTerminal) || (terminal.supportedHardware == SupportedHardware.VirtualSwiper)
    }

    /**
     * Uses the construction-time terminalDeviceId. Any stored id other than -1 or the virtual
     * terminal's id loads the terminal from the database off the main thread. Otherwise a virtual
     * terminal with Internal connection is selected. For example, a fresh install storing -1 takes
     * the else branch.
     */
    override fun populateSelectedTerminal() {
        AppLogger.logInfo(TAG, "populateSelectedTerminal() called")
        if (terminalDeviceId != SupportedHardware.VirtualTerminal.id && terminalDeviceId != -1)
            CoroutineScope(dispatcher).launch { populateTerminalValues() }
        else {
            // No physical terminal stored: fall back to the virtual terminal
            val terminal =
                Terminal(
                    SupportedHardware.VirtualTerminal,
                    -1,
                    registerImageTypeId = -1,
                    port = -1,
                    connectionType = ConnectionType.Internal
                )
            // This persists the virtual terminal through the server-update path, which also posts
            // it once its coroutine finishes.
            setSelectedTerminal(terminal, terminal.connectionType)
            // Posted straight away so observers get the virtual terminal without waiting for the
            // server call to return.
            _currentTerminal.postValue(Resource.success(terminal))
        }
    }

    /**
     * Blocking DAO call; it is only invoked inside a coroutine on the dispatcher. The database row
     * supplies the hardware, and the preferences override its connection type, host, port and
     * serial number. If no row matches the stored template id, success(null) is posted.
     */
    private fun populateTerminalValues() {
        val selectedTerminal = database.getTerminalDao()
            .getTerminalByAgencyRegisterTemplateIdSync(mobilePrefs.getInt(PreferenceKey.AGENCY_REGISTER_TEMPLATE_ID, -1))

        selectedTerminal?.connectionType = getConnectionType()
        selectedTerminal?.address = getHost()
        selectedTerminal?.port = getPort()
        selectedTerminal?.serialNumber = getTerminalSerialNumber()

        _currentTerminal.postValue(Resource.success(selectedTerminal))

    }

    /**
     * Runs only after setSupportedPrinters has rewritten the printer table. It looks up the
     * construction-time printerId and overlays the host and port stored in preferences.
     */
    private fun populateSelectedPrinter() {
        AppLogger.logInfo(TAG, "populateSelectedPrinter() called")
        CoroutineScope(dispatcher).launch {
            val selectedPrinter = database.getPrinterDao().getPrinterByDeviceIdSync(printerId)
            selectedPrinter?.address = mobilePrefs.getString(PreferenceKey.PRINTER_HOST)
            selectedPrinter?.port = mobilePrefs.getInt(PreferenceKey.PRINTER_PORT)

            _currentPrinter.postValue(Resource.success(selectedPrinter))
        }
    }

    /**
     * A null id is ignored, and the previously stored template id stays in place.
     */
    override fun setAgencyRegisterTemplateId(value: Int?) {
        if (value != null)
            mobilePrefs.set(PreferenceKey.AGENCY_REGISTER_TEMPLATE_ID, value)
    }

    /**
     * Builds the same virtual terminal as the populateSelectedTerminal fallback. Unlike that
     * method it does not post directly; it relies on updateSelectedHardwareOnServer to post.
     */
    override fun setDefaultTerminal() {
        val terminal = Terminal(
            SupportedHardware.VirtualTerminal,
            -1,
            registerImageTypeId = -1,
            port = -1,
            connectionType = ConnectionType.Internal
        )
        setSelectedTerminal(terminal, terminal.connectionType)
    }

    override fun setHardwareSettingSyncComplete(complete: Boolean) {
        mobilePrefs.set(PreferenceKey.HARDWARE_SETTINGS_SYNCED, complete)
    }

    /**
     * The terminal is resent alongside the new printer so the server update carries both. If the
     * terminal stream has any value, even a loading Resource with null data, its data and stored
     * connection type are reused. Otherwise a null terminal is sent, which resets the terminal
     * preferences.
     */
    override fun setSelectedPrinter(printer: Printer?, connectionType: ConnectionType?) {
        AppLogger.logInfo(TAG, "setSelectedPrinter() invoked")
        val registerId = mobilePrefs.getInt(PreferenceKey.REGISTER_ID)
        if (_currentTerminal.value != null) {

            val selectedTerminal = _currentTerminal.value?.data

            updateSelectedHardwareOnServer(
                registerId,
                selectedTerminal,
                ConnectionType.fromId(
                    mobilePrefs.getInt(
                        PreferenceKey.TERMINAL_CONNECTION_TYPE_ID,
                        -1
                    )
                ),
                printer,
                connectionType
            )
        } else {
            updateSelectedHardwareOnServer(
                registerId,
                null,
                ConnectionType.fromId(-1),
                printer,
                connectionType
            )
        }
    }

    /**
     * The printer is resent with its stored connection type whenever the printer stream has a
     * value. In that case a virtual terminal is replaced by null only when TerminalManager reports
     * no virtual terminal available. Without a printer value, a terminal is kept only if it is
     * physical or a virtual one is available. Otherwise everything is null, which also resets the
     * printer preferences to -1.
     */
    override fun setSelectedTerminal(terminal: Terminal?, terminalConnectionType: ConnectionType?) {
        AppLogger.logInfo(TAG, "setSelectedTerminal() invoked")
        val registerId = mobilePrefs.getInt(PreferenceKey.REGISTER_ID)
        if (_currentPrinter.value != null) {
            // The value was checked non-null just above, but its data can still be null, for
            // example while the Resource is loading.
            val selectedPrinter = _currentPrinter.value!!.data
            val printerConnectionTypeId = mobilePrefs.getInt(PreferenceKey.PRINTER_CONNECTION_TYPE_ID, -1)
            if ((terminal != null && terminal.supportedHardware != SupportedHardware.VirtualTerminal)) {
                updateSelectedHardwareOnServer(
                    registerId,
                    terminal,
                    terminalConnectionType,
                    selectedPrinter,
                    ConnectionType.fromId(printerConnectionTypeId)
                )
            } else if (terminal != null && terminal.supportedHardware == SupportedHardware.VirtualTerminal &&
                !TerminalManager.hasVirtualTerminalAvailable()
            ) {
                updateSelectedHardwareOnServer(
                    registerId,
                    null,
                    ConnectionType.fromId(-1),
                    selectedPrinter,
                    ConnectionType.fromId(printerConnectionTypeId)
                )
            } else {
                updateSelectedHardwareOnServer(
                    registerId,
                    terminal,
                    terminalConnectionType,
                    selectedPrinter,
                    ConnectionType.fromId(printerConnectionTypeId)
                )
            }
        } else {
            if ((terminal != null && terminal.supportedHardware != SupportedHardware.VirtualTerminal) ||
                (terminal != null && terminal.supportedHardware == SupportedHardware.VirtualTerminal && TerminalManager.hasVirtualTerminalAvailable())
            ) {
                updateSelectedHardwareOnServer(
                    registerId,
                    terminal,
                    terminalConnectionType,
                    null,
                    null
                )
            } else {
                // Example: no printer posted yet, a VirtualTerminal passed in, and no virtual
                // terminal available. All four hardware arguments are null, so both the printer
                // and terminal device ids are stored as -1.
                updateSelectedHardwareOnServer(
                    registerId,
                    null,
                    null,
                    null,
                    null
                )
            }
        }
    }

    /**
     * Posts the list that was passed in, not a re-read of the table after addPrintersSync.
     */
    override fun setSupportedPrinterList(printers: List<Printer>): LiveData<Resource<List<Printer>?>?> {
        AppLogger.logInfo(TAG, "setSupportPrinterList() invoked")
        _printerList.setValue(Resource.loading())
        CoroutineScope(dispatcher).launch {
            database.getPrinterDao().addPrintersSync(printers)
            _printerList.postValue(Resource.success(printers))
        }

        return _printerList
    }

    /**
     * All work runs on the dispatcher. A null or empty array leaves the printer table and the
     * current printer untouched. Each factory contributes the device ids it supports for the
     * configured hardware ids and the device model, and ids returned by several factories are
     * added once per factory.
     */
    override fun setSupportedPrinters(printerFactories: Array<PrinterManager>?) {
        CoroutineScope(dispatcher).launch {
            if (!printerFactories.isNullOrEmpty()) {
                val supportedHardwareList = mutableListOf<SupportedHardware>()
                for (factory in printerFactories) {
                    val supportedDeviceIds = factory.getEncodings(HardwareConfig.getSupportedHardwareIds(),
                        DeviceHardwareUtils.getDeviceModelKey()
                    )
                    for (deviceId: Int in supportedDeviceIds) {
                        supportedHardwareList.add(SupportedHardware.fromId(deviceId))
                    }
                }
                database.getPrinterDao().setPrintersSync(supportedHardwareList)
                // Launches its own coroutine after setPrintersSync returns, so the
                // selected-printer lookup sees the rewritten table.
                populateSelectedPrinter()
            }
        }
    }

    /**
     * Nothing is posted when the write finishes, so callers cannot observe its completion through
     * this repo.
     */
    override fun setSupportedRegisterTemplates(agencyRegisterTemplates: List<AgencyRegisterTemplateDto?>) {
        CoroutineScope(dispatcher).launch {
            database.getTerminalDao()
                .setTerminalsSync(agencyRegisterTemplates)
        }
    }

    /**
     * A null list writes nothing but is still posted as success(null), which replaces any list
     * observers were showing.
     */
    override fun setSupportedTerminalList(terminals: List<Terminal>?): LiveData<Resource<List<Terminal>?>?> {

        AppLogger.logInfo(TAG, "setSupportedTerminalList() invoked")
        _terminalList.setValue(Resource.loading())
        CoroutineScope(dispatcher).launch {
            if (terminals != null)
                database.getTerminalDao().addTerminalsSync(terminals)
            _terminalList.postValue(Resource.success(terminals))
        }
        return _terminalList
    }

    /**
     * The host is written even when null. The port is written only when non-null, so a null port
     * keeps the previously stored one.
     */
    private fun updatePrinterHardwareSharedPreferences(
        printerId: Int,
        printerConnectionTypeId: Int,
        printerHost: String?,
        printerPort: Int?
    ) {
        mobilePrefs.set(PreferenceKey.PRINTER_DEVICE_ID, printerId)
        mobilePrefs.set(PreferenceKey.PRINTER_CONNECTION_TYPE_ID, printerConnectionTypeId)
        mobilePrefs.set(PreferenceKey.PRINTER_HOST, printerHost)
        if (printerPort != null) {
            mobilePrefs.set(PreferenceKey.PRINTER_PORT, printerPort)
        }
    }


    /**
     * Returns a fresh LiveData for each call, holding loading and then success. The sequence is:
     * server call first, then preference writes, then posts. If the data-source call throws, none
     * of the later steps run.
     */
    fun updateSelectedHardwareOnServer(
        registerId: Int,
        terminal: Terminal?,
        terminalConnectionType: ConnectionType?,
        printer: Printer?,
        printerConnectionType: ConnectionType?
    ): LiveData<Resource<Void?>?> {
        AppLogger.logInfo(TAG, "updateSelectedHardwareOnServer() invoked")
        val response = MutableLiveData<Resource<Void?>?>()
        response.setValue(Resource.loading())
        CoroutineScope(dispatcher).launch {
            hardwareDataSource.updateSelectedHardwareOnServer<Any>(
                terminal,
                terminalConnectionType,
                printer,
                printerConnectionType,
                registerId
            )
            // Null connection types are stored as -1, the same value the getters use as their
            // default.
            val printerConnectionTypeId = printerConnectionType?.id ?: -1
            val terminalConnectionTypeId = terminalConnectionType?.id ?: -1
            if (printer != null) {
                updatePrinterHardwareSharedPreferences(
                    printer.supportedHardware.id,
                    printerConnectionTypeId,
                    printer.address,
                    printer.port
                )

            } else {
                // With no printer, the device id becomes -1, so isPrinterPaired returns false
                // afterwards.
                updatePrinterHardwareSharedPreferences(-1, -1, null, -1)
            }
            if (terminal != null) {
                // Terminal preferences are left untouched when the template id or hardware is missing
                if (terminal.agencyRegisterTemplateId != null && terminal.supportedHardware != null) {
                    updateTerminalHardwareSharedPreferences(
                        terminal.agencyRegisterTemplateId!!,
                        terminal.supportedHardware!!.id,
                        terminalConnectionTypeId,
                        terminal.address,
                        terminal.port,
                        terminal.serialNumber
                    )
                }
            } else {
                // With no terminal, the agency register template id is reset to -1 along with the
                // other terminal keys.
                updateTerminalHardwareSharedPreferences(-1, -1, -1, null, -1, null)
            }
            // Posted after the preferences are written, so an observer reacting to either stream
            // reads the new preference values.
            _currentPrinter.postValue(Resource.success(printer))
            _currentTerminal.postValue(Resource.success(terminal))
            response.postValue(Resource.success(null))
        }
        return response
    }

    /**
     * Writes all six keys unconditionally. -1 and null are the reset values used when no terminal
     * is selected.
     */
    fun updateTerminalHardwareSharedPreferences(
        agencyRegisterTemplateId: Int,
        terminalDeviceId: Int,
        terminalConnectionTypeId: Int,
        terminalHost: String?,
        terminalPort: Int,
        serialNumber: String?
    ) {
        mobilePrefs.set(
            PreferenceKey.AGENCY_REGISTER_TEMPLATE_ID,
            agencyRegisterTemplateId
        )
        mobilePrefs.set(PreferenceKey.TERMINAL_DEVICE_ID, terminalDeviceId)
        mobilePrefs.set(PreferenceKey.TERMINAL_CONNECTION_TYPE_ID, terminalConnectionTypeId)
        mobilePrefs.set(PreferenceKey.TERMINAL_HOST, terminalHost)
        mobilePrefs.set(PreferenceKey.TERMINAL_PORT, terminalPort)
        mobilePrefs.set(PreferenceKey.TERMINAL_SERIAL_NUMBER, serialNumber)
    }


}
