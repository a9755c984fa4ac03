/*
 * Lets a user enter a PIN and reports to a host listener whether it matched a user. The entered
 * PIN goes from onPinEntered to the shared VerifyPinViewModel. The fragment observes the view
 * model's holder LiveData, and handleEvent turns each new event into progress dialogs, alerts,
 * listener callbacks and a deferred PIN clear. A failure counter kept across attempts tells the
 * listener how many tries remain before the counter wraps back to zero.
 */
package com.selbetia.posmobile.ui.flow.pin;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.selbetia.posmobile.data.entities.User;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.viewmodel.Event;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.posmobile.viewmodel.Resource.ResourceStatus;
import com.vitalpos.posmobile.R;

public class MobileVerifyPinFragment extends MobilePinFragment {

    public static final String TAG = MobileVerifyPinFragment.class.getName();

    /**
     * Callbacks for the host. Success carries the matched User, and failure carries the running
     * failure count and how many attempts remain.
     */
    public interface VerifyPinFragmentListener {
        void onPinMatchSuccess(User user);
        void onPinMatchFailure(int failedPinAttempts, int pinAttemptsLeft);
    }

    private VerifyPinFragmentListener mListener;
    /**
     * Read only by onMatchedUserChanged. When true, a resolved user counts as a match only if its
     * id equals the authenticated user id.
     */
    private boolean mMatchedLoggedInUser;

    /**
     * Counts failed attempts since the last reset. It is reset only when it reaches
     * MAX_FAILED_ATTEMPTS.
     */
    private int mFailedAttempts;
    private static final int MAX_FAILED_ATTEMPTS = 10;

    public MobileVerifyPinFragment() {}

    /*
    *   NOTE: This boolean should only be set to true if the pin verified is being compared
    *         to that of the user that is currently logged in.
     */
    public static MobileVerifyPinFragment newInstance() {
        // The no-argument form turns off login matching and the dark keypad, but still sets
        // mMatchedLoggedInUser to true. The two-argument form leaves that flag at its default of
        // false.
        MobileVerifyPinFragment fragment = new MobileVerifyPinFragment();
        fragment.setLoginMatchedUser(false);
        fragment.setDarkKeypadButtonBackground(false);
        fragment.mMatchedLoggedInUser = true;

        return fragment;
    }

    public static MobileVerifyPinFragment newInstance(boolean matchLoggedInUser, boolean darkKeypadBackground){
        MobileVerifyPinFragment fragment = new MobileVerifyPinFragment();
        fragment.setLoginMatchedUser(matchLoggedInUser);
        fragment.setDarkKeypadButtonBackground(darkKeypadBackground);
        return  fragment;
    }

    /**
     * Package-private path that hands a ViewModel factory to the parent class.
     */
    MobileVerifyPinFragment(ViewModelProvider.Factory viewModelFactory) {
        super(viewModelFactory);
    }

    public void setOnVerifyPinListener(VerifyPinFragmentListener mVerifyPinFragmentListener) {
        this.mListener = mVerifyPinFragmentListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the host reference so that no callback reaches a host after this fragment is
        // destroyed.
        mListener = null;
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LiveData<VerifyPinViewModel.VerifyPinLoginViewHolder> pinVerificationHolder = mVerifyPinViewModel.getPinOperationViewHolder();
        // The observer is bound to the view lifecycle, so it is removed when the view is destroyed
        // and added again with each new view.
        pinVerificationHolder.observe(getViewLifecycleOwner(), (viewHolder) -> {
            AppLogger.logInfo(TAG, "getPinVerificationViewHolder.onChanged() called with viewHolder = [%s]", viewHolder);
            handleEvent(viewHolder);
        });
    }

    private void handleEvent(VerifyPinViewModel.VerifyPinLoginViewHolder viewHolder) {
        // LiveData hands its latest value to a new observer, for example after the view is
        // recreated. The handled flag keeps an old event from showing its dialog or firing a
        // callback a second time.
        if (viewHolder.getEvent() != null && !viewHolder.getEvent().isHandled()) {
            boolean handled = true;
            Event<VerifyPinEventType> event = viewHolder.getEvent();
            switch (event.getData()) {
                case LOADING:
                    if (TextUtils.isEmpty(event.getMessage())) {
                        showProgressDialog();
                    } else {
                        showProgressDialog(event.getMessage());
                    }
                    break;
                case VERIFICATION_SUCCESS:
                    dismissProgressDialog();
                    // Every terminal outcome clears the entered PIN. Success also passes the user
                    // to the listener.
                    executeClearPinAttemptsAfterDelay();
                    onPinMatchSuccessResponse(viewHolder);
                    break;
                case VERIFICATION_FAILED:
                    dismissProgressDialog();
                    // Failures are counted before the PIN is cleared, so the listener sees the
                    // updated count.
                    onFailedPinAttempt();
                    executeClearPinAttemptsAfterDelay();
                    break;
                case FAILED:
                    dismissProgressDialog();
                    if (TextUtils.isEmpty(event.getTitle())) {
                        AlertDialogs.showAlertMessage(requireActivity(), event.getMessage());
                    } else {
                        AlertDialogs.showOkMessage(requireActivity(), event.getTitle(), event.getMessage());
                    }
                    executeClearPinAttemptsAfterDelay();
                    break;
                case CONNECTION_ERROR:
                    dismissProgressDialog();
                    AlertDialogs.showDefaultConnectionError(requireActivity());
                    executeClearPinAttemptsAfterDelay();
                    break;
                default:
                    // An unknown type stays unhandled, so a later delivery of the same event would
                    // reach this switch again.
                    handled = false;
                    AppLogger.logDebug(TAG, "received event but was not handled. viewHolder = [%s]", viewHolder);
            }

            event.setHandled(handled);
        }
    }

    private void executeClearPinAttemptsAfterDelay() {
        // A Handler built with no arguments posts to the current thread's Looper. clearPin
        // therefore runs about 1 ms later, after the current event handling returns.
        new Handler().postDelayed(this::clearPin, 1);
    }

    private void onPinMatchSuccessResponse(VerifyPinViewModel.VerifyPinLoginViewHolder viewHolder) {
        if (mListener != null) {
            mListener.onPinMatchSuccess(viewHolder.getUser());
        } else {
            AppLogger.logInfo(TAG, "onPinMatchSuccess() not called because listener was not set.");
        }
    }

    @Override
    public void onPinEntered(String pin) {
        // The result does not come back from this call. It arrives later through the observer
        // registered in onViewCreated.
        mVerifyPinViewModel.verifyUserByPin(pin);
    }

    private void onMatchedUserChanged(Resource<User> resource) {
        if (!Resource.isResolvedIgnoring(resource, true, false)){
            return;
        }

        // While loading, the method shows progress and returns, so the PIN is cleared only after a
        // final status.
        if (resource.status == ResourceStatus.LOADING){
            AlertDialogs.showProgress(getActivity(), getString(R.string.login_verifying_pin));
            return;
        }

        AlertDialogs.dismissProgress(getActivity());
        if (resource.status == ResourceStatus.SUCCESS) {
            if (mMatchedLoggedInUser){
                // If the PIN resolves to a different user than the one logged in, that counts as a
                // failed attempt and not a success.
                if (checkIfMatchedUserMatchLoggedUser(resource.data)){
                    mListener.onPinMatchSuccess(resource.data);
                } else {
                    onFailedPinAttempt();
                }
            } else {
                mListener.onPinMatchSuccess(resource.data);
            }
        } else if (resource.status == ResourceStatus.CONNECTION_ERROR){
            onConnectionError();
        } else {
            onFailedPinAttempt();
        }

        new Handler().postDelayed(MobileVerifyPinFragment.this::clearPin, 1);
    }

    private void onConnectionError() {
        AlertDialogs.showDefaultConnectionError(getActivity());
    }

    private void clearPinAttempts() { mFailedAttempts = 0; }

    private void onFailedPinAttempt() {
        // Pre-increments and then subtracts. With 10 allowed, the third failure gives left = 7. On
        // the tenth, left = 0 and the counter resets first, so the listener receives (0, 0).
        int left = MAX_FAILED_ATTEMPTS - ++mFailedAttempts;
        if (left == 0) {
            clearPinAttempts();
        }
        if (mListener != null) {
            mListener.onPinMatchFailure(mFailedAttempts, left);
        } else {
            AppLogger.logInfo(TAG, "onPinMatchFailure() not called because listener was not set.");
        }
    }

    /**
     * Compares the resolved user's id with the authenticated user id that the view model reads
     * from UserRepo.
     */
    private boolean checkIfMatchedUserMatchLoggedUser(User user) { return user.getId() == mVerifyPinViewModel.getAuthenticatedUserId(); };
}
