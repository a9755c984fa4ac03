package com.selbetia.posmobile.ui.flow.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.constants.PreferenceKey;

import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.entities.Register;
import com.selbetia.posmobile.ui.flow.SignedInApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

    @Test
    public void setupActivatesARegisterWithItsKey() throws Exception {
        PosMobileApp app = signedIn.app;
        Register register = activate(app);

        assertTrue(app.getRegisterRepo().getRegisterId() > 0);
        if (register != null) {
            assertEquals(register.getId(), app.getRegisterRepo().getRegisterId());
        }
        assertNotNull(app.getPrefs().getString(PreferenceKey.PUBLIC_KEY_MODULUS, null));
    }
}
