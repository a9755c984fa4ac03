/*
 * Backs the terminal setup screens. It passes supported-terminal and selected-terminal queries
 * through to the hardware repository and holds the terminal the user is currently editing. Address
 * and serial-number edits change that held object in place, and updateSelectedTerminalOnServer
 * then sends it along with its own connection type. Configuration checks come from the
 * configuration repository, and the nested Factory builds the model with both repositories.
 */
package com.selbetia.posmobile.ui.flow.hardware;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.selbetia.posmobile.data.entities.Terminal;
import com.selbetia.posmobile.data.repos.ConfigRepo;
import com.selbetia.posmobile.data.repos.HardwareRepo;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;
import com.selbetia.posmobile.viewmodel.Resource;

import java.util.List;

public class TerminalSetupViewModel extends BaseViewModel {

    public static final String TAG = TerminalSetupViewModel.class.getName();

    // This keeps track of any terminal for which the user is in the middle of changing settings
    private Terminal mUserSelectedTerminal = new Terminal(-1, -1);

    private final HardwareRepo mHardwareRepo;
    private final ConfigRepo mConfigRepo;

    public TerminalSetupViewModel(@NonNull Application application, @NonNull HardwareRepo hardwareRepo, @NonNull ConfigRepo configRepo) {
        super(application);
        mHardwareRepo = hardwareRepo;
        mConfigRepo = configRepo;
    }

    public boolean isOfflineDemoMode() { return mConfigRepo.isOfflineDemoMode(); }

    /**
     * Package-private, like most methods here, so only classes in this package can call them.
     */
    LiveData<Resource<List<Terminal>>> getSupportedTerminalList() {
        return mHardwareRepo.getSupportedTerminalList();
    }

    int getTerminalDrawable(Terminal terminal) {
        return mHardwareRepo.getTerminalDrawable(terminal);
    }

    /**
     * Returns the held object itself, so the host and serial setters below also change what an
     * earlier caller received.
     */
    Terminal getUserSelectedTerminal() { return mUserSelectedTerminal; }
    void setUserSelectedTerminal(Terminal terminal) { mUserSelectedTerminal = terminal; }

    /**
     * Writes into whichever terminal is currently held. After setUserSelectedTerminal, edits go to
     * the new object and the previous one keeps its values.
     */
    void setTerminalHost(String host) { mUserSelectedTerminal.setAddress(host); }
    void setTerminalSerialNumber(String serialNumber) { mUserSelectedTerminal.setSerialNumber(serialNumber); }

    boolean isVirtualTerminal() {
        return mHardwareRepo.isVirtualTerminal(mUserSelectedTerminal);
    }

    void setDefaultTerminal() {
        mHardwareRepo.setDefaultTerminal();
    }

    /**
     *
     * Begin server API calls
     *
     */

    LiveData<Resource<Terminal>> getSelectedTerminalFromServer() {
        return mHardwareRepo.getSelectedTerminal();
    }

    void updateSelectedTerminalOnServer() {
        // The connection type is read from the same object being sent, so both reflect the
        // terminal as it was last edited.
        mHardwareRepo.setSelectedTerminal(mUserSelectedTerminal, mUserSelectedTerminal.getConnectionType());
    }

    public boolean isPaymentProcessorEnabled() {

        // Returns true whenever any card-provider config object is present; its contents are not
        // inspected.
        return mConfigRepo.getCreditCardProviderConfig() != null;
    }

    /**
     *
     * Begin ViewModel Factory
     *
     */

    public static class Factory extends BaseViewModelFactory {

        private final HardwareRepo mHardwareRepo;
        private final ConfigRepo mConfigRepo;

        public Factory(Application application, HardwareRepo hardwareRepo, ConfigRepo configRepo) {
            super(application);
            mHardwareRepo = hardwareRepo;
            mConfigRepo = configRepo;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // isAssignableFrom also accepts any supertype of this class, so requesting a base type
            // still yields a TerminalSetupViewModel.
            if (modelClass.isAssignableFrom(TerminalSetupViewModel.class)) {
                return (T) new TerminalSetupViewModel(getApplication(), mHardwareRepo, mConfigRepo);
            }

            // Any other requested class fails with the message built by getExceptionMessage.
            throw new IllegalStateException(getExceptionMessage(modelClass));
        }

    }
}
