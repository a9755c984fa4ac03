package com.selbetia.posmobile.ui.flow.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.selbetia.posmobile.ui.dialog.MobileAlertDialogFragmentFactory;
import com.selbetia.posmobile.ui.flow.Finger;
import com.selbetia.posmobile.ui.flow.offlinedemomode.OfflineDemoModeActivity;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.utils.ServerManager;
import com.vitalpos.posmobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import app.webapi.PosApiClient;

/**
 * Sign-in from the launcher against the API server stand-in, which the app reaches through its own
 * custom server setting.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = ApiServer.start();
        ServerManager.switchServer(true, PosApiClient.Environment.Custom, server.getBaseUrl());
    }

    @After
    public void stop() {
        server.stop();
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static LoginNavHostActivity launch() {
        LoginNavHostActivity activity = Robolectric.buildActivity(LoginNavHostActivity.class).setup().get();
        // The buttons take no click within half a second of the last one (from the clock's start).
        Finger.settle();
        return activity;
    }

    public static NavController signIn(LoginNavHostActivity activity, String user, String password) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.field_account_id)).setText("5001");
        ((EditText) activity.findViewById(R.id.field_username)).setText(user);
        ((EditText) activity.findViewById(R.id.field_password)).setText(password);
        Finger.tap(activity.findViewById(R.id.btn_log_in));
        NavController navController = Navigation.findNavController(activity, R.id.login_nav_host_fragment);
        waitFor(() -> navController.getCurrentDestination().getId() != R.id.usernameLoginFragment);
        return navController;
    }

    @Test
    public void usernameSignInOfANewDeviceLeadsToInitialSetup() throws Exception {
        NavController navController = signIn(launch(), "manager", "Harbor#2024");

        assertEquals(R.id.initial_setup_nav_graph, navController.getCurrentDestination().getParent().getId());
    }

    @Test
    public void expiredPasswordIsChangedThenSignsInWithTheNewOne() throws Exception {
        LoginNavHostActivity activity = launch();
        NavController navController = signIn(activity, "trainee", "Welcome#2024");
        assertEquals(R.id.expiredPasswordFragment, navController.getCurrentDestination().getId());

        ((EditText) activity.findViewById(R.id.field_password)).setText("Sunrise#2025");
        ((EditText) activity.findViewById(R.id.field_confirm_password)).setText("Sunrise#2025");
        Finger.tap(activity.findViewById(R.id.btn_save));
        waitFor(() -> navController.getCurrentDestination().getId() != R.id.expiredPasswordFragment);

        // The stand-in took the new password: the sign-in that follows the change used it.
        assertEquals(R.id.initial_setup_nav_graph, navController.getCurrentDestination().getParent().getId());
    }

    @Test
    public void aMismatchedConfirmationIsNotSent() throws Exception {
        LoginNavHostActivity activity = launch();
        NavController navController = signIn(activity, "trainee", "Welcome#2024");
        ((EditText) activity.findViewById(R.id.field_password)).setText("Sunrise#2025");
        EditText confirmation = activity.findViewById(R.id.field_confirm_password);
        confirmation.setText("Sunset#2025");
        Finger.tap(activity.findViewById(R.id.btn_save));

        assertEquals(activity.getString(R.string.password_expired_new_password_mismatch), String.valueOf(confirmation.getError()));
        assertEquals(R.id.expiredPasswordFragment, navController.getCurrentDestination().getId());
    }

    @Test
    public void termsOfUseOpenTheLegalPage() throws Exception {
        LoginNavHostActivity activity = launch();
        Finger.tap(activity.findViewById(R.id.link_terms_of_use));

        NavController navController = Navigation.findNavController(activity, R.id.login_nav_host_fragment);
        assertEquals(R.id.mobileTosFragment, navController.getCurrentDestination().getId());
        WebView page = activity.findViewById(R.id.web_view);
        assertEquals(activity.getString(R.string.legal_url), shadowOf(page).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tos_header).getVisibility());
    }

    @Test
    public void offlineDemoStartsFromTheSignInScreen() throws Exception {
        LoginNavHostActivity activity = launch();
        Finger.tap(activity.findViewById(R.id.btn_start_demo_mode_phone));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OfflineDemoModeActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(AppRunMode.isDemoOffline());
    }

    @Test
    public void forgotPasswordSendsTheResetEmail() throws Exception {
        LoginNavHostActivity activity = launch();
        ((EditText) activity.findViewById(R.id.field_account_id)).setText("5001");
        ((EditText) activity.findViewById(R.id.field_username)).setText("barista");
        Finger.tap(activity.findViewById(R.id.btn_forgot_password));
        ((EditText) activity.findViewById(R.id.field_email)).setText("leo@harborstreet.example");
        Finger.tap(activity.findViewById(R.id.btn_send_email));
        waitFor(() -> alertText(activity).contains(activity.getString(R.string.email_sent)));

        assertTrue(alertText(activity).contains(activity.getString(R.string.email_sent)));
    }

    /**
     * The server list open while the sign-in screen is rebuilt under it (a configuration change):
     * the list comes back on the rebuilt screen, not on the one the system destroyed.
     */
    @Test
    public void theServerListComesBackOnTheRebuiltScreen() throws Exception {
        ActivityController<LoginNavHostActivity> screen = Robolectric.buildActivity(LoginNavHostActivity.class).setup();
        Finger.settle();
        AlertDialogs.showItemListAlert(screen.get(), "Choose Server", ServerManager.getServerNames(), (dialog, which) -> { });
        Finger.settle();
        screen.recreate();
        Finger.settle();

        Context shownOn = ((DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("general_alert"))
                .getDialog().getContext();
        while (!(shownOn instanceof Activity)) {
            shownOn = ((ContextWrapper) shownOn).getBaseContext();
        }
        assertSame(screen.get(), shownOn);
    }

    /** The custom server's address field, open while the sign-in screen is rebuilt, comes back with it. */
    @Test
    public void theCustomServerFieldComesBackOnTheRebuiltScreen() throws Exception {
        ActivityController<LoginNavHostActivity> screen = Robolectric.buildActivity(LoginNavHostActivity.class).setup();
        Finger.settle();
        // As the sign-in screen's custom server choice opens it.
        EditText address = new EditText(screen.get());
        new MobileAlertDialogFragmentFactory()
                .setTitle(screen.get().getString(R.string.set_custom_api))
                .setCustomCenterView(address)
                .setPositiveText(screen.get().getString(R.string.set))
                .setPositiveEnabled(true)
                .setCancelable(true)
                .build()
                .show(screen.get().getSupportFragmentManager(), "general_alert");
        Finger.settle();
        screen.recreate();
        Finger.settle();

        assertTrue(address.isShown());
    }

    private static String alertText(LoginNavHostActivity activity) {
        DialogFragment alert = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("general_alert");
        StringBuilder texts = new StringBuilder();
        if (alert != null && alert.getDialog() != null) {
            collectTexts(alert.getDialog().getWindow().getDecorView(), texts);
        }
        return texts.toString();
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
