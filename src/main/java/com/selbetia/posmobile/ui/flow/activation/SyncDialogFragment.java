/*
 * Shows a sync progress dialog that the user cannot cancel and that reflects a SyncViewModel's
 * events. When sync finishes or is not needed, it either routes the user into the activation flow
 * or reports to a host through SyncCallbacks. The view model's holder stream is observed in
 * onViewCreated, and every unhandled event goes through handleEvent, which dispatches by event
 * type and then marks the event handled. After a completed sync, the result image stays on screen
 * for two seconds before processSyncCompleted runs on the UI thread. The navigated_to_activation
 * argument selects navigation; without it, the callbacks take over when they are set.
 */
package com.selbetia.posmobile.ui.flow.activation;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import com.selbetia.posmobile.ui.dialog.MobileDialogFragment;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.viewmodel.Event;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

import java.util.Timer;
import java.util.TimerTask;

import androidx.core.content.ContextCompat;

public class SyncDialogFragment extends MobileDialogFragment<SyncViewModel> {

    public static final String TAG = SyncDialogFragment.class.getName();
    /**
     * Fade time in milliseconds between frames of the sync icon animation.
     */
    private static final int SYNC_ICON_ANIMATION_DURATION = 200;
    /**
     * Milliseconds the completed state stays visible before the follow-up step runs.
     */
    private static final int DISMISS_UI_TIMEOUT = 2000;
    private SyncCallbacks mSyncCallbacks;
    private iM3TextView mSyncMessage;
    private iM3TextView mSyncStatusText;
    private ImageView mSyncImageView;
    private AnimationDrawable mSyncAnimationDrawable;

    private SyncViewModel mViewModel;
    private ViewModelProvider.Factory mViewModelFactory;

    /**
     * Lets a caller inject the view model factory. If the system later recreates the fragment, it
     * uses the no-argument constructor, and onViewCreated then builds the default factory.
     */
    public SyncDialogFragment(ViewModelProvider.Factory factory) {
        this.mViewModelFactory = factory;
    }

    public SyncDialogFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.sync_dialog_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mSyncStatusText = view.findViewById(R.id.sync_status_text);
        mSyncMessage = view.findViewById(R.id.sync_message);
        mSyncImageView = view.findViewById(R.id.sync_icon);

        // The animation must start before observing, because showSyncComplete stops the drawable
        // that this call assigns.
        startSyncIconAnimation();
        // Back presses and outside touches cannot dismiss the dialog while sync runs.
        setCancelable(false);

        // Falls back to a factory built from the application's repositories when none was
        // injected.
        if (mViewModelFactory == null) {
            mViewModelFactory = new SyncViewModel.Factory(MobileDialogFragment.getApp(), MobileDialogFragment.getApp().getUserRepo(), MobileDialogFragment.getApp().getConfigRepo(), MobileDialogFragment.getApp().getHardwareRepo(), MobileDialogFragment.getApp().getRegisterRepo());
        }
        mViewModel = new ViewModelProvider(this, mViewModelFactory).get(SyncViewModel.class);

        // Observed with the fragment as lifecycle owner, so events stop arriving once the fragment
        // is destroyed.
        mViewModel.getViewHolder().observe(this, viewHolder -> {
            AppLogger.logInfo(TAG, "SyncViewHolder.onChanged() called with viewHolder = [%s]", viewHolder);
            handleEvent(viewHolder);
        });
    }

    public void setSyncCallbacks(SyncCallbacks callbacks) {
        this.mSyncCallbacks = callbacks;
    }

    /**
     * Only a SUCCESS result acts. True sends the user to PIN creation with the chosen destination
     * as an argument; false navigates straight to that destination id. The dialog is dismissed in
     * either case.
     */
    private void checkCreatePinOrStartActivationFlow(){
        // Check if pin creation is required and navigate to create pin or start activation flow
        mViewModel.isUserPinCreationRequired().observe(this, userResource -> {
            if (Resource.ResourceStatus.SUCCESS.equals(userResource.status)) {
                if(userResource.data) {
                    final NavDirections action = SyncDialogFragmentDirections.actionSyncFragmentToCreatePin(returnActivationDestination());
                    NavHostFragment.findNavController(SyncDialogFragment.this).navigate(action);
                } else {
                    NavHostFragment.findNavController(SyncDialogFragment.this).navigate(returnActivationDestination());
                }
                dismiss();
                }
        });
    }

    private void dismissSyncUiAfterDelay() {
        // A Timer runs its task on its own background thread. Cancelling it inside run ends that
        // thread after this single use, and the work goes back to the UI thread because it touches
        // views and navigation.
        final Timer scheduler = new Timer();
        scheduler.schedule(new TimerTask() {
            @Override
            public void run() {
                scheduler.cancel();
                getMobileActivity().runOnUiThread(() -> {
                    processSyncCompleted();
                });
            }
        }, DISMISS_UI_TIMEOUT);
    }

    private void handleEvent(SyncViewModel.SyncViewHolder viewHolder) {
        // Skips holders with no event or with an already handled one, so a holder delivered again,
        // for example after the observer is re-attached, does not repeat navigation or dialogs.
        if (viewHolder.getEvent() == null || viewHolder.getEvent().isHandled()) {
            return;
        }

        final Event<SyncEventType> event = viewHolder.getEvent();
        switch (event.getData()) {
            case SYNC_PROGRESS_UPDATE:
                showSyncProgress(event.getTitle(), event.getMessage());
                break;
            case SYNC_COMPLETE:
                showSyncComplete(event.getMessage(), viewHolder.getImageResource());
                break;
            case SYNC_NOT_NEEDED:
                processSyncNotNeeded();
                break;
            case SYNC_ERROR:
                processSyncError(event);
                break;
        }

        // Marked only after dispatch, so each event acts at most once.
        event.setHandled(true);
    }

    private void processSyncCompleted() {
        mViewModel.populateSelectedTerminal();

        // Activation navigation wins when the argument is true; otherwise the host callback runs
        // if one is set. With neither, nothing follows completion.
        if (getArguments() != null && navigateToActivation()) {
            checkCreatePinOrStartActivationFlow();
        } else if (mSyncCallbacks != null) {
            mSyncCallbacks.onSyncComplete();
        }
    }

    private void processSyncError(Event<SyncEventType> event) {
        // A host callback receives only the message; the retry dialog appears only when no
        // callback is set.
        if (mSyncCallbacks != null) {
            mSyncCallbacks.onSyncError(event.getMessage());
        } else {
            showSyncError(event.getTitle(), event.getMessage());
        }
    }

    private void processSyncNotNeeded() {
        // Same routing as completion, plus a short toast telling the user that no sync was needed.
        if (getArguments() != null && navigateToActivation()) {
            showNoSyncNeededToast();
            checkCreatePinOrStartActivationFlow();
        } else if (mSyncCallbacks != null) {
            mSyncCallbacks.onSyncNotNeeded();
        }
    }

    private boolean navigateToActivation() {
        // fromBundle throws when the bundle lacks navigated_to_activation, so any arguments given
        // to this dialog must include that key.
        if (getArguments() != null) {
            return SyncDialogFragmentArgs.fromBundle(getArguments()).getNavigatedToActivation();
        }
        return false;
    }

    /**
     * Traced cases: hardware selection supported but not completed, or completed with onboarding
     * pending, gives the hardware setup graph; supported with both done gives the launch activity;
     * unsupported with onboarding pending gives the congratulation screen; unsupported with
     * onboarding done gives the launch activity.
     */
    private int returnActivationDestination() {
        // Return the hardware setup flow until hardware selection and onboarding are completed
        // if hardware selection is supported
        if (mViewModel.isHardwareSelectionSupported()){
            if (!mViewModel.isHardwareSelectionCompleted()) {
                return R.id.hardware_setup_nav_graph;
            }

            if (!mViewModel.isOnboardingCompleted()) {
                return R.id.hardware_setup_nav_graph;
            }

            return R.id.launch_activity;
        }

        // Return Congrats flow if onboarding isn't completed
        if (!mViewModel.isOnboardingCompleted()) {
            return R.id.congratulationFragment;
        }

        return R.id.launch_activity;
    }

    private void showNoSyncNeededToast() {
        Toast.makeText(getContext(), getString(R.string.dialog_sync_unnecessary_message), Toast.LENGTH_SHORT).show();
    }

    private void showSyncComplete(String message, int imageResource) {
        // Replaces the animated background with the result image from the holder, then stops the
        // animation started in onViewCreated.
        mSyncImageView.setBackground(ContextCompat.getDrawable(requireContext(), imageResource));
        mSyncMessage.setText("");
        mSyncStatusText.setText(message);
        mSyncAnimationDrawable.stop();
        dismissSyncUiAfterDelay();
    }

    private void showSyncError(String title, String message) {
        // Try again restarts sync through the view model; cancel pops the back stack up to and
        // including the login graph.
        AlertDialogs.showDialogFragment(requireActivity(), title, message,
                getString(R.string.try_again),
                (dialog, which) -> mViewModel.initializeSyncProcess(),
                getString(R.string.cancel),
                (dialog, which) -> {
                    NavHostFragment.findNavController(SyncDialogFragment.this).popBackStack(R.id.login_nav_graph, true);
                });
    }

    private void showSyncProgress(String title, String message) {
        mSyncStatusText.setText(title);
        mSyncMessage.setText(message);
    }

    private void startSyncIconAnimation() {
        mSyncImageView.setBackgroundResource(R.drawable.sync_images);
        mSyncAnimationDrawable = (AnimationDrawable) mSyncImageView.getBackground();
        mSyncAnimationDrawable.setEnterFadeDuration(SYNC_ICON_ANIMATION_DURATION);
        mSyncAnimationDrawable.setExitFadeDuration(SYNC_ICON_ANIMATION_DURATION);
        mSyncAnimationDrawable.start();
    }

    /**
     * Host hooks used instead of activation navigation; onSyncError receives only the event
     * message.
     */
    public interface SyncCallbacks {
        void onSyncComplete();

        void onSyncError(String message);

        void onSyncNotNeeded();
    }
}
