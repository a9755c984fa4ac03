package com.selbetia.posmobile.ui.flow.openrefund;

import static com.selbetia.posmobile.ui.flow.SignedInApp.await;
import static com.selbetia.posmobile.ui.flow.checkout.CardCheckoutJobTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.payment2.CheckoutTransaction;

import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.pos.library.webservices.enums.TransactionType;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.ui.flow.Finger;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.viewmodel.Resource;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import app.constants.PreferenceKey;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selbetia.posmobile.ui.flow.receipt.ReceiptSelectionNavHostActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.LaunchItem;

import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment;
import com.selbetia.posmobile.ui.flow.launch.LaunchScreenJobsTest;
import com.selbetia.posmobile.ui.flow.launch.LaunchViewModel;
import com.selbetia.posmobile.ui.flow.launch.MobileLaunchActivity;
import com.vitalpos.posmobile.R;

import app.payment2.TerminalPaymentRequest;

import com.selbetia.pos.library.constants.enums.PaymentTerminalAction;
import com.selbetia.pos.library.webservices.enums.ConnectionType;
import com.selbetia.pos.library.webservices.enums.SupportedHardware;
import com.selbetia.posmobile.utils.DefaultTerminalCallbacks;
import com.selbetia.posmobile.utils.TerminalManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import transaction.core.TransactionManager;
import transaction.core.TransactionManagerTest;

import java.lang.reflect.Field;
import java.math.BigDecimal;

/**
 * Open refund: on a set-up, synced register with its batch open, the location's open refund
 * setting and payment types come from the sync, and a cash refund of an amount with no sale behind
 * it is keyed, tendered and completed by touch on the open refund and receipt screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OpenRefundJobTest {

    @Rule
    public final SignedInApp signedIn = new SignedInApp();

    public static OpenRefundViewModel viewModel(PosMobileApp app) {
        return new OpenRefundViewModel.Factory(app, app.getCartRepo(), app.getConfigRepo(), app.getHistoryRepo(),
                app.getRegisterRepo(), app.getBatchRepo(), app.getAccountRepo(), app.getUserRepo(), app.getLocationRepo(),
                app.getInvoiceRepo()).create(OpenRefundViewModel.class);
    }

    /** A cash open refund through the view model the open refund screens share; returns the completed refund. */
    public static Resource<CheckoutTransaction> cashOpenRefund(OpenRefundViewModel refund, BigDecimal amount) throws InterruptedException {
        // As OpenRefundFragment, then the cash screen's refund confirmed in its dialog.
        refund.startOpenAmountRefundCart();
        refund.getCashRefundViewHolder().observeForever(h -> { });
        refund.refundCashTender(amount);
        OpenRefundViewModel.OpenRefundViewHolder done = await(refund.getCashRefundViewHolder(), h -> h.getEvent().getData() == OpenRefundViewModel.OpenRefundEventType.REFUND_COMPLETED
                || h.getEvent().getData() == OpenRefundViewModel.OpenRefundEventType.GENERAL_ERROR);
        assertEquals(done.getErrorMessage(), OpenRefundViewModel.OpenRefundEventType.REFUND_COMPLETED, done.getEvent().getData());

        // The location's receipt option here is to choose a receipt; the refund is completed as
        // OpenRefundFragment completes it when no receipt is chosen.
        Resource<CheckoutTransaction> completed = await(refund.completeTransactionWithoutReceiptSelection(),
                r -> r.status != Resource.ResourceStatus.LOADING);
        assertEquals(completed.message, Resource.ResourceStatus.SUCCESS, completed.status);
        return completed;
    }

    @Test
    public void cashOpenRefundIsTenderedAndCompleted() throws Exception {
        PosMobileApp app = signedIn.app;
        SignedInApp.openRegister(app);
        OpenRefundViewModel refund = viewModel(app);
        assertTrue(refund.isOpenAmountRefundAllowed());
        assertTrue(refund.getAvailablePaymentTypes().containsAll(java.util.List.of(PaymentType.Cash, PaymentType.CreditCard)));

        // By touch: the open refund screen's Cash tab, 12.50 keyed, Refund, the change dialog's
        // Finish, then the receipt screen's Complete, which uploads the refund.
        app.getPrefs().set(PreferenceKey.CONNECTION_STATUS_IS_CONNECTED, true);
        OpenRefundNavHostActivity screen = Robolectric.buildActivity(OpenRefundNavHostActivity.class).setup().get();
        SignedInApp.awaitPermissions();
        RecyclerView types = screen.findViewById(R.id.payment_type_recycler_view);
        idle(() -> types.getAdapter() != null && types.getAdapter().getItemCount() > 0);
        Finger.tap(types, 0, R.id.btn_next);
        Finger.key(screen.getWindow().getDecorView(), "1250");
        Finger.tap(screen.findViewById(R.id.btn_cash_exact));
        DialogFragment change = null;
        for (Fragment shown : FragmentManager.findFragment(screen.findViewById(R.id.btn_cash_exact)).getChildFragmentManager().getFragments()) {
            change = shown instanceof CashOpenRefundDialogFragment ? (DialogFragment) shown : change;
        }
        Finger.tap(change.getDialog().findViewById(R.id.btn_finish));
        idle(() -> shadowOf(screen).peekNextStartedActivity() != null);
        ReceiptSelectionNavHostActivity receipt = Robolectric.buildActivity(ReceiptSelectionNavHostActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        Finger.tap(receipt.findViewById(R.id.card_view_container_complete));
        idle(receipt::isFinishing);

        JsonArray transactions = signedIn.server.recorded("Transactions");
        JsonObject uploaded = transactions.get(transactions.size() - 1).getAsJsonObject();
        assertEquals(TransactionType.OpenAmountRefund.key, uploaded.get("TransactionTypeId").getAsInt());
        JsonArray tenders = uploaded.getAsJsonArray("Tenders");
        assertEquals(1, tenders.size());
        assertEquals(PaymentType.Cash.key, tenders.get(0).getAsJsonObject().get("PaymentTypeId").getAsInt());
        assertEquals(0, new BigDecimal("-12.50").compareTo(tenders.get(0).getAsJsonObject().get("TotalAmount").getAsBigDecimal()));
    }

    @Test
    public void openRefundIsGatedByTheLocationSettingAndThePermission() throws Exception {
        PosMobileApp app = signedIn.app;
        // The barista may take cash but not refund an open amount: the launch screen's Open
        // Refund asks for a manager's PIN, and the manager's PIN opens the open refund screen.
        MobileLaunchActivity launchScreen = baristaTapsOpenRefund(true).get();
        LaunchViewModel launch = new ViewModelProvider(launchScreen).get(LaunchViewModel.class);
        DialogFragment pin = (DialogFragment) launchScreen.getSupportFragmentManager().findFragmentByTag(MobilePermissionDialogFragment.TAG);
        // The dialog is wide enough for its pad's labels: Clear reads on one line.
        assertEquals(1, ((TextView) pin.getDialog().findViewById(R.id.number_pad_btn_clear)).getLineCount());
        Finger.key(pin.getDialog().getWindow().getDecorView(), "1234");
        idle(() -> shadowOf(launchScreen).peekNextStartedActivity() != null);
        assertEquals(OpenRefundNavHostActivity.class.getName(),
                shadowOf(launchScreen).getNextStartedActivity().getComponent().getClassName());
        assertNull(launchScreen.getSupportFragmentManager().findFragmentByTag(MobilePermissionDialogFragment.TAG));

        // A location synced with the setting off: the launch screen no longer offers open refund.
        app.getConfigRepo().setOpenAmountRefundAllowed(false);
        launch.refreshLaunchButtons();
        await(launch.launchButtons(), r -> r.status == Resource.ResourceStatus.SUCCESS && !r.data.contains(LaunchItem.OpenAmountRefund));
    }

    /**
     * With the screen lock PIN off the override asks for a manager's name and password: a name
     * that is no user's is refused, and the dialog still lets the barista cancel.
     */
    @Test
    public void anUnknownManagerNameIsRefusedAndTheOverrideCanStillBeCancelled() throws Exception {
        MobileLaunchActivity launchScreen = baristaTapsOpenRefund(false).get();
        View dialog = ((DialogFragment) launchScreen.getSupportFragmentManager().findFragmentByTag(MobilePermissionDialogFragment.TAG))
                .getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.username)).setText("nobody");
        ((EditText) dialog.findViewById(R.id.password)).setText("Harbor#2024");
        Finger.tap(dialog.findViewById(R.id.btn_username_override));
        idle(() -> ShadowToast.getLatestToast() != null);
        assertEquals(launchScreen.getString(R.string.permission_invalid_credentials), ShadowToast.getTextOfLatestToast());

        Finger.tap(dialog.findViewById(R.id.btn_cancel));
        assertNull(launchScreen.getSupportFragmentManager().findFragmentByTag(MobilePermissionDialogFragment.TAG));
    }

    /**
     * The launch screen rebuilt under the override dialog (a configuration change): the dialog
     * comes back asking for a manager's name and password, and still lets the barista cancel.
     */
    @Test
    public void theOverrideDialogComesBackOnTheRebuiltScreen() throws Exception {
        ActivityController<MobileLaunchActivity> launchScreen = baristaTapsOpenRefund(false);
        launchScreen.recreate();
        Finger.settle();
        View dialog = ((DialogFragment) launchScreen.get().getSupportFragmentManager().findFragmentByTag(MobilePermissionDialogFragment.TAG))
                .getDialog().getWindow().getDecorView();
        assertTrue(dialog.findViewById(R.id.username).isShown());

        Finger.tap(dialog.findViewById(R.id.btn_cancel));
        assertNull(launchScreen.get().getSupportFragmentManager().findFragmentByTag(MobilePermissionDialogFragment.TAG));
    }

    /**
     * Signs the barista in on a set-up register, with the screen lock PIN on or off, and taps the
     * launch screen's Open Refund.
     */
    private ActivityController<MobileLaunchActivity> baristaTapsOpenRefund(boolean screenLockPin) throws Exception {
        PosMobileApp app = signedIn.app;
        // LocalBroadcastManager keeps its first Application in a static; each test gets its own.
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        signedIn.setUpRegister();
        app.getConfigRepo().setScreenLockPinEnabled(screenLockPin);
        app.getUserRepo().authenticateUser(false, 5001, 6001, "barista", "Espresso#2024", "device-1", "test");
        await(app.getUserRepo().getAuthenticatedUser(), r -> r.status == Resource.ResourceStatus.SUCCESS
                && r.data != null && "barista".equals(r.data.getUsername()));
        ActivityController<MobileLaunchActivity> launchScreen = Robolectric.buildActivity(MobileLaunchActivity.class).setup();
        Finger.settle();
        LaunchScreenJobsTest.tapItem(launchScreen.get(), LaunchItem.OpenAmountRefund);
        return launchScreen;
    }

    @After
    public void removeCard() {
        System.clearProperty("standin.reader.tlv");
        TransactionManager.getInstance().disconnect();
    }

    /**
     * On a tablet, by touch: Credit Card, 22.60 keyed, Refund Card with a chip card in the reader,
     * then the receipt's Complete once the finished open refund screen has gone.
     */
    @Test
    @Config(qualifiers = "w1024dp-h768dp-land")
    public void cardOpenRefundIsRefundedOnTheReaderAndCompleted() throws Exception {
        PosMobileApp app = signedIn.app;
        SignedInApp.openRegister(app);
        // The Bluetooth reader set up as the hardware setup screen sets it up, a chip card in it.
        TerminalManager.saveAgencyTerminalSettings(-1, SupportedHardware.RoamRP457BtSemiIntegratedTsys.id,
                ConnectionType.Bluetooth.id, "00:11:22:33:44:55", -1, null);
        TerminalManager.getSelectedTerminal(app, new DefaultTerminalCallbacks())
                .sendRequest(new TerminalPaymentRequest(PaymentTerminalAction.Setup));
        idle(() -> TerminalManager.isTerminalUsable(TerminalManager.getSelectedTerminal(app, null)));
        System.setProperty("standin.reader.tlv", TransactionManagerTest.chipCard("4761739001010010"));

        app.getPrefs().set(PreferenceKey.CONNECTION_STATUS_IS_CONNECTED, true);
        ActivityController<OpenRefundNavHostActivity> open = Robolectric.buildActivity(OpenRefundNavHostActivity.class).setup();
        OpenRefundNavHostActivity screen = open.get();
        SignedInApp.awaitPermissions();
        RecyclerView types = screen.findViewById(R.id.payment_type_recycler_view);
        idle(() -> types.getAdapter() != null && types.getAdapter().getItemCount() > 0);
        // The tablet lists the tenders, Credit Card first.
        Finger.tap(types, 0);
        Finger.key(screen.getWindow().getDecorView(), "2260");
        Finger.tap(screen.findViewById(R.id.btn_card));
        idle(() -> shadowOf(screen).peekNextStartedActivity() != null);
        ReceiptSelectionNavHostActivity receipt = Robolectric.buildActivity(ReceiptSelectionNavHostActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        // The finished screen goes, as the system destroys it, and the reader's dialog with it.
        open.pause().stop().destroy();
        Finger.tap(receipt.findViewById(R.id.card_view_container_complete));
        idle(receipt::isFinishing);

        JsonArray transactions = signedIn.server.recorded("Transactions");
        JsonObject uploaded = transactions.get(transactions.size() - 1).getAsJsonObject();
        assertEquals(TransactionType.OpenAmountRefund.key, uploaded.get("TransactionTypeId").getAsInt());
        assertEquals(TransactionStatusType.Completed.key, uploaded.get("TransactionStatusTypeId").getAsInt());
        JsonObject tender = uploaded.getAsJsonArray("Tenders").get(0).getAsJsonObject();
        assertEquals(PaymentType.CreditCard.key, tender.get("PaymentTypeId").getAsInt());
        assertEquals(0, new BigDecimal("-22.60").compareTo(tender.get("TotalAmount").getAsBigDecimal()));
    }
}
