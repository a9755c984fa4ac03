/*
 * Holds the hardware settings screen state in one MediatorLiveData that carries a mutable
 * HardwareSettingsViewHolder, fed by the repo's selected-printer and selected-terminal streams.
 * getSelectedHardwareSettingsViewHolder must be called first because it creates the mediator.
 * loadHardwareSettingsViewHolder then publishes the holder and attaches the sources, and the test
 * methods republish it with a new event. Each update changes the same holder object and sets it
 * again, so observers see one object carrying the latest printer, terminal and event. The order
 * number series is a plain int that the UI sets and RegisterRepo saves.
 */
package com.selbetia.posmobile.ui.flow.settings;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import com.selbetia.pos.library.webservices.enums.ConnectionType;
import com.selbetia.posmobile.data.entities.Printer;
import com.selbetia.posmobile.data.entities.Terminal;
import com.selbetia.posmobile.data.repos.HardwareRepo;
import com.selbetia.posmobile.data.repos.LocationRepo;
import com.selbetia.posmobile.data.repos.RegisterRepo;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.TerminalManager;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;
import com.selbetia.posmobile.viewmodel.Event;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

public class HardwareSettingsViewModel extends BaseViewModel {
    private static final String TAG = HardwareSettingsViewModel.class.getName();

    private final HardwareRepo mHardwareRepo;
    private final RegisterRepo mRegisterRepo;
    private final LocationRepo mLocationRepo;

    /**
     * Starts at 0 and changes only through setOrderNumberSeriesNumber; saveOrderNumberSeries
     * writes whatever value it holds at that moment.
     */
    private int mOrderNumberSeriesNumber;
    /**
     * Null until getSelectedHardwareSettingsViewHolder runs, so every other method that touches it
     * throws NullPointerException if called before that.
     */
    private MediatorLiveData<HardwareSettingsViewHolder> mHardwareSettingsViewHolder;

    public HardwareSettingsViewModel(Application app, RegisterRepo registerRepo, HardwareRepo hardwareRepo,
                                     LocationRepo locationRepo) {
        super(app);
        mRegisterRepo = registerRepo;
        mHardwareRepo = hardwareRepo;
        mLocationRepo = locationRepo;
    }

    /**
     * Returns the holder currently published. Only when nothing has been set yet does it build a
     * new one, taking the support flags from HardwareRepo. That new holder is not put on the
     * mediator here; each caller does that.
     */
    private HardwareSettingsViewHolder getViewHolderValue() {
        HardwareSettingsViewHolder result = mHardwareSettingsViewHolder.getValue();
        if (result == null) {
            result = new HardwareSettingsViewHolder();
            result.setPrintingSupported(mHardwareRepo.isPrintingSupported());
            result.setTerminalsSupported(mHardwareRepo.areTerminalsSupported());
        }
        return result;
    }

    /**
     * Attaches the selected-printer stream to the mediator and turns each resource status into
     * holder fields plus an event before republishing. The lambda captures the holder passed in,
     * so later updates keep writing into that same instance.
     */
    private void initializePrinterViewHolder(HardwareSettingsViewHolder hardwareSettingsViewHolder) {
        if (hardwareSettingsViewHolder.isPrintingSupported()) {
            LiveData<Resource<Printer>> selectedPrinter = mHardwareRepo.getSelectedPrinter();
            mHardwareSettingsViewHolder.addSource(selectedPrinter, resource -> {
                // Updates that arrive while nothing observes are dropped, not queued, and the
                // holder stays as it was.
                if (!mHardwareSettingsViewHolder.hasActiveObservers()) {
                    return;
                }
                // A status missing from the switch leaves the holder unchanged but still
                // republishes it with its previous event.
                switch (resource.status) {
                    case LOADING:
                        hardwareSettingsViewHolder.setEvent(new Event<>(HardwareSettingsEventType.LOADING));
                        break;
                    case PROGRESS_UPDATE:
                        hardwareSettingsViewHolder.setEvent(new Event<>(HardwareSettingsEventType.LOADING, resource.message));
                        break;
                    case SUCCESS:
                        // The connection type is read from the repo at this moment rather than
                        // taken from the resource.
                        hardwareSettingsViewHolder.setSelectedPrinter(resource.data);
                        hardwareSettingsViewHolder.setPrinterConnectionType(mHardwareRepo.getSelectedPrinterConnectionType());
                        hardwareSettingsViewHolder.setEvent(new Event<>(HardwareSettingsEventType.UPDATE_PRINTER));
                        break;
                    case CONNECTION_ERROR:
                        // Detaching on error stops any further printer updates from reaching the
                        // holder until loadHardwareSettingsViewHolder attaches the stream again.
                        mHardwareSettingsViewHolder.removeSource(selectedPrinter);
                        hardwareSettingsViewHolder.setEvent(new Event<>(HardwareSettingsEventType.CONNECTION_ERROR));
                        break;
                    case GENERAL_ERROR:
                    case API_ERROR:
                        mHardwareSettingsViewHolder.removeSource(selectedPrinter);
                        // The title is resource.title when it is non-empty and the generic error
                        // string otherwise. The message is passed through unchanged.
                        if (resource.title != null && !resource.title.isEmpty()) {
                            hardwareSettingsViewHolder.setEvent(new Event<>(HardwareSettingsEventType.GENERAL_ERROR, resource.title, resource.message));
                        } else {
                            hardwareSettingsViewHolder.setEvent(new Event<>(HardwareSettingsEventType.GENERAL_ERROR, getApplication().getString(R.string.error), resource.message));
                        }
                        break;
                }
                // Setting the same object again is what notifies observers; only the event and
                // fields inside it have changed.
                mHardwareSettingsViewHolder.setValue(hardwareSettingsViewHolder);
            });
        } else {
            // Printing is unsupported, so no printer source is attached and the holder keeps no
            // printer.
            AppLogger.logError(TAG, "initializePrinterViewHolder() called with: printing supported = false");
        }
    }

    /**
     * The terminal counterpart of the printer setup. It is gated on TerminalManager reporting at
     * least one device id, not on the holder's terminals-supported flag, and it logs nothing when
     * skipped.
     */
    private void initializeTerminalViewHolder(HardwareSettingsViewHolder hardwareSettingsViewHolder) {
        if (TerminalManager.getAllDeviceIds().length > 0) {
            LiveData<Resource<Terminal>> selectedTerminal = mHardwareRepo.getSelectedTerminal();
            mHardwareSettingsViewHolder.addSource(selectedTerminal, resource -> {
                if (!mHardwareSettingsViewHolder.hasActiveObservers()) {
                    return;
                }
                switch (resource.status) {
                    case LOADING:
                        hardwareSettingsViewHolder.setEvent(new Event<>(HardwareSettingsEventType.LOADING));
                        break;
                    case PROGRESS_UPDATE:
                        hardwareSettingsViewHolder.setEvent(new Event<>(HardwareSettingsEventType.LOADING, resource.message));
                        break;
                    case SUCCESS:
                        hardwareSettingsViewHolder.setSelectedTerminal(resource.data);
                        hardwareSettingsViewHolder.setTerminalConnectionType(mHardwareRepo.getSelectedTerminalConnectionType());
                        hardwareSettingsViewHolder.setEvent(new Event<>(HardwareSettingsEventType.UPDATE_TERMINAL));
                        break;
                    case CONNECTION_ERROR:
                        mHardwareSettingsViewHolder.removeSource(selectedTerminal);
                        hardwareSettingsViewHolder.setEvent(new Event<>(HardwareSettingsEventType.CONNECTION_ERROR));
                        break;
                    case GENERAL_ERROR:
                    case API_ERROR:
                        mHardwareSettingsViewHolder.removeSource(selectedTerminal);
                        if (resource.title != null && !resource.title.isEmpty()) {
                            hardwareSettingsViewHolder.setEvent(new Event<>(HardwareSettingsEventType.GENERAL_ERROR, resource.title, resource.message));
                        } else {
                            hardwareSettingsViewHolder.setEvent(new Event<>(HardwareSettingsEventType.GENERAL_ERROR, getApplication().getString(R.string.error), resource.message));
                        }
                        break;
                }
                mHardwareSettingsViewHolder.setValue(hardwareSettingsViewHolder);
            });
        }
    }

    void clearPrinterSelection() {
        mHardwareRepo.setSelectedPrinter(null, null);
    }

    /**
     * A terminal is cleared by restoring the repo's default terminal rather than by setting null.
     */
    void clearTerminalSelection() {
        mHardwareRepo.setDefaultTerminal();
    }

    /**
     * Returns the repo's LiveData directly. The value is not copied into mOrderNumberSeriesNumber,
     * so the caller must pass it to setOrderNumberSeriesNumber.
     */
    LiveData<Resource<Integer>> getOrderNumberSeriesFromServer() {
        return mRegisterRepo.getOrderNumberSeries();
    }

    public int getOrderNumberSeriesNumber() {
        return mOrderNumberSeriesNumber;
    }

    public String getOrderTypeString() {
        return  mLocationRepo.getOrderTypesStringRepresentation(false);
    }

    /**
     * Builds a new mediator on every call and drops the previous one with its sources, so an
     * observer of an older instance sees no later updates. Call it once per screen, before
     * loadHardwareSettingsViewHolder.
     */
    LiveData<HardwareSettingsViewHolder> getSelectedHardwareSettingsViewHolder() {
        mHardwareSettingsViewHolder = new MediatorLiveData<>();
        return mHardwareSettingsViewHolder;
    }

    public void loadHardwareSettingsViewHolder() {
        HardwareSettingsViewHolder hardwareSettingsViewHolder = getViewHolderValue();
        // The holder is published before the sources are attached, so observers get the support
        // flags at once, before any printer or terminal data arrives.
        mHardwareSettingsViewHolder.setValue(hardwareSettingsViewHolder);

        initializePrinterViewHolder(hardwareSettingsViewHolder);
        initializeTerminalViewHolder(hardwareSettingsViewHolder);
    }

    void saveOrderNumberSeries() {
        mRegisterRepo.saveOrderNumberSeries(mOrderNumberSeriesNumber);
    }

    void setOrderNumberSeriesNumber(int number) {
        mOrderNumberSeriesNumber = number;
    }

    /**
     * Asks the view to run a printer test only when the published holder has a selected printer;
     * otherwise it raises a titled error. Before any holder is published, getViewHolderValue
     * builds an empty one, so the error path is taken.
     */
    void testPrinter() {
        HardwareSettingsViewHolder hardwareSettingsViewHolder = getViewHolderValue();
        if (hardwareSettingsViewHolder.getSelectedPrinter() != null) {
            hardwareSettingsViewHolder.setEvent(new Event<>(HardwareSettingsEventType.TEST_PRINTER));
        } else {
            hardwareSettingsViewHolder.setEvent(new Event<>(HardwareSettingsEventType.GENERAL_ERROR, getString(R.string.settings_printer), getString(R.string.settings_printer_not_selected)));
        }
        mHardwareSettingsViewHolder.setValue(hardwareSettingsViewHolder);
    }

    /**
     * Same rule as testPrinter, applied to the selected terminal with terminal-specific error
     * texts.
     */
    void testTerminal() {
        HardwareSettingsViewHolder hardwareSettingsViewHolder = getViewHolderValue();
        if (hardwareSettingsViewHolder.getSelectedTerminal() != null) {
            hardwareSettingsViewHolder.setEvent(new Event<>(HardwareSettingsEventType.TEST_TERMINAL));
        } else {
            hardwareSettingsViewHolder.setEvent(new Event<>(HardwareSettingsEventType.GENERAL_ERROR, getString(R.string.settings_payment_terminal), getString(R.string.settings_terminal_not_selected)));
        }
        mHardwareSettingsViewHolder.setValue(hardwareSettingsViewHolder);
    }

    /**
     * Keeps the three repos so that ViewModelProvider can build the view model with them.
     */
    public static class Factory extends BaseViewModelFactory {
        private final RegisterRepo mRegisterRepo;
        private final HardwareRepo mHardwareRepo;
        private final LocationRepo mLocationRepo;

        public Factory(Application app, RegisterRepo registerRepo, HardwareRepo hardwareRepo,
                       LocationRepo locationRepo) {
            super(app);
            mRegisterRepo = registerRepo;
            mHardwareRepo = hardwareRepo;
            mLocationRepo = locationRepo;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Accepts HardwareSettingsViewModel or any supertype of it, such as ViewModel. Any
            // other class throws IllegalStateException with a resource message that names the
            // class.
            if (modelClass.isAssignableFrom(HardwareSettingsViewModel.class)) {
                return (T) new HardwareSettingsViewModel(getApplication(), mRegisterRepo, mHardwareRepo, mLocationRepo);
            }
            throw new IllegalStateException(getApplication().getString(R.string.error_unexpected_view_model_class, modelClass.getName()));
        }
    }

    /**
     * A mutable snapshot shared by the view model and its observers. It is republished, not
     * copied, so any reference an observer keeps also sees later changes.
     */
    public static class HardwareSettingsViewHolder {
        private boolean mPrintingSupported, mTerminalsSupported;
        /**
         * Holds only the latest event; each setEvent overwrites the previous one.
         */
        private Event<HardwareSettingsEventType> mEvent;
        private Printer mSelectedPrinter;
        private Terminal mSelectedTerminal;
        private ConnectionType mPrinterConnectionType;
        private ConnectionType mTerminalConnectionType;

        boolean areTerminalsSupported() {
            return mTerminalsSupported;
        }

        Event<HardwareSettingsEventType> getEvent() {
            return mEvent;
        }

        ConnectionType getPrinterConnectionType() {
            return mPrinterConnectionType;
        }

        Printer getSelectedPrinter() {
            return mSelectedPrinter;
        }

        Terminal getSelectedTerminal() {
            return mSelectedTerminal;
        }

        ConnectionType getTerminalConnectionType() {
            return mTerminalConnectionType;
        }

        boolean isPrintingSupported() {
            return mPrintingSupported;
        }

        public void setEvent(Event<HardwareSettingsEventType> event) { mEvent = event; }

        public void setPrinterConnectionType(ConnectionType printerConnectionType) {
            mPrinterConnectionType = printerConnectionType;
        }

        public void setPrintingSupported(boolean printingSupported) {
            mPrintingSupported = printingSupported;
        }

        public void setSelectedPrinter(Printer printer) { mSelectedPrinter = printer; }

        public void setSelectedTerminal(Terminal terminal) {
            mSelectedTerminal = terminal;
        }

        public void setTerminalConnectionType(ConnectionType terminalConnectionType) {
            mTerminalConnectionType = terminalConnectionType;
        }

        public void setTerminalsSupported(boolean terminalsSupported) {
            mTerminalsSupported = terminalsSupported;
        }
    }

    /**
     * LOADING covers both the start and progress of a load, UPDATE_* follows a successful load,
     * TEST_* asks the view to run a test, and the error types carry dialog texts.
     */
    public enum HardwareSettingsEventType {
        LOADING, UPDATE_PRINTER, UPDATE_TERMINAL, TEST_PRINTER, TEST_TERMINAL, GENERAL_ERROR, CONNECTION_ERROR
    }
}
