package com.selbetia.posmobile.ui.flow.giftcardmanagement;

import static com.selbetia.posmobile.ui.flow.checkout.CardCheckoutJobTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.selbetia.posmobile.ui.flow.Finger;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.vitalpos.posmobile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

/**
 * Gift card management: a card's balance, then its deactivation, after which the card is refused,
 * or its replacement; each action chosen on the management screen and keyed on the entry screen,
 * which offers only that action's button.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftCardManagementJobTest {

    private static final String CARD = "6035710000000001";

    @Rule
    public final SignedInApp signedIn = new SignedInApp();

    @Test
    public void balanceThenDeactivation() throws Exception {
        GiftCardManagementNavHostActivity screen = Robolectric.buildActivity(GiftCardManagementNavHostActivity.class).setup().get();
        View balance = act(screen, R.id.btn_check_balance, R.id.btn_gift_card_management_check_balance);
        assertEquals("$50.00", ((TextView) balance.findViewById(R.id.gift_card_check_balance_money)).getText().toString());
        Finger.tap(balance.findViewById(R.id.check_balance_done_button));

        View unload = act(screen, R.id.btn_unload, R.id.btn_gift_card_management_unload);
        assertEquals(View.VISIBLE, unload.findViewById(R.id.confirm_details_unload_card_container).getVisibility());
        Finger.tap(unload.findViewById(R.id.unload_card_done_button));

        View refused = act(screen, R.id.btn_check_balance, R.id.btn_gift_card_management_check_balance);
        assertEquals(View.VISIBLE, refused.findViewById(R.id.error_state_container).getVisibility());
    }

    /**
     * A card's balance, then its replacement by a new card: the replacement is asked of the gateway
     * once, after its own balance check, and not again on the earlier check's answer.
     */
    @Test
    public void balanceThenReplacementRunsOnce() throws Exception {
        GiftCardManagementNavHostActivity screen = Robolectric.buildActivity(GiftCardManagementNavHostActivity.class).setup().get();
        View balance = act(screen, R.id.btn_check_balance, R.id.btn_gift_card_management_check_balance);
        Finger.tap(balance.findViewById(R.id.check_balance_done_button));
        // Each replacement the dialogs ask of the gateway, and the balance check answered so far.
        GiftCardManagementViewModel model = new ViewModelProvider(screen).get(GiftCardManagementViewModel.class);
        Object checked = model.getCheckGiftCardBalanceViewHolder().getValue();
        Set<Object> replacements = new HashSet<>();
        model.getReplaceGiftCardViewHolder().observeForever(replacements::add);

        View replaced = act(screen, R.id.btn_replace, R.id.btn_gift_card_management_replace, "6035710000000100");
        idle(() -> model.getCheckGiftCardBalanceViewHolder().getValue() != checked && model.getCheckGiftCardBalanceViewHolder()
                .getValue().getEvent().getData() != GiftCardManagementViewModel.GiftCardManagementEventType.LOADING);
        Finger.settle();
        assertEquals(1, replacements.size());
        assertEquals("$50.00", ((TextView) replaced.findViewById(R.id.gift_card_replace_card_balance_money)).getText().toString());
    }

    /** A balance shown while the screen is rebuilt (a configuration change): the rebuilt screen comes back to the entry screen. */
    @Test
    public void theRebuiltScreenClosesTheDialog() throws Exception {
        ActivityController<GiftCardManagementNavHostActivity> screen = Robolectric.buildActivity(GiftCardManagementNavHostActivity.class).setup();
        act(screen.get(), R.id.btn_check_balance, R.id.btn_gift_card_management_check_balance);
        screen.recreate();
        Finger.settle();

        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag(GiftCardManagementDialogFragment.TAG));
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.btn_gift_card_management_check_balance).getVisibility());
    }

    /**
     * The action's card, then the card keyed on the entry screen and its button (and, to replace
     * it, the new card and the button again); the dialog's view once answered.
     */
    private static View act(GiftCardManagementNavHostActivity screen, int action, int button, String... newCard) throws InterruptedException {
        Finger.tap(screen.findViewById(action));
        idle(() -> screen.findViewById(button) != null);
        assertEquals(List.of(button), Stream.of(R.id.btn_gift_card_management_check_balance, R.id.btn_gift_card_management_unload,
                R.id.btn_gift_card_management_replace).filter(id -> screen.findViewById(id).getVisibility() == View.VISIBLE).toList());
        for (String card : Stream.concat(Stream.of(CARD), Stream.of(newCard)).toList()) {
            ((EditText) screen.findViewById(R.id.fld_enter_card_number)).setText(card);
            Finger.tap(screen.findViewById(button));
        }
        idle(() -> screen.getSupportFragmentManager().findFragmentByTag(GiftCardManagementDialogFragment.TAG) != null);
        View dialog = screen.getSupportFragmentManager().findFragmentByTag(GiftCardManagementDialogFragment.TAG).requireView();
        idle(() -> dialog.findViewById(R.id.progress_state_container).getVisibility() != View.VISIBLE);
        Finger.settle();
        return dialog;
    }
}
