package com.selbetia.posmobile.ui.flow.giftcardactivation;

import static com.selbetia.posmobile.ui.flow.SignedInApp.await;
import static com.selbetia.posmobile.ui.flow.checkout.CardCheckoutJobTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.webapi.PosApiClient;

import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.ui.flow.DemoSale;
import com.selbetia.posmobile.ui.flow.Finger;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.giftcardactivation.GiftCardActivationViewModel.GiftCardActivationEventType;
import com.selbetia.posmobile.ui.flow.giftcardactivation.GiftCardActivationViewModel.GiftCardActivationViewHolder;
import com.selbetia.posmobile.ui.flow.sale.OpenAmountGiftCardItemDialogFragment;
import com.selbetia.posmobile.ui.flow.sale.OpenAmountSaleJobTest;
import com.selbetia.posmobile.ui.flow.sale.phone.MobilePhoneSaleActivity;
import com.selbetia.posmobile.utils.ServerManager;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;
import java.util.EnumSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Gift card activation on a phone, signed in after setup and the first sync: two gift cards sold
 * from the sale screen's Gift Card row, the first (25.00) keyed and activated on the activation screen
 * through the API stand-in, then the sale is cancelled before the second and the first activation
 * voided, as the activation screen's void dialog runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftCardActivationJobTest {

    private static final String CARD = "6035710000000019";
    private static final EnumSet<GiftCardActivationEventType> BUSY = EnumSet.of(GiftCardActivationEventType.PROCESSING,
            GiftCardActivationEventType.VOIDING_GIFT_CARD_ACTIVATION);

    @Rule
    public final SignedInApp signedIn = new SignedInApp();

    @Test
    public void aSoldCardIsLoadedThenItsActivationVoided() throws Exception {
        PosMobileApp app = signedIn.app;
        GiftCardActivationNavHostActivity screen = loaded(app, "25.00", "10.00").get();
        GiftCardActivationViewModel activation = new ViewModelProvider(screen).get(GiftCardActivationViewModel.class);

        // On a phone the navigation bar gives its title room, and the number field and the Activate
        // button are on the screen under it.
        assertTrue(screen.findViewById(R.id.navigation_bar).findViewById(R.id.title).getWidth() > 0);
        for (int id : new int[] {R.id.fld_enter_card_number, R.id.btn_gift_card_activate}) {
            assertNull(Finger.unreachable(screen.findViewById(id)));
        }
        // The number keyed on the activation screen's pad, then Activate and its activation dialog.
        Finger.key(screen.findViewById(android.R.id.content), CARD);
        Finger.tap(screen.findViewById(R.id.btn_gift_card_activate));
        GiftCardActivationViewHolder activated = await(activation.getActivationViewHolderData(),
                h -> !BUSY.contains(h.getEvent().getData()) && h.getEvent().getData() != GiftCardActivationEventType.LOAD_GIFT_CARD_ITEMS);
        assertEquals(activated.getErrorMessage(), GiftCardActivationEventType.SUCCESS, activated.getEvent().getData());
        assertEquals(0, new BigDecimal("25.00").compareTo(balance(app)));

        // Cancelled before the second card: the void dialog takes back the first.
        activation.voidGiftCardActivation(false);
        GiftCardActivationViewHolder voided = await(activation.getActivationViewHolderData(),
                h -> !BUSY.contains(h.getEvent().getData()));
        assertEquals(voided.getErrorMessage(), GiftCardActivationEventType.VOIDING_GIFT_CARD_ACTIVATION_COMPLETE, voided.getEvent().getData());
        assertEquals(1, voided.getGiftCardsSuccessfullyVoided().size());
        assertEquals(0, balance(app).signum());
    }

    /**
     * The register opened, each gift card sold from the sale screen's Gift Card row at its price,
     * and the activation screen the checkout opens, with the cards loaded.
     */
    private static ActivityController<GiftCardActivationNavHostActivity> loaded(PosMobileApp app, String... prices) throws Exception {
        SignedInApp.openRegister(app);
        MobilePhoneSaleActivity sale = Robolectric.buildActivity(MobilePhoneSaleActivity.class).setup().get();
        for (String price : prices) {
            // The Gift Card row of the first tag's product list, scrolled to.
            RecyclerView products = sale.findViewById(R.id.products_grid_view);
            int[] row = new int[1];
            idle(() -> (row[0] = OpenAmountSaleJobTest.row(products, "Gift Card")) >= 0);
            Finger.tap(products, row[0], R.id.container);
            // The open-amount gift card dialog: at $0.00 a tap on Add to Cart is refused and the
            // dialog stays; the price keyed, then Add to Cart.
            DialogFragment open = (DialogFragment) sale.getSupportFragmentManager()
                    .findFragmentByTag(OpenAmountGiftCardItemDialogFragment.TAG);
            View dialog = open.requireView();
            View add = dialog.findViewById(R.id.btn_add_to_cart);
            Finger.tap(add);
            assertTrue(open.isAdded());
            EditText amount = dialog.findViewById(R.id.price_gc_open_amount_dialog);
            for (char digit : price.replace(".", "").toCharArray()) {
                amount.append(String.valueOf(digit));
            }
            int count = sale.getSaleViewModel().getCart().getValue().data.getItems().size();
            Finger.tap(add);
            await(sale.getSaleViewModel().getCart(), r -> DemoSale.ok(r) && r.data.getItems().size() == count + 1);
            Finger.settle();
        }

        ActivityController<GiftCardActivationNavHostActivity> screen = Robolectric.buildActivity(GiftCardActivationNavHostActivity.class).setup();
        GiftCardActivationViewHolder loaded = await(new ViewModelProvider(screen.get()).get(GiftCardActivationViewModel.class)
                .getActivationViewHolderData(), h -> h.getEvent().getData() == GiftCardActivationEventType.LOAD_GIFT_CARD_ITEMS);
        assertEquals(prices.length, loaded.getGiftCardsToBeActivated().size());
        Finger.settle();
        return screen;
    }

    /** The network lost before the activation: a connection error, and the card stays to be activated. */
    @Test
    public void anActivationWithoutTheServerLeavesTheCardQueued() throws Exception {
        GiftCardActivationViewModel activation = new ViewModelProvider(loaded(signedIn.app, "25.00").get())
                .get(GiftCardActivationViewModel.class);
        ServerManager.switchServer(true, PosApiClient.Environment.Custom, "http://127.0.0.1:9");
        activation.setCurrentGiftCardNumber(CARD);
        activation.performGiftCardActivation();
        GiftCardActivationViewHolder failed = await(activation.getActivationViewHolderData(),
                h -> !BUSY.contains(h.getEvent().getData()));
        assertEquals(GiftCardActivationEventType.CONNECTION_ERROR, failed.getEvent().getData());
        assertEquals(1, failed.getGiftCardsToBeActivated().size());
    }

    /**
     * The first card activated, then the sale cancelled (up, and Yes to both questions) while the
     * server is out of reach: the void fails. The screen made again (a configuration change) keeps
     * the activated card, and its void dialog, made again with it, voids it again and cancels.
     */
    @Test
    public void theRebuiltScreenKeepsTheActivatedCardToVoid() throws Exception {
        ActivityController<GiftCardActivationNavHostActivity> screen = loaded(signedIn.app, "25.00", "10.00");
        GiftCardActivationViewModel activation = new ViewModelProvider(screen.get()).get(GiftCardActivationViewModel.class);
        activation.setCurrentGiftCardNumber(CARD);
        activation.performGiftCardActivation();
        await(activation.getActivationViewHolderData(), h -> h.getEvent().getData() == GiftCardActivationEventType.SUCCESS);
        ServerManager.switchServer(true, PosApiClient.Environment.Custom, "http://127.0.0.1:9");
        Finger.tap(screen.get().findViewById(R.id.btn_up_navigation));
        for (int question = 0; question < 2; question++) {
            Finger.tap(((DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("general_alert"))
                    .getDialog().findViewById(R.id.btn_positive));
        }
        String failed = screen.get().getString(R.string.void_activation_failed);
        idle(() -> voidDialog(screen.get()) != null && failed.equals(((TextView) voidDialog(screen.get())
                .findViewById(R.id.label_void_gift_card_activation_response)).getText().toString()));

        screen.recreate();
        idle(() -> voidDialog(screen.get()) != null && failed.equals(((TextView) voidDialog(screen.get())
                .findViewById(R.id.label_void_gift_card_activation_response)).getText().toString()));
        // Its Cancel closes it.
        Finger.tap(voidDialog(screen.get()).findViewById(R.id.btn_gift_card_void_activation_negative));
        assertNull(voidDialog(screen.get()));
    }

    /** The view of the activation screen's void dialog, or null without one. */
    private static View voidDialog(GiftCardActivationNavHostActivity screen) {
        Fragment dialog = screen.getSupportFragmentManager().findFragmentById(R.id.gift_card_activation_nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager()
                .findFragmentByTag(GiftCardVoidActivationDialogFragment.TAG);
        return dialog == null ? null : dialog.getView();
    }

    private static BigDecimal balance(PosMobileApp app) throws InterruptedException {
        Resource<BigDecimal> balance = await(app.getGiftCardProviderRepo().checkBalance(CARD),
                r -> r.status != Resource.ResourceStatus.LOADING);
        assertEquals(balance.message, Resource.ResourceStatus.SUCCESS, balance.status);
        return balance.data;
    }
}
