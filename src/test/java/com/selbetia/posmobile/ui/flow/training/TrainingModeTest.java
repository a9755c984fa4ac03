package com.selbetia.posmobile.ui.flow.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.navigation.Navigation;
import androidx.viewpager.widget.ViewPager;

import com.selbetia.posmobile.ui.flow.Finger;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.launch.MobileLaunchActivity;
import com.selbetia.posmobile.utils.AppRunMode;
import com.vitalpos.posmobile.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Training from the launch screen's Training button: the module list, then entering training
 * mode, which reopens the launch screen in the TRAINING run mode.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainingModeTest {

    @Rule
    public SignedInApp signedIn = new SignedInApp();

    @After
    public void leaveTraining() {
        AppRunMode.setRunTimeMode(AppRunMode.RunMode.DEFAULT);
    }

    @Test
    public void enteringTrainingModeReopensTheLaunchScreenInTraining() throws Exception {
        // The location allows training mode once the register has synced.
        signedIn.setUpRegister();
        TrainingNavHostActivity activity = Robolectric.buildActivity(TrainingNavHostActivity.class).setup().get();
        Finger.settle();

        Finger.tap(activity.findViewById(R.id.btn_enter_training_mode));
        DialogFragment prompt = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("general_alert");
        Finger.tap(prompt.getDialog().findViewById(R.id.btn_positive));

        assertTrue(AppRunMode.isTraining());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MobileLaunchActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aModuleOpensItsWalkThroughSteps() throws Exception {
        TrainingNavHostActivity activity = Robolectric.buildActivity(TrainingNavHostActivity.class).setup().get();
        Finger.settle();

        Finger.tap(activity.findViewById(R.id.training_submodules_recycler_view), 0);

        assertEquals(R.id.trainingSubModuleFragment,
                Navigation.findNavController(activity, R.id.training_nav_host_fragment).getCurrentDestination().getId());
        ViewPager steps = activity.findViewById(R.id.training_content_container);
        assertEquals(MobileTrainingSubModule.getSubModules().get(0).getSteps().size(), steps.getAdapter().getCount());
        assertTrue(steps.getAdapter().getCount() > 1);
        TextView firstStep = activity.findViewById(R.id.training_step_instructions);
        assertEquals(MobileTrainingSubModule.getSubModules().get(0).getSteps().get(0).getInstructions(), firstStep.getText().toString());
    }
}
