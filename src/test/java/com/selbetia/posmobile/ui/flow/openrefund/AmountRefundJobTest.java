package com.selbetia.posmobile.ui.flow.openrefund;

import static com.selbetia.posmobile.ui.flow.SignedInApp.await;
import static com.selbetia.posmobile.ui.flow.checkout.CardCheckoutJobTest.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.constants.PreferenceKey;
import app.payment2.CheckoutTransaction;

import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.ui.flow.Finger;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.receipt.ReceiptSelectionNavHostActivity;
import com.selbetia.posmobile.ui.flow.refund.RefundJobTest;
import com.selbetia.posmobile.ui.flow.refund.RefundSelectionActivity;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import transaction.core.TransactionManager;

/**
 * A refund by amount through the refund screen's Enter Amount: the sale's tender shown, an amount
 * below it keyed in and refunded (cash in cash; a card on the reader), uploaded with the sale,
 * which comes back refunded by amount.
 */
@RunWith(RobolectricTestRunner.class)
public class AmountRefundJobTest {

    @Rule
    public final SignedInApp signedIn = new SignedInApp();

    @After
    public void disconnectReader() {
        TransactionManager.getInstance().disconnect();
    }

    /**
     * The selected sale's refund screen, its Enter Amount, the amount keyed in on the refund amount
     * screen and its Refund tapped; returns the refund amount screen.
     */
    private static RefundAmountNavHostActivity enterAmount(String digits) throws Exception {
        RefundSelectionActivity selection = Robolectric.buildActivity(RefundSelectionActivity.class).setup().get();
        SignedInApp.awaitPermissions();
        Finger.tap(selection.findViewById(R.id.card_view_enter_amount));
        Intent started = shadowOf(selection).getNextStartedActivity();
        RefundAmountNavHostActivity screen = Robolectric.buildActivity(RefundAmountNavHostActivity.class, started).setup().get();
        RecyclerView tenders = screen.findViewById(R.id.select_tender_recycler_view);
        idle(() -> tenders.getAdapter() != null && tenders.getChildCount() > 0);
        assertEquals(1, tenders.getChildCount());
        // The tender's whole amount is filled in; the first key replaces it.
        Finger.key(screen.getWindow().getDecorView(), digits);
        Finger.tap(screen.findViewById(R.id.btn_refund));
        return screen;
    }

    private static Fragment amountFragment(RefundAmountNavHostActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.refund_amount_nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Waits for the receipt screen, then reads the sale back from the server. */
    private static CheckoutTransaction toTheReceiptAndBack(PosMobileApp app, RefundAmountNavHostActivity screen, long sale) throws Exception {
        idle(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(ReceiptSelectionNavHostActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        app.getHistoryRepo().setSelectedTransaction(sale);
        // The refund's upload posts its own result to the same live data when it ends, which can
        // land after this fetch: the sale is asked for again then.
        return await(app.getHistoryRepo().getSelectedTransaction(), r -> {
            boolean success = r.status == Resource.ResourceStatus.SUCCESS && r.data != null;
            if (success && r.data.getTerminalId() != sale) {
                app.getHistoryRepo().setSelectedTransaction(sale);
            }
            return success && r.data.getTerminalId() == sale;
        }).data;
    }

    @Test
    public void amountIsRefundedFromTheCashTender() throws Exception {
        PosMobileApp app = signedIn.app;
        RefundJobTest.openRegisterAndSelectSale(app);
        app.getPrefs().set(PreferenceKey.CONNECTION_STATUS_IS_CONNECTED, true);

        RefundAmountNavHostActivity screen = enterAmount("200");
        Fragment amount = amountFragment(screen);
        Finger.tap(((DialogFragment) amount.getChildFragmentManager().findFragmentByTag(CashOpenRefundDialogFragment.TAG))
                .requireView().findViewById(R.id.btn_finish));
        idle(() -> amount.getChildFragmentManager().findFragmentByTag(CheckoutCashTenderDialogFragment.TAG) != null);
        // The cash refund's Ok dialog, titled as a cash refund, goes on to the receipt.
        View ok = ((DialogFragment) amount.getChildFragmentManager().findFragmentByTag(CheckoutCashTenderDialogFragment.TAG))
                .requireView();
        assertEquals("Cash Refund", ((TextView) ok.findViewById(R.id.title)).getText().toString());
        Finger.tap(ok.findViewById(R.id.btn_ok));

        CheckoutTransaction after = toTheReceiptAndBack(app, screen, RefundJobTest.SALE);
        assertEquals(TransactionStatusType.RefundedAmount, after.getStatus());
        assertEquals(0, new BigDecimal("2.00").compareTo(after.getTenders().get(0).getRefundedAmount()));
    }

    @Test
    public void partOfAKeyedCardSaleIsRefundedOnTheReader() throws Exception {
        PosMobileApp app = signedIn.app;
        RefundJobTest.openRegisterAndSelectSale(app);
        long sale = RefundJobTest.uploadedSale(app, "5.95");

        RefundAmountNavHostActivity screen = enterAmount("100");
        Finger.tap(((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("refund_confirmation"))
                .requireView().findViewById(R.id.btn_refund));

        CheckoutTransaction after = toTheReceiptAndBack(app, screen, sale);
        assertEquals(TransactionStatusType.RefundedAmount, after.getStatus());
        assertEquals(0, BigDecimal.ONE.compareTo(after.getTenders().get(0).getRefundedAmount()));
    }
}
