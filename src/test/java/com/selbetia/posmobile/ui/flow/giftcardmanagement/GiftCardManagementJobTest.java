package com.selbetia.posmobile.ui.flow.giftcardmanagement;

import static org.junit.Assert.assertEquals;

import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.giftcardmanagement.GiftCardManagementViewModel.GiftCardManagementEventType;
import com.selbetia.posmobile.ui.flow.giftcardmanagement.GiftCardManagementViewModel.GiftCardManagementViewHolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import androidx.lifecycle.LiveData;

/**
 * Gift card management: a card's balance, then its deactivation, after which the card is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftCardManagementJobTest {

    private static final String CARD = "6035710000000001";

    @Rule
    public final SignedInApp signedIn = new SignedInApp();

    private GiftCardManagementViewModel viewModel() {
        PosMobileApp app = signedIn.app;
        return new GiftCardManagementViewModel.Factory(app, app.getGiftCardProviderRepo()).create(GiftCardManagementViewModel.class);
    }

    /** As the screen does: observes the result first, then starts the call. */
    private static GiftCardManagementViewHolder done(LiveData<GiftCardManagementViewHolder> holder, Runnable call) throws InterruptedException {
        holder.observeForever(value -> { });
        call.run();
        return SignedInApp.await(holder, h -> h.getEvent().getData() != GiftCardManagementEventType.LOADING);
    }

    @Test
    public void balanceThenDeactivation() throws Exception {
        GiftCardManagementViewModel viewModel = viewModel();
        GiftCardManagementViewHolder balance = done(viewModel.getCheckGiftCardBalanceViewHolder(), () -> viewModel.checkGiftCardBalance(CARD));
        assertEquals(GiftCardManagementEventType.SUCCESS, balance.getEvent().getData());
        assertEquals(0, new BigDecimal("50").compareTo(balance.getGiftCardBalance()));

        assertEquals(GiftCardManagementEventType.SUCCESS,
                done(viewModel.getUnloadGiftCardViewHolder(), () -> viewModel.unloadGiftCard(CARD)).getEvent().getData());

        GiftCardManagementViewModel again = viewModel();
        assertEquals(GiftCardManagementEventType.GENERAL_ERROR,
                done(again.getCheckGiftCardBalanceViewHolder(), () -> again.checkGiftCardBalance(CARD)).getEvent().getData());
    }
}
