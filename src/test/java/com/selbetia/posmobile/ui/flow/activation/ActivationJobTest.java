package com.selbetia.posmobile.ui.flow.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.constants.PreferenceKey;

import com.selbetia.posmobile.ui.flow.DemoSale;
import com.selbetia.posmobile.ui.flow.Finger;
import com.selbetia.pos.library.domainobjects.BluetoothSearchDevice;
import com.selbetia.pos.library.webservices.enums.SupportedHardware;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.entities.Register;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.hardware.MobileBluetoothHardwareSearchFragment;
import com.selbetia.posmobile.ui.flow.hardware.MobileHardwareSelectionFragment;
import com.selbetia.posmobile.ui.flow.launch.MobileLaunchActivity;
import com.selbetia.posmobile.ui.flow.login.LoginJobsTest;
import com.selbetia.posmobile.ui.flow.login.LoginNavHostActivity;
import com.selbetia.posmobile.ui.flow.login.PinLoginTest;
import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.utils.PermissionUtils;
import com.selbetia.posmobile.utils.TerminalManager;
import com.vitalpos.posmobile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.EnumSet;

/**
 * Terminal activation: the signed-in manager's only location is taken, a register is chosen, and
 * the register's key is fetched, as the initial setup and its summary run them.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivationJobTest {

    @Rule
    public final SignedInApp signedIn = new SignedInApp();

    /** Runs the initial setup's steps; returns the register made active. */
    public static Register activate(PosMobileApp app) throws InterruptedException {
        InitialSetupViewModel setup = new InitialSetupViewModel.Factory(app, app.getRegisterRepo(), app.getAccountRepo(),
                app.getUserRepo(), app.getLocationRepo()).create(InitialSetupViewModel.class);
        EnumSet<InitialSetupEventType> loading = EnumSet.of(InitialSetupEventType.LOADING);
        InitialSetupViewModel.InitialSetupViewHolder holder = SignedInApp.await(setup.getViewHolder(true),
                h -> h.getEvent() != null && !loading.contains(h.getEvent().getData()));
        Register register;
        if (holder.getEvent().getData() == InitialSetupEventType.REGISTER_SELECTION_SUCCESS) {
            register = null;
        } else {
            assertEquals(holder.getEvent().getMessage(), InitialSetupEventType.REGISTER_LOADED, holder.getEvent().getData());
            register = holder.getUnassignedRegisters().get(0).getRegister();
            setup.updateActiveRegister(register);
        }

        SetupSummaryViewModel summary = new SetupSummaryViewModel.Factory(app, app.getRegisterRepo(), app.getUserRepo(),
                app.getLocationRepo(), app.getConfigRepo()).create(SetupSummaryViewModel.class);
        summary.getViewHolder().observeForever(h -> { });
        summary.updateRegisterKeys();
        SetupSummaryViewModel.SetupSummaryViewHolder keys = SignedInApp.await(summary.getViewHolder(),
                h -> h.getEvent() != null && h.getEvent().getData() != SetupSummaryEventType.LOADING);
        assertEquals(SetupSummaryEventType.UPDATE_REGISTER_KEYS_SUCCESS, keys.getEvent().getData());
        return register;
    }

    /** The screen the login screen's nav host shows. */
    private static Fragment screen(LoginNavHostActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.login_nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Clicks the row at the position of the screen's list once it shows. */
    public static void tapRow(Activity activity, int listId, int position) throws InterruptedException {
        LoginJobsTest.waitFor(() -> {
            RecyclerView list = activity.findViewById(listId);
            return list != null && list.findViewHolderForAdapterPosition(position) != null;
        });
        Finger.tap((RecyclerView) activity.findViewById(listId), position);
    }

    @Test
    public void setupFromSignInToTheLaunchScreen() throws Exception {
        PosMobileApp app = signedIn.app;
        // The reader's permissions.
        shadowOf(app).grantPermissions(PermissionUtils.getLocationPermissions());
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        LoginNavHostActivity activity = LoginJobsTest.launch();
        NavController navController = LoginJobsTest.signIn(activity, "host", "Harbor#2025");

        // Register "Patio", then Continue on the summary.
        tapRow(activity, R.id.items, 1);
        LoginJobsTest.waitFor(() -> navController.getCurrentDestination().getId() == R.id.setupSummaryFragment);
        Finger.tap(activity.findViewById(R.id.btn_continue));

        // The first sync, then the new user's PIN: welcome, a refused confirmation, then the PIN.
        LoginJobsTest.waitFor(() -> navController.getCurrentDestination().getId() == R.id.create_pin);
        assertEquals(R.id.create_pin, navController.getCurrentDestination().getId());
        Finger.settle();
        assertTrue(activity.findViewById(R.id.btn_action_positive).isShown());
        Finger.tap(activity.findViewById(R.id.btn_action_positive));
        PinLoginTest.enterPin(activity, "2580");
        PinLoginTest.enterPin(activity, "2581");
        assertEquals(activity.getString(R.string.create_pin_mismatch_error), ShadowToast.getTextOfLatestToast());
        PinLoginTest.enterPin(activity, "2580");
        PinLoginTest.enterPin(activity, "2580");

        // The location's reader, paired over Bluetooth and set up through the reader stand-in,
        // leads to the congratulations; its home screen button to the launch screen.
        LoginJobsTest.waitFor(() -> screen(activity) instanceof MobileHardwareSelectionFragment);
        tapRow(activity, R.id.recycler_view_hardware_selection, 0);
        Finger.tap(screen(activity).requireView().findViewById(R.id.btn_action_positive));
        MobileBluetoothHardwareSearchFragment search = (MobileBluetoothHardwareSearchFragment) screen(activity);
        search.OnBluetoothScanComplete(Collections.singletonList(new BluetoothSearchDevice("00:11:22:33:44:55", "CHB2-7002", 1)));
        Finger.settle();
        Finger.tap(((ListView) search.requireView().findViewById(R.id.device_list)).getChildAt(0));
        LoginJobsTest.waitFor(() -> navController.getCurrentDestination().getId() == R.id.congratulationFragment);
        Finger.tap(activity.findViewById(R.id.btn_action_negative));
        LoginJobsTest.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(MobileLaunchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(7002, app.getRegisterRepo().getRegisterId());
        assertEquals(SupportedHardware.BbposC2XBtHeartland.id, TerminalManager.getTerminalDeviceId());
        assertNotNull(app.getPrefs().getString(PreferenceKey.PUBLIC_KEY_MODULUS, null));
        assertEquals("2580", signedIn.server.recorded("Users").get(3).getAsJsonObject().get("Pin").getAsString());
    }

    /** In the demo, the keys of a register not stored yet come back with the register. */
    @Test
    public void demoKeysOfARegisterNotStoredYet() throws Exception {
        AppRunMode.setRunTimeMode(AppRunMode.RunMode.DEMO_OFFLINE);
        assertEquals(7002, SignedInApp.await(signedIn.app.getRegisterRepo().updateRegisterKeys(6001, 7002), DemoSale::ok).data.getId());
    }

    /** The register list open while the setup screen is rebuilt (a configuration change) comes back, and a register is chosen on it. */
    @Test
    public void theRegisterListComesBackOnTheRebuiltScreen() throws Exception {
        ActivityController<LoginNavHostActivity> screen = Robolectric.buildActivity(LoginNavHostActivity.class).setup();
        Finger.settle();
        LoginJobsTest.signIn(screen.get(), "host", "Harbor#2025");
        LoginJobsTest.waitFor(() -> screen.get().findViewById(R.id.items) != null);
        screen.recreate();

        tapRow(screen.get(), R.id.items, 1);
        NavController navController = Navigation.findNavController(screen.get(), R.id.login_nav_host_fragment);
        LoginJobsTest.waitFor(() -> navController.getCurrentDestination().getId() == R.id.setupSummaryFragment);
        assertEquals(R.id.setupSummaryFragment, navController.getCurrentDestination().getId());
    }
}
