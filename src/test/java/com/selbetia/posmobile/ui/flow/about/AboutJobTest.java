package com.selbetia.posmobile.ui.flow.about;

import static com.selbetia.posmobile.ui.flow.checkout.CardCheckoutJobTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.selbetia.posmobile.ui.flow.Finger;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.activation.ActivationJobTest;
import com.vitalpos.posmobile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/**
 * About, on an activated register: the navigation bar's Email button opens the email page, which
 * refuses a bad address and sends the details to a good one through the account's about notification;
 * back on About, its Up closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutJobTest {

    @Rule
    public final SignedInApp signedIn = new SignedInApp();

    @Test
    public void detailsAreEmailedFromTheEmailPage() throws Exception {
        PosMobileApp app = signedIn.app;
        ActivationJobTest.activate(app);
        AboutNavActivity about = Robolectric.buildActivity(AboutNavActivity.class).setup().get();
        View email = about.findViewById(R.id.btn_second_action_extended);
        idle(() -> email.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.about_title), ((TextView) about.findViewById(R.id.title)).getText().toString());

        Finger.tap(email);
        NavController nav = Navigation.findNavController(about, R.id.about_nav_host_fragment);
        idle(() -> nav.getCurrentDestination().getId() == R.id.about_email_fragment && about.findViewById(R.id.btn_add_email) != null);
        send(about, "owner@harborstreet");
        assertEquals(0, signedIn.server.recorded("AboutNotifications").size());
        send(about, "owner@harborstreet.example");

        idle(() -> nav.getCurrentDestination().getId() == R.id.about_fragment);
        assertEquals("owner@harborstreet.example",
                signedIn.server.recorded("AboutNotifications").get(0).getAsJsonObject().get("EmailTo").getAsString());

        Finger.tap(about.findViewById(R.id.btn_up_navigation));
        assertTrue(about.isFinishing());
    }

    private static void send(AboutNavActivity about, String address) throws InterruptedException {
        ((EditText) about.findViewById(R.id.field_email)).setText(address);
        Finger.tap(about.findViewById(R.id.btn_add_email));
        idle(() -> true);
    }
}
