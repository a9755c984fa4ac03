package com.selbetia.posmobile.ui.flow.refund;

import static com.selbetia.posmobile.ui.flow.SignedInApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import app.constants.PreferenceKey;

import com.selbetia.pos.library.constants.enums.PaymentTerminalAction;
import com.selbetia.pos.library.domainobjects.PaymentTerminalError;
import com.selbetia.pos.library.domainobjects.PaymentTerminalInteraction;
import com.selbetia.pos.library.domainobjects.PaymentTerminalRequest;
import com.selbetia.pos.library.domainobjects.PaymentTerminalResponse;
import com.selbetia.pos.library.webservices.enums.ConnectionType;
import com.selbetia.pos.library.webservices.enums.PaymentCardType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.SupportedHardware;
import com.selbetia.pos.library.webservices.enums.TenderMethod;
import com.selbetia.pos.library.webservices.transferobjects.TenderDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionItemDto;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.pos.library.webservices.enums.TransactionType;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.ui.flow.Finger;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.receipt.ReceiptSelectionNavHostActivity;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import app.payment2.CheckoutTransaction;

import com.selbetia.posmobile.data.datasources.mtm.MtmHistoryDataSource;
import com.selbetia.posmobile.data.utils.TransactionHelper;
import com.selbetia.posmobile.utils.TerminalManager;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import payment.gateway.PaymentGateway;
import payment.terminal.callback.PaymentTerminalCallback;
import payment.terminal.callback.TerminalRequestHandler;
import transaction.core.TransactionManager;
import transaction.core.TransactionManagerTest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A full refund of the server's cash sale from the refund selection screen: the entire order, the
 * confirmation's refund, then the terminal refund dialog refunds the cash tender and uploads the
 * refund, and the sale comes back refunded from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class RefundJobTest {

    public static final long SALE = 700100000001L;

    @Rule
    public final SignedInApp signedIn = new SignedInApp();

    /**
     * An activated register with its batch open, then the sale selected as the history list selects
     * a tapped row; returns the sale.
     */
    public static CheckoutTransaction openRegisterAndSelectSale(PosMobileApp app) throws Exception {
        SignedInApp.openRegister(app);
        app.getHistoryRepo().setSelectedTransaction(SALE);
        return await(app.getHistoryRepo().getSelectedTransaction(), r -> r.status == Resource.ResourceStatus.SUCCESS).data;
    }

    /**
     * The refund selection screen's entire order, confirmed with its refund button; waits for the
     * terminal refund dialog to finish and the receipt screen to follow, and returns the refund.
     */

    private CheckoutTransaction refundEntireOrder(PosMobileApp app, long saleNumber) throws Exception {
        RefundSelectionActivity activity = Robolectric.buildActivity(RefundSelectionActivity.class).setup().get();
        Finger.settle();
        SignedInApp.awaitPermissions();
        Finger.tap(activity.findViewById(R.id.card_view_entire_order));
        DialogFragment confirmation = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("refund_confirmation");
        Finger.tap(confirmation.requireView().findViewById(R.id.btn_refund));
        activity.getSupportFragmentManager().executePendingTransactions();
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(ReceiptSelectionNavHostActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The receipt is for the refund, whose parent is the sale.
        CheckoutTransaction refund = await(app.getHistoryRepo().getSelectedTransaction(),
                r -> r.status == Resource.ResourceStatus.SUCCESS && r.data.getTerminalId() != saleNumber).data;
        assertEquals(TransactionType.Refund, refund.getType());

        app.getHistoryRepo().setSelectedTransaction(saleNumber);
        CheckoutTransaction sale = await(app.getHistoryRepo().getSelectedTransaction(),
                r -> r.status == Resource.ResourceStatus.SUCCESS).data;
        assertEquals(TransactionStatusType.Refunded, sale.getStatus());
        return refund;
    }

    @Test
    public void entireOrderRefundsTheCashSale() throws Exception {
        PosMobileApp app = signedIn.app;
        openRegisterAndSelectSale(app);
        assertEquals(0, new BigDecimal("-5.95").compareTo(refundEntireOrder(app, SALE).getTotalAmount()));
    }

    @After
    public void disconnectReader() {
        TransactionManager.getInstance().disconnect();
        TransactionManagerTest.await(() -> !TransactionManager.getInstance().isTerminalConnected());
    }

    private static PaymentTerminalResponse send(TerminalRequestHandler terminal, AtomicReference<PaymentTerminalResponse> answer,
                                                PaymentTerminalRequest request) throws Exception {
        answer.set(null);
        terminal.sendRequest(request);
        for (int i = 0; i < 500 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return answer.get();
    }

    /**
     * On a register with its batch open, a sale of the cash sale's lines, paid by the amount keyed on
     * the reader chosen in the hardware settings and the rest in cash as its first tender, uploaded
     * into the open batch as its checkout uploads it (nothing refunded yet carries no refunded amount
     * or quantity), then selected; returns its number.
     */
    public static long uploadedSale(PosMobileApp app, String card) throws Exception {
        return uploadedSale(app, card, null);
    }

    /** As above; with a tip (not null) the card's tender carries it and its cardholder's name. */
    public static long uploadedSale(PosMobileApp app, String card, String tip) throws Exception {
        MtmHistoryDataSource history = new MtmHistoryDataSource();
        TransactionDto sale = history.<TransactionDto>getTransactionDetails(SALE).getValue();
        sale.setTransactionNumber(SALE + 1);
        sale.setServerTransactionId(null);
        // The two coffees on two lines of one (a checkout's lines), so they can be refunded one by one.
        TransactionItemDto second = history.<TransactionDto>getTransactionDetails(SALE).getValue().getItems().get(0);
        second.setItemNumber(2);
        second.getTaxes().get(0).setItemNumber(2);
        second.getTaxes().get(0).setItemTaxNumber(2);
        sale.getItems().add(second);
        String[] taxes = {"0.23", "0.22"};
        for (int i = 0; i < 2; i++) {
            TransactionItemDto item = sale.getItems().get(i);
            item.setTransactionNumber(SALE + 1);
            item.setRefundedQuantity(null);
            item.setOrderQuantity(BigDecimal.ONE);
            item.setAmount(new BigDecimal("2.75"));
            item.setOriginalAmount(new BigDecimal("2.75"));
            item.setSalesTaxAmount(new BigDecimal(taxes[i]));
            item.getTaxes().get(0).setAmount(new BigDecimal(taxes[i]));
        }
        TenderDto tender = sale.getTenders().get(0);
        tender.setOrderAmount(new BigDecimal(card));
        tender.setTotalAmount(new BigDecimal(card));
        BigDecimal cash = sale.getTotalPaid().subtract(new BigDecimal(card));
        if (cash.signum() > 0) {
            TenderDto rest = history.<TransactionDto>getTransactionDetails(SALE).getValue().getTenders().get(0);
            rest.setTenderNumber(2);
            rest.setOrderAmount(cash);
            rest.setTotalAmount(cash);
            rest.setAmountReceived(cash);
            rest.setChangeAmount(BigDecimal.ZERO);
            sale.getTenders().add(0, rest);
        }
        for (TenderDto paid : sale.getTenders()) {
            paid.setTransactionNumber(SALE + 1);
            paid.setRefundedAmount(null);
            // The cart's tenders carry the local batch number the cart was started with.
            paid.setBatchNumber(app.getBatchRepo().getActiveBatch().getLocalBatchNumber());
        }
        cardTender(app, sale, card);
        if (tip != null) {
            TenderDto tipped = sale.getTenders().get(sale.getTenders().size() - 1);
            tipped.setTipAmount(new BigDecimal(tip));
            tipped.setTotalAmount(tipped.getTotalAmount().add(new BigDecimal(tip)));
            tipped.setCardholderName("OKONKWO/ADA");
        }
        history.uploadRefundedTransactions(TransactionHelper.createTransactionGroupDto(app.getRegisterRepo().getRegisterId(),
                app.getLocationRepo().getActiveLocationId(), app.getBatchRepo().getActiveBatch(), Collections.singletonList(sale)));
        app.getHistoryRepo().setSelectedTransaction(SALE + 1);
        await(app.getHistoryRepo().getSelectedTransaction(), r -> r.status == Resource.ResourceStatus.SUCCESS
                && r.data.getTerminalId() == SALE + 1);
        return SALE + 1;
    }

    /** The sale's last tender paid by a card keyed on the reader for the amount. */
    private static void cardTender(PosMobileApp app, TransactionDto card, String amount) throws Exception {
        app.getPrefs().set(PreferenceKey.TERMINAL_DEVICE_ID, SupportedHardware.RoamRP457BtSemiIntegratedTsys.id);
        app.getPrefs().set(PreferenceKey.TERMINAL_CONNECTION_TYPE_ID, ConnectionType.Bluetooth.id);
        app.getPrefs().set(PreferenceKey.TERMINAL_HOST, "00:11:22:33:44:55");
        AtomicReference<PaymentTerminalResponse> answer = new AtomicReference<>();
        TerminalRequestHandler terminal = TerminalManager.getSelectedTerminal(app, new PaymentTerminalCallback() {
            @Override public void iM3TerminalOnInteractionRequired(PaymentTerminalInteraction interaction) { }
            @Override public void iM3TerminalOnCancel(PaymentTerminalAction action) { }
            @Override public void iM3TerminalOnError(PaymentTerminalError error) { }
            @Override public void iM3TerminalOnResponse(PaymentTerminalResponse response) {
                if (response.getAction() != PaymentTerminalAction.SendMessage) {
                    answer.set(response);
                }
            }
        });
        send(terminal, answer, new PaymentTerminalRequest(PaymentTerminalAction.Setup));
        PaymentTerminalResponse sold = send(terminal, answer, new PaymentTerminalRequest(PaymentTerminalAction.Sale)
                .setAmount(amount).setPaymentType(PaymentType.CreditCard).setTenderMethod(TenderMethod.Manual)
                .setKeyedCardNumber("4111111111111111").setCardExpMonth("12").setCardExpYear("39").setCardPresent(true));

        card.setTotalChange(BigDecimal.ZERO);
        TenderDto tender = card.getTenders().get(card.getTenders().size() - 1);
        tender.setPaymentType(PaymentType.CreditCard);
        tender.setPaymentCardType(PaymentCardType.Visa);
        tender.setTenderName("Visa");
        tender.setRedactedInfo(sold.getRedactedInfo());
        tender.setGatewayIdentifier(sold.getGatewayIdentifier());
        tender.setAmountReceived(tender.getTotalAmount());
        tender.setChangeAmount(BigDecimal.ZERO);
    }

    @Test
    public void entireOrderOfACardSaleInTheOpenBatchIsVoidedAtTheTerminal() throws Exception {
        PosMobileApp app = signedIn.app;
        openRegisterAndSelectSale(app);
        long sale = uploadedSale(app, "5.95");
        String charged = app.getHistoryRepo().getSelectedTransaction().getValue().data.getTenders().get(0).getAuthCode();

        CheckoutTransaction refund = refundEntireOrder(app, sale);
        // The processor voided the sale (a refund of it would leave it unvoided).
        assertTrue(PaymentGateway.isVoided(charged));
        assertEquals(0, new BigDecimal("-5.95").compareTo(refund.getTotalAmount()));
        assertEquals(PaymentType.CreditCard, refund.getTenders().get(0).getPaymentType());
    }
}
