/*
 * Shows a single training step as a Lottie animation above its instruction text. The step arrives
 * through newInstance and is held only in a field. It survives recreation only because
 * onSaveInstanceState writes it to the saved Bundle and onCreate reads it back under the same key.
 * If no step is present when the view is built, the fragment logs an error and shows a dialog.
 * Dismissing that dialog with OK reports the failure to the parent through
 * MobileTrainingSubModuleStepCallbacks.
 */
package com.selbetia.posmobile.ui.flow.training;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.AppLogger;
import com.vitalpos.posmobile.R;

public class MobileTrainingSubModuleStepFragment extends MobileFragment {

    /**
     * Implemented by the parent fragment so it can react when a step cannot be shown.
     */
    public interface MobileTrainingSubModuleStepCallbacks {
        void onTrainingTutorialsLoadFailure();
    }

    private static final String SUB_MODULE_STEP_KEY = "sub_module_step_key";

    public static final String TAG = MobileTrainingSubModuleStepFragment.class.getName();

    protected MobileTrainingSubModuleStep mMobileTrainingSubModuleStep;

    private MobileTrainingSubModuleStepCallbacks mMobileTrainingSubModuleStepCallbacks;

    /**
     * Rejects FINAL_STEP, which has its own fragment type. The check is by reference, because the
     * step class keeps the default equals.
     */
    public static MobileTrainingSubModuleStepFragment newInstance(@NonNull MobileTrainingSubModuleStep subModuleStep) throws IllegalStateException {
        if (subModuleStep.equals(MobileTrainingSubModuleStep.FINAL_STEP)) {
            throw new IllegalStateException("use " + MobileTrainingSubModuleFinalStepFragment.class.getName() + " instead");
        }
        MobileTrainingSubModuleStepFragment fragment = new MobileTrainingSubModuleStepFragment();
        // Set directly rather than through fragment arguments. A fragment the system recreates
        // therefore starts with this null until onCreate restores it from saved state.
        fragment.mMobileTrainingSubModuleStep = subModuleStep;
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        checkParentImplementsCallback(MobileTrainingSubModuleStepCallbacks.class);
        // The cast throws ClassCastException if the parent does not implement the interface. The
        // error dialog's listener later uses this field.
        mMobileTrainingSubModuleStepCallbacks = (MobileTrainingSubModuleStepCallbacks) getParent();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            MobileTrainingSubModuleStep subModuleStep = savedInstanceState.getParcelable(SUB_MODULE_STEP_KEY);
            // A missing saved entry leaves the field as it was.
            if (subModuleStep != null) {
                mMobileTrainingSubModuleStep = subModuleStep;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.training_step_fragment, container, false);

        LottieAnimationView imageResourceView = (LottieAnimationView) view.findViewById(R.id.training_step_image);
        TextView instructionsTextView = (TextView) view.findViewById(R.id.training_step_instructions);

        if (mMobileTrainingSubModuleStep != null) {
            // Lottie loads the animation from the asset file with this name.
            imageResourceView.setAnimation(mMobileTrainingSubModuleStep.getImageFileName());
            instructionsTextView.setText(mMobileTrainingSubModuleStep.getInstructions());
        } else {
            AppLogger.logError(TAG, "mMobileTrainingSubModuleStep is null");
            // The lambda runs only when the user presses OK, and it hands control to the parent's
            // failure callback.
            AlertDialogs.showOkMessageWithListener(getActivity(), getString(R.string.error),
                    getString(R.string.training_tutorial_error_text), (dialog, which) -> mMobileTrainingSubModuleStepCallbacks.onTrainingTutorialsLoadFailure());
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the step, even when it is null, so that onCreate can restore it after recreation.
        outState.putParcelable(SUB_MODULE_STEP_KEY, mMobileTrainingSubModuleStep);
    }
}
