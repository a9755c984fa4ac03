package com.selbetia.posmobile.ui.flow.history.details;

import static com.selbetia.posmobile.ui.flow.SignedInApp.await;
import static com.selbetia.posmobile.ui.flow.SignedInApp.done;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static com.selbetia.posmobile.ui.flow.checkout.CardCheckoutJobTest.idle;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.payment2.CartItem2;
import app.payment2.CheckoutTransaction;
import app.payment2.TenderRecord;

import com.selbetia.pos.library.constants.enums.PaymentTerminalAction;
import com.selbetia.pos.library.domainobjects.PaymentTerminalResponse;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.pos.library.webservices.enums.TransactionType;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.history.HistoryTerminalRefundViewModel;
import com.selbetia.posmobile.ui.flow.refund.RefundJobTest;
import com.selbetia.posmobile.ui.flow.refund.RefundSelectionActivity;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An item refund of a cash sale this app uploaded: the refund screen's Select Items lists its item;
 * then, as the refund-items screens run it, the item picked,
 * the itemized refund built, its amount put on the cash tender, then the cash tender refunded as
 * the terminal refund dialog does in item mode.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemRefundJobTest {

    @Rule
    public final SignedInApp signedIn = new SignedInApp();

    @Test
    public void pickedItemIsRefundedToTheCashTender() throws Exception {
        PosMobileApp app = signedIn.app;
        RefundJobTest.openRegisterAndSelectSale(app);
        long number = RefundJobTest.uploadedSale(app, false);
        CheckoutTransaction sale = app.getHistoryRepo().getSelectedTransaction().getValue().data;

        // The refund screen's Select Items opens the refund items screen, which lists the item.
        RefundSelectionActivity selection = Robolectric.buildActivity(RefundSelectionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SignedInApp.awaitPermissions();
        // Once the sale is loaded there.
        idle(() -> selection.findViewById(R.id.card_view_select_items).performClick()
                && shadowOf(selection).peekNextStartedActivityForResult() != null);
        RefundItemsNavHostActivity screen = Robolectric.buildActivity(RefundItemsNavHostActivity.class,
                shadowOf(selection).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.transaction_recycler_view);
        idle(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        // RefundItemsFragment: the item row is ticked, then the refund is calculated.
        RefundItemsViewModel items = new RefundItemsViewModel.Factory(app, app.getHistoryRepo(), app.getConfigRepo(),
                app.getLocationRepo()).create(RefundItemsViewModel.class);
        List<CartItem2> refundable = items.getRefundableItems().getValue();
        assertEquals(1, refundable.size());
        items.selectItemForRefund(refundable.get(0));
        BigDecimal total = items.getTotalRefundAmount().getValue();
        assertEquals(0, sale.getTotalAmount().compareTo(total));
        items.calculateRefund();
        assertNotNull(await(items.getRefundTransaction(), t -> t != null));

        // RefundItemsToTendersFragment: the only refundable tender takes the whole amount.
        RefundItemsToTendersViewModel tenders = new RefundItemsToTendersViewModel.Factory(app, app.getHistoryRepo(),
                app.getLocationRepo()).create(RefundItemsToTendersViewModel.class);
        tenders.setTotalSelectedItemsAmount(total);
        tenders.createTransactionTenderWrappers();
        RefundItemsTenderWrapper wrapper = tenders.getRefundableTenders().getValue().get(0);
        wrapper.setAmountToRefund(total);
        tenders.selectItemForRefund(wrapper);
        // Nothing is left to assign once the tender takes the whole amount.
        await(tenders.getTotalBalance(), b -> b.signum() == 0);

        // TerminalRefundDialogFragment in item mode: the tender carries the amount to refund, and
        // a cash tender is refunded without the terminal.
        HistoryTerminalRefundViewModel refund = new HistoryTerminalRefundViewModel.Factory(app, app.getHistoryRepo(),
                app.getGiftCardProviderRepo(), app.getRegisterRepo(), app.getLocationRepo(), app.getBatchRepo())
                .create(HistoryTerminalRefundViewModel.class);
        TenderRecord tender = wrapper.getTender();
        tender.setAmountTendered(wrapper.getAmountToRefund());
        Resource<CheckoutTransaction> refunded = await(refund.refundTender(sale, tender, Collections.singletonList(wrapper),
                new PaymentTerminalResponse(PaymentTerminalAction.Refund).setTenderDeclined(false), false, false, true),
                r -> done(r) && r.data != null && r.data.getTerminalId() != number);
        assertEquals(refunded.message, Resource.ResourceStatus.SUCCESS, refunded.status);
        assertEquals(TransactionType.Refund, refunded.data.getType());
        assertEquals(0, total.negate().compareTo(refunded.data.getTotalAmount()));

        app.getHistoryRepo().setSelectedTransaction(number);
        CheckoutTransaction after = await(app.getHistoryRepo().getSelectedTransaction(), SignedInApp::done).data;
        assertEquals(TransactionStatusType.Refunded, after.getStatus());
    }
}
