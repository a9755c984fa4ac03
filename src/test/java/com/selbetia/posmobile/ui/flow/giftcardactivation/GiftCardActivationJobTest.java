package com.selbetia.posmobile.ui.flow.giftcardactivation;

import static com.selbetia.posmobile.ui.flow.SignedInApp.await;
import static org.junit.Assert.assertEquals;

import app.webapi.PosApiClient;

import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.ui.flow.DemoSale;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.giftcardactivation.GiftCardActivationViewModel.GiftCardActivationEventType;
import com.selbetia.posmobile.ui.flow.giftcardactivation.GiftCardActivationViewModel.GiftCardActivationViewHolder;
import com.selbetia.posmobile.ui.flow.sale.SaleViewModel;
import com.selbetia.posmobile.utils.ServerManager;
import com.selbetia.posmobile.viewmodel.Resource;

import java.math.BigDecimal;
import java.util.EnumSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Gift card activation, signed in after setup and the first sync: of two gift cards in the cart, the
 * first (25.00) is loaded onto a new card through the API stand-in, then the sale is cancelled before
 * the second and the first activation voided, as the activation screen and its void dialog run them.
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
        GiftCardActivationViewModel activation = loaded(app, "25.00", "10.00");

        // As GiftCardActivationFragment with the number entered, then the activation dialog.
        activation.setCurrentGiftCardNumber(CARD);
        activation.performGiftCardActivation();
        GiftCardActivationViewHolder activated = await(activation.getActivationViewHolderData(),
                h -> !BUSY.contains(h.getEvent().getData()));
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

    /** The register opened, the gift cards sold, and the activation screen's view model with them loaded. */
    private static GiftCardActivationViewModel loaded(PosMobileApp app, String... prices) throws Exception {
        SignedInApp.openRegister(app);
        SaleViewModel sale = DemoSale.saleViewModel(app);
        Product giftCard = await(app.getInventoryRepo().getAllProducts(), DemoSale::ok).data.stream()
                .filter(Product::isGiftCard).findFirst().get();
        // Each card as the open-amount gift card dialog's add to cart.
        for (String price : prices) {
            giftCard.setUnitPrice(new BigDecimal(price));
            int count = sale.getCart().getValue().data.getItems().size();
            sale.addProduct(giftCard);
            await(sale.getCart(), r -> DemoSale.ok(r) && r.data.getItems().size() == count + 1);
        }

        GiftCardActivationViewModel activation = new GiftCardActivationViewModel.Factory(app, app.getCartRepo(),
                app.getGiftCardProviderRepo(), app.getConfigRepo(), app.getRegisterRepo(), app.getBatchRepo(),
                app.getUserRepo(), app.getAccountRepo(), app.getLocationRepo(), app.getHardwareRepo())
                .create(GiftCardActivationViewModel.class);
        activation.getGiftCardsToBeActivated();
        GiftCardActivationViewHolder loaded = await(activation.getActivationViewHolderData(),
                h -> h.getEvent().getData() == GiftCardActivationEventType.LOAD_GIFT_CARD_ITEMS);
        assertEquals(prices.length, loaded.getGiftCardsToBeActivated().size());
        return activation;
    }

    /** The network lost before the activation: a connection error, and the card stays to be activated. */
    @Test
    public void anActivationWithoutTheServerLeavesTheCardQueued() throws Exception {
        GiftCardActivationViewModel activation = loaded(signedIn.app, "25.00");
        ServerManager.switchServer(true, PosApiClient.Environment2.Custom, "http://127.0.0.1:9");
        activation.setCurrentGiftCardNumber(CARD);
        activation.performGiftCardActivation();
        GiftCardActivationViewHolder failed = await(activation.getActivationViewHolderData(),
                h -> !BUSY.contains(h.getEvent().getData()));
        assertEquals(GiftCardActivationEventType.CONNECTION_ERROR, failed.getEvent().getData());
        assertEquals(1, failed.getGiftCardsToBeActivated().size());
    }

    private static BigDecimal balance(PosMobileApp app) throws InterruptedException {
        Resource<BigDecimal> balance = await(app.getGiftCardProviderRepo().checkBalance(CARD),
                r -> r.status != Resource.ResourceStatus.LOADING);
        assertEquals(balance.message, Resource.ResourceStatus.SUCCESS, balance.status);
        return balance.data;
    }
}
