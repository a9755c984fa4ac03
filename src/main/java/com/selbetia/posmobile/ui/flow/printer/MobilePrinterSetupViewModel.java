/*
 * Holds the user's in-progress printer setup choices, the printer and the connection type, and
 * passes repository queries through for the setup fragment. The fragment sets the printer, then
 * the connection type, then optionally the host, and updateSelectedPrinterOnServer hands the pair
 * to the repository. Several methods dereference the selected printer or type, so those must be
 * set before such methods are called.
 */
package com.selbetia.posmobile.ui.flow.printer;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.selbetia.pos.library.webservices.enums.ConnectionType;
import com.selbetia.posmobile.data.entities.Printer;
import com.selbetia.posmobile.data.repos.HardwareRepo;
import com.selbetia.posmobile.utils.PrinterUtils;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import java.util.List;

public class MobilePrinterSetupViewModel extends BaseViewModel {

    private HardwareRepo mHardwareRepo;
    private Printer mUserSelectedPrinter;
    /**
     * Null until the user picks a type in the picker, and null again after clearPrinterSelection.
     */
    private ConnectionType mUserSelectedConnectionType = null;

    public MobilePrinterSetupViewModel(Application application, HardwareRepo appRepository) {
        super(application);
        mHardwareRepo = appRepository;
    }

    LiveData<Resource<List<Printer>>> getSupportedPrinterList() {
        return mHardwareRepo.getSupportedPrinterList();
    }

    LiveData<Resource<Printer>> getSelectedPrinterFromServer() {
        return mHardwareRepo.getSelectedPrinter();
    }

    /**
     * A synchronous read, unlike the LiveData getters above.
     */
    ConnectionType getPrinterConnectionTypeFromServer(){
        return mHardwareRepo.getSelectedPrinterConnectionType();
    }

    ConnectionType getUserSelectedConnectionType() {
        return mUserSelectedConnectionType;
    }

    void setUserSelectedConnectionType(ConnectionType userSelectedConnectionType) {
        this.mUserSelectedConnectionType = userSelectedConnectionType;
    }

    void setUserSelectedPrinter(Printer printer) {
        mUserSelectedPrinter = printer;
    }

    public Printer getUserSelectedPrinter() {
        return mUserSelectedPrinter;
    }

    void setPrinterHost(String host) {
        // Modifies the selected printer object itself, so a printer must already be selected.
        mUserSelectedPrinter.setAddress(host);
    }

    void clearPrinterSelection() {
        // Both fields are cleared together, so the next flow must start from a printer tap.
        mUserSelectedPrinter = null;
        mUserSelectedConnectionType = null;
    }

    void updateSelectedPrinterOnServer() {
        mHardwareRepo.setSelectedPrinter(mUserSelectedPrinter, mUserSelectedConnectionType);
    }

    List<ConnectionType> getSelectedPrinterConnectionTypes() {
        // With no printer selected this returns null, which the fragment treats the same as having
        // no types.
        if (mUserSelectedPrinter == null) return null;
        return mHardwareRepo.getPrinterConnectionTypes(mUserSelectedPrinter.getSupportedHardware().id);
    }

    String[] getSearchFilterStrings() {
        // Needs both the printer and the connection type, because their ids select the address
        // filters.
        return PrinterUtils.getPrinterAddresses(mUserSelectedPrinter.getSupportedHardware().id, mUserSelectedConnectionType.id);
    }

    boolean isPrinterSearchSupported(){
        // Passes the current pair as it stands, including any null.
        return mHardwareRepo.isPrinterSearchSupported(mUserSelectedPrinter, mUserSelectedConnectionType);
    }

    //  ============================================================================================
    //  FACTORY
    //  ============================================================================================
    public static class Factory extends BaseViewModelFactory {
        /**
         * The repository handed to every view model this factory creates.
         */
        private final HardwareRepo mHardwareRepo;

        public Factory(Application application, HardwareRepo hardwareRepo) {
            super(application);
            mHardwareRepo = hardwareRepo;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Accepts MobilePrinterSetupViewModel or any of its supertypes; any other requested
            // class falls through to the exception.
            if (modelClass.isAssignableFrom(MobilePrinterSetupViewModel.class)) {
                return (T) new MobilePrinterSetupViewModel(getApplication(), mHardwareRepo);
            }
            throw new IllegalStateException(getApplication().getString(R.string.error_unexpected_view_model_class, modelClass.getName()));
        }
    }

}
