package com.selbetia.posmobile.ui.flow.checkout;

import static com.selbetia.posmobile.ui.flow.SignedInApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static transaction.core.TransactionManagerTest.chipCard;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ActivationResult;
import app.common.BatteryLevel;
import app.common.PaymentMethod;
import app.payment2.CheckoutTransaction;
import app.payment2.TenderRecord;
import app.payment2.TerminalPaymentRequest;
import app.webapi.PosApiClient;

import com.selbetia.pos.library.constants.enums.PaymentTerminalAction;
import com.selbetia.pos.library.webservices.enums.ConnectionType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.SupportedHardware;
import com.selbetia.pos.library.webservices.enums.TenderStatusType;
import com.selbetia.pos.library.webservices.enums.TenderMethod;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.async.DataSyncTask;
import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.ui.dialog.MobileTerminalBatteryWarningDialogFragment;
import com.selbetia.posmobile.ui.adapter.MobileMenuCarouselAdapter;
import com.selbetia.posmobile.ui.flow.Finger;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.activation.ActivationJobTest;
import com.selbetia.posmobile.ui.flow.checkout.details.GatewayVoidDialogFragment;
import com.selbetia.posmobile.ui.flow.checkout.details.MobileCheckoutDetailsFragment;
import com.selbetia.posmobile.ui.flow.checkout.details.phone.MobilePhoneCheckoutDetailsActivity;
import com.selbetia.posmobile.ui.flow.checkout.phone.MobilePhoneCheckoutActivity;
import com.selbetia.posmobile.ui.flow.receipt.ReceiptSelectionNavHostActivity;
import com.selbetia.posmobile.ui.flow.sale.SaleViewModel;
import com.selbetia.posmobile.ui.flow.signature.MobileSignatureActivity;
import com.selbetia.posmobile.ui.wrapper.TenderDataToProcess;
import com.selbetia.posmobile.utils.DefaultTerminalCallbacks;
import com.selbetia.posmobile.utils.ServerManager;
import com.selbetia.posmobile.utils.TerminalManager;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import androidx.lifecycle.ViewModelProvider;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import transaction.core.TransactionManager;

/**
 * Card, keyed-card and gift-card checkout online: the chip card through the card tender's Card
 * button, the keyed card and the gift card through their entry forms on the checkout screen, the
 * declined and partly approved ones through the screen's own callbacks (the ones its
 * swipe, manual-entry and gift-card fragments call): a synced register whose Bluetooth
 * reader the stand-in emulates, a sale through the sale screen's view model, the tip screen's
 * answer, the terminal or gateway dialog, then the tender on the cart.
 */
@RunWith(RobolectricTestRunner.class)
public class CardCheckoutJobTest {

    public static final String YEAR = String.format(Locale.US, "%02d", (Calendar.getInstance().get(Calendar.YEAR) + 2) % 100);

    @Rule
    public final SignedInApp signedIn = new SignedInApp();

    @After
    public void removeCard() throws Exception {
        System.clearProperty("standin.reader.tlv");
        TransactionManager.getInstance().disconnect();
    }

    @Test
    public void chipCardPaysTheSaleAndAsksForASignature() throws Exception {
        BigDecimal due = syncedRegisterWithCart(signedIn.app, null).getBalanceDue();
        System.setProperty("standin.reader.tlv", chipCard("4761739001010010"));
        MobilePhoneCheckoutActivity activity = checkout();

        // The card tender opens first; its Card button starts the reader.
        SignedInApp.awaitPermissions();
        TenderRecord tender = pay(activity, () -> Finger.tap(activity.findViewById(R.id.btn_card)), "0.50");

        assertEquals(PaymentType.CreditCard, tender.getPaymentType());
        assertEquals(TenderMethod.EMV, tender.getMethod());
        assertEquals(0, due.add(new BigDecimal("0.50")).compareTo(tender.getAmountTendered()));
        assertEquals(0, activity.mCurrentCart.getBalanceDue().signum());
        // A tip on a card tender above the location's signature threshold opens the signature pad.
        assertEquals(MobileSignatureActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void giftCardPaysTheSaleThroughTheGateway() throws Exception {
        BigDecimal due = syncedRegisterWithCart(signedIn.app, null).getBalanceDue();
        MobilePhoneCheckoutActivity activity = checkout();

        // The gift card tender's Manual Entry, the number keyed on its pad (a mistyped last digit
        // dropped with the pad's Back key), then Next.
        TenderRecord gift = pay(activity, () -> {
            choose(activity, PaymentType.GiftCard);
            Finger.tap(activity.findViewById(R.id.btn_manual_gift_card_entry));
            Finger.key(activity.getWindow().getDecorView(), "60357100000000029");
            Finger.tap(activity.findViewById(R.id.keypad_enter_card_number).findViewById(R.id.number_pad_btn_back));
            assertEquals("6035710000000002", ((EditText) activity.findViewById(R.id.fld_enter_card_number)).getText().toString());
            Finger.tap(activity.findViewById(R.id.btn_checkout_gift_card_manual_next));
        }, "0.00");
        assertEquals(PaymentType.GiftCard, gift.getPaymentType());
        assertEquals(0, due.compareTo(gift.getAmountTendered()));
        assertEquals(0, activity.mCurrentCart.getBalanceDue().signum());
        assertEquals(ReceiptSelectionNavHostActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void keyedCardPaysTheSale() throws Exception {
        BigDecimal due = syncedRegisterWithCart(signedIn.app, null).getBalanceDue();
        MobilePhoneCheckoutActivity activity = checkout();

        // The card tender's manual entry form, filled in, then Next: the location takes the card's brand.
        TenderRecord keyed = pay(activity, () -> keyCard(activity, "4242424242424242"), "0.00");
        assertEquals(TenderMethod.Manual, keyed.getMethod());
        assertEquals(PaymentType.CreditCard, keyed.getPaymentType());
        assertNotNull(keyed.getGatewayIdentifier());
        assertEquals("4242", keyed.getLastFourDigits());
    }

    /** A keyed number cleared and typed again: the card typed last is the one charged. */
    @Test
    public void clearedKeyedNumberTypedAgainIsTheCardCharged() throws Exception {
        syncedRegisterWithCart(signedIn.app, null);
        MobilePhoneCheckoutActivity activity = checkout();

        TenderRecord keyed = pay(activity, () -> keyCard(activity, "5105105105105100", "4242424242424242"), "0.00");
        assertEquals("4242", keyed.getLastFourDigits());
    }

    /** A declined card or gift card adds no tender: the dialogs stay with Try Again. */
    @Test
    public void declinedCardAndGiftCardAddNoTender() throws Exception {
        BigDecimal due = syncedRegisterWithCart(signedIn.app, null).getBalanceDue();
        MobilePhoneCheckoutActivity activity = checkout();

        decline(activity, () -> activity.onProcessManualPayment(new TenderDataToProcess(due,
                "4242424242424241", "123", "12", YEAR, "97204", "12 Harbor Street", true)), R.id.btn_retry, R.id.btn_cancel);
        // The third gift card is not active.
        decline(activity, () -> activity.onProcessGiftCardManualPayment(
                new TenderDataToProcess(due, null, "6035710000000003")), R.id.btn_gift_card_positive, R.id.btn_gift_card_negative);

        assertEquals(0, activity.mCurrentCart.getTenders().size());
        assertEquals(0, due.compareTo(activity.mCurrentCart.getBalanceDue()));
    }

    /**
     * A gift card paying part of the sale, deleted from the checkout details' payments while the
     * server is out of reach: its void dialog, made again with the screen (a configuration change)
     * once the server is back, voids the tender.
     */
    @Test
    public void aRebuiltGiftCardVoidDialogStillVoidsTheTender() throws Exception {
        syncedRegisterWithCart(signedIn.app, null);
        MobilePhoneCheckoutActivity activity = checkout();
        activity.onProcessGiftCardManualPayment(new TenderDataToProcess(new BigDecimal("1.00"), null, "6035710000000001"));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("selected_tip_amount", BigDecimal.ZERO));
        idle(() -> activity.mCurrentCart.getTenders().size() == 1);

        ActivityController<MobilePhoneCheckoutDetailsActivity> details = Robolectric.buildActivity(MobilePhoneCheckoutDetailsActivity.class).setup();
        Fragment screen = details.get().getSupportFragmentManager().findFragmentById(R.id.checkout_details_fragment);
        ServerManager.switchServer(true, PosApiClient.Environment.Custom, "http://127.0.0.1:9");
        ((MobileCheckoutDetailsFragment) screen).onCartPaymentDeleteClicked(activity.mCurrentCart.getTenders().get(0));
        String error = activity.getString(R.string.error);
        idle(() -> screen.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof GatewayVoidDialogFragment
                && f.getView() != null && error.equals(((TextView) f.getView().findViewById(R.id.label_gift_card_void_tender_title)).getText().toString())));
        ServerManager.switchServer(true, PosApiClient.Environment.Custom, signedIn.server.getBaseUrl());
        details.recreate();
        idle(() -> activity.mCurrentCart.getTenders().get(0).getStatus() == TenderStatusType.Cancelled);
    }

    /** A card approved for less than the balance leaves the rest, which cash then pays. */
    @Test
    public void partialApprovalLeavesABalanceThatCashPays() throws Exception {
        BigDecimal due = syncedRegisterWithCart(signedIn.app, new BigDecimal("3000.00")).getBalanceDue();
        MobilePhoneCheckoutActivity activity = checkout();

        TenderRecord card = pay(activity, () -> activity.onProcessManualPayment(new TenderDataToProcess(due,
                "5105105105105100", "123", "12", YEAR, "97204", "12 Harbor Street", true)), "0.00");
        assertEquals(0, new BigDecimal("2500.00").compareTo(card.getAmountTendered()));
        BigDecimal left = activity.mCurrentCart.getBalanceDue();
        assertEquals(0, due.subtract(new BigDecimal("2500.00")).compareTo(left));
        // The signature screen answers, then the partial approval dialog offers the rest.
        Intent signature = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(signature, Activity.RESULT_OK, null);
        idle(() -> activity.getSupportFragmentManager().findFragmentByTag(StandardSalePartialApprovalDialogFragment.TAG) != null);

        // The cash fragment's call for the rest, then the checkout moves on to the receipt.
        new ViewModelProvider(activity).get(CheckoutViewModel.class).addCashTender(activity.mCurrentCart, left);
        idle(() -> activity.mCurrentCart.getTenders().size() == 2 && activity.isFinishing());
        assertEquals(PaymentType.Cash, activity.mCurrentCart.getTenders().get(1).getPaymentType());
        assertEquals(0, activity.mCurrentCart.getBalanceDue().signum());
        assertEquals(ReceiptSelectionNavHostActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The reader's low battery warning, open while the checkout screen is rebuilt (a configuration change), comes back with its message. */
    @Test
    public void batteryWarningComesBackOnTheRebuiltScreen() throws Exception {
        syncedRegisterWithCart(signedIn.app, null);
        ActivityController<MobilePhoneCheckoutActivity> screen = Robolectric.buildActivity(MobilePhoneCheckoutActivity.class).setup();
        MobileTerminalBatteryWarningDialogFragment.newInstance(BatteryLevel.POOR)
                .show(screen.get().getSupportFragmentManager(), MobileTerminalBatteryWarningDialogFragment.TAG);
        Finger.settle();
        screen.recreate();
        Finger.settle();

        DialogFragment warning = (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag(MobileTerminalBatteryWarningDialogFragment.TAG);
        assertEquals(BatteryLevel.POOR.message, ((TextView) warning.requireView().findViewById(R.id.message)).getText().toString());
    }

    /** A synced register's sale paid in cash through the checkout screen; returns the receipt screen's intent. */
    public static Intent cashSaleToTheReceipt(PosMobileApp app) throws Exception {
        syncedRegisterWithCart(app, null);
        MobilePhoneCheckoutActivity activity = checkout();
        new ViewModelProvider(activity).get(CheckoutViewModel.class).addCashTender(activity.mCurrentCart,
                activity.mCurrentCart.getBalanceDue());
        idle(activity::isFinishing);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The card tender's manual entry form filled in, then Next. The numbers are typed in turn, each
     * one but the last cleared again.
     */
    private static void keyCard(MobilePhoneCheckoutActivity activity, String... numbers) {
        choose(activity, PaymentType.CreditCard);
        Finger.tap(activity.findViewById(R.id.btn_manual_card_entry));
        EditText number = activity.findViewById(R.id.card_number);
        for (int i = 0; i < numbers.length; i++) {
            if (i > 0) {
                number.getText().clear();
            }
            for (char digit : numbers[i].toCharArray()) {
                number.append(String.valueOf(digit));
            }
        }
        ((EditText) activity.findViewById(R.id.card_cvv)).setText("123");
        ((EditText) activity.findViewById(R.id.card_zip)).setText("97204");
        ((EditText) activity.findViewById(R.id.card_street_address)).setText("12 Harbor Street");
        ((Spinner) activity.findViewById(R.id.spinner_card_expiration_month)).setSelection(11);
        ((Spinner) activity.findViewById(R.id.spinner_card_expiration_year)).setSelection(2);
        // The form's own Next (the carousel above has one too).
        Finger.tap(activity.getSupportFragmentManager().findFragmentByTag(MobileManualCreditCheckoutFragment.TAG).requireView()
                .findViewById(R.id.btn_next));
    }

    /** The tender as the cashier picks it from the checkout's carousel. */
    public static void choose(Activity activity, PaymentType type) {
        RecyclerView carousel = activity.findViewById(R.id.payment_type_recycler_view);
        MobileMenuCarouselAdapter<?> tenders = (MobileMenuCarouselAdapter<?>) carousel.getAdapter();
        int id = PaymentMethod.fromPaymentType(type).ordinal();
        // The carousel's title opens the list of tenders; the first is open already.
        if (tenders.getSelectedItemId() != id) {
            Finger.tap(carousel, tenders.getSelectedPosition(), R.id.tab_title_container);
            RecyclerView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.recycler_view_popup_menu);
            Finger.tap(list, tenders.getItemPositionById(id));
        }
        SignedInApp.awaitPermissions();
    }

    public static MobilePhoneCheckoutActivity checkout() throws InterruptedException {
        MobilePhoneCheckoutActivity activity = Robolectric.buildActivity(MobilePhoneCheckoutActivity.class).setup().get();
        idle(() -> activity.mCurrentCart != null);
        return activity;
    }

    /** Starts a tender, answers the tip screen, and waits for the tender on the cart. */
    public static TenderRecord pay(MobilePhoneCheckoutActivity activity, Runnable start, String tip) throws InterruptedException {
        int tenders = activity.mCurrentCart.getTenders().size();
        start.run();
        // Location tips are Retail: the tip screen opens first and answers with its choice.
        Intent tipScreen = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(tipScreen, Activity.RESULT_OK,
                new Intent().putExtra("selected_tip_amount", new BigDecimal(tip)));
        idle(() -> activity.mCurrentCart.getTenders().size() > tenders && shadowOf(activity).peekNextStartedActivity() != null);
        List<TenderRecord> all = activity.mCurrentCart.getTenders();
        return all.get(all.size() - 1);
    }

    /** Starts a tender that is declined; waits for the dialog's Try Again, then cancels it. */
    private static void decline(MobilePhoneCheckoutActivity activity, Runnable start, int retry, int cancel) throws InterruptedException {
        start.run();
        Intent tipScreen = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(tipScreen, Activity.RESULT_OK,
                new Intent().putExtra("selected_tip_amount", BigDecimal.ZERO));
        View[] dialog = new View[1];
        idle(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DialogFragment
                && (dialog[0] = f.getView()) != null && dialog[0].findViewById(retry) != null
                && dialog[0].findViewById(retry).getVisibility() == View.VISIBLE));
        Finger.tap(dialog[0].findViewById(cancel));
    }

    /**
     * Setup and the first sync, the reader set up as the hardware setup screen does it, the batch
     * the launch screen opens, and a cart with a catalogue product (or an open amount).
     */
    public static CheckoutTransaction syncedRegisterWithCart(PosMobileApp app, BigDecimal openAmount) throws Exception {
        // The network the system announces (sticky) to each screen's connectivity receiver.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
        ActivationJobTest.activate(app);
        DataSyncTask sync = new DataSyncTask(true) { };
        sync.execute();
        assertEquals(ActivationResult.Complete, Executors.newSingleThreadExecutor().submit(() -> sync.get(60, TimeUnit.SECONDS)).get());
        setUpReader(app);

        await(app.getBatchRepo().createNewLocalBatch(app.getUserRepo().getAuthenticatedUserId(), BigDecimal.ZERO),
                r -> r.status == Resource.ResourceStatus.SUCCESS);
        SaleViewModel sale = new SaleViewModel.Factory(app, app.getCartRepo(), app.getAccountRepo(), app.getInventoryRepo(),
                app.getDiscountRepo(), app.getConfigRepo(), app.getRegisterRepo(), app.getBatchRepo(), app.getUserRepo(),
                app.getLocationRepo()).create(SaleViewModel.class);
        await(sale.getCart(), r -> r.status == Resource.ResourceStatus.SUCCESS && r.data != null);
        if (openAmount != null) {
            sale.addManualProduct(openAmount, null, false);
        } else {
            List<Product> products = await(app.getInventoryRepo().getAllProducts(),
                    r -> r.status == Resource.ResourceStatus.SUCCESS).data;
            sale.addProduct(products.stream().filter(p -> "Drip Coffee".equals(p.getProductName())).findFirst().get());
        }
        return await(sale.getCart(), r -> r.status == Resource.ResourceStatus.SUCCESS
                && r.data != null && !r.data.getItems().isEmpty()).data;
    }

    /** The Bluetooth reader set up as the hardware setup screen does it. */
    public static void setUpReader(PosMobileApp app) throws InterruptedException {
        TerminalManager.saveAgencyTerminalSettings(-1, SupportedHardware.RoamRP457BtSemiIntegratedTsys.id,
                ConnectionType.Bluetooth.id, "00:11:22:33:44:55", -1, null);
        TerminalManager.getSelectedTerminal(app, new DefaultTerminalCallbacks())
                .sendRequest(new TerminalPaymentRequest(PaymentTerminalAction.Setup));
        idle(() -> TerminalManager.isTerminalUsable(TerminalManager.getSelectedTerminal(app, null)));
    }

    /** Runs the main looper (its clock too, for the dialogs' pauses) until done. */
    public static void idle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
