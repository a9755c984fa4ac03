/*
 * Gives the terminal-selection screens a thin front over HardwareRepo and ConfigRepo. It reads the
 * selected terminal and its drawable, checks the offline-demo and tablet flags, and records that
 * onboarding is complete. Switching to the virtual terminal goes through the static
 * TerminalManager, not a repository.
 */
package com.selbetia.posmobile.ui.flow.activation;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.selbetia.posmobile.data.entities.Terminal;
import com.selbetia.posmobile.data.repos.ConfigRepo;
import com.selbetia.posmobile.data.repos.HardwareRepo;
import com.selbetia.posmobile.utils.TerminalManager;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import androidx.core.content.ContextCompat;

/**
 * Most accessors are package-private, so only code in this package can reach them. None of them
 * keeps state apart from the two repositories.
 */
public class CurrentTerminalViewModel extends BaseViewModel {
    private HardwareRepo mHardwareRepo;
    private ConfigRepo mConfigRepo;

    public CurrentTerminalViewModel(Application application,
                                    HardwareRepo hardwareRepo,
                                    ConfigRepo configRepo) {
        super(application);

        mHardwareRepo = hardwareRepo;
        mConfigRepo = configRepo;
    }

    /**
     * Resolves a drawable resource id for a given context. It takes an id such as the one from
     * getTerminalDrawable.
     */
    Drawable getDrawable(Context context, int drawableId) {
        return ContextCompat.getDrawable(context, drawableId);
    }

    /**
     * Returns the repository's LiveData directly, so loading, success and error states come as
     * Resource statuses.
     */
    LiveData<Resource<Terminal>> getSelectedTerminal() {
        return mHardwareRepo.getSelectedTerminal();
    }

    int getTerminalDrawable(Terminal terminal) {
        return mHardwareRepo.getTerminalDrawable(terminal);
    }

    boolean isOfflineDemoMode() {
        return mConfigRepo.isOfflineDemoMode();
    }

    boolean isTablet() {
        return mConfigRepo.isTablet();
    }

    boolean isVirtualTerminal(Terminal terminal) {
        return mHardwareRepo.isVirtualTerminal(terminal);
    }

    void setOnBoardingComplete(boolean onBoardingComplete) {
        mConfigRepo.setOnBoardingComplete(onBoardingComplete);
    }

    /**
     * This ignores both repositories and changes the terminal choice through the static
     * TerminalManager.
     */
    void setVtActive() {
        TerminalManager.useVirtualTerminal();
    }

    public static class Factory extends BaseViewModelFactory {
        private final HardwareRepo mHardwareRepo;
        private final ConfigRepo mConfigRepo;

        public Factory(Application application, HardwareRepo hardwareRepo, ConfigRepo configRepo) {
            super(application);

            mHardwareRepo = hardwareRepo;
            mConfigRepo = configRepo;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // As in the other factories, a supertype such as ViewModel.class also passes this
            // check.
            if (!modelClass.isAssignableFrom(CurrentTerminalViewModel.class)) {
                throw new IllegalArgumentException(getApplication().getString(
                        R.string.error_unexpected_view_model_class, modelClass.getName()));
            }

            return (T) new CurrentTerminalViewModel(getApplication(), mHardwareRepo, mConfigRepo);
        }
    }
}
