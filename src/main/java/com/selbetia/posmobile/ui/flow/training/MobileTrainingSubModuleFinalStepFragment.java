/*
 * Shows the last screen of a training sub-module. It reuses the shared step layout, hiding the
 * image and instructions and showing the final-screen container and return button. The button's
 * label depends on whether training was opened from login, and a click is handed to the parent
 * through OnBackToTrainingModuleClickListener. The login flag is not put in the fragment
 * arguments, so it survives recreation only through the saved instance state.
 */
package com.selbetia.posmobile.ui.flow.training;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.vitalpos.posmobile.R;

public class MobileTrainingSubModuleFinalStepFragment extends MobileTrainingSubModuleStepFragment {

    private static final String NAVIGATED_FROM_LOGIN_KEY = "navigated_from_login";

    private boolean mNavigatedFromLogin;
    private OnBackToTrainingModuleClickListener mOnBackToTrainingModuleClickListener;

    public interface OnBackToTrainingModuleClickListener {
        void onBackToTrainingModuleClicked();
    }

    /**
     * The flag set here is written in onSaveInstanceState and read back in onCreate when the
     * fragment is recreated.
     */
    public static MobileTrainingSubModuleFinalStepFragment newInstance(boolean navigatedFromLogin) {
        MobileTrainingSubModuleFinalStepFragment fragment = new MobileTrainingSubModuleFinalStepFragment();
        fragment.mMobileTrainingSubModuleStep = MobileTrainingSubModuleStep.FINAL_STEP;
        fragment.mNavigatedFromLogin = navigatedFromLogin;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        checkParentImplementsCallback(MobileTrainingSubModuleStepCallbacks.class);
        // The parent must implement OnBackToTrainingModuleClickListener, or this cast throws
        // ClassCastException.
        mOnBackToTrainingModuleClickListener = (OnBackToTrainingModuleClickListener)getParent();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            mNavigatedFromLogin = savedInstanceState.getBoolean(NAVIGATED_FROM_LOGIN_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.training_step_fragment, container, false);
        view.findViewById(R.id.training_step_image).setVisibility(View.GONE);
        view.findViewById(R.id.final_screen_container).setVisibility(View.VISIBLE);
        view.findViewById(R.id.training_step_instructions).setVisibility(View.GONE);
        view.findViewById(R.id.btn_back_to_training_module).setVisibility(View.VISIBLE);

        Button btnBackToTraining = view.findViewById(R.id.btn_back_to_training_module);

        // Opened from login, the button uses the done label; otherwise it uses the training label.
        if (mNavigatedFromLogin) {
            btnBackToTraining.setText(R.string.training_button_done);
        } else {
            btnBackToTraining.setText(R.string.training);
        }

        btnBackToTraining.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                mOnBackToTrainingModuleClickListener.onBackToTrainingModuleClicked();
            }
        });

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(NAVIGATED_FROM_LOGIN_KEY, mNavigatedFromLogin);
    }
}
