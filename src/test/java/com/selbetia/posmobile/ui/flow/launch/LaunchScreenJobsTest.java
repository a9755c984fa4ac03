package com.selbetia.posmobile.ui.flow.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.LaunchItem;
import app.common.MenuAction;

import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.data.entities.User;
import com.selbetia.posmobile.ui.flow.Finger;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.activation.SyncDialogFragment;
import com.selbetia.posmobile.ui.flow.history.HistoryNavHostActivity;
import com.selbetia.posmobile.ui.flow.login.LoginNavHostActivity;
import com.selbetia.posmobile.ui.flow.training.TrainingNavHostActivity;
import com.selbetia.posmobile.ui.web.MobileWebViewActivity;
import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The launch screen after sign-in on a set-up register: its grid and menu as the signed-in
 * user's permissions allow, the batch it opens or restores, training's limits, and the menu's
 * sync, legal page and log-out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchScreenJobsTest {

    @Rule
    public SignedInApp signedIn = new SignedInApp();

    private MobileLaunchActivity activity;
    private LaunchViewModel viewModel;

    @Before
    public void openTheLaunchScreen() throws Exception {
        // LocalBroadcastManager keeps its first Application in a static; each test gets its own.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        signedIn.setUpRegister();
        activity = Robolectric.buildActivity(MobileLaunchActivity.class).setup().get();
        Finger.settle();
        viewModel = new ViewModelProvider(activity).get(LaunchViewModel.class);
    }

    @After
    public void leaveTraining() {
        AppRunMode.setRunTimeMode(AppRunMode.RunMode.DEFAULT);
    }

    private List<LaunchItem> buttons(List<LaunchItem> before) throws InterruptedException {
        return SignedInApp.await(viewModel.launchButtons(),
                r -> r.status == Resource.ResourceStatus.SUCCESS && r.data != before).data;
    }

    /** Taps the list's item at the position, as a finger on its container. */
    public static void tap(RecyclerView list, int position) {
        Finger.tap(list, position, R.id.container);
    }

    /** Taps the launch grid's button for the item once the grid has loaded. */
    public static void tapItem(MobileLaunchActivity activity, LaunchItem item) throws InterruptedException {
        LaunchViewModel viewModel = new ViewModelProvider(activity).get(LaunchViewModel.class);
        List<LaunchItem> grid = SignedInApp.await(viewModel.launchButtons(), r -> r.status == Resource.ResourceStatus.SUCCESS).data;
        tap(activity.findViewById(R.id.grid_launch_buttons), grid.indexOf(item));
    }

    /** More, at the end of the grid, then the action in the bottom sheet it opens. */
    public static void chooseFromMenu(MobileLaunchActivity activity, MenuAction action) throws InterruptedException {
        tapItem(activity, LaunchItem.More);
        LaunchViewModel viewModel = new ViewModelProvider(activity).get(LaunchViewModel.class);
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(MobileMenuBottomSheetFragment.TAG);
        RecyclerView menu = sheet.getDialog().findViewById(R.id.menu);
        // Each row is as wide as its label: none wraps.
        for (int row = 0; row < menu.getChildCount(); row++) {
            assertEquals(1, ((TextView) menu.getChildAt(row).findViewById(R.id.label)).getLineCount());
        }
        tap(menu, viewModel.getMenuButtons().indexOf(action));
    }

    @Test
    public void aManagerSeesMoreThanACashierAndTheBatchIsOpen() throws Exception {
        List<LaunchItem> manager = buttons(null);
        assertTrue(signedIn.app.getBatchRepo().hasActiveBatch());
        assertEquals(manager.size(), ((RecyclerView) activity.findViewById(R.id.grid_launch_buttons)).getAdapter().getItemCount());
        assertTrue(viewModel.getMenuButtons().contains(MenuAction.Logout));
        assertTrue(viewModel.getMenuButtons().contains(MenuAction.RegisterSettings));

        User cashier = SignedInApp.await(signedIn.app.getUserRepo().getUserById(102),
                r -> r.status == Resource.ResourceStatus.SUCCESS).data;
        signedIn.app.getUserRepo().setAuthenticatedUser(cashier);
        List<LaunchItem> cashierButtons = buttons(manager);

        assertTrue(manager.contains(LaunchItem.Management));
        assertFalse(cashierButtons.contains(LaunchItem.Management));
        assertTrue(manager.containsAll(cashierButtons));
        assertFalse(viewModel.getMenuButtons().contains(MenuAction.RegisterSettings));
    }

    @Test
    public void theLaunchScreenReopenedRestoresTheOpenBatch() throws Exception {
        buttons(null);
        int opened = signedIn.app.getBatchRepo().getActiveBatch().getLocalBatchNumber();

        MobileLaunchActivity again = Robolectric.buildActivity(MobileLaunchActivity.class).setup().get();
        SignedInApp.await(new ViewModelProvider(again).get(LaunchViewModel.class).getCart(),
                r -> r.status == Resource.ResourceStatus.SUCCESS);

        assertEquals(opened, signedIn.app.getBatchRepo().getActiveBatch().getLocalBatchNumber());
        assertNull(again.getSupportFragmentManager().findFragmentByTag("general_alert"));
    }

    @Test
    public void trainingAllowsOnlySaleOrderAndHistory() throws Exception {
        List<LaunchItem> grid = buttons(null);
        RecyclerView gridView = activity.findViewById(R.id.grid_launch_buttons);
        AppRunMode.setRunTimeMode(AppRunMode.RunMode.TRAINING);

        tap(gridView, grid.indexOf(LaunchItem.Management));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.training_mode_functionality_disabled), ShadowToast.getTextOfLatestToast());

        tap(gridView, grid.indexOf(LaunchItem.History));
        assertEquals(HistoryNavHostActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void enteringTrainingCancelsTheCartInProgressFirst() throws Exception {
        List<LaunchItem> grid = buttons(null);
        List<Product> products = SignedInApp.await(signedIn.app.getInventoryRepo().getAllProducts(),
                r -> r.status == Resource.ResourceStatus.SUCCESS && !r.data.isEmpty()).data;
        signedIn.app.getCartRepo().addProduct(products.get(0));
        SignedInApp.await(viewModel.getCart(), r -> r.status == Resource.ResourceStatus.SUCCESS && r.data.hasItems());

        tap(activity.findViewById(R.id.grid_launch_buttons), grid.indexOf(LaunchItem.Training));
        assertNull(shadowOf(activity).peekNextStartedActivity());
        DialogFragment prompt = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("general_alert");
        Finger.tap(prompt.getDialog().findViewById(R.id.btn_positive));
        SignedInApp.await(viewModel.getCart(), r -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(TrainingNavHostActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SignedInApp.await(viewModel.getCart(), r -> r.status == Resource.ResourceStatus.SUCCESS).data.hasItems());
    }

    @Test
    public void syncNowFromTheMenuSyncsAgain() throws Exception {
        chooseFromMenu(activity, MenuAction.SyncNow);
        SignedInApp.await(viewModel.launchButtons(), r -> ShadowToast.getLatestToast() != null);

        assertEquals(activity.getString(R.string.dialog_sync_unnecessary_message), ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(SyncDialogFragment.TAG));
    }

    @Test
    public void theMenusLegalPageIsTheBrandsOwn() throws Exception {
        chooseFromMenu(activity, MenuAction.Legal);

        Intent next = shadowOf(activity).getNextStartedActivity();
        MobileWebViewActivity page = Robolectric.buildActivity(MobileWebViewActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The location's brand, as the sync stored it.
        assertEquals("https://portal.service.example/legal", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void logOutFromTheMenuReturnsToTheLoginScreen() throws Exception {
        chooseFromMenu(activity, MenuAction.Logout);
        DialogFragment prompt = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("general_alert");
        Finger.tap(prompt.getDialog().findViewById(R.id.btn_positive));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginNavHostActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // The login screen ends the session and, PIN login being on here, offers it.
        LoginNavHostActivity login = Robolectric.buildActivity(LoginNavHostActivity.class, next).setup().get();
        SignedInApp.await(signedIn.app.getUserRepo().getAuthenticatedUser(), r -> r.data == null);
        assertEquals(R.id.pinLoginFragment, Navigation.findNavController(login, R.id.login_nav_host_fragment).getCurrentDestination().getId());
    }
}
