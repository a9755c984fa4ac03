/*
 * Keeps the register's chosen printer and terminal and the lists of hardware it can choose from.
 * The constructor loads the stored printer and the current terminal on the background executor.
 * The list getters and setters post a loading state and then use the database on that executor.
 * Every printer or terminal choice goes through updateSelectedHardwareOnServer, which calls the
 * hardware data source on the network executor, saves settings through TerminalManager and posts
 * both current values. setSelectedPrinter and setSelectedTerminal each read the other device's
 * current value, so one server call always carries both devices.
 */
package com.selbetia.posmobile.data.repos.mtm;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import executors.AppExecutors;
import config.AppConfig;

import app.api.ApiWrapper;

import app.constants.PreferenceKey;

import com.selbetia.pos.library.utils.DeviceHardwareUtils;
import com.selbetia.pos.library.webservices.enums.ConnectionType;
import com.selbetia.pos.library.webservices.enums.RegisterImageType;
import com.selbetia.pos.library.webservices.enums.SupportedHardware;
import com.selbetia.pos.library.webservices.transferobjects.AgencyRegisterTemplateDto;
import com.selbetia.posmobile.data.datasources.HardwareDataSource;
import com.selbetia.posmobile.data.db.MobileDatabase;
import com.selbetia.posmobile.data.entities.Printer;
import com.selbetia.posmobile.data.entities.Terminal;
import com.selbetia.posmobile.data.prefs.MobilePrefs;
import com.selbetia.posmobile.data.repos.HardwareRepo;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.utils.CollectionUtils;
import com.selbetia.posmobile.utils.HardwareConfig;
import com.selbetia.posmobile.utils.TerminalManager;
import com.selbetia.posmobile.utils.PrinterUtils;
import com.selbetia.posmobile.viewmodel.Resource;

import java.util.ArrayList;
import java.util.List;

import payment.terminal.callback.TerminalRequestHandler;

import printer.api.PrinterManager;

/**
 * Keeps the current printer and terminal in LiveData, saves choices through TerminalManager and prefs,
 * and sends them to the server. setValue calls must run on the main thread; background work uses
 * postValue.
 */
public class MtmHardwareRepo implements HardwareRepo {
    public static final String TAG = "com.selbetia.posmobile.data.repos.mtm.MtmHardwareRepo";

    private AppExecutors mMobileExecutors;
    private MobileDatabase mMobileDatabase;
    private HardwareDataSource mHardwareDataSource;
    private final MobilePrefs mMobilePrefs;
    /**
     * Read once in the constructor and used only for the initial printer lookup.
     */
    private final int mPrinterId;

    private MutableLiveData<Resource<List<Terminal>>> mTerminalList;
    private MutableLiveData<Resource<List<Printer>>> mPrinterList;
    /**
     * Both current-value holders start with getValue() null until a load or a selection posts;
     * setSelectedPrinter and setSelectedTerminal check for that null to decide what to send for
     * the other device.
     */
    private MutableLiveData<Resource<Printer>> mCurrentPrinter = new MutableLiveData<>();
    private MutableLiveData<Resource<Terminal>> mCurrentTerminal = new MutableLiveData<>();

    public MtmHardwareRepo(@NonNull AppExecutors mobileExecutors,
                           @NonNull MobileDatabase mobileDatabase,
                           @NonNull HardwareDataSource hardwareDataSource,
                           @NonNull MobilePrefs mobilePrefs) {
        mTerminalList = new MutableLiveData<>();
        mPrinterList = new MutableLiveData<>();

        mMobileExecutors = mobileExecutors;
        mMobileDatabase = mobileDatabase;
        mHardwareDataSource = hardwareDataSource;
        mMobilePrefs = mobilePrefs;
        mPrinterId = mMobilePrefs.getInt(PreferenceKey.PRINTER_DEVICE_ID);

        // The printer lookup and the terminal load both use synchronous DAO calls, so they run off
        // the main thread and publish with postValue.
        mobileExecutors.getBackgroundExecutor().execute(() -> {

            mCurrentPrinter.postValue(Resource.success(mobileDatabase.
                    getPrinterDao().getPrinterByDeviceIdSync(mPrinterId)));

            // populateSelectedTerminal either posts a placeholder or queues populateTerminalValues
            // on the same executor, so the terminal row is loaded in a second background task.
            populateSelectedTerminal();

        });


    }

    /**
     * Runs on a background thread because it uses synchronous DAO calls. Overlays TerminalManager's
     * live connection, host, port and serial onto the stored row. If no row matches, it posts
     * success with null data.
     */
    private void populateTerminalValues() {
        // Defaults to -1 when no template id has been saved.
        int terminalID = mMobilePrefs.getInt(PreferenceKey.AGENCY_REGISTER_TEMPLATE_ID,-1);
        Terminal deviceTerminal = mMobileDatabase.getTerminalDao().getTerminalByAgencyRegisterTemplateIdSync(terminalID);


        if(deviceTerminal != null) {
            // The row supplies the template's hardware, while the connection details come from
            // TerminalManager, where updateSelectedHardwareOnServer saves them.
            deviceTerminal.setConnectionType(TerminalManager.getConnectionType());
            deviceTerminal.setAddress(TerminalManager.getTerminalHost());
            deviceTerminal.setPort(TerminalManager.getTerminalPort());
            deviceTerminal.setSerialNumber(TerminalManager.getTerminalSerialNumber());
        }

        mCurrentTerminal.postValue(Resource.success(deviceTerminal));
    }

    @Override
    public boolean areTerminalsSupported() {
        return AppRunMode.isLocationTerminalsSupported();
    }

    @Override
    public void clearSelectedTerminal() {
        setSelectedTerminal(null, ConnectionType.None);
    }

    @Override
    public int getAgencyRegisterTemplateId() {
        return mMobilePrefs.getInt(PreferenceKey.AGENCY_REGISTER_TEMPLATE_ID);
    }

    @NonNull
    @Override
    public List<ConnectionType> getPrinterConnectionTypes(int supportedHardwareId) {
        // Never returns null. With no connection types for the hardware id the list is empty, and
        // ids that fromId maps to null are skipped, so ids {1, 99} with only 1 known give a
        // one-element list.
        List<ConnectionType> connectionTypes = new ArrayList<>();

        int[] supportedConnectionTypes = PrinterUtils.getSupportedConnectionTypes(
                supportedHardwareId);
        if (supportedConnectionTypes != null) {
            for (int connectionTypeId : supportedConnectionTypes) {
                ConnectionType connectionType = ConnectionType.fromId(connectionTypeId);
                if (connectionType != null) {
                    connectionTypes.add(connectionType);
                }
            }
        }
        return connectionTypes;
    }

    @Override
    public ConnectionType getSelectedPrinterConnectionType() {
        // fromId may give null for an id it does not know, as getPrinterConnectionTypes allows
        // for.
        return ConnectionType.fromId(mMobilePrefs.getInt(PreferenceKey.PRINTER_CONNECTION_TYPE_ID));
    }

    @Override
    public ConnectionType getSelectedTerminalConnectionType() {
        return ConnectionType.fromId(mMobilePrefs.getInt(PreferenceKey.TERMINAL_CONNECTION_TYPE_ID));
    }

    @Override
    public LiveData<Resource<List<Printer>>> getSupportedPrinterList() {
        AppLogger.logInfo(TAG, "getSupportedPrinterList() invoked");

        // setValue needs the main thread, so this method must be called from it. Observers see
        // loading first and then the background read's success. Every call reuses mPrinterList, so
        // observers from an earlier call also receive this reload.
        mPrinterList.setValue(Resource.loading());
        mMobileExecutors.getBackgroundExecutor().execute(() -> {
            List<Printer> printers = mMobileDatabase.getPrinterDao().availablePrintersSync();
            mPrinterList.postValue(Resource.success(printers));
        });
        return mPrinterList;
    }

    @Override
    public LiveData<Resource<List<Terminal>>> getSupportedTerminalList() {
        AppLogger.logInfo(TAG, "getSupportedTerminalList() invoked");

        // Same pattern as getSupportedPrinterList: loading is set on the main thread and success
        // is posted from the background read into the shared mTerminalList.
        mTerminalList.setValue(Resource.loading());
        mMobileExecutors.getBackgroundExecutor().execute(() -> {
            List<Terminal> terminals = mMobileDatabase.getTerminalDao().availableTerminalsSync();
            mTerminalList.postValue(Resource.success(terminals));
        });
        return mTerminalList;
    }

    @Override
    public int getTerminalDrawable(Terminal terminal) {
        // Converts the stored image type id to a RegisterImageType and lets TerminalManager choose
        // the drawable resource.
        return TerminalManager.getRegisterImageResId(RegisterImageType.fromKey(terminal.getRegisterImageTypeId()));
    }

    @Override
    public boolean isCardReaderAvailable(TerminalRequestHandler terminalRequestHandler) {
        // A usable terminal counts as a card reader only when it is not the virtual terminal.
        return TerminalManager.isTerminalUsable(terminalRequestHandler) && !TerminalManager.isVirtualTerminalSelected();
    }

    @Override
    public boolean isHardwareSyncComplete() {
        return mMobilePrefs.getBoolean(PreferenceKey.HARDWARE_SETTINGS_SYNCED);
    }

    @Override
    public boolean isPrinterPaired() {
        // -1 is the default for "not set", so any stored printer device id, including 0, counts as
        // paired.
        return mMobilePrefs.getInt(PreferenceKey.PRINTER_DEVICE_ID, -1) != -1;
    }

    @Override
    public boolean isPrinterSearchSupported(Printer printer, ConnectionType connectionType) {
        // A null printer or connection type answers false without reaching PrinterUtils.
        if (printer == null || connectionType == null) {
            return false;
        }

        return PrinterUtils.hasDriverSupport(printer.getSupportedHardware().id,
                connectionType.id);
    }

    @Override
    public boolean isPrintingSupported() {
        // Depends only on whether the app config lists printer drivers, not on whether a printer
        // is paired.
        boolean printingSupported = !CollectionUtils.isEmpty(AppConfig.printerDrivers);

        AppLogger.logInfo(TAG, "isPrintingSupported() invoked %s", printingSupported);

        return printingSupported;
    }

    @Override
    public boolean isSelectedPrinterCompatible() {
        boolean compatible = PrinterUtils.isPrinterConfigured();
        AppLogger.logInfo(TAG, "isCurrentPrinterSupported() invoked %s", compatible);
        return compatible;
    }

    @Override
    public boolean isTerminalPaired() {
        return !TerminalManager.isVirtualTerminalSelected() && TerminalManager.hasTerminalDevice();
    }

    @Override
    public boolean isVirtualTerminal(Terminal terminal) {
        // Accepts both virtual hardware kinds, whereas isTerminalPaired and setSelectedTerminal
        // test for VirtualTerminal only.
        return terminal.getSupportedHardware() == SupportedHardware.VirtualTerminal ||
            terminal.getSupportedHardware() == SupportedHardware.VirtualSwiper;
    }

    @Override
    public void populateSelectedTerminal() {
        // -1 means no terminal device id is stored.
        final int terminalId = mMobilePrefs.getInt(PreferenceKey.TERMINAL_DEVICE_ID, -1);

        // The placeholder branch needs the stored id to be -1 and also equal to VirtualTerminal's
        // id; in every other case the database row is loaded.
        if (terminalId == SupportedHardware.VirtualTerminal.id
            && terminalId == -1) {
            // Publishes a placeholder virtual terminal instead of loading one from the database
            Terminal placeHolder = new Terminal(-1, -1);
            placeHolder.setAgencyRegisterTemplateId(-1);
            placeHolder.setSupportedHardware(SupportedHardware.VirtualTerminal);
            placeHolder.setConnectionType(ConnectionType.Internal);
            mCurrentTerminal.postValue(Resource.success(placeHolder));
        } else {
            // Goes to the background executor because populateTerminalValues makes synchronous DAO
            // calls.
            mMobileExecutors.getBackgroundExecutor().execute(() -> populateTerminalValues());
        }
    }

    @Override
    public void setSupportedPrinters(PrinterManager[] printerManagers) {
        // The printers the drivers offer for this device replace the stored list, in driver order.
        mMobileExecutors.getBackgroundExecutor().execute(() -> {
            List<SupportedHardware> supportedHardwareList = new ArrayList<>();
            for (PrinterManager printerManager : printerManagers) {
                // Each driver reports the hardware ids it can encode for the app's supported
                // hardware on this device model, and each id adds one entry. An id reported by two
                // drivers is therefore added twice.
                for (int deviceId : printerManager.getEncodings(HardwareConfig.getSupportedHardwareIds(), DeviceHardwareUtils.getDeviceModelKey())) {
                    supportedHardwareList.add(SupportedHardware.fromId(deviceId));
                }
            }
            mMobileDatabase.getPrinterDao().setPrintersSync(supportedHardwareList);
        });
    }

    @Override
    public void setAgencyRegisterTemplateId(Integer agencyRegisterTemplateId) {
        mMobilePrefs.set(PreferenceKey.AGENCY_REGISTER_TEMPLATE_ID, agencyRegisterTemplateId.intValue());
    }

    @Override
    public void setDefaultTerminal() {
        // Builds the same placeholder virtual terminal that populateSelectedTerminal posts, but
        // stores it through setSelectedTerminal. That also sends it to the server and replaces it
        // with no terminal when TerminalManager has no virtual terminal available and a printer
        // value exists.
        Terminal terminal = new Terminal(-1, -1);
        terminal.setAgencyRegisterTemplateId(-1);
        terminal.setSupportedHardware(SupportedHardware.VirtualTerminal);
        terminal.setConnectionType(ConnectionType.Internal);
        setSelectedTerminal(terminal, terminal.getConnectionType());
    }

    @Override
    public void setHardwareSettingSyncComplete(boolean complete) {
        mMobilePrefs.set(PreferenceKey.HARDWARE_SETTINGS_SYNCED, complete);
    }

    @Override
    public void setSelectedPrinter(Printer printer, ConnectionType connectionType) {

        AppLogger.logInfo(TAG, "setSelectedPrinter() invoked");
        int agencyRegisterId = mMobilePrefs.getInt(PreferenceKey.REGISTER_ID);

        // getValue() is null only before anything has been posted. A posted Resource can still
        // hold null data, which is passed on as no terminal, and a missing stored connection type
        // becomes fromId(-1).
        if(mCurrentTerminal.getValue() != null) {

            Terminal terminal = mCurrentTerminal.getValue().data;
            int connectionTypeId = mMobilePrefs.getInt(PreferenceKey.TERMINAL_CONNECTION_TYPE_ID,-1);
            ConnectionType terminalConnectionType = ConnectionType.fromId(connectionTypeId);
            updateSelectedHardwareOnServer(agencyRegisterId,terminal,terminalConnectionType,printer,connectionType);
        }
        else {
            // With no terminal value yet, the server call gets no terminal and whatever fromId
            // returns for -1.
            updateSelectedHardwareOnServer(agencyRegisterId,null,ConnectionType.fromId(-1),printer,connectionType);
        }
    }

    @Override
    public void setSelectedTerminal(Terminal terminal, ConnectionType connectionType) {
        AppLogger.logInfo(TAG, "setSelectedTerminal() invoked");
        int agencyRegisterId = mMobilePrefs.getInt(PreferenceKey.REGISTER_ID);

        // Keeps the current printer if one was already set
        if (mCurrentPrinter.getValue() != null) {
            Printer printer = mCurrentPrinter.getValue().data;
            int printerConnectionTypeId = mMobilePrefs.getInt(PreferenceKey.PRINTER_CONNECTION_TYPE_ID);
            ConnectionType printerConnectionType = ConnectionType.fromId(printerConnectionTypeId);
            // A non-virtual terminal is sent as given. A virtual terminal is dropped when
            // TerminalManager has none available. Otherwise, including a null terminal, the arguments
            // pass through unchanged.
            if(terminal != null && terminal.getSupportedHardware() != SupportedHardware.VirtualTerminal) {
                updateSelectedHardwareOnServer(agencyRegisterId, terminal, connectionType, printer, printerConnectionType);

            } else if (terminal != null && terminal.getSupportedHardware() == SupportedHardware.VirtualTerminal && !TerminalManager.hasVirtualTerminalAvailable()) {
                updateSelectedHardwareOnServer(agencyRegisterId, null, ConnectionType.fromId(-1), printer, printerConnectionType);

            }else {
                updateSelectedHardwareOnServer(agencyRegisterId, terminal, connectionType, printer, printerConnectionType);
            }
        }
        else {
            // With no current printer value, a terminal is sent only if it is non-virtual or a
            // virtual terminal that TerminalManager has available; otherwise all four device
            // arguments are null.
            if((terminal != null && terminal.getSupportedHardware() != SupportedHardware.VirtualTerminal) ||
                    (terminal != null && terminal.getSupportedHardware() == SupportedHardware.VirtualTerminal && TerminalManager.hasVirtualTerminalAvailable())) {
                updateSelectedHardwareOnServer(agencyRegisterId, terminal, connectionType, null, null);

            }else {
                updateSelectedHardwareOnServer(agencyRegisterId,null,null,null,null);
            }
        }
    }

    @Override
    public LiveData<Resource<List<Printer>>> setSupportedPrinterList(
            List<Printer> supportedPrinterList) {
        AppLogger.logInfo(TAG, "setSupportPrinterList() invoked");

        // Writes to the database first and then posts the list that was passed in, not a fresh
        // read, so observers see exactly what the caller supplied.
        mPrinterList.setValue(Resource.loading());
        mMobileExecutors.getBackgroundExecutor().execute(() -> {
            mMobileDatabase.getPrinterDao().addPrintersSync(supportedPrinterList);
            mPrinterList.postValue(Resource.success(supportedPrinterList));
        });
        return mPrinterList;
    }

    @Override
    public void setSupportedRegisterTemplates(List<AgencyRegisterTemplateDto> registerTemplates) {
        // The synchronous DAO write runs on the caller's thread, unlike the other list setters,
        // which use the background executor.
        mMobileDatabase.getTerminalDao().setTerminalsSync(registerTemplates);
    }

    @Override
    public LiveData<Resource<List<Terminal>>> setSupportedTerminalList(
            List<Terminal> terminalList) {
        AppLogger.logInfo(TAG, "setSupportedTerminalList() invoked");

        mTerminalList.setValue(Resource.loading());
        mMobileExecutors.getBackgroundExecutor().execute(() -> {
            mMobileDatabase.getTerminalDao().addTerminalsSync(terminalList);
            mTerminalList.postValue(Resource.success(terminalList));
        });
        return mTerminalList;
    }

    /**
     * Must be entered on the main thread because result.setValue runs before the network task
     * starts, so setSelectedPrinter and setSelectedTerminal inherit that rule. The callers in this
     * class ignore the returned LiveData.
     */
    LiveData<Resource<Void>> updateSelectedHardwareOnServer(int agencyRegisterId, @Nullable Terminal terminal,
                                                             @Nullable ConnectionType terminalConnectionType,
                                                             @Nullable Printer printer,
                                                             @Nullable ConnectionType printerConnectionType) {
        AppLogger.logInfo(TAG, "updateSelectedHardwareOnServer() invoked");
        final MutableLiveData<Resource<Void>> result = new MutableLiveData<>();

        result.setValue(Resource.loading());

        // The server call finishes before anything is saved locally, and the settings are saved
        // whatever the response, so a failed upload still changes the local selection.
        mMobileExecutors.getNetworkExecutor().execute(() -> {
            ApiWrapper updateSelectedHardwareResponse =
                    mHardwareDataSource.updateSelectedHardwareOnServer(terminal, terminalConnectionType,
                            printer, printerConnectionType, agencyRegisterId);

            // A null connection type becomes -1, the value TerminalManager receives for none.
            int printerConnType = printerConnectionType != null ? printerConnectionType.id : -1;
            int terminalConnType = terminalConnectionType != null ? terminalConnectionType.id : -1;

            // Stores the selected printer and terminal settings
            if(printer != null) {
                // An empty printer address falls back to TerminalManager's printer host. A missing port
                // is saved as -1.
                TerminalManager.savePrinterSettings(printer.getSupportedHardware().id, printerConnType,
                        TextUtils.isEmpty(printer.getAddress()) ? TerminalManager.getPrinterHost() : printer.getAddress(),
                        printer.getPort() != null ? printer.getPort().intValue() : -1);

            } else {
                // No printer is saved as -1 hardware and connection ids, a null host and a -1
                // port.
                TerminalManager.savePrinterSettings(-1,-1,null,-1);
            }

            if(terminal != null) {
                TerminalManager.saveAgencyTerminalSettings(terminal.getAgencyRegisterTemplateId(), terminal.getSupportedHardware().id,
                        terminalConnType, terminal.getAddress(),
                        terminal.getPort(), terminal.getSerialNumber());
            } else {
                // No terminal is saved as -1 ids and port with null address and serial.
                TerminalManager.saveAgencyTerminalSettings(-1,-1,-1,null,-1,null);

            }

            // Posted after the TerminalManager saves, so observers are only told about a selection
            // once it has been stored.
            mCurrentPrinter.postValue(Resource.success(printer));
            mCurrentTerminal.postValue(Resource.success(terminal));

            // EmptyApiWrapper maps to a connection error and DetailedApiWrapper to an API error
            // carrying its metadata and log event; any other wrapper counts as success.
            if (updateSelectedHardwareResponse instanceof ApiWrapper.EmptyApiWrapper) {
                result.postValue(Resource.connectionError(null));

            } else if (updateSelectedHardwareResponse instanceof ApiWrapper.DetailedApiWrapper) {
                result.postValue(Resource.apiError(updateSelectedHardwareResponse.getMetadata(),
                        updateSelectedHardwareResponse.getLogEvent(),
                        null));

            } else {
                result.postValue(Resource.success(null));
            }
        });
        return result;
    }

    @Override
    public MutableLiveData<Resource<Printer>> getSelectedPrinter() {
        AppLogger.logInfo(TAG, "getSelectedPrinter() invoked");

        // Returns the mutable field itself, so whatever a caller posts to it becomes the repo's
        // current printer.
        return mCurrentPrinter;
    }

    @Override
    public MutableLiveData<Resource<Terminal>> getSelectedTerminal() {
        AppLogger.logInfo(TAG, "getSelectedTerminal() invoked");

        return mCurrentTerminal;
    }
}
